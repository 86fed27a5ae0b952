package com.weltetia.app.reader.bookshelf.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * One page of the user's books (user/myebooks/query, user/delbooks).
 */
public class MyBooksEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private int publishTotal;
        private int netTotal;
        private int audioTotal;
        private int comicsTotal;
        private int importTotal;
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public int getPublishTotal() {
            return publishTotal;
        }

        public void setPublishTotal(int publishTotal) {
            this.publishTotal = publishTotal;
        }

        public int getNetTotal() {
            return netTotal;
        }

        public void setNetTotal(int netTotal) {
            this.netTotal = netTotal;
        }

        public int getAudioTotal() {
            return audioTotal;
        }

        public void setAudioTotal(int audioTotal) {
            this.audioTotal = audioTotal;
        }

        public int getComicsTotal() {
            return comicsTotal;
        }

        public int getImportTotal() {
            return importTotal;
        }

        public void setImportTotal(int importTotal) {
            this.importTotal = importTotal;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One book of the list. buttonStatus, type, deleting, recovering and downloadModel are local state.
         */
        public static class ItemsBean implements MultiItemEntity {

            private long ebookId;
            private long documentId;
            private String name;
            private String author;
            private String imageUrl;
            private String largeImageUrl;
            private String fileFormat;
            private double fileSize;
            private long wordCount;
            private String categorySecond;
            private String sign;
            private int status;
            private int userProductType;
            private int downloadMode;
            private boolean canChapterDownload;
            private String fileUrl;
            private String filePath;
            private transient int buttonStatus;
            private int type = 2;
            private transient boolean deleting;
            private transient boolean recovering;
            private transient JDTheWholeBookStoreModel downloadModel;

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

            public String getLargeImageUrl() {
                return largeImageUrl;
            }

            public String getFileFormat() {
                return fileFormat;
            }

            public double getFileSize() {
                return fileSize;
            }

            public long getWordCount() {
                return wordCount;
            }

            public String getCategorySecond() {
                return categorySecond;
            }

            public String getSign() {
                return sign;
            }

            public int getStatus() {
                return status;
            }

            public int getUserProductType() {
                return userProductType;
            }

            public int getDownloadMode() {
                return downloadMode;
            }

            public void setDownloadMode(int downloadMode) {
                this.downloadMode = downloadMode;
            }

            public boolean isCanChapterDownload() {
                return canChapterDownload;
            }

            public void setCanChapterDownload(boolean canChapterDownload) {
                this.canChapterDownload = canChapterDownload;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public int getButtonStatus() {
                return buttonStatus;
            }

            public void setButtonStatus(int buttonStatus) {
                this.buttonStatus = buttonStatus;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setDeleting(boolean deleting) {
                this.deleting = deleting;
            }

            public boolean isRecovering() {
                return recovering;
            }

            public void setRecovering(boolean recovering) {
                this.recovering = recovering;
            }

            public JDTheWholeBookStoreModel getDownloadModel() {
                return downloadModel;
            }

            public void setDownloadModel(JDTheWholeBookStoreModel downloadModel) {
                this.downloadModel = downloadModel;
            }

            /** Type 1 is a separator row, 2 a book row. */
            @Override
            public int getItemType() {
                return type;
            }
        }
    }
}
