package com.jd.app.reader.login.callback;

/**
 * 登录结果回调
 */
public interface ResultCallback {
    /**
     * 登录成功回调
     */
    void onSuccess();


    /**
     * Receives the pin and ptKey values, in that argument order.
     */
    void onCredentials(String pin,String ptKey);
}
