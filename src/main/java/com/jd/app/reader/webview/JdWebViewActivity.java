/*
 * Hosts a web page in an activity and ties it to the app's top bar, sharing, file picking and
 * event bus. onCreate runs a fixed order: read extras, build views (a NestedScrollWebView with a
 * transparent bar in immersion mode, otherwise a JdWebView below the bar), set window flags,
 * attach listeners and the web callback, then loadPage. loadPage appends common request parameters
 * to the url field in place, then either loads it or posts the no-network state. A WebConfigEntity
 * parsed from page JSON is kept in webConfig, and it feeds toolbar or refresh updates, share
 * content and the stats fields that share logging reads. Event bus subscribers reload the page,
 * update the cart badge or call the page's refresh script. File chooser callbacks are stored in
 * fields and answered in onActivityResult under request codes 121 and 125.
 */
package com.jd.app.reader.webview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.webview.entity.ShareInfoEntity;
import com.jd.app.reader.webview.entity.WebConfigEntity;
import com.jd.app.reader.webview.util.TopBarCartHelper;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.jdreadershare.weibo.WeiboShare;
import com.weltetia.app.reader.jdreadershare.systemshare.ShareIntentHelper;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.device.DeviceUtils;
import com.weltetia.app.reader.tools.event.AccountEvent;
import com.weltetia.app.reader.tools.event.CalendarPermissionDeniedEvent;
import com.weltetia.app.reader.tools.event.CartCountEvent;
import com.weltetia.app.reader.tools.event.CommentDeletedEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.ReloadEvent;
import com.weltetia.app.reader.tools.statusbar.StatusBarUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.net.RequestParams;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.UrlUtils;
import com.tencent.stat.StatService;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity hosting web content in a {@link JdWebView}.
 */
@Route(path = "/web/WebViewActivity")
public class JdWebViewActivity extends CoreActivity {

    /**
     * Fallback title for every share branch that finds no matching share block in webConfig; it is
     * paired with the web view's current URL.
     */
    String defaultTitle;

    boolean showShareFlag = false;

    private String url;
    private String titleName;
    /**
     * Pending single-file chooser callback, set by openFileChooser and cleared after
     * onActivityResult answers it under request code 121.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Pending multi-file chooser callback, set by openFileChooserArray and answered under request
     * code 125; it is cleared afterwards so each callback gets exactly one value.
     */
    public ValueCallback<Uri[]> filePathCallbackArray;
    private String webViewMarkTag;
    /**
     * Stays true when the intent has no extras bundle, because readIntentExtras then leaves every
     * field at its default.
     */
    private boolean addCommonParams = true;

    protected RelativeLayout titleLayout;
    protected CommonTopBarView topBarView;
    protected RelativeLayout contentLayout;
    protected ProgressBar progressBar;
    protected EmptyLayout emptyLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RelativeLayout videoLayout;
    protected JdWebView webView;

    /**
     * A value of 1 hides the whole title layout in initViews.
     */
    private int navBarType;
    boolean immersionMode;
    /**
     * Passed to TopBarCartHelper to decide which right-side buttons the top bar shows.
     */
    int toolBarState = 0;

    /**
     * urlFrom, contentType, resId and resName describe the shown resource for share logging; they
     * start from the extras and can be overwritten by applyWebConfig.
     */
    int urlFrom;
    int contentType;
    /**
     * Timestamp of the last successful AccountEvent, used to drop reloads that come less than 800
     * ms after it.
     */
    long lastReloadTime;
    int resId;
    String resName;

    WebConfigEntity webConfig;

    /**
     * Soft reference to the callback of the page's fullscreen custom view; handleBack asks it to
     * hide the view before any other back handling.
     */
    public SoftReference<WebChromeClient.CustomViewCallback> customViewCallbackRef;

