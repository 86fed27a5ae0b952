/*
 * Maps the login SDK's failure codes, as dispatched to the LoginFailProcessor callbacks, onto user
 * actions. Most codes toast the reply code and message. Password recovery opens
 * LGForgetPasswordActivity, and codes carrying a JumpResult open LGBindWebActivity with a URL
 * built from the jump URL and token. Handlers call the empty hideLoading hook first, except
 * onCommonHandler, which does nothing, and getBackPassword, which calls it last. The SMS and
 * bind-phone flows first show a dialog whose listener receives this handler, the jump URL and the
 * token.
 */
package com.jd.app.reader.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jd.app.reader.login.regist.LGForgetPasswordActivity;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.LoginFailProcessor;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;

public class LoginFailHandler extends LoginFailProcessor {
    DefaultLoader helper = new DefaultLoader();
    /**
     * This context is used for every startActivity call and dialog here; the intents add
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity.
     */
    private final Context context;

    public LoginFailHandler(Context context) {
        this.context = context;
    }

    /**
     * The body is empty; because the method is protected and the class is not final, subclasses
     * can override it.
     */
    protected void hideLoading() {
    }

    /**
     * The body is empty, so failures routed here produce no toast and no loading change.
     */
    @Override
    public void onCommonHandler(FailResult result) {
    }

    @Override
    public void accountNotExist(FailResult result) {
        hideLoading();
    }

    /**
     * 处理错误码 ：0x64，提示错误码和错误信息
     */
    @Override
    public void handle0x64(FailResult result) {
        hideLoading();
        if (result != null) {
            // Example: reply code 7 with message m toasts "7 m"; a null result toasts nothing.
            showToast(result.getReplyCode() + " " + result.getMessage());
        }
    }

    /**
     * 处理错误码 ：0x6a，提示错误码和错误信息
     */
    @Override
    public void handle0x6a(FailResult result) {
        hideLoading();
        if (result != null) {
            showToast(result.getReplyCode() + " " + result.getMessage());
        }
    }

    /**
     * 找回密码：跳转到找回密码界面
     */
    @Override
    public final void getBackPassword(FailResult result) {
        Intent toGetBackPasswordIntent = new Intent(context, LGForgetPasswordActivity.class);
        toGetBackPasswordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toGetBackPasswordIntent);
        // hideLoading runs only after the activity has been started, unlike in the other handlers.
        hideLoading();
    }

    /**
     * 处理错误码 ：0x8，提示错误码和错误信息
     */
    @Override
    public void handle0x8(FailResult result) {
        hideLoading();
        if (result != null) {
            showToast(result.getReplyCode() + " " + result.getMessage());
        }
    }

    /**
     * 处理错误码 ：0x7b ~ 0x7e，提示错误码和错误信息
     */
    @Override
    public void handleBetween0x7bAnd0x7e(FailResult result) {
        hideLoading();
        if (result != null) {
            showToast(result.getReplyCode() + " " + result.getMessage());
        }
    }


    /**
     * 处理错误码 ：0x77 ~ 0x7a
     * 有跳转地址时打开风险用户认证界面，否则提示错误信息
     */
    @Override
    public final void handleBetween0x77And0x7a(FailResult result) {
        hideLoading();
        String message = result.getMessage();
        // url and token start empty, so a missing JumpResult or an empty URL falls back to
        // toasting the message.
        String url = "";
        String token = "";

        if (result.getJumpResult() != null) {
            url = result.getJumpResult().getUrl();
            token = result.getJumpResult().getToken();
        }
        if (TextUtils.isEmpty(url)) {
            showToast(message);
            return;
        }
        try {
            // The token goes into the return URL built below; a failure while building the URL or
            // starting the page is only logged, with no toast.
            openRiskAuthPage(buildReturnUrl(url, token), token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹框提示，确认后进入验证流程
     */
    @Override
    public final void onSendMsg(FailResult result) {
        hideLoading();
        JumpResult jumpResult = result.getJumpResult();
        // Without a JumpResult there is nothing to confirm, so the message is toasted instead of
        // showing the dialog.
        if (jumpResult == null) {
            showToast(result.getMessage());
            return;
        }
        String url = jumpResult.getUrl();
        String token = jumpResult.getToken();
        String defaultConfirmMessage = result.getMessage();
        DialogHelper.showMessageDialog(context, "提示", defaultConfirmMessage, "确定", "取消", new SmsConfirmClickListener(this, url, token));
    }

    /**
     * 跳转到绑定界面，错误码为 -126 时先弹框确认
     */
    @Override
    public void onSendMsgWithoutDialog(FailResult result) {
        hideLoading();

        if (result == null || result.getJumpResult() == null) {
            showToast("参数异常，登录失败，请稍后再试。");
            return;
        }
        JumpResult jumpResult = result.getJumpResult();
        String url = jumpResult.getUrl();
        final String token = jumpResult.getToken();
        String defaultConfirmMessage = result.getMessage();
        int code = result.getReplyCode();
        // Only reply code -126 asks for confirmation first; any other code opens the bind page
        // directly, with an empty title and an empty return URL.
        if (code == -126) {
            DialogHelper.showConfirmDialog(context, defaultConfirmMessage,
                    "继续","取消",  new BindPhoneClickListener(this, url, token));
        } else {
            openBindWebPage("", url, token, "");
        }
    }

    final void openRiskAuthPage(String url, String token) {
        Intent toBindWebPage = new Intent(context, LGBindWebActivity.class);
        toBindWebPage.putExtra("title", "风险用户认证");
        toBindWebPage.putExtra("url", url);
        toBindWebPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toBindWebPage);
    }

    final void openBindWebPage(String title, String url, String token, String returnUrl) {
        String bindUrl = "%1$s?appid=%2$s&show_title=%3$s&client_type=%4$s&os_version=%5$s&app_client_ver=%6$s&uuid=%7$s&account=%8$s&token=%9$s&returnurl=%10$s" ;
        bindUrl = String.format(bindUrl, url, Short.valueOf((short) 459), "", "android", Build.VERSION.RELEASE, AppInfoUtils.getVersionName(), DeviceInfoUtils.getUuid(), "", token, returnUrl) ;
        Intent intent = new Intent(context, LGBindWebActivity.class) ;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
        intent.putExtra("url", bindUrl) ;
        intent.putExtra("title", title) ;

        context.startActivity(intent);

    }

    /**
     * replacement toast
     *
     * @param message what you want to show
     */
    private void showToast(String message) {
       // Toasts go through the application from BaseApplication.getBaseApplication(), not the
       // handler's context.
       ToastUtils.showToast(BaseApplication.getBaseApplication(),message);
    }


    /**
     * 构造returnurl的地址
     * @param url h5接口地址
     * @param token 接口需要的token
     * @return h5的url
     */
    final String buildReturnUrl(String url, String token) {
        return String.format("%1$s?appid=%2$s&token=%3$s&returnurl=openapp.jdreadermobile://communication",
                url, LoginHelperHolder.getClientInfo().getDwAppID(), token);
    }
}
