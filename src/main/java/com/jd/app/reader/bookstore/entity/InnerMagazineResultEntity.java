package com.jd.app.reader.bookstore.entity;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * One page of a team-library magazine module: its name, the total count and the magazines. The
 * button status, download mode, file path and download model are local state set by the app.
 */
public class InnerMagazineResultEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int total;
        private List<ItemBean> items;

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public List<ItemBean> getItems() {
            return items;
        }

        public static class ItemBean {
            private long ebookId;
            private String name;
            private String author;
            private String imageUrl;
            private String format;
            private String fileUrl;
            /** Size in MB. */
            private double fileSize;
            /** 0: plain file, otherwise encrypted. */
            private int encrypt;
            private transient int downloadMode;
            private transient int buttonStatus;
            private transient String filePath;
            private transient JDTheWholeBookStoreModel downloadModel;

            public long getEbookId() {
                return ebookId;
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

            public String getFormat() {
                return format;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public double getFileSize() {
                return fileSize;
            }

            public int getEncrypt() {
                return encrypt;
            }

            public int getDownloadMode() {
                return downloadMode;
            }

            public void setDownloadMode(int downloadMode) {
                this.downloadMode = downloadMode;
            }

            public int getButtonStatus() {
                return buttonStatus;
            }

            public void setButtonStatus(int buttonStatus) {
                this.buttonStatus = buttonStatus;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public JDTheWholeBookStoreModel getDownloadModel() {
                return downloadModel;
            }

            public void setDownloadModel(JDTheWholeBookStoreModel downloadModel) {
                this.downloadModel = downloadModel;
            }
        }
    }
}
