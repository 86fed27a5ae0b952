package com.jd.app.reader.pay.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * R:order/pay/confirm: the books of the order and its amounts (in cents). Rows are also used as
 * the header (type 1) and footer (type 2) of the order list.
 */
public class OrderCommitListEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long payAmount;
        private long productAmount;
        private long returnAmount;
        private List<OrderProductListBean> orderProductList;

        public long getPayAmount() {
            return payAmount;
        }

        public long getProductAmount() {
            return productAmount;
        }

        public long getReturnAmount() {
            return returnAmount;
        }

        public List<OrderProductListBean> getOrderProductList() {
            return orderProductList;
        }

        public static class OrderProductListBean implements MultiItemEntity {
            private int itemType;
            private String productName;
            private String imageUrl;
            private long productAmount;
            private int totalCount;
            private boolean showAll;
            private long productTotalAmount;
            private long returnAmount;

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getProductName() {
                return productName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public long getProductAmount() {
                return productAmount;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public boolean isShowAll() {
                return showAll;
            }

            public void setShowAll(boolean showAll) {
                this.showAll = showAll;
            }

            public long getProductTotalAmount() {
                return productTotalAmount;
            }

            public void setProductTotalAmount(long productTotalAmount) {
                this.productTotalAmount = productTotalAmount;
            }

            public long getReturnAmount() {
                return returnAmount;
            }

            public void setReturnAmount(long returnAmount) {
                this.returnAmount = returnAmount;
            }
        }
    }
}
