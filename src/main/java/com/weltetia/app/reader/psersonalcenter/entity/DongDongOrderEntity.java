package com.weltetia.app.reader.psersonalcenter.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * One page of the user's orders for the customer-service chat.
 */
public class DongDongOrderEntity extends BaseEntity {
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

        public int getPageSize() {
            return pageSize;
        }

        public List<ItemsBean> getItems() {
            return items;
        }


        public static class ItemsBean {
            private String orderId;
            private long orderTime;
            private int orderType;
            private long productId;
            private String productName;
            private int productType;
            private String logo;
            private long venderId;

            public String getOrderId() {
                return orderId;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public int getOrderType() {
                return orderType;
            }

            public long getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public int getProductType() {
                return productType;
            }

            public String getLogo() {
                return logo;
            }

        }
    }
}
