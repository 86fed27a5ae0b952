/*
 * Drives the account-binding WebView by intercepting every navigation and routing it by URL shape.
 * Return links that start with openapp.jdreadermobile, or that carry typelogin_in=wjlogin, hand a
 * safe_token to h5BackToApp. Http(s) links to the wjlogin hosts hand a token to bindAccountLogin.
 * Each of these calls uses its own callback class, which reloads the bind page on success. Error
 * paths toast and finish the LGBindWebActivity, and any other URL is loaded back into the same
 * view.
 */
package com.jd.app.reader.login;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.json.JSONObject;

class BindWebViewClient extends WebViewClient {
    final LGBindWebActivity activity;

    BindWebViewClient(LGBindWebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Posting defers the error-page load to the WebView's message queue rather than loading it
        // inside the error callback; LoadErrorPageTask also finishes the activity.
        this.activity.webView.post(new LoadErrorPageTask(this));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every branch, including the catch, returns true, so the WebView never navigates on its
        // own; the fallback branch calls loadUrl explicitly.
        try {
            Uri uri = Uri.parse(url);
            JSONObject json;
            // The prefix is tested on the lowercased URL, so the scheme matches in any case, but
            // the host comparison below is case-sensitive.
            if (url.toLowerCase().startsWith("openapp.jdreadermobile")) {
                String host = uri.getHost();
                String message;
                String errcode;
                String safeToken;
                if ("JDAccountBindPhoneNumber".equals(host)) {
                    safeToken = uri.getQueryParameter("safe_token");
                    if (!TextUtils.isEmpty(safeToken)) {
                        // A present safe_token takes precedence over any message or errcode in the
                        // same link.
                        LoginHelperHolder.getLoginHelper().h5BackToApp(safeToken, new BindCallbackUnknownError(this));
                        return true;
                    }
                    message = uri.getQueryParameter("message");
                    errcode = uri.getQueryParameter("errcode");
                    if (TextUtils.isEmpty(message)) {
                        message = "绑定失败";
                    }
                    String toastMsg;
                    // Example: with no message and errcode 12, the toast is the fallback text
                    // followed by " code:12"; with no errcode, only the message is shown.
                    if (!TextUtils.isEmpty(errcode)) {
                        toastMsg = message + " code:" + errcode;
                    } else {
                        toastMsg = message;
                    }
                    ToastUtils.showToast(this.activity.getApplication(), toastMsg);
                    this.activity.finish();
                    return true;
                }
                safeToken = null;
                String errorMsg = null;
                String params = "";
                // getQueryParameter throws on opaque URIs, so params is read only from
                // hierarchical ones, with the raw query string as the fallback.
                if (!uri.isOpaque()) {
                    params = uri.getQueryParameter("params");
                }
                if (TextUtils.isEmpty(params)) {
                    params = uri.getQuery();
                }
                // Non-JSON params are treated as ordinary query parameters; only safe_token and
                // error_msg feed the decisions below.
                if (TextUtils.isEmpty(params) || !params.trim().startsWith("{")) {
                    uri.getQueryParameter("status");
                    uri.getQueryParameter("token");
                    safeToken = uri.getQueryParameter("safe_token");
                    errorMsg = uri.getQueryParameter("error_msg");
                } else if (params.contains("safe_token") || ((params.contains("status") && params.contains("token")) || params.contains("action") || params.contains("num"))) {
                    try {
                        json = new JSONObject(params);
                        // optString returns an empty string for a missing key, which
                        // TextUtils.isEmpty treats the same as absent; a parse failure is logged
                        // and leaves both values null.
                        safeToken = json.optString("safe_token");
                        json.optString("status");
                        json.optString("token");
                        errorMsg = json.optString("error_msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An error message takes priority over a safe_token in the same link.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToast(this.activity.getApplication(), errorMsg);
                    this.activity.finish();
                    return true;
                }
                if (!TextUtils.isEmpty(safeToken)) {
                    LoginHelperHolder.getLoginHelper().h5BackToApp(safeToken, new BindCallbackSimple(this));
                }
                return true;
            } else if (("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) && ("wjlogin".equalsIgnoreCase(uri.getHost()) || "wjlogina".equalsIgnoreCase(uri.getHost()))) {
                // Only status=true, in any case, proceeds. The token parameter is preferred, with
                // safe_token as the fallback; with neither present, nothing is called.
                if ("true".equalsIgnoreCase(uri.getQueryParameter("status"))) {
                    String token = uri.getQueryParameter("token");
                    if (TextUtils.isEmpty(token)) {
                        token = uri.getQueryParameter("safe_token");
                    }
                    if (!TextUtils.isEmpty(token)) {
                        LoginHelperHolder.getLoginHelper().bindAccountLogin(token, new BindAccountCallback(this));
                    }
                }
                return true;
            } else if (!uri.isOpaque() && "wjlogin".equalsIgnoreCase(uri.getQueryParameter("typelogin_in"))) {
                try {
                    String message;
                    // getBooleanQueryParameter defaults to false when status is absent, so a
                    // missing status takes the verification-failed path.
                    if (uri.getBooleanQueryParameter("status", false)) {
                        String safeToken = uri.getQueryParameter("safe_token");
                        if (!TextUtils.isEmpty(safeToken)) {
                            LoginHelperHolder.getLoginHelper().h5BackToApp(safeToken, new WjLoginVerifyCallback(this));
                            return true;
                        }
                        message = uri.getQueryParameter("message");
                        String errcode = uri.getQueryParameter("errcode");
                        if (TextUtils.isEmpty(message)) {
                            message = "参数异常";
                        }
                        ToastUtils.showToast(this.activity.getApplication(), message + "  " + errcode);
                        this.activity.finish();
                        return true;
                    }
                    message = uri.getQueryParameter("message");
                    String errcode = uri.getQueryParameter("errcode");
                    if (TextUtils.isEmpty(message)) {
                        message = "验证失败";
                    }
                    ToastUtils.showToast(this.activity.getApplication(), message + "  " + errcode);
                    this.activity.finish();
                    return true;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return true;
                }
            } else {
                view.loadUrl(url);
                return true;
            }
        } catch (Exception e) {
            // Exceptions not caught inside a branch end with a generic failure toast and the
            // activity closed.
            e.printStackTrace();
            ToastUtils.showToast(this.activity.getApplication(), "关联帐号失败");
            this.activity.finish();
            return true;
        }
    }
}
