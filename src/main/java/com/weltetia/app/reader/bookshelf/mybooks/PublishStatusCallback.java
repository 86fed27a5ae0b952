/*
 * Handles the reply to an UpdateDownloadStateEvent for one book. A true result sets that book's
 * button status to 1 and redraws the list; failures are ignored.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;

class PublishStatusCallback extends UpdateDownloadStateEvent.UpdateCallback {
  final MyBooksEntity.DataBean.ItemsBean bookItem;
  
  final PublishFragment fragment;
  
  PublishStatusCallback(PublishFragment fragment, LifecycleOwner owner, MyBooksEntity.DataBean.ItemsBean bookItem) {
    super(owner);
    this.fragment = fragment;
    this.bookItem = bookItem;
  }
  
  @Override
  public void onFail(int code, String message) {}
  
  @Override
  public void onSuccess(Boolean success) {
    if (success && this.bookItem != null) {
      this.bookItem.setButtonStatus(1);
      // The book's row position is not looked up, so every row is rebound.
      this.fragment.bookListAdapter.notifyDataSetChanged();
    } 
  }
}
