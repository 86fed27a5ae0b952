/*
 * Holds one Android permission name and the description shown in the settings dialog;
 * PermissionHelper fills in granted and shouldShowRationale while it checks.
 */
package com.weltetia.app.reader.tools.permission;

public class PermissionItem {

    public String permission;
    public String description;

    /**
     * 是否显示请求权限的原因
     */
    public boolean shouldShowRationale;

    /**
     * 是否获取了权限
     */
    public boolean granted;


    public PermissionItem(String permission, String description) {
        this.permission = permission;
        this.description = description;
    }

    public String getPermission() {
        return permission;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Set on every check, whereas shouldShowRationale is updated only for missing permissions and
     * may keep an older value.
     */
    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public void setShouldShowRationale(boolean shouldShowRationale) {
        this.shouldShowRationale = shouldShowRationale;
    }
}
