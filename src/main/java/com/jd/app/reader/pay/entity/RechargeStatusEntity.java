package com.jd.app.reader.pay.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * R:recharge/status: whether the recharge order is paid.
 */
public class RechargeStatusEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long orderId;
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

    }
}
