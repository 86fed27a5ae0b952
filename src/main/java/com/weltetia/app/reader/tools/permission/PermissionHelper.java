/*
 * Holds one runtime-permission request at a time for an Activity and reports its outcome to a
 * PermissionCallback, either through onSuccess or a result code (-1 denied, -2 cancelled, -3 sent
 * to settings, -4 back from settings). request stores the items and callback that every later step
 * reads, so it must be called first. The caller forwards the Activity's permission results to
 * onRequestPermissionsResult and calls onReturnFromSettings when the Activity comes back. A
 * SharedPreferences flag for each set of missing permissions records whether the system prompt was
 * already shown for that set.
 */
package com.weltetia.app.reader.tools.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.weltetia.app.reader.tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 6.0 以上的权限管理工具类
 * <p>
 * 首次请求权限时，如果用户拒绝了，会提示“去设置”。
 * 如果用户拒绝了，并且“不再提示”，那么直接弹框提示用户去设置。
 */
public class PermissionHelper {

    private final String prefsName = "sp_permissions";
    private final String prefsKeyPrefix = "PERMISSIONS_KEY:";
    /**
     * Passed with the system request and matched in onRequestPermissionsResult to recognise this
     * helper's own results.
     */
    private int requestCode = 119;

    /**
     * The dialog's click and key listeners read this field directly. It is null until request is
     * called.
     */
    PermissionCallback callback;
    private List<PermissionItem> permissionItems;
    // 是否打开了设置界面
    private boolean settingsOpened;

