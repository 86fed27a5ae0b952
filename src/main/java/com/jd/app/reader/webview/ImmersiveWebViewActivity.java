/*
 * Shows a web page in a layout whose top bar floats transparently over the content, with share and
 * tool menus driven by a JSON config passed to parseWebConfig. onCreate sets the window flags and
 * then calls initViews, which reads the intent extras, appends common request parameters to the
 * url and calls loadPage. Listener and runnable classes in the package read and write the
 * package-private fields such as webView, webConfig and topBarView. The @Subscribe handlers either
 * reload the page or call its JavaScript refresh(). The urlFrom, contentType, resId and resName
 * fields describe the shown resource.
 */
package com.jd.app.reader.webview;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.entity.ShareInfoEntity;
import com.jd.app.reader.webview.entity.WebConfigEntity;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.jdreadershare.dialog.WebViewToolDialog;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.FragmentVisibilityListener;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.AccountEvent;
import com.weltetia.app.reader.tools.event.CommentDeletedEvent;
import com.weltetia.app.reader.tools.event.WebRefreshEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.net.RequestParams;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.tencent.stat.StatService;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class ImmersiveWebViewActivity extends BaseActivity implements
        CommonTopBarView.OnTopBarClickListener, FragmentVisibilityListener {

    /**
     * Page address, read from the "url" extra and, unless addCommonParams is false, extended with
     * common query parameters before the first load.
     */
    private String url;
    /**
     * Only AccountEvents carrying this same tag reload or close the screen.
     */
    private String markTag;
    private ImageView closeButton;
    CommonTopBarView topBarView;
    NestedScrollWebView webView;
    EmptyLayout emptyLayout;
    private String titleName;
    ProgressBar progressBar;
    boolean loadFailed;
    /**
     * Set by parseWebConfig and null until a config parses, and onRightClick does nothing while it
     * is null.
     */
    WebConfigEntity webConfig;
    RelativeLayout topLayout;
    /**
     * urlFrom, contentType, resId and resName start from the intent extras, and syncWebConfig
     * overwrites them when the config has non-zero from and res_type.
     */
    int urlFrom;
    int contentType;
    int resId;
    String resName;
    /**
     * Selects the menu that onRightClick opens: 1 opens the share dialog, 2 opens the web tool
     * dialog, and any other value opens nothing.
     */
    int shareMode;
    /**
     * Defaults to true, so parameters are appended unless the intent explicitly passes false.
     */
    private boolean addCommonParams = true;
    boolean pageTitle = false;
    /**
     * Passed to the dispatches for share items 0, 1 and 2.
     */
    ShareResultListener shareResultListener = new com.jd.app.reader.webview.ImmersiveShareResultListener(this);

    private String buildStatPageName() {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getAuthority();
                if (host != null && host.endsWith("api.bookstore.example")) {
                    String path = uri.getPath();
                    String pageName = "H5:" + host + path;
                    return pageName;
                }
                return "H5:" + host;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Order matters: views are looked up, the intent extras are read and the url is finalized, and
     * only then does loadPage load it.
     */
    @SuppressLint("ResourceType")
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.mCloseBtn);
        topBarView = (CommonTopBarView) this.findViewById(R.id.mTopBarView);
        webView = (NestedScrollWebView) this.findViewById(R.id.mJdWebView);
        progressBar = (ProgressBar) this.findViewById(R.id.mProgressBar);
        emptyLayout = (EmptyLayout) this.findViewById(R.id.mEmptyLayout);
        topLayout = (RelativeLayout) findViewById(R.id.mTopLayout);
        // Must come after the topLayout lookup, because with topLayout still null no padding is
        // posted.
        applyStatusBarPadding();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            titleName = bundle.getString("title_name");
            addCommonParams = bundle.getBoolean("addCommonParams", true);
            urlFrom = bundle.getInt("url_from");
            markTag = bundle.getString("webViewMarkTag");
            contentType = bundle.getInt("content_type");
            // resId stays -1 until syncWebConfig replaces it. resName takes the url as passed,
            // before the common parameters below are appended.
            resId = -1;
            resName = url;
        }

        // 对app 传入的url地址添加通用参数信息
        if (addCommonParams && !TextUtils.isEmpty(url)) {
            Map<String, String> commonParams = RequestParams.buildCommonParams(this);
            url = com.weltetia.app.reader.tools.util.UrlUtils.appendQueryParams(url, commonParams);
        }

        if (!TextUtils.isEmpty(titleName)) {
            topBarView.showTitle(titleName, getResources().getColor(R.color.white));
        }
        topBarView.setTopBarViewListener(this);
        topBarView.setHeadLineVisibility(View.GONE);
        topBarView.setLeftImage(R.drawable.res_navbar_back_white_selector);
        topBarView.setBackgroundColor(Color.TRANSPARENT);
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        loadPage();
        // loadPage has already posted the offline state, and this toast adds a visible message on
        // top of it.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
        }

        emptyLayout.setErrorClickListener(new com.jd.app.reader.webview.RetryClickListener(this));
        webView.setIWebView(new com.jd.app.reader.webview.ImmersiveWebViewClient(this));
        closeButton.setOnClickListener(new com.jd.app.reader.webview.ImmersiveBackClickListener(this));

        final int screenHeight = com.weltetia.app.reader.tools.util.ScreenUtils.getScreenHeight(getApplication());
        webView.setOnScrollListener(new com.jd.app.reader.webview.ImmersiveScrollListener(this, screenHeight));
    }

    /**
     * Tries the stock Android browser by explicit component first. If that start throws, for
     * instance because the component is absent, it retries with a plain ACTION_VIEW intent so the
     * system picks a handler.
     */
    private void openInBrowser() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Copies the stats fields only when the config exists and both from and res_type are non-zero,
     * and otherwise the intent values stay. Example: a config with from 3 and res_type 0 changes
     * nothing.
     */
    final void syncWebConfig() {
        if (webConfig == null ||
                webConfig.getFrom() == 0 ||
                webConfig.getRes_type() == 0) {
            return;
        }
        this.urlFrom = webConfig.getFrom();
        this.contentType = webConfig.getRes_type();
        this.resId = webConfig.getRes_id();
        this.resName = webConfig.getRes_name();
    }

    /**
     * The layout must be set before initViews looks up views. In night mode applyWindowFlags is
     * used, and otherwise, from Jelly Bean on, content is laid out fullscreen and stable behind
     * the status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immersive_webview_layout);
        setStatusBarColor(Color.TRANSPARENT);
        if (BaseApplication.getAppNightMode()) {
            applyWindowFlags();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }
        initViews();
    }

    /**
     * Any notes change reloads the whole page through loadPage, so the offline state also applies
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.weltetia.app.reader.tools.event.NotesChangedEvent notesChangedEvent){
        loadPage();
    }


    /**
     * Back finishes the activity directly instead of stepping through the web view's history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //设置后退键事件
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        closeActivity();
    }

    /**
     * Ends the statistics page that onResume began. Both methods derive the name from url, so the
     * two names match while url is unchanged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();

        // 统计web页面
        String statPageName = buildStatPageName();
        if (!TextUtils.isEmpty(statPageName)) {
            StatService.trackEndPage(context, statPageName);
        }
    }

    /**
     * Resumes the web view and begins page statistics, and a null name skips tracking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();

        // 统计web页面
        String statPageName = buildStatPageName();
        if (!TextUtils.isEmpty(statPageName)) {
            StatService.trackBeginPage(context, statPageName);
        }
    }

    /**
     * Needs both a connection and a parsed webConfig. Without a connection it shows a toast and
     * returns, and without a config it returns silently.
     */
    @Override
    public void onRightClick(View v) {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
            return;
        }
        if (webConfig == null) {
            return;
        }
        // 分享
        if (1 == shareMode) {
            ShareHelper.createShareDialog(this, new com.jd.app.reader.webview.ImmersiveShareItemListener(this)).show();
        } else if (2 == shareMode) {
            WebViewToolDialog shareDialog = new WebViewToolDialog(this, new com.jd.app.reader.webview.ImmersiveShareDialogListener(this));
            shareDialog.show();
        }
    }

    /**
     * Handles a menu choice: 0 shares the ShareWxMessage entry on dispatch channel 0, 1 shares the
     * ShareTimeline entry on channel 1, 2 shares the ShareWeibo entry through WeiboShare, 3 shares
     * text through the system, 4 reloads, 5 copies the url and 6 opens a browser. Other values do
     * nothing. Items 0 to 3 read webConfig, so they need a parsed config.
     */
    final void share(int item) {
        ShareEntity shareEntity = new ShareEntity();
        if (item == 0) {
            shareEntity.setShareType(0);
            shareEntity.setWxTitle(webConfig.getShareWxMessage().getShareTitle());
            shareEntity.setWxContent(webConfig.getShareWxMessage().getShareInfo());
            shareEntity.setLinkUrl(webConfig.getShareWxMessage().getShareUrl());
            shareEntity.setImageUrl(webConfig.getShareWxMessage().getShareImg());
            ShareHelper.dispatchShare(this, 0, shareEntity, shareResultListener);
        } else if (item == 1) {
            shareEntity.setShareType(0);
            shareEntity.setWxTitle(webConfig.getShareTimeline().getShareTitle());
            shareEntity.setWxContent(webConfig.getShareTimeline().getShareTitle());
            shareEntity.setLinkUrl(webConfig.getShareTimeline().getShareUrl());
            shareEntity.setImageUrl(webConfig.getShareTimeline().getShareImg());
            ShareHelper.dispatchShare(this, 1, shareEntity, shareResultListener);
        } else if (item == 2) {
            // Falls back to the bundled share_icon when the Weibo entry has no image.
            if (!TextUtils.isEmpty(webConfig.getShareWeibo().getShareImg())) {
                shareEntity.setImageUrl(webConfig.getShareWeibo().getShareImg());
            } else {
                shareEntity.setShareResourceId(R.mipmap.share_icon);
            }
            shareEntity.setShareType(0);
            ShareInfoEntity shareInfoEntity = webConfig.getShareWeibo();
            // The Weibo text is the title, or the info when the title is empty, followed directly
            // by the share url with no separator: title "Read" and url u give "Read" + u.
            String content = shareInfoEntity.getShareTitle();
            if (TextUtils.isEmpty(content)) {
                content = shareInfoEntity.getShareInfo();
            }
            shareEntity.setWbContent(content + webConfig.getShareWeibo().getShareUrl());
            com.weltetia.app.reader.jdreadershare.weibo.WeiboShare.getInstance().share(this, shareEntity, shareResultListener);
        } else if (item == 3) {
            if (shareEntity.getShareType() == 0) {
                com.weltetia.app.reader.jdreadershare.systemshare.ShareIntentHelper.shareText(this, webConfig.getShareWxMessage().getShareInfo());
            } else if (shareEntity.getShareType() == 1) {
                com.weltetia.app.reader.jdreadershare.systemshare.ShareIntentHelper.shareImage(this, webConfig.getShareWxMessage().getShareImg(), webConfig.getShareWxMessage().getShareInfo());
            }
        } else if (item == 4) {
            // Reloads the url field, which holds the starting address with parameters and not the
            // page the user has navigated to.
            webView.loadUrl(url);
        } else if (item == 5) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(url);
            ToastUtils.showToast(BaseApplication.getJDApplication(), "复制成功");
        } else if (item == 6) {
            // 浏览器打开
            openInBrowser();
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * When offline, only the no-network state is posted. Otherwise url is loaded again.
     */
    protected void loadPage() {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            emptyLayout.post(new com.jd.app.reader.webview.ImmersiveNoNetworkRunnable(this));
            return;
        }

        webView.loadUrl(url);
    }

    /**
     * Queues the padding work on topLayout's message queue, and only when the activity is not full
     * screen and topLayout was found.
     */
    public void applyStatusBarPadding() {
        if (!isFullScreen()) {
            if (null != topLayout)
                topLayout.post(new com.jd.app.reader.webview.StatusBarPaddingRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.weltetia.app.reader.tools.event.PageReloadEvent event) {
        loadPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent loginEvent) {
        // A null markTag ignores every event. On success, back history is cleared before the
        // reload, and a cancel closes the screen. Neither happens once the activity is finishing.
        if (markTag != null && markTag.equals(loginEvent.getTag()) ) {
            if (loginEvent.isSuccess() && !isFinishing()){
                webView.clearHistory();
                loadPage();
            } else if (loginEvent.isCancelled() && !isFinishing()) {
                this.finish();
            }
        }

    }

    /**
     * A string that fails to parse leaves webConfig null and skips the toolbar update. A valid
     * config is applied later on the UI thread through webView.post.
     */
    void parseWebConfig(String config) {
        webConfig = JsonUtils.fromJson(config, WebConfigEntity.class);
        if (webConfig == null) {
            return;
        }
        this.webView.post(new com.jd.app.reader.webview.ImmersiveToolBarUpdater(this));
    }

    /**
     * Asks the loaded page to run its own refresh() function instead of reloading the url.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentDeletedEvent deletedEvent) {
        if (webView != null) {
            webView.loadUrl("javascript:refresh()");
        }
    }

    /**
     * Runs the same JavaScript refresh as for deleted comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebRefreshEvent deletedEvent) {
        if (webView != null) {
            webView.loadUrl("javascript:refresh()");
        }
    }
}
