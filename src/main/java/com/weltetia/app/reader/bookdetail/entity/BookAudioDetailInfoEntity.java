/*
 * Adds no members to BookDetailInfoEntity, giving audio details their own type.
 */
package com.weltetia.app.reader.bookdetail.entity;

public class BookAudioDetailInfoEntity extends BookDetailInfoEntity {

}
