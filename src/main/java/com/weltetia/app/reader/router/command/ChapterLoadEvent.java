/*
 * Router event carrying a chapter id string and an UpdateBookFieldBuilder of optional values,
 * under a fixed tag. Several getters are aliases: getId and getEbookId both return ebookId, and
 * getBookId and getChapterId both return the constructor's string. getBuilder and getFieldBuilder
 * return the same builder. The builder holds one Integer slot and one Boolean slot, and each of
 * its named setters writes one of these, so a later setter overwrites an earlier one.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

public class ChapterLoadEvent extends RouterEvent {
    private String chapterId;
    private Long ebookId;
    private UpdateBookFieldBuilder fieldBuilder;

    public ChapterLoadEvent(String chapterId, UpdateBookFieldBuilder fieldBuilder) {
        this.chapterId = chapterId;
        this.fieldBuilder = fieldBuilder;
    }

    public String getChapterId() {
        return chapterId;
    }

    public Long getEbookId() {
        return ebookId;
    }

    public UpdateBookFieldBuilder getFieldBuilder() {
        return fieldBuilder;
    }

    /**
     * Row id of the book; the String constructor leaves it null.
     */
    public Long getId() {
        return ebookId;
    }

    /**
     * Server book id, as passed to the String constructor.
     */
    public String getBookId() {
        return chapterId;
    }

    public UpdateBookFieldBuilder getBuilder() {
        return fieldBuilder;
    }

    @Override
    public String getTag() {
        return "/bookshelf/UpdateBookFieldEvent";
    }


    public static class UpdateBookFieldBuilder {
        /**
         * Both slots stay null until set, so getIntValue and getUpdateNum can return null.
         */
        private Integer intValue;
        private Boolean boolValue;

        public Integer getIntValue() {
            return intValue;
        }

        public Boolean getBoolValue() {
            return boolValue;
        }

        public UpdateBookFieldBuilder setBoolValue(boolean boolValue) {
            this.boolValue = boolValue;
            return this;
        }

        public UpdateBookFieldBuilder setIntValue(int intValue) {
            this.intValue = intValue;
            return this;
        }

        /**
         * The int value is the book's update count, the bool value whether listeners are told.
         */
        public Integer getUpdateNum() {
            return intValue;
        }

        public boolean isNotifyChange() {
            // A null slot counts as false, so a builder with no boolean set never reports a
            // change.
            return boolValue != null && boolValue;
        }

        /**
         * setUpdateCount and setChapterIndex both write intValue: calling setUpdateCount(3) and
         * then setChapterIndex(7) leaves 7.
         */
        public UpdateBookFieldBuilder setUpdateCount(int updateCount) {
            return setIntValue(updateCount);
        }

        public UpdateBookFieldBuilder setChapterIndex(int chapterIndex) {
            return setIntValue(chapterIndex);
        }

        public UpdateBookFieldBuilder setUpdateChecked(boolean updateChecked) {
            return setBoolValue(updateChecked);
        }

        public UpdateBookFieldBuilder setFromServer(boolean fromServer) {
            return setBoolValue(fromServer);
        }
    }

}
