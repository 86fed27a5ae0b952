package com.jd.app.reader.downloader.core.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of download/ebook/info/%d (and the magazine download info).
 */
public class EbookDownloadInfoGetResultEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Download info: mode 0 whole book, 1 chapter packages; DRM key and random.
     */
    public static class DataBean {

        private long ebookId;
        private String format;
        private int downloadType;
        private int downloadMode;
        private long fileSize;
        private String key;
        private String random;
        private long timestamp;
        private List<ChapterVersionInfoBean> chapterVersionInfo;

        public long getEbookId() {
            return ebookId;
        }

        public void setEbookId(long ebookId) {
            this.ebookId = ebookId;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public void setDownloadType(int downloadType) {
            this.downloadType = downloadType;
        }

        public int getDownloadMode() {
            return downloadMode;
        }

        public void setDownloadMode(int downloadMode) {
            this.downloadMode = downloadMode;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getRandom() {
            return random;
        }

        public void setRandom(String random) {
            this.random = random;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public List<ChapterVersionInfoBean> getChapterVersionInfo() {
            return chapterVersionInfo;
        }

        public void setChapterVersionInfo(List<ChapterVersionInfoBean> chapterVersionInfo) {
            this.chapterVersionInfo = chapterVersionInfo;
        }

        /**
         * One file of the book: the whole book (chapter 0) or one chapter package.
         */
        public static class ChapterVersionInfoBean {

            private String chapterId;
            private String downloadUrl;
            /** 1 for the whole book, as the app's other readers of this answer take it. */
            private int basePackage;
            /** 1 for a trial chapter. */
            private int tryRead;

            public String getChapterId() {
                return chapterId;
            }

            public void setChapterId(String chapterId) {
                this.chapterId = chapterId;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public boolean isBasePackage() {
                return basePackage == 1;
            }

            public void setBasePackage(boolean basePackage) {
                this.basePackage = basePackage ? 1 : 0;
            }

            public boolean isTryRead() {
                return tryRead == 1;
            }

            public void setTryRead(boolean tryRead) {
                this.tryRead = tryRead ? 1 : 0;
            }
        }
    }
}
