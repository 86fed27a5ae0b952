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

        public int getDownloadType() {
            return downloadType;
        }

        public int getDownloadMode() {
            return downloadMode;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getKey() {
            return key;
        }

        public String getRandom() {
            return random;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public List<ChapterVersionInfoBean> getChapterVersionInfo() {
            return chapterVersionInfo;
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

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public boolean isBasePackage() {
                return basePackage == 1;
            }

        }
    }
}
