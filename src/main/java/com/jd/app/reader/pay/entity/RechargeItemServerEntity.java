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

    public static class DataBean {
        private long packageId;
        private long yuedouAmount;
        private long voucherAmount;
        private String rechargeMoney;

        public long getPackageId() {
            return packageId;
        }

        public long getYuedouAmount() {
            return yuedouAmount;
        }

        public long getVoucherAmount() {
            return voucherAmount;
        }

        public String getRechargeMoney() {
            return rechargeMoney;
        }

    }
}
