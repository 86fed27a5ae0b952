package com.weltetia.app.reader.data.entity.bookstore;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Short book info for putting a book on the shelf.
 */
public class LiteBookInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private long ebookId;
        private String name;
        private String author;
        private String format;
        private String imageUrl;
        private String largeImageUrl;
        private String audioLogo;
        private List<String> cateSecondNames;
        private double fileSize;
        private long wordCount;
        private int buyType;
        private boolean canChapterDownload;
        private boolean limitFree;
        private String limitFreeStartTime;
        private String limitFreeEndTime;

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

        public String getAudioLogo() {
            return audioLogo;
        }

        public void setAudioLogo(String audioLogo) {
            this.audioLogo = audioLogo;
        }

        public List<String> getCateSecondNames() {
            return cateSecondNames;
        }

        public void setCateSecondNames(List<String> cateSecondNames) {
            this.cateSecondNames = cateSecondNames;
        }

        public double getFileSize() {
            return fileSize;
        }

        public void setFileSize(double fileSize) {
            this.fileSize = fileSize;
        }

        public long getWordCount() {
            return wordCount;
        }

        public void setWordCount(long wordCount) {
            this.wordCount = wordCount;
        }

        public int getBuyType() {
            return buyType;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        public boolean isCanChapterDownload() {
            return canChapterDownload;
        }

        public void setCanChapterDownload(boolean canChapterDownload) {
            this.canChapterDownload = canChapterDownload;
        }

        public boolean isLimitFree() {
            return limitFree;
        }

        public void setLimitFree(boolean limitFree) {
            this.limitFree = limitFree;
        }

        public String getLimitFreeStartTime() {
            return limitFreeStartTime;
        }

        public void setLimitFreeStartTime(String limitFreeStartTime) {
            this.limitFreeStartTime = limitFreeStartTime;
        }

        public String getLimitFreeEndTime() {
            return limitFreeEndTime;
        }

        public void setLimitFreeEndTime(String limitFreeEndTime) {
            this.limitFreeEndTime = limitFreeEndTime;
        }
    }
}
