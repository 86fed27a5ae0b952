/*
 * Starts Huawei sign-in from any activity and hands the result back through a LoginCallback. login
 * launches HuaweiLoginAgentActivity with login type 2 and registers a one-shot LoginResultReceiver
 * on the application context. The agent's result broadcast reaches that receiver, which
 * unregisters itself at once. It calls the callback only if the callback is still reachable and
 * its lifecycle owner has not been destroyed.
 */
package com.jd.app.reader.huawei.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.lang.ref.SoftReference;

import org.json.JSONException;

public class HuaweiLoginHelper {

    /**
     * 拉起HuaweiLoginAgentActivity进行登陆
     *
     * @param activity 发起登陆的activity
     * @param callback 登陆结果回调
     */
    public static void login(@NonNull final Activity activity, @NonNull LoginCallback callback) {
        // 2：请求accessToken的登陆
        startLogin(activity, 2, callback);
    }

    /**
     * 拉起HuaweiLoginAgentActivity进行登陆
     *
     * @param activity  发起登陆的activity
     * @param loginType 进行登陆的类型
     * @param callback  登陆结果回调
     */
    private static void startLogin(@NonNull final Activity activity, @HuaweiLoginConstants$LoginType int loginType, @NonNull LoginCallback callback) {
        // startActivity is asynchronous and the agent's onCreate runs only after this method
        // returns, so the receiver registered below is in place before any result can be
        // broadcast.
        Intent intent = new Intent(activity, HuaweiLoginAgentActivity.class);
        intent.putExtra("extra_login_type", loginType);
        activity.startActivity(intent);
        LoginResultReceiver.register(callback);
    }


    /**
     * 用于接收HuaweiLoginAgentActivity启动后的登陆结果
     */
    static class LoginResultReceiver extends BroadcastReceiver {

        /**
         * Held only softly, so the callback can be reclaimed under memory pressure if nothing else
         * references it, and the result is then dropped.
         */
        SoftReference<LoginCallback> callbackRef;

        /**
         * @param callback 登陆结果回调
         */
        public LoginResultReceiver(LoginCallback callback) {
            callbackRef = new SoftReference<>(callback);
        }

        /**
         * Registers on the application context so the receiver outlives the calling activity; on
         * API 33 and later RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching
         * it.
         */
        public static void register(LoginCallback callback) {
            LoginResultReceiver receiver = new LoginResultReceiver(callback);
            IntentFilter filter = new IntentFilter("com.jd.app.reader.huaweiLoginReceiver");
            if (Build.VERSION.SDK_INT >= 33) {
                BaseApplication.getJDApplication().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                BaseApplication.getJDApplication().registerReceiver(receiver, filter);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //只监听一次结果。
            context.getApplicationContext().unregisterReceiver(this);
            LoginCallback loginCallback = callbackRef.get();
            //调用者已无引用，直接返回。
            if (loginCallback == null) {
                return;
            }
            //非存活状态，不予回调。
            if (!loginCallback.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                // isAtLeast(INITIALIZED) fails only in the DESTROYED state, so the callback is
                // skipped only once its owner has been destroyed.
                return;
            }

            SignInHuaweiId signInHuaweiId = null;
            String action = intent.getStringExtra("action_result");
            // An action other than the two below triggers no callback, and the receiver is already
            // unregistered by this point.
            switch (action) {
                case "action_login_fail":
                    String error = intent.getStringExtra("extra_login_error_msg");
                    loginCallback.onLoginFailure(error);
                    break;
                case "action_login_success":
                    String loginJsonStr = intent.getStringExtra("extra_login_json_result");
                    try {
                        signInHuaweiId = SignInHuaweiId.fromJson(loginJsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A JSON parse failure leaves signInHuaweiId null, which is reported as a
                    // failure with an empty message.
                    if (signInHuaweiId == null) {
                        loginCallback.onLoginFailure("");
                    } else {
                        loginCallback.onLoginSuccess(signInHuaweiId);
                    }
                    break;
            }
        }
    }

    /**
     * 回调执行之前需要判断调用者是否存活，所以保存调用者的lifecycle
     */
    public static abstract class LoginCallback implements LifecycleObserver {

        /**
         * Captured at construction and checked by LoginResultReceiver before either callback
         * method runs.
         */
        Lifecycle lifecycle;

        protected LoginCallback(@NonNull LifecycleOwner lifecycleOwner) {
            this.lifecycle = lifecycleOwner.getLifecycle();
        }

        /**
         * 登陆成功回调
         *
         * @param signInHuaweiId 返回的登录结果
         */
        public abstract void onLoginSuccess(SignInHuaweiId signInHuaweiId);

        /**
         * 登陆失败回调
         *
         * @param errorMsg 错误信息
         */
        public abstract void onLoginFailure(@Nullable String errorMsg);
    }
}
