/*
 * Connects page loading events to the immersive activity's views. Progress goes to the progress
 * bar, titles go to the top bar in white, finished and failed loads post work to the empty layout,
 * retry reloads the page, and each loaded URL is passed on for web config parsing. WeChat pay
 * links are opened outside the web view.
 */
package com.jd.app.reader.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.client.BaseWebViewClient;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ImmersiveWebViewClient extends BaseWebViewClient {
    final ImmersiveWebViewActivity activity;

    ImmersiveWebViewClient(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateProgress(int progress) {
        super.updateProgress(progress);
        activity.progressBar.setProgress(progress);
    }

    @Override
    public void onTitleReceived(String title) {
        super.onTitleReceived(title);
        // White matches the transparent bar at the top; the scroll listener recolours the title
        // once the bar turns opaque.
        activity.topBarView.showTitle(title,
                activity.getResources().getColor(R.color.white));
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // Queued through the empty layout, so the follow-up runs later on its UI thread rather
        // than inside this callback.
        activity.emptyLayout.post(new PageFinishedRunnable(this));
    }

    @Override
    public void onReceivedError(int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        activity.emptyLayout.post(new ErrorPageRunnable(this));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // The loading state is shown before the reload starts, replacing the error view.
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        activity.loadPage();
    }

    @Override
    public void onUrlLoaded(String url) {
        super.onUrlLoaded(url);
        activity.parseWebConfig(url);
    }

    /**
     * Left empty and without the super call, so resource loads get no handling here.
     */
    @Override
    public void onResourceLoaded(WebView view, String url) {
    }

    @Override
    public boolean handleWeixinPay(WebView view, String url) {
        if (url != null && url.startsWith("weixin://wap/pay")) {
            try {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // If no app can handle the link, startActivity throws ActivityNotFoundException;
                // the catch then shows a toast and steps the web view back.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "未安装微信客户端");
                activity.webView.goBack();
            }
            // Returns true for pay links even when no app opened them, marking them as handled.
            return true;
        }
        return false;
    }
}
