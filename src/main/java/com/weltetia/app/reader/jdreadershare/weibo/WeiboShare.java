/*
 * Shares an entity's Weibo text and optional image through ShareSDK's Sina Weibo platform. share
 * checks, in order, network connectivity, a non-null entity, the platform and an installed client.
 * It then builds the ShareParams, attaches a WeiboActionListener and starts the share.
 */
package com.weltetia.app.reader.jdreadershare.weibo;

import com.weltetia.app.reader.tools.util.StringUtils;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.jd.app.reader.R;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class WeiboShare {
    private static WeiboShare instance;

    private WeiboShare() {}

    public static WeiboShare getInstance() {
        if (instance == null) {
            synchronized (WeiboShare.class) {
                if (instance == null) {
                    instance = new WeiboShare();
                }
            }
        }
        return instance;
    }


    public void share(Activity activity, ShareEntity entity,
                      ShareResultListener listener) {
        // Connectivity is checked before the entity, so a null entity with no network still shows
        // the network error toast.
        if(!NetWorkUtils.isNetworkConnected(activity.getApplicationContext())){
            ToastUtils.showToast(activity.getApplication(), activity.getResources().getString(R.string.network_connect_error));
            return;
        }
        if (entity == null) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (platform == null) {
            return;
        }
        if (!platform.isClientValid()) {
            ToastUtils.showToast(activity.getApplication(),
                    "您还未安装新浪微博客户端");
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(entity.getWbContent());
        String picUrl = entity.getImageUrl();
        if (!StringUtils.isEmpty(picUrl)) {
            if (picUrl.startsWith("http://")|| picUrl.startsWith("https://")) {
                sp.setImageUrl(picUrl);
            } else if (picUrl.startsWith("file://")) {
                sp.setImagePath(picUrl.replace("file://", ""));
            } else {
                sp.setImagePath(picUrl);
            }
        }
        // The listener is set before share so that the platform reports the outcome to it.
        platform.setPlatformActionListener(new WeiboActionListener(this,listener));
        try {
            platform.share(sp);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                CrashReport.postCatchedException(e);
            }catch (Throwable t){
                t.printStackTrace();
            }

        }

    }
}
