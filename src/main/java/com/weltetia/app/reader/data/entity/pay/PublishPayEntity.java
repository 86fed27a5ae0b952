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

    public void setData(DataBean data) {
        this.data = data;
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

        public void setTokenKey(String tokenKey) {
            this.tokenKey = tokenKey;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public long getRecommendPackageId() {
            return recommendPackageId;
        }

        public void setRecommendPackageId(long recommendPackageId) {
            this.recommendPackageId = recommendPackageId;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(long payAmount) {
            this.payAmount = payAmount;
        }

        public long getUseAccountBalance() {
            return useAccountBalance;
        }

        public void setUseAccountBalance(long useAccountBalance) {
            this.useAccountBalance = useAccountBalance;
        }

        public long getVirtualCouponAmount() {
            return virtualCouponAmount;
        }

        public void setVirtualCouponAmount(long virtualCouponAmount) {
            this.virtualCouponAmount = virtualCouponAmount;
        }

        public long getVoucherAmount() {
            return voucherAmount;
        }

        public void setVoucherAmount(long voucherAmount) {
            this.voucherAmount = voucherAmount;
        }

        public long getYueDouAmount() {
            return yueDouAmount;
        }

        public void setYueDouAmount(long yueDouAmount) {
            this.yueDouAmount = yueDouAmount;
        }

        public boolean isNeedRecharge() {
            return needRecharge;
        }

        public void setNeedRecharge(boolean needRecharge) {
            this.needRecharge = needRecharge;
        }

        public long getNeedRechargeCount() {
            return needRechargeCount;
        }

        public void setNeedRechargeCount(long needRechargeCount) {
            this.needRechargeCount = needRechargeCount;
        }

        public boolean isHasCanUseCoupon() {
            return hasCanUseCoupon;
        }

        public void setHasCanUseCoupon(boolean hasCanUseCoupon) {
            this.hasCanUseCoupon = hasCanUseCoupon;
        }

        public Long getSelectedUserCouponId() {
            return selectedUserCouponId;
        }

        public void setSelectedUserCouponId(Long selectedUserCouponId) {
            this.selectedUserCouponId = selectedUserCouponId;
        }

        public List<SelectedUserCoupon> getUserCouponList() {
            return userCouponList;
        }

        public void setUserCouponList(List<SelectedUserCoupon> userCouponList) {
            this.userCouponList = userCouponList;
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

        public void setUserCouponId(long userCouponId) {
            this.userCouponId = userCouponId;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public void setCanUse(boolean canUse) {
            this.canUse = canUse;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getQuotaCopywriting() {
            return quotaCopywriting;
        }

        public void setQuotaCopywriting(String quotaCopywriting) {
            this.quotaCopywriting = quotaCopywriting;
        }

        public String getScopeCopywriting() {
            return scopeCopywriting;
        }

        public void setScopeCopywriting(String scopeCopywriting) {
            this.scopeCopywriting = scopeCopywriting;
        }
    }
}
