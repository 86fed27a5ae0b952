/*
 * Lets pages in the web view drive the app. goToAppPage takes a JSON message holding a pageType
 * and an optional parameter object, then posts it to the main thread, where parseJsType runs the
 * one branch whose name matches. Branches open screens through the router, post EventBus events,
 * call static helpers, start background router events whose callbacks live in sibling classes, or
 * call JavaScript back in the page. The activity and web view from the constructor are
 * package-private fields shared with those callbacks. requestEvent forwards a show flag straight
 * to the web view's client.
 */
package com.jd.app.reader.webview.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jd.app.reader.R;
import com.jd.app.reader.huawei.iap.HuaweiPayHelper;
import com.jd.app.reader.huawei.iap.entities.HuaWeiRechargeCommitEntity;
import com.jd.app.reader.webview.JdWebView;
import com.jd.app.reader.webview.WebViewListener;
import com.jd.app.reader.webview.client.BaseWebViewClient;
import com.jd.app.reader.webview.util.FinishPayHelper;
import com.jd.app.reader.webview.util.JDCalendarUtils;
import com.jd.app.reader.webview.util.WebJsActions;
import com.weltetia.app.reader.data.entity.pay.FinishPayEntity;
import com.weltetia.app.reader.data.user.UserUtils;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.login.WJLoginEvent;
import com.weltetia.app.reader.router.jump.JumpRouter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.router.ui.FragmentVisibilityListener;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.event.AccountEvent;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.CalendarPermissionDeniedEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.RechargeSuccessEvent;
import com.weltetia.app.reader.tools.event.SignInSyncEvent;
import com.weltetia.app.reader.tools.event.PayFinishEvent;
import com.weltetia.app.reader.tools.permission.PermissionItem;
import com.weltetia.app.reader.tools.util.AppStateUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.PageNames;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JS调用java
 */
@Keep
public class WebViewBridge implements WebViewListener, FragmentVisibilityListener {
    /**
     * Package-private so the callback classes in this package can call loadUrl and reload on it.
     * Most branches below check it for null before use.
     */
    WebView mWebView;
    /**
     * Context for starting screens, checking permissions and reading resources, also read by the
     * callback classes when their requests finish.
     */
    CoreActivity mCoreActivity;

    public WebViewBridge(CoreActivity activity, WebView webView) {
        this.mCoreActivity = activity;
        mWebView = webView;
    }

    /**
     * The page's JavaScript calls this on a thread WebView uses for bridge calls, not the UI
     * thread. So the work is posted to the main looper instead of being done here.
     */
    @JavascriptInterface
    @Keep
    public void goToAppPage(final String json) {
        // An empty or null message is dropped before anything is posted.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new JsTypeTask(this, json));
    }

