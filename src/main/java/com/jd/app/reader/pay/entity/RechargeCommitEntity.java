package com.jd.app.reader.pay.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * R:recharge/android/v3: the recharge order and the web page that pays it.
 */
public class RechargeCommitEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long orderId;
        private String rechargeUrl;

        public long getOrderId() {
            return orderId;
        }

        public String getRechargeUrl() {
            return rechargeUrl;
        }

    }
}
