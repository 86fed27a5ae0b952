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
     * Login failed: an error code (often empty) and the message to show.
     */
    void onFail(String code,String message);
}
