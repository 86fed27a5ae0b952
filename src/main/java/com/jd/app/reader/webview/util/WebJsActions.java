/*
 * Static handlers for actions a page's JavaScript asks the native side to run: opening e-books,
 * channels, web pages, external URLs, the market, the dialer and the main tab, plus sharing,
 * toasts, dialogs, agreement state and event bus posts. Most take the parsed JSON argument and
 * return quietly on null, and several only log JSON errors without telling the page. Results flow
 * back in two ways. Dialog results are pushed into the page by calling setNativeMsg through
 * loadUrl. setAgreement and notifyResult reach the page's BaseWebViewClient through
 * JdWebView.getIWebView. Several handlers cast the context to Activity, so they need an activity
 * context.
 */
package com.jd.app.reader.webview.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.JdWebView;
import com.jd.app.reader.webview.client.BaseWebViewClient;
import com.jd.app.reader.webview.entity.WebConfigEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.router.jump.JumpRouter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.router.ui.FragmentVisibilityListener;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.ActionEvent;
import com.weltetia.app.reader.tools.event.ReloadEventP;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页内js调用的原生接口。
 */
public class WebJsActions implements FragmentVisibilityListener {


    /**
     * One instance shared by all shares; WebShareListener passes it to each share call.
     */
    static ShareResultListener shareResultListener = new WebShareResultListener();


    public static void openEbook(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // getLong also accepts a numeric string; a missing or non-numeric ebookId throws
            // JSONException and nothing opens. Jump type 1 carries the id as text.
            long ebookId = jsonObject.getLong("ebookId");
            JumpRouter.handleJumpType((Activity) context, 1, String.valueOf(ebookId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openWebPage(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            String url = jsonObject.getString("url");
            int toolBarState = jsonObject.optInt("toolBarState");
            int navBarType = jsonObject.optInt("navBarType");
            // The key is noNeedUrlParam, so true here means skip the common params;
            // addCommonParams is its negation and defaults to true when the key is absent.
            boolean needUrlParam = jsonObject.optBoolean("noNeedUrlParam", false);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("toolBarState", toolBarState);
            bundle.putInt("url_from", 2);
            bundle.putInt("content_type", 0);
            bundle.putInt("navBarType", navBarType);
            bundle.putBoolean("addCommonParams", !needUrlParam);

            // navBarType 2 also requests immersion mode; other values are only passed through.
            if (2 == navBarType) {
                bundle.putBoolean("isImmersionMode", true);
            }

            ActivityRouter.startActivityWithBundle((Activity) context, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void postActionEvent(Context context, JSONObject jsonObject){
        if (jsonObject == null) {
            return;
        }
        try {
            // A missing actionType maps to -1 and is ignored. Type 1 posts an ActionEvent; type 2
            // posts a ReloadEventP and then an ActionEvent, in that order; any other type posts
            // nothing.
            int actionType = jsonObject.optInt("actionType", -1);
            if (actionType == -1) {
                return;
            }
            if(actionType == 1) {
                EventBus.getDefault().post(new ActionEvent(actionType));
            } else if(actionType == 2) {
                EventBus.getDefault().post(new ReloadEventP(actionType));
                EventBus.getDefault().post(new ActionEvent(actionType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openChannel(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // getString turns a numeric channelId into text, so 12 and "12" both jump with type 3.
            String channelId = jsonObject.getString("channelId");
            JumpRouter.handleJumpType((Activity) context, 3, String.valueOf(channelId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void openUrl(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            String url = jsonObject.getString("url");
            // Empty URLs and relative URIs with no scheme, such as "path/page", are skipped; any
            // start failure, including no matching activity, is only logged.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (null != uri && !uri.isRelative()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void share(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The whole JSON is mapped onto WebConfigEntity; a null result shows a share-failed toast
        // instead of the dialog.
        final WebConfigEntity config = JsonUtils.fromJson(jsonObject.toString(), WebConfigEntity.class);

        if (config == null) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "分享失败");
            return;
        }
        ShareHelper.createShareDialog((Activity) context,
                new WebShareListener(config, context)).show();
    }

    public static void showToast(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            String message = jsonObject.getString("message");
            ToastUtils.showToast(BaseApplication.getJDApplication(), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用JS接口，返回结果
     *
     * @param dialogType 弹框类型
     * @param status     0:取消或点击返回 1:确定
     */
    static void sendDialogResult(WebView webView, String dialogId, String title, String message, int dialogType, int status) {
        // NativeMsg{dialogId:弹框对应唯一标识，title:弹框标题, message:弹框内容, dialogType:弹框类型（0：自定义，仅含【确定】按钮, 1：自定义，含【确定】、【取消】按钮）, status:按钮点击结果(0:取消或点击返回 1:确定)}。
        try {
            // The object is written as a JavaScript literal argument, for example
            // setNativeMsg({"dialogId":"d1",...,"status":1}), and the call only has an effect if
            // the page defines setNativeMsg.
            JSONObject param = new JSONObject();
            param.put("dialogId", dialogId);
            param.put("title", title);
            param.put("message", message);
            param.put("dialogType", dialogType);
            param.put("status", status);
            webView.loadUrl("javascript:setNativeMsg(" + param.toString() + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showDialog(Context context, WebView webView, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Posting runs ShowDialogTask on the thread that owns the WebView, where a dialog can be
        // shown, even when this handler is called from another thread.
        webView.post(new ShowDialogTask(jsonObject, context, webView));
    }

    public static void dialPhone(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String phone;
        try {
            // A missing phone ends quietly. ACTION_DIAL only fills in the dialer and places no
            // call; a failed start shows the no-support toast.
            phone = jsonObject.getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            // 用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            ToastUtils.showToast(BaseApplication.getJDApplication(), context.getResources().getString(R.string.no_support_phone));
        }
    }

    public static void doNothing() {

    }


    public static void setAgreement(WebView webView, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // Only a value that reads as exactly "true", including JSON true, sets agreement;
            // empty, "false" or anything else sets false. A missing key throws and is logged, and
            // nothing changes when the view is not a JdWebView or has no delegate.
            String whetherAgree = jsonObject.getString("whetherAgree");
            if(webView instanceof JdWebView){
                BaseWebViewClient webViewClient = ((JdWebView) webView).getIWebView();
                if(webViewClient != null){
                    if (TextUtils.isEmpty(whetherAgree)) {
                        webViewClient.setAgreement(false);
                    } else if ("true".equals(whetherAgree)) {
                        webViewClient.setAgreement(true);
                    } else {
                        webViewClient.setAgreement(false);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openMarket(Context context) {
        try{
            // Opens the market page for this app's own package; NEW_TASK lets a non-activity
            // context start it, and a toast is shown when no market app handles the URI.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            ToastUtils.showToast(BaseApplication.getJDApplication(),"无法打开应用市场");
        }
    }

    public static void notifyResult(WebView webView, JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        // The page's code and message go to the delegate's onReceivedError with an empty failing
        // URL, so a page-reported error follows the load-error path; a missing code becomes 0.
        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("message");
        if(webView instanceof JdWebView){
            BaseWebViewClient webViewClient = ((JdWebView) webView).getIWebView();
            if(webViewClient != null){
                webViewClient.onReceivedError(code, message, "");
            }
        }
    }

    public static void openMainTab(Context context) {
        Bundle bundle = new Bundle();
        // Opens the main activity with tableIndex set to 1.
        bundle.putInt("tableIndex", 1);
        ActivityRouter.startActivityWithBundle((Activity) context, ActivityTag.JD_MAIN_ACTIVITY, bundle);
    }
}
