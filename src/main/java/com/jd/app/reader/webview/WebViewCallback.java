/*
 * Adapts BaseWebViewClient events to WebViewActivity. Progress and title go straight to its views,
 * while load start, finish, error and hide events are posted as tasks. The page's config goes to
 * parseWebConfig, and file-chooser requests go to the activity's pickers, which keep the callback
 * until onActivityResult.
 */
package com.jd.app.reader.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.jd.app.reader.webview.client.BaseWebViewClient;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class WebViewCallback extends BaseWebViewClient {

    final WebViewActivity activity;

    WebViewCallback(WebViewActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onVisitedHistoryUpdated(WebView view, String url) {
        // History changes are posted to the web view, so BackButtonUpdater runs on the UI thread
        // after the update.
        activity.webView.post(new BackButtonUpdater(this));
    }

    @Override
    public boolean handleUrl(WebView view, String url) {
        if (url != null && url.startsWith("weixin://wap/pay")) {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                ToastUtils.showToast(BaseApplication.getJDApplication(),
                        "");
                activity.webView.goBack();
            }
            return true;
        }
        return false;
    }


    @Override
    public void onPageLoadFinished(String webTitle) {
        super.onPageLoadFinished(webTitle);
        activity.emptyLayout.post(new LoadFinishedTask(this));
    }

    @Override
    public void onTitleReceived(String webTitle) {
        super.onTitleReceived(webTitle);
        // The title is kept in pageTitle as share fallback text, as well as shown in the top bar.
        activity.pageTitle = webTitle;
        activity.topBar.setTitle(webTitle);
    }

    @Override
    public void onPageLoadStarted(String url) {
        super.onPageLoadStarted(url);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressUpdated(int newProgress) {
        super.onProgressUpdated(newProgress);
        // Progress values drive the horizontal bar made visible in onPageLoadStarted.
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onHideView() {
        super.onHideView();
        activity.webView.post(new HideViewTask(this));
    }


    @Override
    public void onLoadStart() {
        super.onLoadStart();
        activity.emptyLayout.post(new LoadStartTask(this));


    }


    @Override
    public void onLoadError(int errorCode, String description, String failingUrl) {
        super.onLoadError(errorCode, description, failingUrl);
        activity.emptyLayout.post(new LoadErrorTask(this));

    }

    @Override
    public void onWebConfigReceived(String decode) {
        super.onWebConfigReceived(decode);
        // The activity parses the config itself and posts the resulting UI changes.
        activity.parseWebConfig(decode);
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        activity.openFileChooser(filePathCallback);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.openImageChooser(uploadMsg);
    }

    @Override
    public void hideBackButton() {
        if (activity.topBar != null) {
            activity.topBar.setLeftBackVisible(false);
        }
    }

}
