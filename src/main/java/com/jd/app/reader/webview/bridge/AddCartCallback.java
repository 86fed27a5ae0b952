/*
 * Turns the result of the cart request that the bridge's addShopCart branch starts into a toast.
 * The toast is shown on the application context, so it appears whichever screen is in front.
 */
package com.jd.app.reader.webview.bridge;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddCartCallback extends AddToCartRequest.AddToCartCallbackBase {
    final WebViewBridge bridge;

    AddCartCallback(WebViewBridge bridge, LifecycleOwner owner) {
        super(owner);
        this.bridge = bridge;
    }

    @Override
    public void onSuccess(Boolean data) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "加入成功");
    }

    @Override
    public void onFail(int errorCode, String error) {
        // An empty or null error falls back to a fixed failure message; any other text from the
        // request is shown as given.
        ToastUtils.showToast(BaseApplication.getJDApplication(), TextUtils.isEmpty(error)?"加入购物车失败":error);
    }
}
