// Stand-in for the captcha library com.jd.verify (not served): result of a captcha check.
package com.jd.verify;

import com.jd.verify.model.IninVerifyInfo;

public interface SSLDialogCallback {
    void invalidSessiongId();

    void onFail(String error);

    void onSSLError();

    void onSuccess(IninVerifyInfo info);

    void showButton(int button);
}
