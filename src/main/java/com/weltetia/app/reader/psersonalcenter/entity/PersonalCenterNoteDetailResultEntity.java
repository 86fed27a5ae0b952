package com.weltetia.app.reader.psersonalcenter.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * One note with its book and its writer (canPrivate 1 = private).
 */
public class PersonalCenterNoteDetailResultEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long noteId;
        private long ebookId;
        private long documentId;
        private String name;
        private String author;
        private String imageUrl;
        private String quoteText;
        private String content;
        private String writtenAt;
        private int canPrivate;
        private String nickname;
        private String avatar;
        private boolean vip;
        private int expLevel;
        private String chapterItemref;
        private int fromParaIndex;
        private int fromOffsetInPara;

        public long getNoteId() {
            return noteId;
        }

        public long getEbookId() {
            return ebookId;
        }

        public long getDocumentId() {
            return documentId;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getQuoteText() {
            return quoteText;
        }

        public String getContent() {
            return content;
        }

        public String getWrittenAt() {
            return writtenAt;
        }

        public int getCanPrivate() {
            return canPrivate;
        }

        public void setCanPrivate(int canPrivate) {
            this.canPrivate = canPrivate;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isVip() {
            return vip;
        }

        public int getExpLevel() {
            return expLevel;
        }

        public String getChapterItemref() {
            return chapterItemref;
        }

        public int getFromParaIndex() {
            return fromParaIndex;
        }

        public int getFromOffsetInPara() {
            return fromOffsetInPara;
        }
    }
}
