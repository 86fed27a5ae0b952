/*
 * Acts as an invisible go-between for Huawei ID sign-in. onCreate reads the requested login type
 * from the launching intent and builds sign-in options from it. It then either signs in silently
 * or opens the Huawei sign-in screen, whose result comes back through onActivityResult. Each
 * handled outcome ends in finishWithSuccess or finishWithError, which broadcast the result to this
 * app's own package and then close the activity. Because key and back presses are swallowed, those
 * two methods are the only way the activity closes itself.
 */
package com.jd.app.reader.huawei.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.auth.api.signin.HuaweiIdSignInClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.jd.app.reader.huawei.R;
import com.weltetia.app.reader.tools.base.BaseActivity;

import org.json.JSONException;

/**
 * 登陆代理Activity，处理登陆各阶段到回调。
 * 通过广播接收器返回登陆结果给调用者。
 */
public class HuaweiLoginAgentActivity extends BaseActivity {

    /**
     * Returning true consumes every key press, so the user cannot leave the screen while sign-in
     * is in progress.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Left empty so back presses do nothing either, and the activity stays open until sign-in
     * succeeds or fails.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10011 is the request code passed to startActivityForResult in onCreate; results with any
        // other code are ignored here.
        if (requestCode == 10011) {
            Task<SignInHuaweiId> signInHuaweiIdTask = HuaweiIdSignIn.getSignedInAccountFromIntent(data);
            signInHuaweiIdTask.addOnSuccessListener(this::finishWithSuccess);
            signInHuaweiIdTask.addOnFailureListener(e -> {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    // Three known status codes get specific user-facing messages; any other code
                    // sends an empty message and logs the code with its status message.
                    switch (apiException.getStatusCode()) {
                        case 2005:
                            finishWithError(getString(R.string.network_connect_error));
                            break;
                        case 2001:
                            finishWithError("请先登录华为账号");
                            break;
                        case 2002:
                            finishWithError("需要授权后才能使用华为登陆");
                            break;
                        default:
                            finishWithError("");
                            Log.d("", "Hwid.signIn() onResult: code:" + apiException.getStatusCode() + " result:" + apiException.getStatusMessage());
                            break;
                    }
                } else {
                    // Failures that are not ApiException pass on the exception's own message,
                    // which may be null.
                    finishWithError(e.getMessage());
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);

        HuaweiIdSignInOptions.Builder builder = new HuaweiIdSignInOptions.Builder(
                HuaweiIdSignInOptions.DEFAULT_SIGN_IN);
        // A missing extra defaults to 2, the access-token login.
        @HuaweiLoginConstants$LoginType int extraLoginType = getIntent().getIntExtra("extra_login_type", 2);
        HuaweiIdSignInOptions mSignInOption = null;
        // isValidLoginType accepts exactly 1, 2 and 3, the same cases as the switch, so
        // mSignInOption is always set in this branch; any other value reports an error and returns
        // before a client is built.
        if (isValidLoginType(extraLoginType)) {
            switch (extraLoginType) {
                case 1:
                    mSignInOption = builder.requestIdToken("").build();
                    break;
                case 2:
                    mSignInOption = builder.requestAccessToken().build();
                    break;
                case 3:
                    mSignInOption = builder.build();
                    break;
            }
        } else {
            finishWithError("不支持的登录");
            return;
        }
        // init Client
        HuaweiIdSignInClient mSignInClient = HuaweiIdSignIn.getClient(this, mSignInOption);
        // Type 3 signs in silently without showing UI and reports any failure with an empty
        // message; types 1 and 2 open the sign-in screen and continue in onActivityResult.
        if (extraLoginType == 3) {
            Task<SignInHuaweiId> task = mSignInClient.silentSignIn();
            task.addOnSuccessListener(this::finishWithSuccess);
            task.addOnFailureListener(e -> finishWithError(""));
        } else {
            //start login
            startActivityForResult(mSignInClient.getSignInIntent(), 10011);
        }
    }

    /**
     * 判断是否符合期望登陆类型
     *
     * @param extraLoginType 要登陆的类型
     * @return true:符合期望的登陆类型，false：不符合
     */
    private boolean isValidLoginType(int extraLoginType) {
        return extraLoginType == 2
                || extraLoginType == 1
                || extraLoginType == 3;
    }

    /**
     * 华为登陆成功事件处理
     *
     * @param signInHuaweiId 华为登陆成功返回的登陆信息，不能为空
     */
    private void finishWithSuccess(SignInHuaweiId signInHuaweiId) {
        // The broadcast is sent before finish, so the result goes out even though the activity
        // closes right after.
        sendLoginSuccess(signInHuaweiId);
        finish();
    }

    /**
     * 华为登陆失败事件处理
     *
     * @param errorMsg 华为登陆失败时对错误提示信息
     */
    private void finishWithError(String errorMsg) {
        sendLoginFailure(errorMsg);
        finish();
    }

    /**
     * 通过广播返回登陆成功的结果
     *
     * @param signInHuaweiId 华为登陆成功返回的登陆信息，不能为空
     */
    private void sendLoginSuccess(SignInHuaweiId signInHuaweiId) {
        Intent intent = new Intent("com.jd.app.reader.huaweiLoginReceiver");
        // 登陆信息只发给本应用
        intent.setPackage(getPackageName());
        intent.putExtra("action_result", "action_login_success");
        // If toJson throws, the broadcast is still sent with the success action but without the
        // JSON extra.
        try {
            intent.putExtra("extra_login_json_result", signInHuaweiId.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendBroadcast(intent);
    }


    /**
     * 通过广播返回登陆失败的结果
     *
     * @param error 华为登陆失败时对错误提示信息
     */
    private void sendLoginFailure(String error) {
        Intent intent = new Intent("com.jd.app.reader.huaweiLoginReceiver");
        intent.setPackage(getPackageName());
        intent.putExtra("action_result", "action_login_fail");
        intent.putExtra("extra_login_error_msg", error);
        sendBroadcast(intent);
    }
}
