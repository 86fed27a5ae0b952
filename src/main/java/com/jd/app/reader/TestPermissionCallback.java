/*
 * Permission callback created in TestActivity.onCreate. onSuccess and onResult are both empty, so
 * the result of the permission request changes nothing here.
 */
package com.jd.app.reader;

import com.weltetia.app.reader.tools.permission.PermissionCallback;

class TestPermissionCallback implements PermissionCallback {
    final TestActivity activity;

    TestPermissionCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onResult(int i) {
    }
}
