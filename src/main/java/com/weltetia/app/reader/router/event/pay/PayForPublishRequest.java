package com.weltetia.app.reader.router.event.pay;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.entity.pay.PublishPayEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Pays for published books with the user's balance and an optional coupon.
 */
public class PayForPublishRequest extends RouterEvent {
    private long[] ebookIds;
    private Long selectedUserCouponId;

    public PayForPublishRequest(long[] ebookIds, Long selectedUserCouponId) {
        this.ebookIds = ebookIds;
        this.selectedUserCouponId = selectedUserCouponId;
    }

    public long[] getEbookIds() {
        return ebookIds;
    }

    public Long getSelectedUserCouponId() {
        return selectedUserCouponId;
    }

    @Override
    public String getTag() {
        return "/pay/PayForPublishEvent";
    }

    public static abstract class PayForPublishCallback extends RouterCallBack<PublishPayEntity> {
        public PayForPublishCallback(Application app) {
            super(app);
        }

        public PayForPublishCallback(LifecycleOwner owner) {
            super(owner);
        }

        public PayForPublishCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
