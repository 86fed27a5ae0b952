package com.jd.app.reader.webview.client;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jd.app.reader.webview.JdWebView;

/**
 * Passes the chrome events of a {@link JdWebView} (progress, title, full-screen video, file
 * choosers) on to the screen's {@link BaseWebViewClient}.
 */
public class JdWebChromeClient extends WebChromeClient {
    private final JdWebView jdWebView;

    public JdWebChromeClient(JdWebView jdWebView) {
        this.jdWebView = jdWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        BaseWebViewClient iWebView = jdWebView.getIWebView();
        if (iWebView != null) {
            iWebView.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        BaseWebViewClient iWebView = jdWebView.getIWebView();
        if (iWebView != null) {
            iWebView.onReceivedTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        BaseWebViewClient iWebView = jdWebView.getIWebView();
        if (iWebView != null) {
            iWebView.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        BaseWebViewClient iWebView = jdWebView.getIWebView();
        if (iWebView != null) {
            iWebView.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    // Called by older web views (no public override).
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        BaseWebViewClient iWebView = jdWebView.getIWebView();
        if (iWebView != null) {
            iWebView.openFileChooser(uploadMsg);
        } else {
            uploadMsg.onReceiveValue(null);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        BaseWebViewClient iWebView = jdWebView.getIWebView();
        if (iWebView == null) {
            return false;
        }
        iWebView.showFileChooser(filePathCallback);
        return true;
    }
}
