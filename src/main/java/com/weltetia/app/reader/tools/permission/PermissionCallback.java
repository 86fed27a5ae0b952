/*
 * Receives the outcome of a PermissionHelper request: either a result code or full success.
 */
package com.weltetia.app.reader.tools.permission;

public interface PermissionCallback {
    /**
     * 权限未全部获取、用户取消或从设置返回时回调，result 为结果码
     */
    void onResult(int result);

    /**
     * 全部权限都获取了
     */
    void onSuccess();
}
