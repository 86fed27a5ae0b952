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

    public void setData(List<Data> data) {
        this.data = data;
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

        public void setEbookId(long ebookId) {
            this.ebookId = ebookId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLargeImageUrl() {
            return largeImageUrl;
        }

        public void setLargeImageUrl(String largeImageUrl) {
            this.largeImageUrl = largeImageUrl;
        }

        public String getCategorySecond() {
            return categorySecond;
        }

        public void setCategorySecond(String categorySecond) {
            this.categorySecond = categorySecond;
        }

        public double getFileSize() {
            return fileSize;
        }

        public void setFileSize(double fileSize) {
            this.fileSize = fileSize;
        }

        public boolean isCanChapterDownload() {
            return canChapterDownload;
        }

        public void setCanChapterDownload(boolean canChapterDownload) {
            this.canChapterDownload = canChapterDownload;
        }
    }
}
