package com.jd.app.reader.login;

import android.app.Application;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Sign-in needs the privacy policy accepted at first start (the start screen's dialog).
 */
final class PrivacyAgreementChecker {

    private PrivacyAgreementChecker() {
    }

    static boolean check() {
        Application app = BaseApplication.getJDApplication();
        boolean pending = SpUtils.getBoolean(app, SpKey.FIRST_APP_MIIT, true) && DeviceFeatureUtils.shouldShowPrivacyDialog();
        if (pending) {
            ToastUtils.showToast(app, "请先阅读并同意隐私政策");
        }
        return !pending;
    }
}
