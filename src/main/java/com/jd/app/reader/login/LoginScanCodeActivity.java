/*
 * Confirms a login requested through a scanned code, using the token that arrives as the "key"
 * extra. onCreate reports the scan at once through confirmScan. onCommit then approves the login
 * and onCancel rejects it, both through the shared WJLoginHelper. Once an error has been shown,
 * the scanned flag turns commit into a plain close. Without stored credentials, commit redirects
 * to LoginActivity instead.
 */
package com.jd.app.reader.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.res.base.BaseTopBarActivity;

import jd.wjlogin_sdk.common.WJLoginHelper;

@Route(path = "/login/LoginScanCodeActivity")
public class LoginScanCodeActivity extends BaseTopBarActivity {

    private TextView scanTextView;
    private TextView scanTipView;

    private String scanToken;
    byte scanState = -1;
    private boolean scanned = false;


    /**
     * Also sets scanned, so the next commit press just finishes the screen.
     */
    final void showScanError(String tip) {
        scanTipView.setText(tip);
        scanTextView.setText("重新扫描");
        scanned = true;
    }

    private void confirmScan() {
        if (TextUtils.isEmpty(scanToken)) {
            showScanError("二维码错误，请重新扫描");
            return;
        }
        WJLoginHelper wjLoginHelper = LoginHelperHolder.getLoginHelper();
        wjLoginHelper.confirmQRCodeScanned(scanToken, new ScanTokenCallback(this));
    }

    final void goToLogin() {
        Intent localIntent = new Intent(this, LoginActivity.class);
        startActivity(localIntent);
        finish();
    }

    /**
     * Asks the helper to cancel this token, then finishes without waiting for
     * ScanLoginEmptyCallback.
     */
    public void onCancel(View v) {
        LoginHelperHolder.getLoginHelper().cancelQRCodeLogined(scanToken, new ScanLoginEmptyCallback(this));
        finish();
    }

    public void onCommit(View v) {
        if (scanned) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(scanToken)) {
            showScanError("二维码错误，请重新扫描");
            return;
        }
        ScanLoginCallback scannCallback = new ScanLoginCallback(this);
        // Prefers the helper's own stored A2. If that is absent but both the A2 and pin strings
        // are non-empty, they are passed explicitly. With neither, the user is sent to log in
        // first.
        if (LoginHelperHolder.getLoginHelper().isExistsA2()) {
            LoginHelperHolder.getLoginHelper().confirmQRCodeLogined(scanToken, scannCallback);
        } else if (!TextUtils.isEmpty(LoginHelperHolder.getLoginHelper().getA2())
                && !TextUtils.isEmpty(LoginHelperHolder.getLoginHelper().getPin())) {
            LoginHelperHolder.getLoginHelper().confirmQRCodeLogined(scanToken, LoginHelperHolder.getLoginHelper().getA2(), LoginHelperHolder.getLoginHelper().getPin(), scannCallback);
        } else {
            goToLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_scancode_layout);
        getTopBar().setTitle("扫描登录");

        // May be null or empty, in which case confirmScan shows the error immediately.
        scanToken = getIntent().getStringExtra("key");

        scanTextView = findViewById(R.id.login_scan_code_text);
        scanTipView = findViewById(R.id.login_scan_code_tip);

        confirmScan();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }
}
