package com.weltetia.app.reader.psersonalcenter.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * One page of recently read books (imp = imported document, its id in ebookId).
 */
public class PersonalCenterRecentlyReadListResultEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private int totalPage;
        private int totalCount;
        private int page;
        private int pageSize;
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<ItemsBean> getItems() {
            return items;
        }


        public static class ItemsBean {
            private long ebookId;
            private String name;
            private String author;
            private String imageUrl;
            private String format;
            private double percent;
            private boolean finish;
            private boolean imp;
            private boolean secret;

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

            public double getPercent() {
                return percent;
            }

            public boolean isFinish() {
                return finish;
            }

            public boolean isImp() {
                return imp;
            }

            public boolean isSecret() {
                return secret;
            }
        }
    }
}
