package com.jd.app.reader.pay.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * R:recharge/package: the recharge packages (reading coins, bonus vouchers, price in yuan).
 */
public class RechargeItemServerEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private long packageId;
        private long yuedouAmount;
        private long voucherAmount;
        private String rechargeMoney;

        public long getPackageId() {
            return packageId;
        }

        public void setPackageId(long packageId) {
            this.packageId = packageId;
        }

        public long getYuedouAmount() {
            return yuedouAmount;
        }

        public void setYuedouAmount(long yuedouAmount) {
            this.yuedouAmount = yuedouAmount;
        }

        public long getVoucherAmount() {
            return voucherAmount;
        }

        public void setVoucherAmount(long voucherAmount) {
            this.voucherAmount = voucherAmount;
        }

        public String getRechargeMoney() {
            return rechargeMoney;
        }

        public void setRechargeMoney(String rechargeMoney) {
            this.rechargeMoney = rechargeMoney;
        }
    }
}
