/*
 * Handles the submit click on the password-set screen. With no network it only shows a
 * connection-error toast; otherwise the typed password must pass the activity's checkPassword.
 * When registerType is "unbind" the password goes straight to register. Any other or empty type
 * opens a confirm dialog warning that registering unbinds phoneNumber from its current account,
 * and UnbindConfirmListener registers only on confirm.
 */
package com.jd.app.reader.login.regist;

import android.text.TextUtils;
import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;

class RegisterSubmitListener implements View.OnClickListener {

    final LGRegisterPasswordSetActivity activity;

    RegisterSubmitListener(LGRegisterPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!NetWorkUtils.isNetworkConnected(this.activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.activity.getString(R.string.network_connect_error));
        } else{
            String password = this.activity.passwordInput.getText().toString();
            if (!this.activity.checkPassword(password)) {
                return;
            }

            // isEmpty also covers null, so a null registerType takes the dialog branch.
            if (!TextUtils.isEmpty(this.activity.registerType) && this.activity.registerType.equals("unbind")) {
                this.activity.register(password);
            } else {
                DialogHelper.showMessageDialog(this.activity, "确认解绑并注册", "1、确认注册将解除" + this.activity.phoneNumber + "与原账号的绑定，并注册一个与原来账号无关的新账号；\n" +
                            "2、原账号不能再使用该手机号登录，可能造成订单、资产无法查看及使用，若忘记用户名请联系示例客服；\n" +
                            "3、若原账号为您本人所有，建议直接登录或找回密码；", "确认", "取消", new UnbindConfirmListener(this, password));
            }
        }
    }

}
