/*
 * Calls huaweiLogin on the owner's activity whenever onSuccess fires; the Void argument is
 * ignored.
 */
package com.jd.app.reader.login;

import com.huawei.hmf.tasks.e;

class TaskSuccessListener implements e<Void> {
    final LoginRetryController owner;

    TaskSuccessListener(LoginRetryController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void aVoid) {
        this.owner.activity.huaweiLogin();
    }
}