    /**
     * Parses the message and runs at most one branch. Branches up to undesiredBar compare pageType
     * case-sensitively, while those from CallAfterSuccessfulOperation on ignore case. So
     * "BOOKDETAIL" does nothing but "SETREMIND" matches setRemind. A message whose pageType no
     * branch names does nothing.
     */
    void parseJsType(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string when pageType is missing, and the next check turns
            // that into an early return.
            String type = jsonObject.optString("pageType");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            // Many branches hand the optional parameter object to a WebJsActions helper as is;
            // optJSONObject gives null when the key is absent or not an object.
            if (type.equals("bookDetail")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.openEbook(mCoreActivity, parameter);
            } else if (type.equals("InnerMagazineList")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                // Needs a parameter object: without one, toString throws and the catch at the end
                // stops handling with nothing opened.
                JumpRouter.handleJumpType(mCoreActivity, 24, parameter.toString());
            } else if (type.equals("bookStoreChannel")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.openChannel(mCoreActivity, parameter);
            } else if (type.equals("publishRanking")) {
                // These ranking, sort, audio and bookshelf pages carry no data, so only their
                // jump-type number and a null payload go to the router.
                JumpRouter.handleJumpType(mCoreActivity, 4, null);
            } else if (type.equals("boyRanking")) {
                JumpRouter.handleJumpType(mCoreActivity, 5, null);
            } else if (type.equals("girlRanking")) {
                JumpRouter.handleJumpType(mCoreActivity, 6, null);
            } else if (type.equals("publishSort")) {
                JumpRouter.handleJumpType(mCoreActivity, 7, null);
            } else if (type.equals("boySort")) {
                JumpRouter.handleJumpType(mCoreActivity, 8, null);
            } else if (type.equals("girlSort")) {
                JumpRouter.handleJumpType(mCoreActivity, 9, null);
            } else if (type.equals("audioSort")) {
                JumpRouter.handleJumpType(mCoreActivity, 30, null);
            } else if (type.equals("openBookShelf")) {
                JumpRouter.handleJumpType(mCoreActivity, 12, null);
            } else if (type.equals("openBrowser")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.openWebPage(mCoreActivity, parameter);
            } else if (type.equals("openSystemBrowser")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.openUrl(mCoreActivity, parameter);
            } else if (type.equals("openShareDialog")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.share(mCoreActivity, parameter);
            } else if (type.equals("login")) {
                ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_LOGIN_ACTIVITY);
            } else if (type.equals("toast")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.showToast(parameter);
            } else if (type.equals("dialog")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.showDialog(mCoreActivity, mWebView, parameter);
            } else if (type.equals("goToAppMarket")) {
                WebJsActions.openMarket(mCoreActivity);
            } else if (type.equals("callPhone")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.dialPhone(mCoreActivity, parameter);
            } else if (type.equals("checkAppUpdate")) {
                WebJsActions.doNothing();
            } else if (type.equals("openBookStore")) {
                WebJsActions.openMainTab(mCoreActivity);
            } else if (type.equals("register")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.setAgreement(mWebView, parameter);
            } else if (type.equals("modifiedInfo")) {
                ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_PERSONALCENTER_EDIT_PROFILE_ACTIVITY);
            } else if (type.equals("recentlyRead")) {
                ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_PERSONALCENTER_RECENTLY_READ_ACTIVITY);
            } else if (type.equals("myNote")) {
                ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_PERSONALCENTER_NOTE_LIST_ACTIVITY);
            } else if (type.equals("myBookReviews")) {
                ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_MY_BOOKCOMMENT_ACTIVITY);
            } else if (type.equals("getDataError")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                WebJsActions.notifyResult(mWebView, parameter);
            } else if (type.equals("finishRefresh")) {
                // finishRefresh, reload, config, vipFinishPay and undesiredBar only act when the
                // web view is a JdWebView with a client attached; otherwise they are silently
                // ignored.
                if (mWebView instanceof JdWebView) {
                    BaseWebViewClient iWebView = ((JdWebView) mWebView).getIWebView();
                    if (iWebView != null) {
                        iWebView.finishRefresh("");
                    }
                }
            } else if (type.equals("reload")) {
                if (mWebView instanceof JdWebView) {
                    BaseWebViewClient iWebView = ((JdWebView) mWebView).getIWebView();
                    if (iWebView != null) {
                        iWebView.reload();
                    }
                }
            } else if (type.equals("rechargeSuccess")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                // sourceType stays -1 without a parameter and becomes 0 when the key is missing,
                // so listeners see -1, 0 or the page's value. Only 1 also closes this screen:
                // {"sourceType":1} finishes the activity and still posts the event with 1.
                int sourceType = -1;
                if (parameter != null) {
                    sourceType = parameter.optInt("sourceType");
                    if (sourceType == 1) {
                        if (mCoreActivity instanceof Activity) {
                            mCoreActivity.finish();
                        }
                    }
                }
                RechargeSuccessEvent rechargeSuccessEvent = new RechargeSuccessEvent(sourceType);
                EventBus.getDefault().post(rechargeSuccessEvent);
            } else if (type.equals("dismiss")) {
                // Closes the hosting screen without notifying the page.
                if (mCoreActivity instanceof Activity) {
                    mCoreActivity.finish();
                }
            } else if (type.equals("ddService")) {
                if (mCoreActivity instanceof Activity) {
                    // Login state decides the target: logged-in users go to the service screen,
                    // and others go to the login screen.
                    if (UserUtils.getInstance().isLogin()) {
                        ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_DONGDONG_SERVICE_ACTIVITY);
                    } else {
                        ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_LOGIN_ACTIVITY);
                    }
                }
            } else if (type.equals("diagnoseNetwork")) {
                if (mCoreActivity instanceof Activity) {
                    ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_DIAGNOSIS_NETWORK_ACTIVITY);
                }
            } else if (type.equals("finishPayBook")) {
                // The pay-finished event is posted before parsing, so it goes out even if the
                // message cannot be mapped. The whole message, not only parameter, is mapped onto
                // FinishPayEntity. Only a non-null entity leads to the purchase report and to the
                // off-shelf event built from its product ids.
                EventBus.getDefault().post(new PayFinishEvent());
                FinishPayEntity entity = JsonUtils.fromJson(json, FinishPayEntity.class);
                if (entity != null) {
                    FinishPayHelper.reportPurchases(entity);
                    List<Long> bookIdList = FinishPayHelper.getProductIds(entity);

                    EventBus.getDefault().post(new BookOffShelfEvent(bookIdList));
                }
            } else if (type.equals("ddChat")) {
                // Logged-in users get a background login event built from a fixed chat url, and
                // ChatLoginCallback opens the url that comes back. Users who are not logged in are
                // sent to the login screen.
                if (UserUtils.getInstance().isLogin()) {
                    RouterEvent event = new WJLoginEvent("https://chat.example/chat/index.action?venderId=1&entry=reader_self");
                    event.setCallBack(new ChatLoginCallback(this, mCoreActivity));
                    Router.executeBackground(event);
                } else {
                    ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_LOGIN_ACTIVITY);
                }
            } else if (type.equals("config")) {
                if (mWebView instanceof JdWebView) {
                    BaseWebViewClient iWebView = ((JdWebView) mWebView).getIWebView();
                    if (iWebView != null) {
                        // The client receives the parameter object as a JSON string. A missing
                        // parameter throws on toString, and the catch below absorbs it.
                        iWebView.setConfig(jsonObject.optJSONObject("parameter").toString());
                    }
                }
            } else if (type.equals("openCheckCounter")) {
                //收银台
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                // The checkout screen opens only for a non-empty url, which is passed in a bundle
                // under the key url.
                if (parameter != null) {
                    String url = parameter.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        ActivityRouter.startActivityWithBundle(mCoreActivity, ActivityTag.JD_PAY_CHECKOUT_COUNTER_ACTIVITY, bundle);
                    }
                }
            } else if (type.equals("vipFinishPay")) {
                //VIP页面支付成功刷新数据
                EventBus.getDefault().post(new LoginStateEvent());
                // Both account-related events are posted before the client is told, so other
                // screens get them whether or not this web view has a client.
                EventBus.getDefault().post(new AccountEvent(PageNames.vipDetailsPage, true, false));

                if (mWebView != null) {
                    if (mWebView instanceof JdWebView) {
                        BaseWebViewClient iWebView = ((JdWebView) mWebView).getIWebView();
                        if (iWebView != null) {
                            iWebView.onVipPayFinish();
                        }
                    }
                }
            } else if (type.equals("undesiredBar")) {
                if (mWebView != null) {
                    if (mWebView instanceof JdWebView) {
                        BaseWebViewClient iWebView = ((JdWebView) mWebView).getIWebView();
                        if (iWebView != null) {
                            iWebView.hideUndesiredBar();
                        }
                    }
                }
            } else if (type.equalsIgnoreCase("CallAfterSuccessfulOperation")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                // The action helper receives the activity and the parameter, which may be null.
                WebJsActions.postActionEvent(mCoreActivity, parameter);
            } else if (type.equalsIgnoreCase("signInSync")) {
                // Only posts an event; the page gets no reply.
                EventBus.getDefault().post(new SignInSyncEvent());
            } else if (type.equalsIgnoreCase("todayReadShare")) {
                ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_PERSONALCENTER_TODAY_READ_ACTIVITY);
            } else if (type.equalsIgnoreCase("setRemind")) {
                // The application context is cast to Application for the state check. When the
                // check returns true, the page's own remind() function is called; otherwise a
                // denied event is posted for listeners elsewhere.
                if (AppStateUtils.isEnabled((Application) mCoreActivity.getApplicationContext())) {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:remind()");
                    }
                } else {
                    EventBus.getDefault().post(new CalendarPermissionDeniedEvent());
                }
            } else if (type.equalsIgnoreCase("calendrRemind")) {
                //免费限免书提醒
                setRemindFreeLimitBook(jsonObject);
            } else if (type.equalsIgnoreCase("setCalendrRemind")) {
                //添加提醒
                List<PermissionItem> permissions = new ArrayList<>();
                // Both calendar permissions are requested together, each with its label. The
                // callback gets the whole message and reads the parameter object itself once the
                // check reports success.
                permissions.add(new PermissionItem(Manifest.permission.WRITE_CALENDAR, "设置日历权限"));
                permissions.add(new PermissionItem(Manifest.permission.READ_CALENDAR, "读取日历权限"));
                mCoreActivity.checkPermissions(permissions, new CalendarPermissionCallback(this, jsonObject));
            } else if (type.equalsIgnoreCase("setAddBookShelf")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                if (parameter != null) {
                    // Each entry must be an object with a positive ebookId, and each valid id gets
                    // its own background shelf event: [{"ebookId":5},{"ebookId":0}] adds only book
                    // 5. getJSONObject throws on a non-object entry, which ends the loop through
                    // the catch, so later entries are not added.
                    JSONArray bookIdJa = parameter.optJSONArray("books");
                    if (bookIdJa != null && bookIdJa.length() > 0) {
                        int len = bookIdJa.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject bookIdJo = bookIdJa.getJSONObject(i);
                            long ebookId = bookIdJo.optLong("ebookId", 0);
                            if (bookIdJo != null && ebookId > 0) {
                                Router.executeBackground(new JoinEBookToBookShelfEvent(ebookId));
                            }
                        }
                    }
                }
            } else if (type.equalsIgnoreCase("thirdLevelClass")) {
                // optString hands the parameter over as text, so an object arrives as its JSON
                // string and a missing one as an empty string.
                String parameter = jsonObject.optString("parameter");
                JumpRouter.handleJumpType(mCoreActivity, 32, parameter);
            } else if (type.equalsIgnoreCase("addShopCart")) {
                // Checks run in order: network, login, parameter, then ebookId. The first one that
                // fails stops the request, and only the first two give the user any feedback.
                if (!NetWorkUtils.isConnected(mCoreActivity)) {
                    ToastUtils.showToast(mCoreActivity.getApp(), mCoreActivity.getResources().getString(R.string.network_connect_error));
                    return;
                }
                if (!UserUtils.getInstance().isLogin()) {
                    ActivityRouter.startActivity(mCoreActivity, ActivityTag.JD_LOGIN_ACTIVITY);
                    return;
                }
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                if (parameter == null) {
                    return;
                }
                if (!parameter.has("ebookId")) {
                    return;
                }

                // getString turns a numeric id into text, so {"ebookId":123} sends "123" as the
                // single request argument.
                String ebookId = parameter.getString("ebookId");
                RouterEvent event = new AddToCartRequest(new Object[]{ebookId});
                event.setCallBack(new AddCartCallback(this, mCoreActivity));
                Router.executeBackground(event);

            } else if (type.equalsIgnoreCase("doHuaweiPay")) {
                // Each bad input stops with its own toast: no network, no parameter, an empty
                // payData, or a payData that JsonUtils maps to null.
                if (!NetWorkUtils.isConnected(mCoreActivity)) {
                    ToastUtils.showToast(BaseApplication.getJDApplication(), mCoreActivity.getResources().getString(R.string.network_connect_error));
                    return;
                }
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                if (parameter == null) {
                    ToastUtils.showToast(BaseApplication.getJDApplication(), "支付参数异常。parameter is null");
                    return;
                }
                String payData = parameter.optString("payData");
                // optInt yields 0 when huaWeiType is missing. Only 1 and 2 start a payment below,
                // so any other value builds the callback and then does nothing.
                int huaWeiType = parameter.optInt("huaWeiType");
                if (TextUtils.isEmpty(payData)) {
                    ToastUtils.showToast(BaseApplication.getJDApplication(), "支付参数异常。data is empty");
                    return;
                }
                final HuaWeiRechargeCommitEntity.PayData payDataEntity = JsonUtils.fromJson(payData, HuaWeiRechargeCommitEntity.PayData.class);
                if (payDataEntity == null) {
                    ToastUtils.showToast(BaseApplication.getJDApplication(), "支付参数异常。payData is null");
                    return;
                }
                // On success, type 1 with a finish url loads that page, and type 2 posts a
                // login-state event and reloads the current page. Every other case, including type
                // 1 without a finish url, only shows a completion toast. On failure, a toast shows
                // the message only when it is non-empty.
                HuaweiPayHelper.PayCallback callback = new HuaweiPayHelper.PayCallback(mCoreActivity) {
                    @Override
                    public void onPaySuccess() {
                        if (huaWeiType == 1 && !TextUtils.isEmpty(payDataEntity.getFinishPageUrl())) {
                            WebViewBridge.this.mWebView.loadUrl(payDataEntity.getFinishPageUrl());
                        } else if (huaWeiType == 2) {
                            EventBus.getDefault().post(new LoginStateEvent());
                            //刷新当前页面
                            WebViewBridge.this.mWebView.reload();
                        } else {
                            ToastUtils.showToast(BaseApplication.getJDApplication(), "支付完成");
                        }
                    }

                    @Override
                    public void onPayFailure(@Nullable String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(WebViewBridge.this.mCoreActivity.getApp(), msg);
                        }
                    }
                };

                // Types 1 and 2 go to two different helper entry points with the same request
                // built from payData.
                if (huaWeiType == 1) {
                    HuaweiPayHelper.payWithPriceNotVip(mCoreActivity, payDataEntity.toPayReq(), callback);
                } else if (huaWeiType == 2) {
                    HuaweiPayHelper.payWithPrice(mCoreActivity, payDataEntity.toPayReq(), callback);
                }
            } else if (type.equalsIgnoreCase("openComic")) {
                JSONObject parameter = jsonObject.optJSONObject("parameter");
                if (parameter == null) {
                    return;
                }
                // getLong throws when ebookId is missing or not numeric, so both required keys are
                // checked before any request starts.
                long ebookId = parameter.getLong("ebookId");
                // throws when "bookFormat" is missing
                parameter.getString("bookFormat");
                // The id is sent as text; OpenComicCallback opens whatever screen the result
                // names.
                RouterEvent event = new EbookInfoRequest(String.valueOf(ebookId));
                event.setCallBack(new OpenComicCallback(this, mCoreActivity));
                Router.executeBackground(event);
            }
        } catch (Exception e) {
            // An exception thrown by any branch, from JSON access or a helper, is printed and
            // dropped. The page gets no error reply, and later steps of that branch do not run.
            e.printStackTrace();
        }

    }


    /**
     * Adds a calendar event only when write-calendar permission is already granted. Unlike
     * setCalendrRemind it never asks, so without the permission nothing happens and the page gets
     * no reply.
     */
    private void setRemindFreeLimitBook(JSONObject jsonObject) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(mCoreActivity, Manifest.permission.WRITE_CALENDAR);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            JSONObject parameter = jsonObject.optJSONObject("parameter");
            String title = parameter.optString("title");
            // The url is required and gets the same prefix as in CalendarPermissionCallback, so
            // the event links through the fixed landing page.
            String jumpUrl = parameter.optString("url");
            if (TextUtils.isEmpty(jumpUrl)) {
                return;
            }
            String jumpRouter = "https://reader-api.example/static/swiper-cover/html/index.html?jdreadReturnUrl=";
            jumpUrl = jumpRouter + jumpUrl;
            // A missing start or end time defaults to 0.
            long beginTime = parameter.optLong("startTime", 0);
            long endTime = parameter.optLong("endTime", 0);
            boolean setComplete = JDCalendarUtils.addCalendarEvent(mCoreActivity, title,
                    jumpUrl, beginTime, endTime);
            // The page's calendrGetRemind() is called only when the helper reports that the event
            // was added.
            if (setComplete) {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:window.calendrGetRemind()");
                }
            }
        }
    }

    /**
     * Second JavaScript entry point; it forwards the page's show flag to the client without going
     * through parseJsType. Nothing happens unless the web view is a JdWebView with a client
     * attached.
     */
    @JavascriptInterface
    @Keep
    public void requestEvent(boolean isShow) {
        if (mWebView != null) {
            if (mWebView instanceof JdWebView) {
                BaseWebViewClient iWebView = ((JdWebView) mWebView).getIWebView();
                if (iWebView != null) {
                    iWebView.requestEvent(isShow);
                }
            }
        }
    }
}
