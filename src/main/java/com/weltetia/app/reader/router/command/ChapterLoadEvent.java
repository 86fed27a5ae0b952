package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Carries a chapter id and the field values to apply, under the tag
 * "/bookshelf/UpdateBookFieldEvent".
 */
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

    @Override
    public String getTag() {
        return "/bookshelf/UpdateBookFieldEvent";
    }


    /**
     * Fields are boxed, so null means not set. Setters return this so calls can be chained.
     */
    public static class UpdateBookFieldBuilder {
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
    }

}
