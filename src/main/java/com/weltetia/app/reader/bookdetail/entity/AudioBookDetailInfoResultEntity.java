/*
 * Response wrapper on BaseEntity whose data field holds the audio book's detail info.
 */
package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

public class AudioBookDetailInfoResultEntity extends BaseEntity {

  private BookAudioDetailInfoEntity data;

  public BookAudioDetailInfoEntity getData() {
    return data;
  }

  public void setData(BookAudioDetailInfoEntity data) {
    this.data = data;
  }
}
