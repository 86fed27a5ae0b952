package com.weltetia.app.reader.data.entity.main;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Info of the books that come with the app.
 */
public class BuiltInBookInfoEntity extends BaseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private long ebookId;
        private String name;
        private String author;
        private String format;
        private String imageUrl;
        private String largeImageUrl;
        private String categorySecond;
        private double fileSize;
        private boolean canChapterDownload;

        public long getEbookId() {
            return ebookId;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getFormat() {
            return format;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLargeImageUrl() {
            return largeImageUrl;
        }

        public String getCategorySecond() {
            return categorySecond;
        }

        public double getFileSize() {
            return fileSize;
        }

        public boolean isCanChapterDownload() {
            return canChapterDownload;
        }

    }
}