    /**
     * The order matters: extras must be read before initViews because immersionMode picks the web
     * view class, and views must exist before listeners are bound and the page is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        setupWindowFlags();
        bindListeners();
        bindWebView();
        loadPage();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            immersionMode = bundle.getBoolean("isImmersionMode", false);
            titleName = bundle.getString("title_name");
            addCommonParams = bundle.getBoolean("addCommonParams", true);
            toolBarState = bundle.getInt("toolBarState");
            urlFrom = bundle.getInt("url_from");
            contentType = bundle.getInt("content_type");
            webViewMarkTag = bundle.getString("webViewMarkTag");
            navBarType = bundle.getInt("navBarType");
            // -1 marks "no resource id" until applyWebConfig supplies one; resName starts as the
            // raw URL, before common params are appended.
            resId = -1;
            resName = url;
        }
    }

    private void initViews() {
        setContentView(R.layout.jd_webview_activity_layout);
        this.titleLayout = (RelativeLayout) this.findViewById(R.id.mWebViewTitleLayout);
        this.contentLayout = (RelativeLayout) this.findViewById(R.id.mWebViewContentLayout);
        this.topBarView = (CommonTopBarView) this.findViewById(R.id.mTopBarView);
        this.progressBar = (ProgressBar) this.findViewById(R.id.mProgressBar);
        this.emptyLayout = (EmptyLayout) this.findViewById(R.id.mEmptyLayout);
        this.swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.mSwipeRefreshLayout);
        this.videoLayout = (RelativeLayout) this.findViewById(R.id.mWebViewVideoLayout);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // In immersion mode the page runs under a transparent top bar with white title and back
        // icon; otherwise the content gets top padding equal to the bar height so the page starts
        // below it.
        if (this.immersionMode) {
            this.webView = new NestedScrollWebView(this);
            swipeRefreshLayout.addView(this.webView, lp);
            topBarView.setTitleColor(Color.WHITE);
            topBarView.setLeftImage(R.drawable.res_navbar_back_white_selector);
            topBarView.setBackgroundColor(Color.TRANSPARENT);
            titleLayout.setBackgroundColor(Color.TRANSPARENT);
            hideTitleLayoutIfNeeded();
        } else {
            this.webView = new JdWebView(this);
            swipeRefreshLayout.addView(webView, lp);
            float dimension = getResources().getDimension(R.dimen.res_common_topbar_height);
            contentLayout.setPadding(0, (int) dimension, 0, 0);
        }

        // Pull-to-refresh starts disabled; nothing else in this method turns it on.
        this.swipeRefreshLayout.setEnabled(false);
        TopBarCartHelper.setupRightButtons(toolBarState, topBarView);
        // An empty title string is set explicitly when no title_name extra is given, so the bar
        // never keeps stale text.
        if (!TextUtils.isEmpty(this.titleName)) {
            this.topBarView.setTitle(this.titleName);
        } else {
            this.topBarView.setTitle("");
        }
        this.topBarView.setHeadLineVisibility(View.GONE);
        this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        // navBarType 1 hides the title bar whatever the immersion mode.
        if (1 == navBarType) {
            this.titleLayout.setVisibility(View.GONE);
        }
    }

    private void bindWebView() {
        this.webView.setIWebView(new JdWebViewCallback(this));
    }

    /**
     * Called from onCreate and again on ReloadEvent, NotesChangedEvent and successful
     * AccountEvent. Because the url field itself is rewritten, each later call works on the URL
     * that already carries the appended parameters.
     */
    final void loadPage() {
        if (addCommonParams && !TextUtils.isEmpty(url)) {
            Map<String, String> params = RequestParams.buildCommonParams(this);
            url = UrlUtils.appendQueryParams(url, params);
        }

        if (!NetWorkUtils.isNetworkConnected(this)) {
            // Without a network the no-network runnable is posted to emptyLayout's queue rather
            // than run inline, and a toast is shown; the web view is not asked to load.
            emptyLayout.post(new JdWebViewNoNetworkRunnable(this));
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.getString(R.string.network_connect_error));
        } else {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            // The web view is made visible again before loading, in case an earlier state set it
            // to GONE.
            if (webView.getVisibility() == View.GONE) {
                webView.setVisibility(View.VISIBLE);
            }
            webView.loadUrl(url);
        }
    }

    private void bindListeners() {
        emptyLayout.setErrorClickListener(new JdWebViewEmptyRetryListener(this));
        swipeRefreshLayout.setOnChildScrollUpCallback(new JdWebViewScrollUpCallback(this));
        swipeRefreshLayout.setOnRefreshListener(new JdWebViewRefreshListener(this));
        topBarView.setTopBarViewListener(new JdWebViewTopBarListener(this));
        topBarView.setTopBarCloseViewListener(new JdWebViewBackClickListener(this));
        // Only immersion mode gets the scroll listener, which receives the screen size so it can
        // change the toolbar as the page scrolls.
        if (immersionMode) {
            int screenSize = ScreenUtils.getScreenSize(getApplication());
            if (webView instanceof NestedScrollWebView) {
                ((NestedScrollWebView) webView).setOnScrollListener(new ScrollToolbarListener(this, screenSize));
            }
        }
    }

    /**
     * Switches orientation only when it differs from the wanted state: locked in portrait goes to
     * sensor landscape, unlocked in landscape goes back to portrait, and the other two cases leave
     * the orientation as it is.
     */
    void setOrientationLocked(boolean locked) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && locked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !locked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes the window fullscreen and portrait undoes it, so video shown in
        // landscape hides the status bar.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * A cancelled pick or a missing intent sends null to the single callback or an empty array to
     * the array callback. WebView needs every chooser callback to get a value, or later file
     * inputs on the page stop responding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 121 pairs with openFileChooser and 125 with openFileChooserArray; a callback that is
        // already null is ignored.
        if (requestCode == 121) {
            if (filePathCallback == null) {
                return;
            }
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (requestCode == 125) {
            if (filePathCallbackArray == null) {
                return;
            }
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            if (result != null) {
                filePathCallbackArray.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallbackArray.onReceiveValue(new Uri[]{});
            }
            filePathCallbackArray = null;
        }
    }

    /**
     * Hardware acceleration is forced for the window. Immersion mode lays the content under a
     * transparent status bar on API 23 and up. Otherwise the bar is white with dark icons on API
     * 23 and up, because the light-status-bar flag does not exist before that; older versions get
     * a fixed color. MIUI and Flyme also get their vendor dark-icon calls.
     */
    private void setupWindowFlags() {
        super.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        if (immersionMode) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.M) {
                StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
            } else {
                StatusBarUtils.setStatusBarColor(this, 0xffdedbd6);
            }
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setStatusBarColor(this, Color.WHITE);
            } else {
                StatusBarUtils.setStatusBarColor(this, 0xffdedbd6);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            if (DeviceUtils.isXiaomi()) {
                StatusBarUtils.setMiuiStatusBarDarkMode(getWindow(), true);
            } else if (DeviceUtils.isFlyme()) {
                StatusBarUtils.setFlymeStatusBarDarkMode(getWindow(), true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the superclass teardown, and the fullscreen callback
        // reference is dropped so it is not kept past the activity.
        webView.destroy();
        if (customViewCallbackRef != null) {
            customViewCallbackRef.clear();
            customViewCallbackRef = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalendarPermissionDeniedEvent event) {
        // The dialog is shown only while the activity is active; JdWebViewDialogListener handles
        // its buttons.
        if (isActive()) {
            new BottomDialog(this,
                    "\u9700\u8981\u5f00\u542f\u7cfb\u7edf\u901a\u77e5\u6743\u9650", "",
                    "", new JdWebViewDialogListener(this)).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadEvent event) {
        loadPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        loadPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCountEvent event) {
        TopBarCartHelper.updateCartBadge(event.getCount(), topBarView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentDeletedEvent event) {
        if (webView != null) {
            webView.loadUrl("javascript:refresh()");
        }
    }

    /**
     * Only events whose tag equals webViewMarkTag or occurs in the URL apply. A success reloads
     * with cleared history, and a cancel closes the page. lastReloadTime is updated on every
     * success, even a skipped one, so with events at 0, 500 and 1200 ms after a long idle, only
     * the first reloads: 500−0 and 1200−500 are both under 800.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        String tag = event.getTag();
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(this.url)) {
            return;
        }
        if (tag.equals(this.webViewMarkTag) || this.url.contains(tag)) {
            if (event.isSuccess() && !isFinishing()) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastReloadTime > 800) {
                    webView.clearHistory();
                    loadPage();
                }
                lastReloadTime = currentTime;
            } else if (event.isCancelled() && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Invalid JSON gives a null config and nothing changes. Otherwise the matching updater is
     * posted to a view, so it runs on the UI thread whatever thread called this method.
     */
    void loadWebConfig(String jsonStr) {
        webConfig = JsonUtils.fromJson(jsonStr, WebConfigEntity.class);
        if (webConfig == null) {
            return;
        }
        if (immersionMode) {
            webView.post(new JdWebViewToolBarUpdater(this));
        } else {
            swipeRefreshLayout.post(new JdWebViewRefreshStateUpdater(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Back steps, in order: hide the fullscreen custom view through its callback; else, if the
     * video layout is still visible, unlock orientation and resume after a short delay; else go
     * back in web history; else finish with no exit animation.
     */
    public void handleBack() {
        if (videoLayout != null && videoLayout.getVisibility() == View.VISIBLE) {
            if (customViewCallbackRef != null) {
                WebChromeClient.CustomViewCallback callback = customViewCallbackRef.get();
                if (callback != null) {
                    callback.onCustomViewHidden();
                    return;
                }
            }
            setOrientationLocked(false);
            runDelayed(new JdWebViewResumeRunnable(this), 128L);
            return;
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The web view's pause and resume follow the activity. Stats tracking opens and closes
        // under the same page name, and it is skipped when getStatPageName returns null.
        webView.onPause();
        String pageName = getStatPageName();
        if (!TextUtils.isEmpty(pageName)) {
            StatService.trackEndPage(context, pageName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        String pageName = getStatPageName();
        if (!TextUtils.isEmpty(pageName)) {
            StatService.trackBeginPage(context, pageName);
        }
    }

    /**
     * Limits the picker to images and wraps it in a chooser; the result comes back in
     * onActivityResult under 125.
     */
    void openFileChooserArray(ValueCallback<Uri[]> uploadMsg) {
        filePathCallbackArray = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_TITLE, "");
        startActivityForResult(chooser, 125);
    }

    /**
     * Single-file variant of the picker, answered in onActivityResult under 121.
     */
    void openFileChooser(ValueCallback<Uri> valueCallback) {
        filePathCallback = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooser = Intent.createChooser(i, "");
        startActivityForResult(chooser, 121);
    }

    /**
     * The item is the position picked in the share dialog. 0 and 1 use the config's Wx message and
     * timeline blocks through ShareHelper. 2 uses Weibo, 3 the system share intent, 4 reloads, 5
     * copies the URL and 6 opens a browser. Every share branch falls back to defaultTitle, the
     * current URL and the bundled icon when its config block is missing.
     */
    final void share(int item) {
        ShareCallbackListener listener = new ShareCallbackListener(this);
        ShareEntity entity = new ShareEntity();
        if (item == 0) {
            entity.setShareType(0);
            if (webConfig != null && webConfig.getShareWxMessage() != null) {
                entity.setWxTitle(webConfig.getShareWxMessage().getShareTitle());
                entity.setWxContent(webConfig.getShareWxMessage().getShareInfo());
                entity.setLinkUrl(webConfig.getShareWxMessage().getShareUrl());
                entity.setImageUrl(webConfig.getShareWxMessage().getShareImg());
            } else {
                entity.setWxTitle(defaultTitle);
                entity.setLinkUrl(webView.getUrl());
                entity.setShareResourceId(R.mipmap.share_icon);
            }
            ShareHelper.dispatchShare(this, 0, entity, listener);
        } else if (item == 1) {
            entity.setShareType(0);
            if (webConfig != null && webConfig.getShareTimeline() != null) {
                entity.setWxContent(webConfig.getShareTimeline().getShareTitle());
                entity.setLinkUrl(webConfig.getShareTimeline().getShareUrl());
                entity.setImageUrl(webConfig.getShareTimeline().getShareImg());
                entity.setWxTitle(webConfig.getShareTimeline().getShareTitle());
            } else {
                entity.setWxTitle(defaultTitle);
                entity.setLinkUrl(webView.getUrl());
                entity.setShareResourceId(R.mipmap.share_icon);
            }
            ShareHelper.dispatchShare(this, 1, entity, listener);
        } else if (item == 2) {
            if (webConfig != null && webConfig.getShareWeibo() != null) {
                if (!TextUtils.isEmpty(webConfig.getShareWeibo().getShareImg())) {
                    entity.setImageUrl(webConfig.getShareWeibo().getShareImg());
                } else {
                    entity.setShareResourceId(R.mipmap.share_icon);
                }
                entity.setShareType(0);
                ShareInfoEntity info = webConfig.getShareWeibo();
                String title = info.getShareTitle();
                if (TextUtils.isEmpty(title)) {
                    title = info.getShareInfo();
                }
                entity.setWbContent(title + webConfig.getShareWeibo().getShareUrl());
            } else {
                entity.setShareResourceId(R.mipmap.share_icon);
                entity.setWbContent(defaultTitle + webView.getUrl());
            }
            WeiboShare.getInstance().share(this, entity, listener);
        } else if (item == 3) {
            if (webConfig != null && webConfig.getShareWxMessage() != null) {
                if (entity.getShareType() == 0) {
                    ShareIntentHelper.shareText(this, webConfig.getShareWxMessage().getShareInfo());
                } else if (entity.getShareType() == 1) {
                    ShareIntentHelper.shareImage(this, webConfig.getShareWxMessage().getShareImg(), webConfig.getShareWxMessage().getShareInfo());
                }
            } else {
                ShareIntentHelper.shareText(this, defaultTitle + "" + webView.getUrl());
            }
        } else if (item == 4) {
            // Reloads the URL the web view now shows, not the url field, so no extra parameters
            // are added.
            webView.loadUrl(webView.getUrl());
        } else if (item == 5) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(webView.getUrl());
            ToastUtils.showToast(BaseApplication.getJDApplication(), "");
        } else if (item == 6) {
            openInBrowser();
        }
    }

    /**
     * First asks for the stock browser component; if starting it throws, the same URL is sent as a
     * plain VIEW intent so any installed browser can take it.
     */
    private void openInBrowser() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(webView.getUrl());
            intent.setData(content_url);
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(webView.getUrl());
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Gives the page name used for stats, built from the URL's authority and path; an empty URL, a
     * missing authority or a parse exception returns null.
     */
    private String getStatPageName() {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getAuthority();
                if (host != null) {
                    if (host.endsWith("")) {
                        String path = uri.getPath();
                        return "" + host + path;
                    } else if (host.endsWith("")) {
                        return "" + host;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * API 9 and up opens the app details screen for this package; older versions name the settings
     * component directly and pass the package as an extra. Failures are only logged.
     */
    private void openAppDetailSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
            } else if (sdk <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides the stats fields only when both from and res_type are non-zero; e.g. a config with
     * from=0 keeps the values read from the extras.
     */
    final void applyWebConfig() {
        if (webConfig != null && webConfig.getFrom() != 0 && webConfig.getRes_type() != 0) {
            urlFrom = webConfig.getFrom();
            contentType = webConfig.getRes_type();
            resId = webConfig.getRes_id();
            resName = webConfig.getRes_name();
        }
    }

    public void hideTitleLayoutIfNeeded() {
        // Padding is changed only when the status bar is not translucent, and it is posted so it
        // runs after the title layout exists in the view tree.
        if (!isTranslucentStatusBar()) {
            if (titleLayout != null) {
                titleLayout.post(new JdWebViewPaddingUpdater(this));
            }
        }
    }

    /**
     * API 26 and up use the standard package extra, API 21–25 the app_package and app_uid extras,
     * and API 19 the app details screen. Any other version, such as 20, and any exception fall
     * back to openAppDetailSettings.
     */
    final void openNotificationSettings() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                openAppDetailSettings();
            }
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailSettings();
        }
    }

}