    /**
     * Sorts the items into granted and missing, setting each item's flags along the way; only
     * missing items get a rationale value. If nothing is missing it reports success at once.
     */
    private void checkAndRequest(Activity activity) {
        List<String> requestPermissions = new ArrayList<>();
        List<String> requestPermissionDescribers = new ArrayList<>();
        List<String> neverGivePermissions = new ArrayList<>();

        for (PermissionItem permissionItem : permissionItems) {
            String permission = permissionItem.getPermission();
            int checkSelfPermission = PermissionChecker.checkSelfPermission(activity, permission);
            permissionItem.setGranted(checkSelfPermission == PermissionChecker.PERMISSION_GRANTED);

            if (checkSelfPermission != PermissionChecker.PERMISSION_GRANTED) {
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                // shouldShowRequestPermissionRationale 第一次请求时为false。
                // 第二次请求时，如果返回true，用户只是拒绝了；如果返回false，要么应用没有这个权限，要么就是被设置禁止弹框。
                permissionItem.setShouldShowRationale(shouldShowRationale);
                // No rationale means either a first request or a denial with "don't ask again";
                // the saved flag below tells the two apart.
                if (!shouldShowRationale) {
                    neverGivePermissions.add(permission);
                }

                requestPermissions.add(permission);
                requestPermissionDescribers.add(permissionItem.getDescription());
            }
        }

        if (requestPermissions.size() > 0) {
            // For example, missing android.permission.CAMERA and android.permission.RECORD_AUDIO
            // give the key "PERMISSIONS_KEY:.CAMERA.RECORD_AUDIO", because each short name keeps
            // its leading dot. A different set or order of missing permissions gets its own flag.
            String key = prefsKeyPrefix + shortNames(requestPermissions);
            boolean requested = hasRequestedKey(activity.getApplication(), key);

            // This set was asked for before and still has no rationale, so the system would not
            // show its prompt; the user is sent to settings instead.
            if (requested && neverGivePermissions.size() > 0) {
                showDialog(activity, requestPermissionDescribers);
            } else {
                String[] permissions = new String[requestPermissions.size()];
                permissions = requestPermissions.toArray(permissions);
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                // The flag is marked after the prompt is launched, so the next call with the same
                // missing set can detect a permanent denial.
                saveRequested(activity.getApplication(), key, true);
            }
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Tries the app-details screen for this package first and falls back to the settings app's
     * application list; a second failure is only printed. settingsOpened is set even when both
     * launches fail.
     */
    public void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();  // 抛出异常就直接打开设置页面
            intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
            try {
                activity.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        settingsOpened = true;
    }

    public void request(Activity activity, List<PermissionItem> permissionItems, PermissionCallback callback) {
        this.permissionItems = permissionItems;
        this.callback = callback;

        // The fields are assigned before this check, so a failed call still replaces the previous
        // request's state.
        if (this.permissionItems == null || this.callback == null) {
            throw new RuntimeException("请求权限参数 为 Null ");
        }

        // Reset so that a trip to settings made for an earlier request is not reported again.
        this.settingsOpened = false;

        // Below API 23 permissions are granted at install time, so success is reported without any
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequest(activity);
        } else {
            callback.onSuccess();
        }
    }

    public void onReturnFromSettings(Activity activity) {
        // Reports -4 without rechecking permissions and without clearing settingsOpened, so every
        // call after settings were opened reports again until the next request.
        if (!settingsOpened || permissionItems == null || callback == null) {
            return;
        }
        callback.onResult(-4);
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private boolean hasRequestedKey(Application application, String key) {
        return getPrefs(application).getBoolean(key, false);
    }

    private void saveRequested(Application application, String key, boolean requested) {
        SharedPreferences.Editor edit = getPrefs(application).edit();
        edit.putBoolean(key, requested);
        // commit writes synchronously and returns only after the flag is stored.
        edit.commit();
    }


    private String shortNames(List<String> requestPermissions) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String permission : requestPermissions) {
            // The substring starts at the last dot, so the dot is kept; a name with no dot is
            // appended whole.
            int i = permission.lastIndexOf(".");
            if (i != -1) {
                stringBuffer.append(permission.substring(i));
            } else {
                stringBuffer.append(permission);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Needs at least one description, because the first is read without a check; the rest are
     * joined with ", ".
     */
    private Dialog buildDialog(Activity activity, List<String> describers, DialogInterface.OnClickListener listener) {
        StringBuffer sb = new StringBuffer();
        sb.append("为了给您提供优质的服务，您需要在“设置-应用-权限”里授予访问“");
        sb.append(describers.get(0));
        for (int i = 1; i < describers.size(); i++) {
            sb.append(", ");
            sb.append(describers.get(i));
        }
        sb.append("”的权限。");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog);
        builder.setTitle("提示").setMessage(sb.toString());

        // "去设置", 跳转到应用设置界面
        builder.setNegativeButton("取消", listener).setPositiveButton("去设置", listener);

        Dialog dialog = builder.create();
        // Not cancelable, so back presses and outside touches leave it open; the key listener
        // still reports -2 on back.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new PermissionKeyListener(this));
        return dialog;
    }

    public List<String> getPermissionNames() {
        List<String> permissionNames = new ArrayList<>();
        // Lists every requested item, granted or not, and fails if request has not set the items.
        for (PermissionItem permissionItem : permissionItems) {
            permissionNames.add(permissionItem.getDescription());
        }
        return permissionNames;
    }

    public void showDialog(Activity activity, List<String> permissionNames) {
        Dialog dialog = buildDialog(activity, permissionNames, new PermissionClickListener(this, activity));
        dialog.show();
    }

    /**
     * Returns false for other request codes so the caller can pass the result on. A single denial
     * shows the settings dialog; onSuccess is called only when every result is granted. An empty
     * array (an interrupted request) counts as a cancel (-2).
     */
    public boolean onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        boolean deny = false;

        if (this.requestCode == requestCode) {
            if (permissions.length == 0 || grantResults.length == 0) {
                callback.onResult(-2);
                return true;
            }

            // Assumes grantResults has at least one entry per permission, and stops at the first
            // denial.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PermissionChecker.PERMISSION_GRANTED) {
                    deny = true;
                    break;
                }
            }

            if (deny) {  // 有权限被拒绝（可能是永远拒绝）
                List<String> permissionNames = getPermissionNames();
                // The dialog names all requested items, not only the denied ones, and -1 is
                // reported right away; the user's button choice later reports a second code.
                showDialog(activity, permissionNames);

                callback.onResult(-1);
            } else {
                callback.onSuccess();
            }
            return true;
        }

        return false;
    }


}
