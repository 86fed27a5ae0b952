/*
 * Hosts a configurable web page. bindViews reads the intent extras, appends common request params
 * to the URL and loads it, and WebViewCallback then feeds page events back into this activity's
 * fields and views. A JSON web config sent by the page can replace the toolbar flags, stat fields
 * and share content, which onRightClick and share read before falling back to intent values. File
 * picks leave through startActivityForResult and return in onActivityResult to a stored
 * ValueCallback. The @Subscribe handlers reload the page on notes or account events and update the
 * cart badge.
 */
package com.jd.app.reader.webview;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.entity.ShareInfoEntity;
import com.jd.app.reader.webview.entity.WebConfigEntity;
import com.jd.app.reader.webview.util.TopBarCartHelper;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.jdreadershare.dialog.WebViewToolDialog;
import com.weltetia.app.reader.jdreadershare.systemshare.ShareIntentHelper;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.jdreadershare.weibo.WeiboShare;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.router.ui.FragmentVisibilityListener;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.AccountEvent;
import com.weltetia.app.reader.tools.event.CalendarPermissionDeniedEvent;
import com.weltetia.app.reader.tools.event.CartCountEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.net.RequestParams;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.UrlUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.tencent.stat.StatService;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支持web配置的
 * 此类已废弃
 */
