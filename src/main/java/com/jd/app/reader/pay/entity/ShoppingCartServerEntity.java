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

    public void setData(DataBean data) {
        this.data = data;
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

        public void setSuitList(List<SuitListBean> suitList) {
            this.suitList = suitList;
        }

        public long getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(long totalPrice) {
            this.totalPrice = totalPrice;
        }

        public long getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(long originPrice) {
            this.originPrice = originPrice;
        }

        public long getRePrice() {
            return rePrice;
        }

        public void setRePrice(long rePrice) {
            this.rePrice = rePrice;
        }

        public boolean isShowVipTips() {
            return showVipTips;
        }

        public void setShowVipTips(boolean showVipTips) {
            this.showVipTips = showVipTips;
        }

        public String getVipTips() {
            return vipTips;
        }

        public void setVipTips(String vipTips) {
            this.vipTips = vipTips;
        }

        public static class SuitListBean {
            private boolean isSuitPromotion;
            private PromotionBean promotion;
            private List<ProductListBean> productList;

            public boolean isIsSuitPromotion() {
                return isSuitPromotion;
            }

            public void setIsSuitPromotion(boolean isSuitPromotion) {
                this.isSuitPromotion = isSuitPromotion;
            }

            public PromotionBean getPromotion() {
                return promotion;
            }

            public void setPromotion(PromotionBean promotion) {
                this.promotion = promotion;
            }

            public List<ProductListBean> getProductList() {
                return productList;
            }

            public void setProductList(List<ProductListBean> productList) {
                this.productList = productList;
            }

            public static class PromotionBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

                public void setProductId(long productId) {
                    this.productId = productId;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public long getPrice() {
                    return price;
                }

                public void setPrice(long price) {
                    this.price = price;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public boolean isVipFree() {
                    return vipFree;
                }

                public void setVipFree(boolean vipFree) {
                    this.vipFree = vipFree;
                }
            }
        }
    }
}
