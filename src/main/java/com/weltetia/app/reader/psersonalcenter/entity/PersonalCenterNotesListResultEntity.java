/*
 * Holds one page of a user's note list and a cached copy of note items. The outer entity carries a
 * DataBean. That DataBean holds the paging counters and a list of ItemsBean, one per note. Each
 * ItemsBean keeps the note's book and document ids, the quoted text, its paragraph span, its
 * colour and its chapter details. It also keeps two list-only fields: the view type it reports to
 * the adapter, and whether its row is selected. CacheDataBean stores the same ItemsBean objects
 * together with a version number.
 */
package com.weltetia.app.reader.psersonalcenter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Adds one field, data, to whatever BaseEntity already carries; all page and item content lives
 * under it.
 */
public class PersonalCenterNotesListResultEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging block of a result: the four counters describe where this page sits, and items holds
     * the notes of this page only.
     */
    public static class DataBean {
        private int total;
        private int totalPage;
        private int page;
        private int pageSize;
        /**
         * Can be null when it was never set; read it with that in mind.
         */
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }






        /**
         * One note row; implementing MultiItemEntity lets the BaseRecyclerViewAdapterHelper
         * adapter pick a row layout per item from getItemType.
         */
        public static class ItemsBean implements MultiItemEntity {

            private String localNoteId;
            private long bookId;
            private long documentId;
            private String quoteText;
            private int canPrivate;
            private int noteType;
            /**
             * Together with the three fields below it, marks the quoted span: it starts at
             * (fromParaIndex, fromOffsetInPara) and ends at (toParaIndex, toOffsetInPara).
             */
            private int fromParaIndex;
            private int toParaIndex;
            private int toOffsetInPara;
            private int fromOffsetInPara;
            /**
             * Kept as a String, while updatedAt below is a long, so the two timestamps cannot be
             * compared without converting one of them.
             */
            private String writtenAt;
            private boolean personal;
            private long id;
            private long updatedAt;
            private int markColor;
            private String content;
            private int chapterId;
            private String chapterName;
            private String chapterItemref;
            private int chapterPlayorder;
            private String action;

            /**
             * Returned as-is by getItemType, so the value set here decides which row layout the
             * adapter uses for this note.
             */
            private int type;
            /**
             * List selection state; it is held only in this object and is false until
             * setBeenSelected is called.
             */
            private boolean beenSelected;

            public String getLocalNoteId() {
                return localNoteId;
            }

            public void setLocalNoteId(String localNoteId) {
                this.localNoteId = localNoteId;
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

            public String getQuoteText() {
                return quoteText;
            }

            public void setQuoteText(String quoteText) {
                this.quoteText = quoteText;
            }

            public int getCanPrivate() {
                return canPrivate;
            }

            public void setCanPrivate(int canPrivate) {
                this.canPrivate = canPrivate;
            }

            public int getNoteType() {
                return noteType;
            }

            public void setNoteType(int noteType) {
                this.noteType = noteType;
            }

            public int getFromParaIndex() {
                return fromParaIndex;
            }

            public void setFromParaIndex(int fromParaIndex) {
                this.fromParaIndex = fromParaIndex;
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

            public int getFromOffsetInPara() {
                return fromOffsetInPara;
            }

            public void setFromOffsetInPara(int fromOffsetInPara) {
                this.fromOffsetInPara = fromOffsetInPara;
            }

            public String getWrittenAt() {
                return writtenAt;
            }

            public void setWrittenAt(String writtenAt) {
                this.writtenAt = writtenAt;
            }

            public boolean isPersonal() {
                return personal;
            }

            public void setPersonal(boolean personal) {
                this.personal = personal;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(long updatedAt) {
                this.updatedAt = updatedAt;
            }

            public int getMarkColor() {
                return markColor;
            }

            public void setMarkColor(int markColor) {
                this.markColor = markColor;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getChapterId() {
                return chapterId;
            }

            public void setChapterId(int chapterId) {
                this.chapterId = chapterId;
            }

            public String getChapterName() {
                return chapterName;
            }

            public void setChapterName(String chapterName) {
                this.chapterName = chapterName;
            }

            public String getChapterItemref() {
                return chapterItemref;
            }

            public void setChapterItemref(String chapterItemref) {
                this.chapterItemref = chapterItemref;
            }

            public int getChapterPlayorder() {
                return chapterPlayorder;
            }

            public void setChapterPlayorder(int chapterPlayorder) {
                this.chapterPlayorder = chapterPlayorder;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isBeenSelected() {
                return beenSelected;
            }


            /**
             * Returns the same field as isBeenSelected, so code using either getter naming style
             * for a boolean reads one value.
             */
            public boolean getBeenSelected() {
                return beenSelected;
            }

            public void setBeenSelected(boolean beenSelected) {
                this.beenSelected = beenSelected;
            }

            /**
             * Delegates to getType, so changing type after the list is shown changes the layout
             * the adapter picks the next time it binds this row.
             */
            @Override
            public int getItemType() {
                return getType();
            }
        }
    }

    //缓存用的
    public static class CacheDataBean{

        /**
         * Uses the same ItemsBean type as DataBean, so items can move between a network page and
         * this cache without any conversion.
         */
        private List<DataBean.ItemsBean> items ;

        /**
         * Stored next to the list; this class only holds the number and never compares it.
         */
        private long version;

        public List<DataBean.ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<DataBean.ItemsBean> items) {
            this.items = items;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }
}
