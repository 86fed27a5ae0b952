package com.weltetia.app.reader.data.entity.reader;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Notes of a book from the server.
 */
public class GetBookNoteEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalPage;
        private List<ItemsBean> items;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private long id;
            private long bookId;
            private long documentId;
            private int chapterId;
            private String chapterItemref;
            private String chapterName;
            private int fromPara_index;
            private int fromOffsetInPara;
            private int toParaIndex;
            private int toOffsetInPara;
            private String quoteText;
            private String content;
            private int markColor;
            private int noteType;
            private int canPrivate;
            private String action;
            private String writtenAt;
            private long updatedAt;

            public long getId() {
                return id;
            }

            public long getBookId() {
                return bookId;
            }

            public long getDocumentId() {
                return documentId;
            }

            public int getChapterId() {
                return chapterId;
            }

            public String getChapterItemref() {
                return chapterItemref;
            }

            public String getChapterName() {
                return chapterName;
            }

            public int getFromPara_index() {
                return fromPara_index;
            }

            public int getFromOffsetInPara() {
                return fromOffsetInPara;
            }

            public int getToParaIndex() {
                return toParaIndex;
            }

            public int getToOffsetInPara() {
                return toOffsetInPara;
            }

            public String getQuoteText() {
                return quoteText;
            }

            public String getContent() {
                return content;
            }

            public int getMarkColor() {
                return markColor;
            }

            public int getNoteType() {
                return noteType;
            }

            public int getCanPrivate() {
                return canPrivate;
            }

            public String getAction() {
                return action;
            }

            public String getWrittenAt() {
                return writtenAt;
            }

            public long getUpdatedAt() {
                return updatedAt;
            }

        }
    }
}
