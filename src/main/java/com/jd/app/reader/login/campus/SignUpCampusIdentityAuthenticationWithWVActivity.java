/*
 * Runs campus identity authentication inside a web view that loads a school page whose address
 * comes from the intent. When the user taps the close view, it sends an authentication event
 * carrying the session id and college id, and shows a loading dialog. The callback classes use
 * dismissLoading, showAuthFailed and onAuthSuccess. onAuthSuccess calls navigateNext, which either
 * opens SignUpCampusActivity (fromType 2) or sends a student-number bind event (fromType 1) using
 * the sno field.
 */
package com.jd.app.reader.login.campus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.login.event.BindSnoEvent;
import com.jd.app.reader.login.event.TodoIdentityAuthenticationWithWvEvent;
import com.jd.app.reader.login.view.ProgressHudDialog;
import com.jd.app.reader.webview.JdWebView;
import com.weltetia.app.reader.res.dialog.CommonDialog;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 校园身份认证页面（WebView）
 */
@Route(path = "/login//login/SignUpCampusIdentityAuthenticationWithWVActivity")
public class SignUpCampusIdentityAuthenticationWithWVActivity extends BaseActivity implements View.OnClickListener {
    private ImageView gobackBtnIv;
    private TextView closeBtnTv;
    private JdWebView webView;
    private int fromType;
    private String selectedCollegeId;
    private String schoolUrl;
    private String sessionId;
    ProgressHudDialog loadingDialog;
    /**
     * Package-visible. navigateNext passes it both as an intent extra and to BindSnoEvent.
     */
    String sno;

    /**
     * The extras are checked in order. An empty session id, college id or page address returns
     * early without finishing, which leaves the later fields at their defaults. For example,
     * fromType stays 0, and navigateNext then takes neither branch.
     */
    private void readIntent() {
        if (getIntent() != null) {
            sessionId = getIntent().getStringExtra("signUpVerifiySessionIdKey");
            if (StringUtils.isEmpty(sessionId)) {
                return;
            }

            selectedCollegeId = getIntent().getStringExtra("selectedCollegeIdKey");
            if (StringUtils.isEmpty(selectedCollegeId)) {
                return;
            }

            // The page address is read from the extra keyed "selectedSchoolIdKey".
            schoolUrl = getIntent().getStringExtra("selectedSchoolIdKey");
            if (StringUtils.isEmpty(schoolUrl)) {
                return;
            }

            fromType = getIntent().getIntExtra("tagIdentityAuthenticationFrom", -1);
            if (fromType == -1) {
                finish();
            }
        } else {
            finish();
        }
    }

    private void initViews() {
        gobackBtnIv = findViewById(R.id.gobackBtn);
        closeBtnTv = findViewById(R.id.closeBtn);
        webView = findViewById(R.id.webview);

        gobackBtnIv.setOnClickListener(this);
        closeBtnTv.setOnClickListener(this);
    }

    /**
     * Depends on readIntent having set schoolUrl and on initViews having found the web view.
     */
    private void loadPage() {
        webView.loadUrl(schoolUrl);
    }

    private void showLoading() {
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadingDialog = ProgressHudDialog.show(this, "验证中...", true, false, new CampusWVDialogCancelListener(this));
    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always sends the event, without checking the intent values. The loading dialog appears after
     * dispatch.
     */
    private void verify() {
        RouterEvent event = new TodoIdentityAuthenticationWithWvEvent(sessionId, selectedCollegeId);
        event.setCallBack(new CampusWVVerifyCallback(this, this));
        Router.executeBackground(event);
        showLoading();
    }

    /**
     * Both branches mirror the password-based screen, except that the fromType 2 intent carries no
     * password extra.
     */
    final void navigateNext() {
        Intent intent;
        if (fromType == 2) {
            intent = new Intent();
            intent.setClass(SignUpCampusIdentityAuthenticationWithWVActivity.this, SignUpCampusActivity.class);
            intent.putExtra("selectedCollegeIdKey", selectedCollegeId);
            intent.putExtra("snoKey", sno);
            startActivity(intent);
            finish();
        } else if (fromType == 1) {
            RouterEvent event = new BindSnoEvent(sno);
            event.setCallBack(new CampusWVSnoBindCallback(SignUpCampusIdentityAuthenticationWithWVActivity.this, this));
            Router.executeBackground(event);
        }
    }

    final void showAuthFailed() {
        ToastUtils.showToast(getApplication(), "认证失败，请确认后重新输入");
    }

    final void onAuthSuccess() {
        ToastUtils.showToast(getApplication(), "认证成功");
        navigateNext();
    }

    public void showConfirmDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CommonDialog mDialog = new CommonDialog(this, R.style.common_dialog_style);
        mDialog.setCanceledOnTouchOutside(false);

        View mBodyView = inflater.inflate(R.layout.login_common_dialog_with_text, null);
        TextView buttonOk = mBodyView.findViewById(R.id.common_dialog_button1);

        mDialog.addContentView(mBodyView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonOk.setOnClickListener(new CampusWVExitClickListener(SignUpCampusIdentityAuthenticationWithWVActivity.this, mDialog));
        TextView tvCancel = mBodyView.findViewById(R.id.common_dialog_button2);
        tvCancel.setOnClickListener(new CampusWVDialogCloseClickListener(SignUpCampusIdentityAuthenticationWithWVActivity.this, mDialog));

        mDialog.setContentView(mBodyView);
        mDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The close view starts verification rather than closing the screen; only the go-back view
        // finishes it.
        if (id == R.id.gobackBtn) {
            finish();
        } else if (id == R.id.closeBtn) {
            verify();
        }
    }

    @Override
    protected void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        // The order matters: the layout must exist before initViews, and loadPage needs both the
        // URL and the web view.
        setContentView(R.layout.activity_sign_up_campus_identity_authentication_with_wv);
        readIntent();
        initViews();
        loadPage();
    }
}
