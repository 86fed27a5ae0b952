/*
 * A router event that asks for one splash ad. Its tag matches the route path of
 * GetSplashImageAction, and SplashImageCallback types the result as a single ad entry, which is
 * null when no ad is chosen.
 */
package com.weltetia.app.reader.logo.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.logo.entity.SplashImageEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetSplashImageEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/logo/GetSplashImageEvent";
    }

    public static abstract class SplashImageCallback extends RouterCallBack<SplashImageEntity.DataBean.AdvsBean> {

        public SplashImageCallback(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }
    }
}
