package com.weltetia.app.reader.data.entity.reader;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Bookmarks of a book from the server.
 */
public class SyncBookMarkEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private long ebookId;
        private String importBookId;
        private int format;
        private long version;
        private List<ListBean> list;

        public long getEbookId() {
            return ebookId;
        }

        public void setEbookId(long ebookId) {
            this.ebookId = ebookId;
        }

        public String getImportBookId() {
            return importBookId;
        }

        public void setImportBookId(String importBookId) {
            this.importBookId = importBookId;
        }

        public int getFormat() {
            return format;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private long id;
            private String action;
            private int dataType;
            private String chapterId;
            private String epubChapterTitle;
            private int paraIdx;
            private int offsetInPara;
            private int offset;
            private String percent;
            private String pdfScaling;
            private String pdfScalingLeft;
            private String pdfScalingTop;
            private String quoteText;
            private long createdAt;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public int getDataType() {
                return dataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public String getChapterId() {
                return chapterId;
            }

            public void setChapterId(String chapterId) {
                this.chapterId = chapterId;
            }

            public String getEpubChapterTitle() {
                return epubChapterTitle;
            }

            public void setEpubChapterTitle(String epubChapterTitle) {
                this.epubChapterTitle = epubChapterTitle;
            }

            public int getParaIdx() {
                return paraIdx;
            }

            public void setParaIdx(int paraIdx) {
                this.paraIdx = paraIdx;
            }

            public int getOffsetInPara() {
                return offsetInPara;
            }

            public void setOffsetInPara(int offsetInPara) {
                this.offsetInPara = offsetInPara;
            }

            public int getOffset() {
                return offset;
            }

            public void setOffset(int offset) {
                this.offset = offset;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getPdfScaling() {
                return pdfScaling;
            }

            public void setPdfScaling(String pdfScaling) {
                this.pdfScaling = pdfScaling;
            }

            public String getPdfScalingLeft() {
                return pdfScalingLeft;
            }

            public void setPdfScalingLeft(String pdfScalingLeft) {
                this.pdfScalingLeft = pdfScalingLeft;
            }

            public String getPdfScalingTop() {
                return pdfScalingTop;
            }

            public void setPdfScalingTop(String pdfScalingTop) {
                this.pdfScalingTop = pdfScalingTop;
            }

            public String getQuoteText() {
                return quoteText;
            }

            public void setQuoteText(String quoteText) {
                this.quoteText = quoteText;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(long createdAt) {
                this.createdAt = createdAt;
            }
        }
    }
}
