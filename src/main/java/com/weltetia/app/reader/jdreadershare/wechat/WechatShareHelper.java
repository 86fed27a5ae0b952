/*
 * Shares a ShareEntity to WeChat through ShareSDK, either as a web page link or as an image. Both
 * share methods first pass checkPrerequisites, which needs a network connection and an installed
 * WeChat client. They then pick friends or Moments from the entity's flag, build the ShareParams,
 * and attach a callback that forwards the outcome to the caller's listener. A failure inside
 * ShareSDK's share call is printed and posted to Bugly's CrashReport rather than thrown. The
 * WeChat API object used for the install check is created once and cached in a static field.
 */
package com.weltetia.app.reader.jdreadershare.wechat;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jd.app.reader.R;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.SoftReference;

public class WechatShareHelper {
    private static WechatShareHelper instance;
    /**
     * Read from the application's WX_APP_ID metadata when the class loads; used to create and
     * register the WeChat API.
     */
    public static final String appId;
    private static IWXAPI wxApi;

    static {
        WechatShareHelper.instance = null;
        appId = BaseApplication.getBaseApplication().getMetaData("WX_APP_ID");
    }

    private WechatShareHelper() {
        super();
    }

    /**
     * Creates the single instance lazily, checking twice so the lock is taken only while the
     * instance is still null.
     */
    public static WechatShareHelper getInstance() {
        if (WechatShareHelper.instance == null) {
            synchronized (WechatShareHelper.class) {
                if (WechatShareHelper.instance == null) {
                    WechatShareHelper.instance = new WechatShareHelper();
                }
            }
        }

        return WechatShareHelper.instance;
    }

    public final void shareWebPage(Activity activity, ShareEntity shareEntity, ShareResultListener shareResultListener) {
        // A failed check shows a toast. A null entity or empty link returns without a toast and
        // without calling the listener.
        if (!this.checkPrerequisites(activity)) {
            return;
        }
        if (shareEntity == null || TextUtils.isEmpty(shareEntity.getLinkUrl())) {
            return;
        }
        // Flag 1 selects WechatMoments and reports platform type 3; any other flag selects Wechat
        // and reports 2.
        int platformType = shareEntity.getFlag() == 1 ? 3 : 2;
        Platform platform = this.selectPlat(shareEntity);
        // A null platform ends the share without notifying the listener.
        if (platform == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
            String imageUrl = shareEntity.getImageUrl();
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                params.setImagePath(imageUrl);
            } else {
                params.setImageUrl(imageUrl);
            }
        } else if (shareEntity.getShareResourceId() != 0) {
            try {
                params.setImageData(BitmapFactory.decodeResource(BaseApplication.getJDApplication().getResources(),
                        shareEntity.getShareResourceId()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        params.setTitle(shareEntity.getWxTitle());
        params.setText(shareEntity.getWxContent());
        params.setUrl(shareEntity.getLinkUrl());
        params.setShareType(4);//分享消息类型
        // The caller's listener is wrapped in a SoftReference, so this callback does not keep it
        // reachable.
        platform.setPlatformActionListener(new WechatShareCallback(this, new SoftReference(shareResultListener), platformType));
        try {
            platform.share(params);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                // The crash report call is guarded too, so an error from it cannot escape either.
                CrashReport.postCatchedException(e);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public boolean isWxAppInstalled(Activity context) {
        // Built from the application context, so the cached API object does not hold on to the
        // passed activity.
        if (WechatShareHelper.wxApi == null) {
            WechatShareHelper.wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WechatShareHelper.appId, true);
            WechatShareHelper.wxApi.registerApp(WechatShareHelper.appId);
        }

        return WechatShareHelper.wxApi.isWXAppInstalled();
    }

    private Platform selectPlat(ShareEntity shareEntity) {
        return shareEntity.getFlag() == 1 ? ShareSDK.getPlatform(WechatMoments.NAME) : ShareSDK.getPlatform(Wechat.NAME);
    }

    public final void shareImage(Activity activity, ShareEntity shareEntity, ShareResultListener shareResultListener) {
        if (!this.checkPrerequisites(activity)) {
            return;
        }
        // An image share needs an image URL or a resource id; with neither, it returns without
        // notifying the listener.
        if (shareEntity == null || (TextUtils.isEmpty(shareEntity.getImageUrl()) && shareEntity.getShareResourceId() == 0)) {
            return;
        }
        int platformType = shareEntity.getFlag() == 1 ? 3 : 2;
        Platform platform = this.selectPlat(shareEntity);
        if (platform == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
            String imageUrl = shareEntity.getImageUrl();
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                if (imageUrl.startsWith("file://")) {
                    params.setImagePath(imageUrl.replace("file://", ""));
                } else {
                    params.setImagePath(imageUrl);
                }
            } else {
                params.setImageUrl(imageUrl);
            }
        } else if (shareEntity.getShareResourceId() != 0) {
            try {
                params.setImageData(BitmapFactory.decodeResource(BaseApplication.getJDApplication().getResources(),
                        shareEntity.getShareResourceId()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        params.setTitle(shareEntity.getWxTitle());
        params.setText(shareEntity.getWxContent());
        params.setShareType(2);
        platform.setPlatformActionListener(new WechatImageShareCallback(this, new SoftReference(shareResultListener), platformType));
        try {
            platform.share(params);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                CrashReport.postCatchedException(e);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The checks run in this order, so with no network the WeChat install check is skipped and
     * only the network toast shows.
     */
    private boolean checkPrerequisites(Activity activity) {
        if (!NetWorkUtils.isNetworkConnected(activity.getApplicationContext())) {
            ToastUtils.showToast(activity.getApplication(), activity.getResources().getString(
                    R.string.network_connect_error));
            return false;
        }
        if ( !isWxAppInstalled(activity)) {
            ToastUtils.showToast(activity.getApplication(), activity.getResources().getString(
                    R.string.share_no_weixin_client));
            return false;
        }
        return true;
    }
}
