/*
 * Logs the user out: with no network it only shows a toast and returns, and the event's callback
 * is never called. Otherwise doAction runs its steps in a fixed order and ends by reporting
 * success with the pin read at the start. Steps before clearUserData test isTeamUser, and steps
 * after it test isLogin, so each sees the user state as it stands at that point in the order.
 */
package com.jd.app.reader.login.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.login.event.LogoutStateSyncEvent;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.event.login.UserStatusChangeEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.LogoutEvent;
import com.weltetia.app.reader.tools.event.VersionRefreshEvent;
import com.weltetia.app.reader.tools.http.cookie.CookieUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.jd.app.reader.push.PushTagManager;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/login/ExitLoginGetStateEvent")
public class ExitLoginAction extends BaseDataAction<ExitLoginGetStateEvent> {

    private void notifyLogout() {
        // LogoutEvent goes to EventBus subscribers, while the USER_SIGN_OUT status change is
        // dispatched through the router in the background.
        EventBus.getDefault().post(new LogoutEvent());
        Router.executeBackground(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.USER_SIGN_OUT));
    }

    /**
     * 退出登录，通知服务端
     */
    private void notifyLoginStateChanged() {
        // Team users skip the server logout sync entirely.
        if (!UserManager.getInstance().isTeamUser()) {
            Router.executeBackground(new LogoutStateSyncEvent());
        }
    }

    /**
     * 退出登录，清除登录态
     */
    private void exitLoginSession() {
        if (!UserManager.getInstance().isTeamUser()) {
            LoginHelperHolder.getLoginHelper().exitLogin();
        }
    }

    private void cancelHttpCache() {
        // Cookies are cleared only if isLogin still holds after clearUserData has run.
        if (UserManager.getInstance().isLogin()) {
            CookieUtils.clearCookies();
        }
    }

    private void unregisterPush () {
        PushTagManager.updateAliasAndTags(app);
    }

    private void resetFirstLoginFlag() {
        // This branch depends on whether logout left the user logged in; if not, the version drops
        // to personal and a non-sticky VersionRefreshEvent is posted.
        if (UserManager.getInstance().isLogin()) {
            SpUtils.putBoolean(BaseApplication.getJDApplication(), SpKey.IS_FIRST_LOGIN, true);
        } else {
            UserManager.getInstance().setSoftwareVersion(0);// /退出登录后，将自己的版本指定成个人版
            EventBus.getDefault().post(new VersionRefreshEvent());
        }
    }

    private void showLogoutToast() {
        if (UserManager.getInstance().isLogin()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "退出成功");
            return;
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "退出成功");
        }
    }

    @Override
    public void doAction(ExitLoginGetStateEvent event) {
        if (!NetWorkUtils.isNetworkConnected(app)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), app.getString(R.string.network_connect_error));
            return;
        }
        // Read before clearUserData so the bookstore key and the success result both use the
        // account being logged out.
        String pin = UserManager.getInstance().getPin();
        //退出登录，通知服务端
        notifyLoginStateChanged();
        //退出登录，清除登录态
        exitLoginSession();
        clearBookstoreChannel(pin);
        clearUserData();
        notifyLogout();
        resetFirstLoginFlag();
        cancelHttpCache();
        unregisterPush();
        showLogoutToast();
        // The callback receives the captured pin, not whatever UserManager holds now.
        onRouterSuccess(event.getCallBack(), pin);
    }

    private void clearBookstoreChannel(String pin) {
        // A null or empty pin writes nothing; otherwise the entry is overwritten with an empty
        // string, so pin "ab" clears "bookstore_channel_3105".
        if (!TextUtils.isEmpty(pin)) {
            CacheHelper.putString("bookstore_channel_" + pin.hashCode(), "");
        }
    }

    private void clearUserData() {
        UserManager.getInstance().logout();
    }
}
