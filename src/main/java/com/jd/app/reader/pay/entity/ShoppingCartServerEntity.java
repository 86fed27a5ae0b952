package com.jd.app.reader.pay.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * R:cart/detail: the cart in suits (a promotion with its products, or single products) and the
 * prices of the selected products.
 */
public class ShoppingCartServerEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SuitListBean> suitList;
        private long totalPrice;
        private long originPrice;
        private long rePrice;
        private boolean showVipTips;
        private String vipTips;

        public List<SuitListBean> getSuitList() {
            return suitList;
        }

        public long getTotalPrice() {
            return totalPrice;
        }

        public long getOriginPrice() {
            return originPrice;
        }

        public long getRePrice() {
            return rePrice;
        }

        public boolean isShowVipTips() {
            return showVipTips;
        }

        public String getVipTips() {
            return vipTips;
        }

        public static class SuitListBean {
            private boolean isSuitPromotion;
            private PromotionBean promotion;
            private List<ProductListBean> productList;

            public boolean isIsSuitPromotion() {
                return isSuitPromotion;
            }

            public PromotionBean getPromotion() {
                return promotion;
            }

            public List<ProductListBean> getProductList() {
                return productList;
            }

            public static class PromotionBean {
                private String name;

                public String getName() {
                    return name;
                }

            }

            public static class ProductListBean {
                private long productId;
                private String productName;
                private long price;
                private String imgUrl;
                private boolean vipFree;

                public long getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public long getPrice() {
                    return price;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public boolean isVipFree() {
                    return vipFree;
                }

            }
        }
    }
}
