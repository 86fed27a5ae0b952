/*
 * First sign-up screen for campus users. The user opens the school list, which returns a
 * SchoolBean through onActivityResult, then taps confirm. Schools without verification go straight
 * to SignUpCampusActivity. Other schools start a background GetSchoolDetailEvent behind a
 * "verifying" dialog, and handleVerifyMode picks the next screen from the returned mode.
 * selectedSchool is the state read by the click handler, the result handler and both navigation
 * paths.
 */
package com.jd.app.reader.login.campus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jd.app.reader.R;
import com.jd.app.reader.login.view.ProgressHudDialog;
import com.weltetia.app.reader.data.entity.login.CollegeVerifyModeResultEntity;
import com.weltetia.app.reader.data.entity.login.SchoolBean;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.GetSchoolDetailEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 注册 选择校园 - 选择学校
 */
public class SignUpCampusSelectSchoolActivity extends BaseActivity implements View.OnClickListener {

    private ImageView closeButton;
    private TextView schoolNameText;
    private RelativeLayout schoolNameLayout;
    private TextView confirmButton;
    private NestedScrollView scrollContainer;
    /**
     * Null until a school comes back from the list screen. Confirm checks it, and both navigation
     * paths read its id.
     */
    private SchoolBean selectedSchool;
    /**
     * Package-visible so the cancel listener and callbacks can reach it.
     */
    ProgressHudDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_campus_select_school);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.closeBtn);
        schoolNameText = findViewById(R.id.sign_in_campus_select_school_school_name_tv);
        schoolNameLayout = findViewById(R.id.sign_in_campus_select_school_school_name_layout);
        confirmButton = findViewById(R.id.confirmBtn);
        scrollContainer = findViewById(R.id.item_detail_container);

        closeButton.setOnClickListener(this);
        schoolNameLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 648 is the request code used when opening the school list, so only OK results from that
        // screen are read here.
        if (resultCode == RESULT_OK && requestCode == 648) {
            if (data != null) {
                selectedSchool = data.getParcelableExtra("selectedCollegeNameKey");
                // The label changes only when the returned school has a non-empty name.
                if (selectedSchool != null && !StringUtils.isEmpty(selectedSchool.getName())) {
                    schoolNameText.setText(selectedSchool.getName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeBtn) {
            finish();
        } else if (id == R.id.sign_in_campus_select_school_school_name_layout) {
            Intent intent = new Intent(this, SignUpCampusSchoolListActivity.class);
            if (selectedSchool != null) {
                // Passing the current id lets the list screen scroll to the previous choice.
                intent.putExtra("TAG_SELCTED_SCHOOL_ID", selectedSchool.getId());
            }
            startActivityForResult(intent, 648);
        } else if (id == R.id.confirmBtn) {
            // When ClickThrottle.canClick returns false, the tap is ignored.
            if (!ClickThrottle.canClick()) {
                return;
            }
            if (selectedSchool == null) {
                ToastUtils.showToast(getApplication(), "请选择学校");
                return;
            }
            if (selectedSchool.getNeedVerify()) {
                // 学校需要身份认证
                verifySchool(selectedSchool);
            } else {
                // 学校不需要身份认证
                jumpToSignUpCampus();
            }
        }
    }

    /**
     * The request runs in the background while the verifying dialog shows.
     * CampusSelectSchoolVerifyCallback receives the result, with this activity passed twice.
     */
    private void verifySchool(SchoolBean school) {
        RouterEvent event = new GetSchoolDetailEvent(school.getId());
        event.setCallBack(new CampusSelectSchoolVerifyCallback(this, this));
        Router.executeBackground(event);
        showVerifyingDialog();
    }

    // 跳转到注册填写信息页
    private void jumpToSignUpCampus() {
        Intent intent = new Intent();

        intent.setClass(this, SignUpCampusActivity.class);

        // Only the school id goes to the sign-up form. Both callers reach here only after
        // selectedSchool was found non-null on confirm.
        intent.putExtra("selectedCollegeIdKey", selectedSchool.getId());
        startActivity(intent);
    }

    // 显示“验证中...”Dialog
    private void showVerifyingDialog() {
        // Any dialog still showing is dismissed first, so only one verifying dialog is open.
        // Dismiss errors are printed and ignored.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        loadingDialog = ProgressHudDialog.show(
                this,
                "验证中...",
                true,
                false,
                new CampusSelectSchoolDialogCancelListener(this));
    }

    // 隐藏“验证中...”Dialog
    final void dismissLoadingDialog() {
        // Package-visible for the verify callback and cancel listener. It does nothing when no
        // dialog exists or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the next screen from verifyMode. Mode 1 opens student identity authentication with
     * the school id. Mode 2 opens the WebView authentication with the school id, session id and
     * verify URL. Mode 3 goes straight to the sign-up form, and any other value does nothing.
     */
    final void handleVerifyMode(CollegeVerifyModeResultEntity.CollegeVerifyModeEntity verifyModeEntity) {
        Intent intent = new Intent();

        // Only modes 1 and 2 start this intent. Mode 3 builds its own intent in
        // jumpToSignUpCampus, so this extra is not sent there.
        intent.putExtra("tagIdentityAuthenticationFrom", 2);

        if (verifyModeEntity.getVerifyMode() == 1) {
            // 学生认证
            intent.setClass(this, SignUpCampusIdentityAuthenticationActivity.class);
            intent.putExtra("selectedCollegeIdKey", selectedSchool.getId());

            startActivity(intent);
        } else if (verifyModeEntity.getVerifyMode() == 2) {
            // WebView 认证
            intent.setClass(this, SignUpCampusIdentityAuthenticationWithWVActivity.class);

            intent.putExtra("selectedCollegeIdKey", selectedSchool.getId());
            intent.putExtra("signUpVerifiySessionIdKey", verifyModeEntity.getSessionId());
            intent.putExtra("selectedSchoolIdKey", verifyModeEntity.getVerifyUrl());

            startActivity(intent);
        } else if (verifyModeEntity.getVerifyMode() == 3) {
            // 无需认证
            jumpToSignUpCampus();
        }
    }
}
