/*
 * Shows a web page from the "url" intent extra under a top bar titled by the "title" extra. Before
 * loading, it enables JavaScript, DOM storage, the app cache and file access, and appends an app
 * marker to the user agent. It then attaches a WebViewBridge as "bridge" and installs a
 * BindWebViewClient built around this activity. The left top-bar button finishes the screen and
 * the right one does nothing.
 */
package com.jd.app.reader.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.bridge.WebViewBridge;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.AppInfoUtils;

import java.net.URLEncoder;

public class LGBindWebActivity extends BaseActivity implements CommonTopBarView.OnTopBarClickListener {

    private CommonTopBarView topBarView = null;
    WebView webView;

    /**
     * Runs a login check with reload false; the outcome goes to a BindActivityCallback, which
     * holds this activity.
     */
    final void loadBindPage() {
        LoginHelper.login(new BindActivityCallback(this), false);
    }

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_bind_webview);

        String url = getIntent().getStringExtra("url");
        topBarView = (CommonTopBarView) findViewById(R.id.mTopBarView);

        topBarView.setTopBarViewListener(this);
        String title = getIntent().getStringExtra("title");
        topBarView.setTitle(title);
        // webView must be assigned before configureWebView, which reads the field, and the URL is
        // loaded only after the settings and the bridge are in place.
        webView = (WebView) findViewById(R.id.webView1);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        configureWebView(LGBindWebActivity.this);
        webView.loadUrl(url);
        BindWebViewClient webViewClient = new BindWebViewClient(this);
        webView.setWebViewClient(webViewClient);

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    private void configureWebView(Context context) {
        WebSettings webViewSetting = webView.getSettings();
        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is an 8 MiB cap for the app cache, which is kept under the app's cache
        // directory.
        webViewSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = context.getCacheDir().getAbsolutePath();
        webViewSetting.setAppCachePath(appCachePath);
        webViewSetting.setAllowFileAccess(true);
        webViewSetting.setAppCacheEnabled(true);
        webViewSetting.setPluginState(WebSettings.PluginState.ON);
        webViewSetting.setSavePassword(false);
        // Keeps the default user agent and appends the app's version name and the URL-encoded
        // Android release; e.g. release "13" encodes unchanged and yields "(android; android OS
        // 13; zh_CN;jdread-app)" at the end.
        String userAgentAddText = " " + "JDRead" + " " + AppInfoUtils.getVersionName() + " " + "rv"
                + ":" + " (android; android OS " + URLEncoder.encode(android.os.Build.VERSION.RELEASE) +
                "; zh_CN;jdread-app)";
        webViewSetting.setUserAgentString(webViewSetting.getUserAgentString() + userAgentAddText);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        WebViewBridge bridge = new WebViewBridge(this, webView);
        // The bridge is only attached on API 17 and above, where a page can reach only methods
        // annotated with JavascriptInterface; on older devices it is created but never added.
        if (Build.VERSION.SDK_INT >= 17)
            webView.addJavascriptInterface(bridge, "bridge");
    }

}
