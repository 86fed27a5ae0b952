package com.jd.app.reader.webview.client;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * What a screen hears from its {@link com.jd.app.reader.webview.JdWebView}: page and chrome events
 * (from JdWebViewClient and JdWebChromeClient) and the bridge's requests (WebViewBridge,
 * WebJsActions). Every method does nothing by default; a screen overrides the ones it needs.
 * Each event is also passed on to the other names screens use for it, so one override is enough.
 */
public class BaseWebViewClient {

    public BaseWebViewClient() {
    }

    // ---- page events (JdWebViewClient, JdWebView) ----

    public void onPageStarted(String url) {
        onPageLoadStarted(url);
    }

    public void onPageLoadStarted(String url) {
    }

    public void onPageFinished(String url) {
        onPageLoadFinished(url);
    }

    public void onPageLoadFinished(String url) {
    }

    public void onReceivedError(int errorCode, String description, String failingUrl) {
        onLoadError(errorCode, description, failingUrl);
    }

    public void onLoadError(int errorCode, String description, String failingUrl) {
    }

    /** Runs off the main thread for every request the page makes. */
    public void shouldInterceptRequest(WebView view, String url) {
        onResourceLoaded(view, url);
        onVisitedHistoryUpdated(view, url);
    }

    public void onResourceLoaded(WebView view, String url) {
    }

    public void onVisitedHistoryUpdated(WebView view, String url) {
    }

    /** True when the url was handled here and the web view must not load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleWeixinPay(view, url) || handleUrl(view, url);
    }

    public boolean handleWeixinPay(WebView view, String url) {
        return false;
    }

    public boolean handleUrl(WebView view, String url) {
        return false;
    }

    /** True when the back step was consumed here. */
    public boolean onGoBack() {
        return false;
    }

    public void onLoadUrl(String url) {
        onUrlChanged(url);
    }

    public void onUrlChanged(String url) {
    }

    public void onReload() {
    }

    // ---- chrome events (JdWebChromeClient) ----

    public void onProgressChanged(int progress) {
        updateProgress(progress);
        onProgressUpdated(progress);
    }

    public void updateProgress(int progress) {
    }

    public void onProgressUpdated(int progress) {
    }

    public void onReceivedTitle(String title) {
        onTitleReceived(title);
    }

    public void onTitleReceived(String title) {
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMsg.onReceiveValue(null);
    }

    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        openFileChooserArray(filePathCallback);
    }

    public void openFileChooserArray(ValueCallback<Uri[]> filePathCallback) {
        filePathCallback.onReceiveValue(null);
    }

    // ---- bridge requests (WebViewBridge, WebJsActions) ----

    /** The page asks to be loaded again: screens show their loading state and reload. */
    public void reload() {
        onRetry();
        onLoadStart();
    }

    public void onRetry() {
    }

    public void onLoadStart() {
    }

    public void finishRefresh(String msg) {
    }

    /** The page's config json (share texts, tool bar, statistics). */
    public void setConfig(String config) {
        onUrlLoaded(config);
        onWebConfigReceived(config);
    }

    public void onUrlLoaded(String config) {
    }

    public void onWebConfigReceived(String config) {
    }

    public void onVipPayFinish() {
    }

    /** The page draws its own bar: the screen hides its title bar. */
    public void hideUndesiredBar() {
        hideTitleLayout();
        onHideView();
    }

    public void hideTitleLayout() {
    }

    public void onHideView() {
    }

    /** The page wants the touch events for itself (true) or gives them back (false). */
    public void requestEvent(boolean isShow) {
        onScrollBlockChanged(isShow);
    }

    public void onScrollBlockChanged(boolean needBlocked) {
    }

    public void setAgreement(boolean agreed) {
        onAgreementResult(agreed);
    }

    public void onAgreementResult(boolean agreed) {
    }

    // ---- back button of a root page ----

    public void onRootPage() {
        hideBackButton();
        hideLeftBack();
    }

    public void hideBackButton() {
    }

    public void hideLeftBack() {
    }
}
