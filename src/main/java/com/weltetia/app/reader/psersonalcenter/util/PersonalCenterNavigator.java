/*
 * Static entry points that open personal-center screens from an activity. Most check
 * NetWorkUtils.isNetworkAvailable first: some show the network error toast when offline and others
 * just return. Several branch on UserManager.isTeamUser, either choosing a team variant of a
 * screen or skipping the action. Targets are opened either through ActivityRouter with an
 * ActivityTag and optional Bundle, or with an explicit Intent. requestCameraPermission opens the
 * scanner through ScanPermissionListener once the camera is granted.
 */
package com.weltetia.app.reader.psersonalcenter.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ComponentActivity;

import com.weltetia.app.reader.data.entity.notebook.NoteBookListFromEnum;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterEditProfileActivity;
import com.weltetia.app.reader.psersonalcenter.activity.PersonalCenterNotesListForBookActivity;
import com.weltetia.app.reader.psersonalcenter.setting.SettingActivity;
import com.weltetia.app.reader.res.company.TeamDialog;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.PageNames;
import com.weltetia.app.reader.tools.permission.PermissionItem;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PersonalCenterNavigator is a utility class for handling navigation actions
 * within the personal center.
 */
public class PersonalCenterNavigator {

    /**
     * Shows the dialog only when the user detail and its team are both present; status is 2 for
     * team users and 1 otherwise.
     */
    static public void showCompanyDialog(ComponentActivity activity) {
        if (UserManager.getInstance().getUserDetailInfo() == null) {
            return;
        }
        if (UserManager.getInstance().getUserDetailInfo().getTobTeam() == null) {
            return;
        }
        int status = 1;
        if (UserManager.getInstance().isTeamUser()) {
            status = 2;
        }
        TeamDialog dialog = new TeamDialog(activity, status);
        dialog.show();
    }


    /**
     * Does nothing when offline, with no toast.
     */
    static public void openMessageCenter(ComponentActivity activity) {
        if (NetWorkUtils.isNetworkAvailable()) {
            ActivityRouter.startActivity(activity,
                    ActivityTag.JD_PERSONALCENTER_MESSAGE_ACTIVITY);
        }
    }

    static public void openSignInActivity(ComponentActivity activity) {
        if (NetWorkUtils.isNetworkAvailable()) {
            Bundle bundle = new Bundle();
            // A fixed eventFrom=4 query is appended to the sign-in URL, with a title passed
            // alongside it.
            bundle.putString("url", ApiUrls.signInUrl + "?eventFrom=4");
            bundle.putString("title_name", "活动中心");
            ActivityRouter.startActivityWithBundle(
                    activity,
                    ActivityTag.JD_PERSONAL_CENTER_SIGNIN_ACTIVITY,
                    bundle);
        }
    }

    /**
     * When offline, shows the network error toast instead of opening login.
     */
    static public void openLogin(ComponentActivity activity) {
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    BaseApplication.getJDApplication().getResources().getString(R.string.network_connect_error));
            return;
        }
        ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
    }

    static public void openWebPage(ComponentActivity activity) {
        if (NetWorkUtils.isNetworkAvailable()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiUrls.myAccountUrl);
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        }
    }

    static public void openMyBooks(ComponentActivity activity) {
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication( )
                    .getResources().getString(R.string.network_connect_error));
            return;
        }
        // Team users get the team bookshelf; everyone else gets the personal one.
        if (UserManager.getInstance().isTeamUser()) {
            ActivityRouter.startActivity(activity, ActivityTag.JD_BOOKSHELF_MYTEAMBOOK_ACTIVITY);
        } else {
            ActivityRouter.startActivity(activity, ActivityTag.JD_BOOKSHELF_MYBOOK_ACTIVITY);
        }
    }

    static public void openMyComments(ComponentActivity activity) {
        if (NetWorkUtils.isNetworkAvailable()) {
            // Both branches open the same screen; only team users get a title_name extra.
            if (UserManager.getInstance().isTeamUser()) {
                Bundle bundle = new Bundle();
                bundle.putString("title_name", "我的动态");
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_MY_BOOKCOMMENT_ACTIVITY, bundle);
            } else {
                ActivityRouter.startActivity(activity, ActivityTag.JD_MY_BOOKCOMMENT_ACTIVITY);
            }
        }

    }

    static public void openNotesList(ComponentActivity activity) {
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication()
                    .getResources().getString(R.string.network_connect_error));
            return;
        }
        // Opened by explicit Intent rather than the router.
        Intent intent = new Intent(activity, PersonalCenterNotesListForBookActivity.class);
        activity.startActivity(intent);
    }

    static public void openStorePage(ComponentActivity activity) {
        // Team users are turned away before the network check, so they see no toast.
        if (UserManager.getInstance().isTeamUser()) {
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication()
                    .getResources().getString(R.string.network_connect_error));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.vipDetailsUrl);
        bundle.putInt("url_from", 4);
        bundle.putInt("content_type", 9);
        bundle.putString("webViewMarkTag", PageNames.vipDetailsPage);
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }

    static public void openNotebookList(ComponentActivity activity) {
        Bundle bundle = new Bundle();
        // Passes the "mine" origin code; the key string must match what the notebook list screen
        // reads.
        bundle.putInt("KYE_NOTEBOOK_LIST_FROM", NoteBookListFromEnum.FROM_MINE.getFrom());
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_NOTEBOOK_LIST_ACTIVITY, bundle);
    }

    static public void openEditProfile(ComponentActivity activity) {
        // Returns silently when offline, unlike openLogin, which shows a toast.
        if (!NetWorkUtils.isNetworkAvailable()) {
            return;
        }
        Intent intent = new Intent(activity, PersonalCenterEditProfileActivity.class);
        activity.startActivity(intent);
    }

    static public void openImmersiveWebPage(ComponentActivity activity) {
        // Team users are skipped; the immersion flag goes to the web view screen.
        if (UserManager.getInstance().isTeamUser()) {
            return;
        }
        if (NetWorkUtils.isNetworkAvailable()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiUrls.myExperienceUrl);
            bundle.putBoolean("isImmersionMode", true);
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        }
    }

    static public void openSettings(ComponentActivity activity) {
        // Opens with no network or team check.
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    static public void openWebPageWithType(ComponentActivity activity) {
        if (NetWorkUtils.isNetworkAvailable()) {
            Bundle mBundle = new Bundle();
            mBundle.putString("url", ApiUrls.experienceLevelUrl);
            // Same url_from and content_type values as openStorePage, but with no page tag.
            mBundle.putInt("url_from", 4);
            mBundle.putInt("content_type", 9);
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, mBundle);
        }
    }

    /**
     * The CAMERA permission is requested with a display label, and success is handled by
     * ScanPermissionListener.
     */
    public static void requestCameraPermission(CoreActivity activity) {
        List<PermissionItem> items = new ArrayList<>();
        PermissionItem cameraPermission = new PermissionItem("android.permission.CAMERA", "相机");
        items.add(cameraPermission);
        activity.checkPermissions(items, new ScanPermissionListener(activity));
    }

}
