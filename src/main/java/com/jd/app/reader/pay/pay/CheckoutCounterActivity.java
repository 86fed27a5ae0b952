/*
 * Web checkout screen reached through the router path. It reads the URL, title and
 * `addCommonParams` flag from the intent extras, and can append the common request parameters to
 * the URL. It shows a loading state, then requests the page only when the network is up and the
 * user holds a valid token. Back navigation walks the web history unless `payFinished` is set.
 * That flag is set from `LoginStateEvent` when the current URL is the pay-finish page; otherwise a
 * logout event closes the screen. A broadcast receiver is registered in `onCreate` and
 * unregistered in `onDestroy`.
 */
package com.jd.app.reader.pay.pay;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.R;
import com.jd.app.reader.webview.JdWebView;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.WJLoginEvent;
import com.weltetia.app.reader.router.outsidetask.InterfaceBroadcastReceiver;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.net.RequestParams;
import com.weltetia.app.reader.tools.util.UrlUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pay/CheckoutCounterActivity")
public class CheckoutCounterActivity extends BaseActivity implements CommonTopBarView.OnTopBarClickListener {

    CommonTopBarView topBarView;
    JdWebView webView;
    ProgressBar progressBar;
    EmptyLayout emptyLayout;

    private String url;
    private String title;
    private SwipeRefreshLayout refreshLayout;

    private int retryCount = 0;
    /**
     * Defaults to true and is replaced by the "addCommonParams" extra when extras exist.
     */
    private boolean addCommonParams = true;
    /**
     * Once true, both the top-bar back and the hardware back close the screen instead of going
     * back in the web history.
     */
    private boolean payFinished = false;

    InterfaceBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        initViews();

        // Registration is wrapped so a failure only logs. The catch in `onDestroy` also covers
        // unregistering a receiver whose registration failed.
        try {
            broadcastReceiver = new InterfaceBroadcastReceiver();
            IntentFilter receiverFilter = new IntentFilter("com.jd.read.interfaceBroadcastReceiver");
            registerReceiver(broadcastReceiver, receiverFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A `NotesChangedEvent` reruns the network check and page load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        checkNetworkAndLoad();
    }

    private void handleBack() {
        if (payFinished) {
            this.finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                this.finish();
            }
        }
    }

    private void initViews() {

        topBarView = (CommonTopBarView) findViewById(R.id.mTopBarView);
        webView = (JdWebView) findViewById(R.id.mJdWebView);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        emptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        // Pull-to-refresh is turned off, so the swipe gesture never triggers a reload.
        refreshLayout.setEnabled(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title_name");
            addCommonParams = bundle.getBoolean("addCommonParams", true);
        }

        // A timestamp string from `System.currentTimeMillis()` and the app IDs build the parameter
        // map, which is then appended to the URL. An empty URL is left untouched.
        if (addCommonParams && !TextUtils.isEmpty(url)) {
            String timeStr = System.currentTimeMillis() + "";
            Map<String, String> params = RequestParams.buildRequestParams(this,
                    timeStr, BaseApplication.getIDS());
            url = UrlUtils.appendQueryParams(url, params);
        }

        if (!TextUtils.isEmpty(title)) {
            topBarView.setTitle(title);
        } else {
            // Falls back to a fixed title when the extra is missing or empty.
            topBarView.setTitle("京东支付");
        }

        topBarView.setTopBarViewListener(this);
        topBarView.setHeadLineVisibility(View.GONE);

        // The loading state is set before loading starts. The no-network branch posts its task, so
        // that task runs after the listeners below are installed.
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        checkNetworkAndLoad();
        emptyLayout.setErrorClickListener(new ErrorReloadListener(this));

        webView.setIWebView(new CheckoutWebCallback(this));
        webView.setWebViewClient(new CheckoutWebViewClient(this));

    }

    /**
     * Called at creation and on `NotesChangedEvent`. With no connection it posts
     * `CounterNoNetworkTask` to `emptyLayout` instead of loading.
     */
    final void checkNetworkAndLoad() {
        if (NetWorkUtils.isNetworkConnected(this)) {
            loadPayPage();
        } else {
            emptyLayout.post(new CounterNoNetworkTask(this));
        }
    }

    private void loadPayPage() {
        // Without a valid token no request is made.
        if (UserManager.getInstance().hasValidToken()) {
            // Sends the URL as a `WJLoginEvent` on the background router. `CounterLoginCallback`
            // receives the result.
            RouterEvent routerEvent = new WJLoginEvent(url);
            routerEvent.setCallBack(new CounterLoginCallback(this, this));
            Router.executeBackground(routerEvent);
        }
    }

    @Override
    public void onLeftClick(View view) {
        handleBack();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches `handleBack`. Hardware back goes back one web page while payment is unfinished
        // and history exists; otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && !payFinished && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when at least one activity resolves the intent with `MATCH_DEFAULT_ONLY`. A null or
     * empty result gives false.
     */
    public static boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = BaseApplication.getJDApplication().getPackageManager();
        List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return appList != null && appList.size() > 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        String currentUrl = webView.getUrl();
        boolean isPayFinishUrl = false;
        if(!TextUtils.isEmpty(currentUrl)){
            // A current URL containing "p_vip_finish_pay" marks payment finished. In that case a
            // logout does not close the screen.
            isPayFinishUrl = currentUrl.contains("p_vip_finish_pay");
        }

        if(isPayFinishUrl){
            payFinished = true;
        }else {
            // On any other page, a logged-out state closes the screen unless it is already
            // finishing.
            if(!event.isLogin()) {
                if(!isFinishing()) {
                    finish();
                }
            }
        }
    }
}