@Deprecated
public class WebViewActivity extends BaseActivity
        implements CommonTopBarView.OnTopBarClickListener, FragmentVisibilityListener {

    private String url;
    private String titleName;
    /**
     * Defaults to true. When it is set, bindViews appends the common request params to url before
     * the first load.
     */
    private boolean addCommonParams = true;
    /**
     * Matched against AccountEvent tags, so that an account result aimed at this page reloads or
     * closes it.
     */
    private String markTag;
    /**
     * Set only when the launch URL equals ApiUrls.pSearchUrl. While set, the right button opens
     * network diagnosis instead of a share or tool dialog.
     */
    private boolean showingError = false;
    /**
     * Time of the last successful matching AccountEvent, in milliseconds. It is updated even when
     * the reload is skipped.
     */
    long lastReloadTime;
    /**
     * Holds the value TopBarCartHelper.setupRightButtons returns for the current toolBarState.
     */
    int toolBarMode;
    /**
     * Pending single-Uri callback for request code 1. It is cleared after onActivityResult answers
     * it.
     */
    public ValueCallback<Uri> imageCallback;
    /**
     * Pending array callback for request code 2. It is always answered with an array (empty on
     * cancel) and then cleared.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Latest title reported by the page. It is the fallback share text when the config has no
     * matching share section.
     */
    String pageTitle;
    ShareResultListener shareListener = new ShareResultHandler(this);

    boolean loaded = false;
    /**
     * Right-button flags: bit 0 (value 1) selects the share dialog and bit 1 (value 2) the tool
     * dialog. They are read from the extras and replaced by the web config.
     */
    int toolBarState = 0;

    RelativeLayout titleLayout;
    /**
     * 返回按钮
     */
    ImageView closeButton;
    /**
     * 页眉栏 (返回 标题 菜单——分享)
     */
    CommonTopBarView topBar;
    /**
     * web容器
     */
    protected JdWebView webView;
    /**
     * 头部的横条状加载区域
     */
    ProgressBar progressBar;
    /**
     * 网络异常界面等占位使用
     */
    EmptyLayout emptyLayout;
    /**
     * 刷新控件
     */
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Parsed from the JSON the page sends and null until then. Every reader in this class
     * null-checks it, or runs only after a non-null parse.
     */
    WebConfigEntity webConfig;

    /**
     * Stat fields start from the extras, with resId -1 and resName set to the bare URL.
     * applyConfigToolBar overwrites them when the config carries both a non-zero from and a
     * non-zero res_type.
     */
    int urlFrom;
    int contentType;
    int resId;
    String resName;


    /**
     * Opens this app's system details page. On FROYO and below it targets the older
     * InstalledAppDetails component by class name; any launch failure is only logged.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 9(GINGERBREAD)以上，可以直接跳到该app的info页面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName",
                        getPackageName());
            }

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, reads the launch extras, builds the final URL and starts the first load. It
     * must run after setContentView, because every findViewById here depends on that layout.
     */
    private void bindViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        closeButton = (ImageView) findViewById(R.id.mCloseBtn);
        topBar = (CommonTopBarView) findViewById(R.id.mTopBarView);
        webView = (JdWebView) findViewById(R.id.mJdWebView);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        emptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        // Pull-to-refresh stays off until a config with refresh enabled arrives through
        // ConfigApplyRunnable.
        refreshLayout.setEnabled(false);
        // With no extras, every field keeps its default, url stays null and the top bar keeps its
        // default buttons.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            titleName = bundle.getString("title_name");
            addCommonParams = bundle.getBoolean("addCommonParams", true);
            toolBarState = bundle.getInt("toolBarState");
            urlFrom = bundle.getInt("url_from");
            contentType = bundle.getInt("content_type");
            markTag = bundle.getString("webViewMarkTag");

            int navBarType = bundle.getInt("navBarType");
            // A navBarType of 1 hides the whole title layout; any other value leaves it shown.
            if (1 == navBarType) {
                titleLayout.setVisibility(View.GONE);
            }

            // Stat defaults until a config overrides them: no resource id, and the URL as it was
            // before common params are added.
            resId = -1;
            resName = url;
            // The search URL switches on error mode: showingError reroutes the right button to
            // network diagnosis, and the button text is blanked.
            if (url != null && url.equals(ApiUrls.pSearchUrl)) {
                showingError = true;
                topBar.setRightText("");
            }

            toolBarMode = TopBarCartHelper.setupRightButtons(toolBarState, topBar);
        }

        // Common params are appended after resName has been captured, so the stat name keeps the
        // bare URL. An empty url is left untouched.
        if (addCommonParams && !TextUtils.isEmpty(url)) {
            Map<String, String> params = RequestParams.buildCommonParams(this);
            url = UrlUtils.appendQueryParams(url, params);
        }

        if (!TextUtils.isEmpty(titleName)) {
            topBar.setTitle(titleName);
        }
        topBar.setTopBarViewListener(this);
        topBar.setHeadLineVisibility(View.GONE);

        // LOADING is shown first. When offline, loadPage replaces it with the no-network state,
        // and the toast below adds a visible notice.
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        loadPage();
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    getString(R.string.network_connect_error));
        }
        // Retry, refresh and web callbacks are attached after the first load call. From here on,
        // WebViewCallback drives the title, progress and placeholder updates.
        emptyLayout.setErrorClickListener(new NetworkRetryListener(this));

        refreshLayout.setOnChildScrollUpCallback(new ChildScrollUpChecker(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        webView.setIWebView(new WebViewCallback(this));
        closeButton.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Opens the web view's current URL in the stock browser component. If that launch throws, it
     * retries with a plain ACTION_VIEW so the system picks a handler.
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
     * Copies the stat fields from the config only when both from and res_type are non-zero, so a
     * partial config keeps the intent values. For example, from 3 with res_type 0 changes nothing.
     * ConfigApplyRunnable calls this only when bit 0 of the flags is set.
     */
    final void applyConfigToolBar() {
        if (webConfig != null) {
            if (webConfig.getFrom() != 0 && webConfig.getRes_type() != 0) {
                urlFrom = webConfig.getFrom();
                contentType = webConfig.getRes_type();
                resId = webConfig.getRes_id();
                resName = webConfig.getRes_name();
            }
        }
    }


    /**
     * Delivers chooser results to the pending callback. Code 1 passes one Uri or null; code 2
     * passes a one-element or empty array. Each callback is nulled after use so it is never
     * answered twice; a result with no pending callback, or with another code, is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri imageUri;
        switch (requestCode) {
            case 1:
                if (null == imageCallback) {
                    return;
                }
                imageUri = null;
                // A cancelled pick or missing data leaves imageUri null.
                if (data != null && resultCode == RESULT_OK) {
                    imageUri = data.getData();
                }
                imageCallback.onReceiveValue(imageUri);
                imageCallback = null;
                break;
            case 2:
                if (null == fileCallback) {
                    return;
                }
                imageUri = null;
                if (data != null && resultCode == RESULT_OK) {
                    imageUri = data.getData();
                }
                if (imageUri != null) {
                    fileCallback.onReceiveValue(new Uri[]{imageUri});
                } else {
                    fileCallback.onReceiveValue(new Uri[]{});
                }
                fileCallback = null;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        bindViews();
    }


    /**
     * Runs on the main thread and writes the event's cart count into the top-bar badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCountEvent eventObject) {
        TopBarCartHelper.updateCartBadge(eventObject.getCount(), topBar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it walks the web history first and finishes only when no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        goBackOrFinish();
    }


    /**
     * Pauses the web view and ends the stat page begun in onResume, under the same name derived
     * from url.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();

        String pageName = getStatPageName();
        if (!TextUtils.isEmpty(pageName)) {
            StatService.trackEndPage(context, pageName);
        }
    }

    /**
     * Resumes the web view and begins stat tracking under the derived page name; nothing is
     * tracked when that name is empty.
     */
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
     * When offline, the right button shows only a toast. In error mode it opens network diagnosis.
     * Otherwise bit 0 of either the config flags or toolBarState opens the share dialog, and bit 1
     * opens the tool dialog, with bit 0 checked first. For example, flags of 3 open the share
     * dialog, 2 the tool dialog, and 0 does nothing.
     */
    @Override
    public void onRightClick(View v) {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    getString(R.string.network_connect_error));
            return;
        }
        if (showingError) {
            ActivityRouter.startActivity(this, ActivityTag.JD_DIAGNOSIS_NETWORK_ACTIVITY);
        } else {
            if ((webConfig != null && (webConfig.getToolBarState() & 1) != 0)
                    || (toolBarState & 1) != 0) {
                ShareHelper.createShareDialog(this, new ShareDialogCallback(this)).show();
            } else if ((webConfig != null && (webConfig.getToolBarState() & 2) != 0)
                    || (toolBarState & 2) != 0) {
                WebViewToolDialog dialog = new WebViewToolDialog(this, new ShareDialogClickListener(this));
                dialog.show();
            }
        }
    }

    /**
     * Acts on dialog position pos: 0 and 1 go to the two ShareHelper channels, 2 to WeiboShare, 3
     * to the system share sheet, 4 reloads, 5 copies the URL and 6 opens a browser. Any other
     * value does nothing. Each share branch prefers its own config section and otherwise falls
     * back to pageTitle, the current URL and the bundled share icon.
     */
    final void share(int pos) {
        ShareEntity entity = new ShareEntity();

        if (pos == 0) {
            entity.setShareType(0);
            if (webConfig != null && webConfig.getShareWxMessage() != null) {
                entity.setWxTitle(webConfig.getShareWxMessage().getShareTitle());
                entity.setWxContent(webConfig.getShareWxMessage().getShareInfo());
                entity.setLinkUrl(webConfig.getShareWxMessage().getShareUrl());
                entity.setImageUrl(webConfig.getShareWxMessage().getShareImg());
            } else {
                entity.setWxTitle(pageTitle);
                entity.setLinkUrl(webView.getUrl());
                entity.setShareResourceId(R.mipmap.share_icon);
            }
            ShareHelper.dispatchShare(this, 0, entity, shareListener);
        } else if (pos == 1) {
            entity.setShareType(0);
            if (webConfig != null && webConfig.getShareTimeline() != null) {
                // The timeline branch uses the share title as both content and title; the
                // section's info field is not read.
                entity.setWxContent(webConfig.getShareTimeline().getShareTitle());
                entity.setLinkUrl(webConfig.getShareTimeline().getShareUrl());
                entity.setImageUrl(webConfig.getShareTimeline().getShareImg());
                entity.setWxTitle(webConfig.getShareTimeline().getShareTitle());
            } else {
                entity.setWxTitle(pageTitle);
                entity.setLinkUrl(webView.getUrl());
                entity.setShareResourceId(R.mipmap.share_icon);
            }
            ShareHelper.dispatchShare(this, 1, entity, shareListener);
        } else if (pos == 2) {
            if (webConfig != null && webConfig.getShareWeibo() != null) {
                // A non-empty config image URL is used; otherwise the bundled icon is attached.
                if (!TextUtils.isEmpty(webConfig.getShareWeibo().getShareImg())) {
                    entity.setImageUrl(webConfig.getShareWeibo().getShareImg());
                } else {
                    entity.setShareResourceId(R.mipmap.share_icon);
                }
                entity.setShareType(0);
                ShareInfoEntity weiboEntity = webConfig.getShareWeibo();
                String shareTitle = weiboEntity.getShareTitle();
                // The text is the title, or the info when the title is empty, followed directly by
                // the URL with no separator. For example, title "A" and URL "u" give "Au".
                shareTitle = TextUtils.isEmpty(shareTitle) ? weiboEntity.getShareInfo() : shareTitle;
                entity.setWbContent(shareTitle + webConfig.getShareWeibo().getShareUrl());
            } else {
                entity.setShareResourceId(R.mipmap.share_icon);
                entity.setWbContent(pageTitle + webView.getUrl());
            }
            WeiboShare.getInstance().share(this, entity, shareListener);
        } else if (pos == 3) {
            if (webConfig != null && webConfig.getShareWxMessage() != null) {
                if (entity.getShareType() == 0) {
                    ShareIntentHelper.shareText(this, webConfig.getShareWxMessage().getShareInfo());
                } else if (entity.getShareType() == 1) {
                    ShareIntentHelper.shareImage(this, webConfig.getShareWxMessage().getShareImg(), webConfig.getShareWxMessage().getShareInfo());
                }
            } else {
                // Without a config section, the page title and current URL are joined with nothing
                // between them.
                ShareIntentHelper.shareText(this, pageTitle + "" + webView.getUrl());
            }
        } else if (pos == 4) {
            // Reloads the URL the web view is showing now, which can differ from url after in-page
            // navigation.
            webView.loadUrl(webView.getUrl());
        } else if (pos == 5) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cmb.setText(webView.getUrl());
            ToastUtils.showToast(BaseApplication.getJDApplication(), "");
        } else if (pos == 6) {
            openInBrowser();
        }
    }

    /**
     * Steps back in the web history when possible. Otherwise it finishes, and
     * overridePendingTransition(0, 0) turns off the exit animation.
     */
    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }


    /**
     * Returns null when url is empty, so onResume and onPause skip tracking. Otherwise it builds a
     * name from the parsed URI's authority and path; a parse exception is only logged.
     */
    private String getStatPageName() {
        String pageName = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String authority = uri.getAuthority();
                pageName = "";
                if (authority != null && authority.endsWith("")) {
                    pageName = pageName + authority + uri.getPath();
                } else {
                    pageName = pageName + authority;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageName;
    }

    /**
     * 打开系统设置的通知设置
     */
    final void openNotificationSettings() {
        try {
            // Above N_MR1 the package goes in EXTRA_APP_PACKAGE. LOLLIPOP through N_MR1 use the
            // app_package and app_uid extras, and KITKAT gets the app details page. Older levels,
            // and any launch exception, fall back to openAppSettings.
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
                openAppSettings();
            }
        } catch (Exception e) {
            e.printStackTrace();
            openAppSettings();
        }
    }


    /**
     * Loads url, or when offline posts NoNetworkRunnable instead so the offline view is applied
     * later on the UI thread. The retry listener, refresh and event handlers all come back through
     * here.
     */
    protected void loadPage() {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            emptyLayout.post(new NoNetworkRunnable(this));
            return;
        }
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        // An earlier offline state hid the web view, so it is shown again before the load.
        if (this.webView.getVisibility() == View.GONE) {
            this.webView.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(url);
    }


    /**
     * Any notes change reloads the original url, not the page currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        loadPage();
    }


    /**
     * Offers a bottom dialog that leads to notification settings, but only while isActivityAlive()
     * reports true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalendarPermissionDeniedEvent event) {
        if (isActivityAlive()) {
            BottomDialog calendarActionDialog = new BottomDialog(this, "需要开启系统通知权限", "",
                    "", new NotificationSettingsDialogListener(this));
            calendarActionDialog.show();
        }
    }


    /**
     * Parses the page's JSON config. If parsing yields null, webConfig becomes null and nothing is
     * applied. Otherwise the UI changes are posted to refreshLayout so they run on the UI thread.
     */
    void parseWebConfig(String config) {
        webConfig = JsonUtils.fromJson(config, WebConfigEntity.class);
        if (webConfig == null)
            return;
        refreshLayout.post(new ConfigApplyRunnable(this));
    }


    /**
     * Stores the single-Uri callback and opens an image picker under request code 1, which
     * onActivityResult answers.
     */
    void openImageChooser(ValueCallback<Uri> callback) {
        imageCallback = callback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooser = Intent.createChooser(i, "");
        startActivityForResult(chooser, 1);
    }


    /**
     * Reacts only to events tagged for this page, either by equal markTag or by a tag contained in
     * url. Success clears history and reloads unless the previous success came within 800 ms;
     * cancel closes the page. For example, successes at 1000, 1500 and 2200 ms reload only once,
     * because each one moves lastReloadTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        String tag = event.getTag();
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(url)) {
            return;
        }
        if (tag.equals(markTag) || url.contains(tag)) {
            if (event.isSuccess() && !isFinishing()) {
                long current = System.currentTimeMillis();
                if (current - lastReloadTime > 800) {
                    webView.clearHistory();
                    loadPage();
                }
                lastReloadTime = current;
            } else if (event.isCancelled() && !isFinishing()) {
                finish();
            }
        }
    }


    /**
     * Works like openImageChooser but for the array callback and request code 2, and builds the
     * ACTION_CHOOSER intent by hand.
     */
    void openFileChooser(ValueCallback<Uri[]> callback) {
        fileCallback = callback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_TITLE, "");
        startActivityForResult(chooser, 2);
    }

}
