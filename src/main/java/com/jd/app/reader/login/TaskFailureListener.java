/*
 * On each failure callback, retries huaweiLogin while the activity's loginStep is below 3;
 * otherwise it resets both the step and the login type.
 */
package com.jd.app.reader.login;

import com.huawei.hmf.tasks.d;

class TaskFailureListener implements d {
    final LoginRetryController owner;

    TaskFailureListener(LoginRetryController owner) {
        this.owner = owner;
    }

    @Override
    public void a(Exception e) {
        // 最多重试 3 次
        if (this.owner.activity.loginStep < 3) {
            // Example: at loginStep 2, a failure raises it to 3 and retries; the next failure sees
            // 3 and resets.
            this.owner.activity.loginStep++;
            this.owner.activity.huaweiLogin();
            return;
        }
        this.owner.activity.resetLoginStep();
        this.owner.activity.resetLoginType();
    }
}
