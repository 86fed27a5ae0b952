/*
 * Coordinates the splash ad screen. start requests the ad in the background and arms a 2800 ms
 * fallback timer. The ad callback then posts the picture to the main thread for loading, and a
 * loaded picture starts a 3000 ms skip countdown that ends in a jump. Every outcome reaches the
 * host through SplashCallback, and navigateNext always passes null to onJump. The cancelled flag
 * is set when the fallback timer navigates before any image is ready, and it stops late ad and
 * image callbacks from navigating again.
 */
package com.weltetia.app.reader.logo;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.app.reader.logo.entity.SplashImageEntity;
import com.weltetia.app.reader.logo.event.GetSplashImageEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

/**
 * 开屏页面控制者
 */

public class SplashController {

    // ==================================================
    // 属性参数

    /** 跳过控件 */
    private TextView skipText;
    /** 闪屏图片 */
    private ImageView splashImage;
    /** 跳过布局 */
    RelativeLayout skipLayout;
    /** 是否执行取消操作 */
    boolean cancelled;
    /** 是否准备好图片，图片准备好以后不主动跳转*/
    boolean imageReady;

    /** 控制者回调 */
    private SplashCallback callback;


    // ==================================================
    // Constructor

    public SplashController(TextView skipText, ImageView splashImage, RelativeLayout skipLayout,
                            SplashCallback callback) {
        this.skipText = skipText;
        this.splashImage = splashImage;
        this.skipLayout = skipLayout;
        this.callback = callback;
    }


    // ==================================================
    // 辅助接口

    /**
     * 跳转到下一步
     */
    final void navigateNext() {
        if (getCallback() != null) {
            getCallback().onJump(null);
        }
    }

    final void notifyImageShown() {
        if (getCallback() != null) {
            getCallback().onImageShown();
        }
    }

    public boolean isImageReady() {
        return imageReady;
    }

    public ImageView getSplashImage() {
        return splashImage;
    }


    // ==================================================
    // 业务方法

    private void requestSplashAd(FragmentActivity activity) {
        RouterEvent event = new GetSplashImageEvent();
        event.setCallBack(new SplashAdCallback(this, activity));
        Router.executeBackground(event);
    }

    /**
     * Both steps start at once: the fallback timer does not wait for the request to return, so a
     * slow request holds the screen for about 2800 ms at most.
     */
    public void start(FragmentActivity activity) {
        // 开屏广告
        requestSplashAd(activity);
        // 倒计时
        startCountDown(710, 2800, 1000);
    }


    private void startCountDown(int tag, long countDownInterval, long duration) {
        // SkipCountDownTimer takes total time before tick interval, so start's call runs 2800 ms
        // and ticks every 1000 ms.
        CountDownTimer cdt = new SkipCountDownTimer(this, countDownInterval, duration, tag);
        cdt.start();
    }

    /**
     * 启动跳过倒计时
     */
    void startSkipCountDown(boolean needCancel) {
        // 倒计时：加载图片完成以后
        startCountDown(211, 3000, 500);
    }

    /**
     * 在主线程显示图片
     * @param imagePath 图片路径
     */
    void showImageDelayed(String imagePath) {
        // The load goes to the main looper so the ImageView is touched on the main thread. With no
        // image view, nothing is posted and this path does not navigate.
        ImageView imageView = getSplashImage();
        if (imageView != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ShowImageRunnable(this, imagePath));
        }
    }

    void loadImage(String imagePath) {
        ImageView imageView = getSplashImage();
        // Without an image view, or with a finished activity, there is nothing to show, so the
        // flow moves on unless the fallback timer has already navigated.
        if (imageView == null) {
            if (cancelled) {
                return;
            }
            navigateNext();
            return;
        }
        // 如果此时Activity已经被关闭，不再加载图片
        if (imageView.getContext() instanceof CoreActivity) {
            if (((CoreActivity) imageView.getContext()).isActivityFinished()) {
                if (cancelled) {
                    return;
                }
                navigateNext();
                return;
            }
        }
        // The result is handled in SplashImageCallback, which marks the image ready and starts the
        // skip countdown.
        ImageLoader.loadBitmap(imageView.getContext(), imagePath, new SplashImageCallback(this, imageView));
    }

    public SplashCallback getCallback() {
        return callback;
    }

    public TextView getSkipText() {
        return skipText;
    }

    // ==================================================
    // inner class

    interface SplashCallback {
        /**
         * Called with every ad the request returns, even one without a picture.
         */
        void onAdLoaded(SplashImageEntity.DataBean.AdvsBean advsBean);

        void onImageShown();

        void onJump(Bundle bundle);
    }

}
