/*
 * A WebView that, when constructed, turns on JavaScript, DOM storage and an app cache, appends an
 * app-specific user-agent suffix, and installs the clients, the "bridge" script object and a
 * download listener. Before each loadUrl it writes the login credential cookie for ApiUrls.baseUrl
 * and picks a cache mode from network state. Every constructor goes through initContext, which
 * stores the CoreActivity before initWebSettings builds the bridge with it. An optional
 * BaseWebViewClient set through setIWebView is told about loads and reloads and may handle goBack.
 */
package com.jd.app.reader.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jd.app.reader.webview.bridge.WebViewBridge;
import com.jd.app.reader.webview.client.BaseWebViewClient;
import com.jd.app.reader.webview.client.JdWebChromeClient;
import com.jd.app.reader.webview.client.JdWebViewClient;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.UrlUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class JdWebView extends WebView{
    CoreActivity activity;
    private Context appContext;
    /**
     * loadUrl applies this value unchanged only when it is LOAD_CACHE_ELSE_NETWORK or
     * LOAD_NO_CACHE; for any other value it chooses the mode from connectivity.
     */
    private int targetCacheMode=WebSettings.LOAD_DEFAULT;
    public JdWebView(Context context) {
        super(context);
        initContext(context);
    }


    public JdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public JdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initWebSettings(Context context) {
        WebSettings websettings;
        websettings = this.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes.
        websettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = context.getCacheDir().getAbsolutePath();
        websettings.setAppCachePath(appCachePath);
        websettings.setAppCacheEnabled(true);
        websettings.setAllowFileAccess(true);
        websettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, HTTP subresources on HTTPS pages are blocked.
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        websettings.setSavePassword(false);

        String appName = AppInfoUtils.getAppName();
        String versionName = AppInfoUtils.getVersionName() + "";
        // The Android release string is URL-encoded before it goes into the agent suffix.
        String userAgent = URLEncoder.encode(Build.VERSION.RELEASE);
        //原有UA后面追加UA
        String newUa = " JDRead " + appName + " rv:" + versionName + " (android; " + "android OS " + userAgent + "; " + "zh_CN;" + "jdread-app)";

        websettings.setUserAgentString(websettings.getUserAgentString()+newUa);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.setWebViewClient(new JdWebViewClient(this));
        this.setWebChromeClient(new JdWebChromeClient(this));
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        // This depends on initContext having set activity before it calls this method.
        bridge = new WebViewBridge(activity,this);
        // Below API 17 no "bridge" object is exposed to page scripts.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            this.addJavascriptInterface(bridge,"bridge");
        }
        this.setDownloadListener(new JdWebViewDownloadListener(this));
    }

    public Class<? extends Activity> getActivityClass(){
        return activity.getClass();
    }

    /**
     * Returns the wskey from UserManager, which loadUrl sends as the wskey cookie value.
     */
    public String getCookies(){
        return UserManager.getInstance().getWsKey();
    }
    public String getAccountValue(String key){
        return UserManager.getInstance().getValue(key);
    }

    private BaseWebViewClient iWebView;
    private WebViewBridge bridge;


    public BaseWebViewClient getIWebView() {
        return iWebView;
    }

    public void setIWebView(BaseWebViewClient iWebView) {
        this.iWebView = iWebView;
    }

    @Override
    public void goBack() {
        // If the client returns true, the back press is consumed; a null client or a false result
        // falls back to WebView history.
        boolean pop = iWebView!=null?iWebView.onGoBack():false;
        if(!pop)
            super.goBack();
    }

    @Override
    public void loadUrl(String url) {
        // Token-login sessions send jdread_token=<value> and others send wskey=<value>; either way
        // the cookie is rewritten before every load.
        if (UserManager.getInstance().isTokenLogin()){
            syncCookies(getContext(),ApiUrls.baseUrl,"jdread_token="+getAccountValue("jdread_token"));
        }else {
            syncCookies(getContext(),ApiUrls.baseUrl,"wskey="+getCookies());
        }
        if(iWebView!=null){
            iWebView.onLoadUrl(url);
        }
        // For example, with targetCacheMode LOAD_DEFAULT and no network, the mode becomes
        // LOAD_CACHE_ELSE_NETWORK; when online it stays LOAD_DEFAULT. With LOAD_NO_CACHE, that
        // mode is used whatever the network state.
        int cacheMode = WebSettings.LOAD_DEFAULT;
        if(targetCacheMode!=WebSettings.LOAD_CACHE_ELSE_NETWORK && targetCacheMode!=WebSettings.LOAD_NO_CACHE){
            if(!NetWorkUtils.isNetworkConnected(getContext())){
                cacheMode=WebSettings.LOAD_CACHE_ELSE_NETWORK;
            }
        }else{
            cacheMode=targetCacheMode;
        }
        getSettings().setCacheMode(cacheMode);
        // The client was given the URL as passed in, but the page loads the host-rewritten URL.
        super.loadUrl(UrlUtils.rewriteApiHost(url));
    }

    @Override
    public void reload() {
        if(iWebView!=null){
            iWebView.onReload();
        }
        // Exceptions from the platform reload are caught and printed, so callers never see them.
        try {
            super.reload();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setTargetCacheMode(int targetCacheMode) {
        this.targetCacheMode = targetCacheMode;
    }

    private void initContext(Context context) {
        this.appContext = context;
        // A CoreActivity context is required: with any other context, activity stays null and the
        // assertion throws AssertionFailedError.
        if (context instanceof CoreActivity)
            activity = (CoreActivity) context;
        else
            Assert.assertNotNull(activity);

        initWebSettings(context);
    }

    private void syncCookies(Context context,String url, String value) {
        // CookieSyncManager must exist before the pre-API-22 sync call below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // The existing cookies are read before wskey is expired so the others can be re-set.
        String oldcookie = cookieManager.getCookie(url);
        // Max-Age=0 removes the current wskey cookie for this URL.
        cookieManager.setCookie(url, "wskey=;Path=/;Max-Age=0;");
        if(!TextUtils.isEmpty(oldcookie)){
            // For example, "a=1; b=2; wskey=x" splits into "a=1", " b=2" and " wskey=x"; the last
            // is dropped and the other two are set again.
            String[] strings = oldcookie.split(";");
            if(strings!=null&&strings.length>0){
                List<String> oldStrings = new ArrayList<>();
                for(int i = 0;i<strings.length;i++){
                    // Duplicates are matched on the exact text, leading space included, and any
                    // entry containing "wskey" in its name or value is skipped.
                    if(oldStrings.contains(strings[i])||strings[i].contains("wskey"))
                        continue;
                    oldStrings.add(strings[i]);}
                for(int i= 0 ;i<oldStrings.size();i++){
                    cookieManager.setCookie(url, oldStrings.get(i)+";");
                }
            }
        }
        // host-only cookie: a Domain attribute that does not match the page host is refused
        cookieManager.setCookie(url, value + ";Path=/;");
        // API 22 and up persist cookies with flush; older releases use CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }
}
