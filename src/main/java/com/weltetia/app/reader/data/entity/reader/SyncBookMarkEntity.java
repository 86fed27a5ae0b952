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

    public static class DataBean {

        private long ebookId;
        private String importBookId;
        private int format;
        private long version;
        private List<ListBean> list;

        public long getEbookId() {
            return ebookId;
        }

        public String getImportBookId() {
            return importBookId;
        }

        public int getFormat() {
            return format;
        }

        public long getVersion() {
            return version;
        }

        public List<ListBean> getList() {
            return list;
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

            public String getAction() {
                return action;
            }

            public int getDataType() {
                return dataType;
            }

            public String getChapterId() {
                return chapterId;
            }

            public String getEpubChapterTitle() {
                return epubChapterTitle;
            }

            public int getParaIdx() {
                return paraIdx;
            }

            public int getOffsetInPara() {
                return offsetInPara;
            }

            public int getOffset() {
                return offset;
            }

            public String getPercent() {
                return percent;
            }

            public String getPdfScaling() {
                return pdfScaling;
            }

            public String getPdfScalingLeft() {
                return pdfScalingLeft;
            }

            public String getPdfScalingTop() {
                return pdfScalingTop;
            }

            public String getQuoteText() {
                return quoteText;
            }

            public long getCreatedAt() {
                return createdAt;
            }

        }
    }
}
