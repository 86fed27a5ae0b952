/*
 * Runnable that WebJsActions.showDialog posts onto the WebView's queue; it reads a dialog request
 * from page JSON and shows a BottomDialog. A dialogType of 0, including a missing key, gives a
 * single confirm button with ConfirmDialogListener. Any other value gives confirm and cancel
 * buttons with ConfirmCancelDialogListener. Both listeners receive this task so they can reach the
 * WebView for the result callback.
 */
package com.jd.app.reader.webview.util;

import android.content.Context;
import android.webkit.WebView;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;

import org.json.JSONObject;

final class ShowDialogTask implements Runnable {
    final JSONObject params;
    final Context context;
    final WebView webView;

    ShowDialogTask(JSONObject params, Context context, WebView webView) {
        this.params = params;
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void run() {
        // The opt getters never throw: missing keys become an empty string or 0, so a missing
        // isCallback means no result is sent.
        String title = params.optString("title");
        String message = params.optString("message");
        int dialogType = params.optInt("dialogType");
        String dialogId = params.optString("dialogId");//弹框唯一id
        int isCallback = params.optInt("isCallback");//是否需要返回结果回调 0:否 1：是
        //0：自定义，仅含【确定】按钮
        //1：自定义，含【确定】、【取消】按钮
        if (0 == dialogType) {
            BottomDialog dialog = new BottomDialog(context, title, message, "确定", null, new ConfirmDialogListener(
                    this, isCallback, dialogId, title, message, dialogType
            ));
            dialog.show();
        } else {
            BottomDialog dialog = new BottomDialog(context, title, message, "确定", "取消",
                                                  new ConfirmCancelDialogListener(
                    this, isCallback, dialogId, title, message, dialogType
            ));
            dialog.show();
        }
    }
}
