package com.jd.app.reader.pay.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * R:order/pay/done: the web cashier url, or the success page and the products of a paid order.
 */
public class PayDoneEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long orderId;
        private String payUrl;
        private String successUrl;
        private List<ProductListBean> productList;

        public String getPayUrl() {
            return payUrl;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public static class ProductListBean {
            private long productId;

            public long getProductId() {
                return productId;
            }

        }
    }
}
