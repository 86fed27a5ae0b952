/*
 * Handles the splash ad request result. A usable ad is passed to the controller's callback and its
 * picture is loaded. A missing ad, an empty picture address or a failure moves straight to the
 * next step.
 */
package com.weltetia.app.reader.logo;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.logo.entity.SplashImageEntity;
import com.weltetia.app.reader.logo.event.GetSplashImageEvent;

/**
 * 闪屏页广告回调
 */
class SplashAdCallback extends GetSplashImageEvent.SplashImageCallback {
    final  SplashController controller;

    SplashAdCallback(SplashController controller, LifecycleOwner owner) {
        super(owner);
        this.controller = controller;
    }

    @Override
    public void onSuccess(SplashImageEntity.DataBean.AdvsBean bean) {
        // 已取消则不再处理
        if (controller.cancelled) {
            return;
        }

        if (bean != null) {
            if (controller.getCallback() != null) {
                controller.getCallback().onAdLoaded(bean);
            }
            // An ad with no picture is still reported through onAdLoaded before the flow moves on.
            if (!TextUtils.isEmpty(bean.getPicAddress())) {
                controller.showImageDelayed(bean.getPicAddress());
            } else {
                controller.navigateNext();
            }
        } else {
            controller.navigateNext();
        }
    }

    @Override
    public void onFail(int errorCode, String message) {
        // When cancelled is set, the 710 timer has already navigated, so a late failure must not
        // navigate a second time.
        if (controller.cancelled) {
            return;
        }
        controller.navigateNext();
    }
}
