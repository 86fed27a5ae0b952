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

        public String getAudioLogo() {
            return audioLogo;
        }

        public List<String> getCateSecondNames() {
            return cateSecondNames;
        }

        public double getFileSize() {
            return fileSize;
        }

        public long getWordCount() {
            return wordCount;
        }

        public int getBuyType() {
            return buyType;
        }

        public boolean isCanChapterDownload() {
            return canChapterDownload;
        }

        public boolean isLimitFree() {
            return limitFree;
        }

        public String getLimitFreeStartTime() {
            return limitFreeStartTime;
        }

        public String getLimitFreeEndTime() {
            return limitFreeEndTime;
        }

    }
}
