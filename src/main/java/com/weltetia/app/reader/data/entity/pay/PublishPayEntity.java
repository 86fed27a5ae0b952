package com.weltetia.app.reader.data.entity.pay;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Pay details of a published book order: amounts, balance and coupons.
 */
public class PublishPayEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tokenKey;
        private int productNum;
        private long recommendPackageId;
        private long payAmount;
        private long useAccountBalance;
        private long virtualCouponAmount;
        private long voucherAmount;
        private long yueDouAmount;
        private boolean needRecharge;
        private long needRechargeCount;
        private boolean hasCanUseCoupon;
        private Long selectedUserCouponId;
        private List<SelectedUserCoupon> userCouponList;
        private boolean showVipTips;
        private String vipTips;

        public String getTokenKey() {
            return tokenKey;
        }

        public int getProductNum() {
            return productNum;
        }

        public long getRecommendPackageId() {
            return recommendPackageId;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public long getUseAccountBalance() {
            return useAccountBalance;
        }

        public long getVirtualCouponAmount() {
            return virtualCouponAmount;
        }

        public long getVoucherAmount() {
            return voucherAmount;
        }

        public long getYueDouAmount() {
            return yueDouAmount;
        }

        public boolean isNeedRecharge() {
            return needRecharge;
        }

        public long getNeedRechargeCount() {
            return needRechargeCount;
        }

        public boolean isHasCanUseCoupon() {
            return hasCanUseCoupon;
        }

        public Long getSelectedUserCouponId() {
            return selectedUserCouponId;
        }

        public List<SelectedUserCoupon> getUserCouponList() {
            return userCouponList;
        }

        public boolean isShowVipTips() {
            return showVipTips;
        }

        public String getVipTips() {
            return vipTips;
        }

    }

    public static class SelectedUserCoupon {

        private long userCouponId;
        private boolean canUse;
        private String couponDesc;
        private long endTime;
        private String quotaCopywriting;
        private String scopeCopywriting;

        public long getUserCouponId() {
            return userCouponId;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getQuotaCopywriting() {
            return quotaCopywriting;
        }

        public String getScopeCopywriting() {
            return scopeCopywriting;
        }

    }
}
