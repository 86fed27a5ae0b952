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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int totalPage;
        private List<ItemsBean> items;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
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

            public void setId(long id) {
                this.id = id;
            }

            public long getBookId() {
                return bookId;
            }

            public void setBookId(long bookId) {
                this.bookId = bookId;
            }

            public long getDocumentId() {
                return documentId;
            }

            public void setDocumentId(long documentId) {
                this.documentId = documentId;
            }

            public int getChapterId() {
                return chapterId;
            }

            public void setChapterId(int chapterId) {
                this.chapterId = chapterId;
            }

            public String getChapterItemref() {
                return chapterItemref;
            }

            public void setChapterItemref(String chapterItemref) {
                this.chapterItemref = chapterItemref;
            }

            public String getChapterName() {
                return chapterName;
            }

            public void setChapterName(String chapterName) {
                this.chapterName = chapterName;
            }

            public int getFromPara_index() {
                return fromPara_index;
            }

            public void setFromPara_index(int fromPara_index) {
                this.fromPara_index = fromPara_index;
            }

            public int getFromOffsetInPara() {
                return fromOffsetInPara;
            }

            public void setFromOffsetInPara(int fromOffsetInPara) {
                this.fromOffsetInPara = fromOffsetInPara;
            }

            public int getToParaIndex() {
                return toParaIndex;
            }

            public void setToParaIndex(int toParaIndex) {
                this.toParaIndex = toParaIndex;
            }

            public int getToOffsetInPara() {
                return toOffsetInPara;
            }

            public void setToOffsetInPara(int toOffsetInPara) {
                this.toOffsetInPara = toOffsetInPara;
            }

            public String getQuoteText() {
                return quoteText;
            }

            public void setQuoteText(String quoteText) {
                this.quoteText = quoteText;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getMarkColor() {
                return markColor;
            }

            public void setMarkColor(int markColor) {
                this.markColor = markColor;
            }

            public int getNoteType() {
                return noteType;
            }

            public void setNoteType(int noteType) {
                this.noteType = noteType;
            }

            public int getCanPrivate() {
                return canPrivate;
            }

            public void setCanPrivate(int canPrivate) {
                this.canPrivate = canPrivate;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getWrittenAt() {
                return writtenAt;
            }

            public void setWrittenAt(String writtenAt) {
                this.writtenAt = writtenAt;
            }

            public long getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(long updatedAt) {
                this.updatedAt = updatedAt;
            }
        }
    }
}
