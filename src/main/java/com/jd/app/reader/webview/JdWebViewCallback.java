/*
 * Routes web view client and chrome events to JdWebViewActivity, updating its progress bar, title,
 * empty layout and fullscreen video container. Most UI changes are posted as small Runnable
 * classes, which reach the activity through this callback's activity field and run later on the
 * main thread.
 */
package com.jd.app.reader.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.lang.ref.SoftReference;

class JdWebViewCallback extends com.jd.app.reader.webview.client.WebViewCallbackAdapter {
    final JdWebViewActivity activity;

    JdWebViewCallback(JdWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void hideLeftBack() {
        if (null != activity.topBarView) {
            activity.topBarView.setLeftBackVisible(false);
        }
    }

    @Override
    public void updateProgress(int newProgress) {
        super.updateProgress(newProgress);
        activity.progressBar.setProgress(newProgress);
    }

    /**
     * Shows the video container and locks orientation at once, but adds the view 80 ms later
     * through AddViewRunnable, which also hides the web view. The soft reference to any previous
     * callback is cleared before a new one replaces it.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        activity.videoLayout.setVisibility(View.VISIBLE);
        activity.setOrientationLocked(true);
        // Add the custom view to its container.
        activity.postDelayed(new com.jd.app.reader.webview.AddViewRunnable(this, view), 80);

        SoftReference<WebChromeClient.CustomViewCallback> customViewCallbackRef = activity.customViewCallbackRef;
        if (customViewCallbackRef != null) {
            customViewCallbackRef.clear();
        }
        activity.customViewCallbackRef = new SoftReference<>(customViewCallback);
    }

    /**
     * Unlocks orientation now, and 180 ms later RestoreWebViewRunnable empties the container and
     * brings the web view back.
     */
    @Override
    public void onHideCustomView() {// 退出全屏
        super.onHideCustomView();
        activity.setOrientationLocked(false);
        activity.postDelayed(new com.jd.app.reader.webview.RestoreWebViewRunnable(this), 180);
    }

    /**
     * Retry goes through ShowLoadingRunnable, which shows the loading state and calls loadPage.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        activity.emptyLayout.post(new com.jd.app.reader.webview.ShowLoadingRunnable(this));
    }


    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Each loaded url triggers a config load for that same url.
     */
    @Override
    public void onUrlLoaded(String url) {
        super.onUrlLoaded(url);
        activity.loadWebConfig(url);
    }

    /**
     * The title is stored as defaultTitle and also shown in the top bar.
     */
    @Override
    public void onTitleReceived(String title) {
        super.onTitleReceived(title);
        activity.defaultTitle = title;
        activity.topBarView.setTitle(title);
    }

    /**
     * In immersion mode the close button is left alone. Otherwise its visibility is rechecked
     * after each resource.
     */
    @Override
    public void onResourceLoaded(WebView view, String url) {
        if (activity.immersionMode) {
            return;
        }
        activity.webView.post(new com.jd.app.reader.webview.UpdateCloseButtonRunnable(this));
    }

    @Override
    public boolean handleWeixinPay(final WebView view, final String url) {
        if (url != null && url.startsWith("weixin://wap/pay")) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "未安装微信客户端");
                activity.webView.goBack();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        activity.emptyLayout.post(new com.jd.app.reader.webview.OnPageFinishedRunnable(this));
    }

    /**
     * Errors switch the view to the bundled error page through ShowErrorRunnable.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failUrl) {
        super.onReceivedError(errorCode, description, failUrl);
        activity.emptyLayout.post(new com.jd.app.reader.webview.ShowErrorRunnable(this));
    }

    @Override
    public void hideTitleLayout() {
        super.hideTitleLayout();
        activity.webView.post(new com.jd.app.reader.webview.HideTopLayoutRunnable(this));
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.openFileChooser(uploadMsg);
    }

    @Override
    public void openFileChooserArray(ValueCallback<Uri[]> uploadMsg) {
        activity.openFileChooserArray(uploadMsg);
    }
}
