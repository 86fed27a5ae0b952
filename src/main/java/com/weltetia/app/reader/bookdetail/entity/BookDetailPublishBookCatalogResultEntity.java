/*
 * Models a response that carries a book's chapter catalog, with BaseEntity providing the common
 * response fields and data wrapping the payload. DataBean holds the book id, the format and the
 * chapter list, and each ChapterInfoBean gives a chapter's id, name and two integer flags. Every
 * member is a plain field with a getter and a setter, left at null or zero when absent.
 */
package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

public class BookDetailPublishBookCatalogResultEntity extends BaseEntity {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Declared as an int here, while BookDetailInfoEntity keeps ebookId as a long, so moving
         * an id from there to here needs an explicit narrowing cast.
         */
        private int ebookId;
        private String format;
        /**
         * Chapters are kept in list order; null until set, and returned by reference from
         * getChapterInfo.
         */
        private List<ChapterInfoBean> chapterInfo;

        public int getEbookId() {
            return ebookId;
        }

        public void setEbookId(int ebookId) {
            this.ebookId = ebookId;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public List<ChapterInfoBean> getChapterInfo() {
            return chapterInfo;
        }

        public void setChapterInfo(List<ChapterInfoBean> chapterInfo) {
            this.chapterInfo = chapterInfo;
        }

        public static class ChapterInfoBean {

            /**
             * The chapter id is a String, not a number. lock and tryRead are ints whose values are
             * left to callers to interpret.
             */
            private String chapterId;
            private String chapterName;
            private int lock;
            private int tryRead;

            public String getChapterId() {
                return chapterId;
            }

            public void setChapterId(String chapterId) {
                this.chapterId = chapterId;
            }

            public String getChapterName() {
                return chapterName;
            }

            public void setChapterName(String chapterName) {
                this.chapterName = chapterName;
            }

            public int getLock() {
                return lock;
            }

            public void setLock(int lock) {
                this.lock = lock;
            }

            public int getTryRead() {
                return tryRead;
            }

            public void setTryRead(int tryRead) {
                this.tryRead = tryRead;
            }
        }
    }
}
