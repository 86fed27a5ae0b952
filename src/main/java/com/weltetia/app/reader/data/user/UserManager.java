/*
 * Keeps the current user's identity and profile in one process-wide instance. The pin lives in a
 * field backed by UserPreferences. The profile JSON lives in CacheHelper under "userinfo", and
 * team info lives under a key derived from the pin. Both are parsed lazily into fields that stay
 * cached until saveUserInfoJson, refreshTeam or logout clears them. Permission checks combine
 * TeamUtils login state, softwareVersion and flags of the cached team bean, while token checks
 * read cookies through CookieUtils. The later members delegate to the core ones under the names
 * callers use.
 */
package com.weltetia.app.reader.data.user;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.weltetia.app.reader.data.entity.user.PersonalCenterMainPageResultEntity;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity.TeamBean;
import com.weltetia.app.reader.data.entity.user.UserVersionInfo;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.http.cookie.CookieUtils;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.sp.UserKey;
import com.weltetia.app.reader.tools.sp.UserPreferences;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

public class UserManager
{
    /**
     * Fallback handed to the preference read in getPin when no pin is stored.
     */
    public static String getDefaultPin()
    {
        return "";
    }

    /**
     * The holder class is initialized, and the instance built, on the first getInstance call, and
     * the JVM runs that initialization once even under concurrent callers.
     */
    private static class InstanceHolder
    {
        private static UserManager instance = new UserManager();
    }

    public static UserManager getInstance()
    {
        return InstanceHolder.instance;
    }

    private String pin;

    private PersonalCenterUserDetailInfoEntity userDetailInfo = null;
    private PersonalCenterUserDetailInfoEntity.TeamBean teamBean = null;

    /**
     * Public and read directly by isTeamUser and isTeamVersion. setSoftwareVersion also stores it
     * through SpUtils, but nothing shown here reads that value back, so each process starts at 0
     * until it is set.
     */
    public int softwareVersion = 0;//版本:0-个人；1-企业

    // 退出登录
    public void logout()
    {
        userDetailInfo = null;
        teamBean = null;
        // The pin is cleared before the profile is reset, so the team info reread afterwards uses
        // the cleared pin's key and not the old user's.
        setPin("");
        // An empty JSON leaves the parsed profile null, because getUserDetailInfo skips empty
        // text.
        saveUserInfoJson("");
        CookieUtils.clearCookies();
        CookieSyncManager.createInstance(BaseApplication.getBaseApplication());
        CookieManager.getInstance().removeAllCookie();
    }

    public String getToken()
    {
        return CookieUtils.getToken();
    }

    public void saveUserInfoJson(String value)
    {
        CacheHelper.putString("userinfo", value);
        // Both cached objects are dropped so team info is reread later too, and the profile is
        // parsed at once from the new text.
        this.userDetailInfo = null;
        this.teamBean = null;
        getUserDetailInfo();
    }

    public String getDisplayName()
    {
        PersonalCenterUserDetailInfoEntity info = getUserDetailInfo();
        if (info == null) return null;
        // Signed-in users show their real name and others their nickname; the result is null when
        // no profile is cached.
        if (isLogin()) return info.getRealname();
        return info.getNickname();
    }

    public String getTeamId()
    {
        // Non-team users and team info without an id both yield an empty string.
        if (isTeamUser()) {
            TeamBean teamBean = getTeamBean();
            if (teamBean != null && teamBean.getTeamId() != null)
                return teamBean.getTeamId();
        }

        return "";
    }

    public TeamBean getTeamBean()
    {
        if (teamBean == null) {
            // Missing or empty JSON leaves the field null, so every call retries the cache read
            // until a team is found.
            try {
                // The cache key comes from the pin's hashCode, read through getPin(). For pin
                // "abc" the key is "96354_teamInfoEntity".
                String json = CacheHelper.getString(getPin().hashCode() + "_teamInfoEntity");
                if (!TextUtils.isEmpty(json)) {
                    UserVersionInfo versionInfo = JsonUtils.fromJson(json, UserVersionInfo.class);
                    if (versionInfo != null)
                        teamBean = versionInfo.getLastTeamInfoEntity();
                }
            } catch (Exception e) {
                // Because of the return in finally, the method returns the field even for a
                // throwable the catch does not take.
                e.printStackTrace();
            } finally {
                // 无论是否出错都返回当前值
                return teamBean;
            }
        }
        return teamBean;
    }

    public String getPin()
    {
        // An empty field is refilled from UserPreferences on each call, so a pin stored elsewhere
        // is picked up; a null result becomes an empty string.
        if (TextUtils.isEmpty(pin)) {
            pin = UserPreferences.getString(BaseApplication.getJDApplication(), UserKey.USER_PIN, getDefaultPin());
        }

        if (TextUtils.isEmpty(pin)) pin = "";

        return pin;
    }

    public String getUserInfoJson()
    {
        return CacheHelper.getString("userinfo");
    }

    // 返回user解析值
    public PersonalCenterUserDetailInfoEntity getUserDetailInfo()
    {
        // The result stays cached until saveUserInfoJson or logout clears it. Empty JSON, or any
        // exception from parsing or getData, leaves it null, and the next call tries again.
        if (userDetailInfo == null) {
            try {
                String json = UserManager.getInstance().getUserInfoJson();
                if (!TextUtils.isEmpty(json))
                    userDetailInfo = JsonUtils.fromJson(json, PersonalCenterMainPageResultEntity.class).getData();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 无论是否出错都返回当前值
                return userDetailInfo;
            }
        }
        return userDetailInfo;
    }

    public String getStaffName()
    {
        // Takes the staff name of the first team in the profile whose id equals the current team
        // id. Returns null with no profile, and an empty string with no team id, no team list or
        // no match.
        PersonalCenterUserDetailInfoEntity userDetailInfoEntity = getUserDetailInfo();
        if (userDetailInfoEntity != null) {
            List<PersonalCenterUserDetailInfoEntity.TeamBean> tobTeam = userDetailInfoEntity.getTobTeam();
            String teamId = getTeamId();
            if(!TextUtils.isEmpty(teamId) && tobTeam != null) {
                for(PersonalCenterUserDetailInfoEntity.TeamBean teamBean :tobTeam) {
                    if(teamId.equals(teamBean.getTeamId()))
                        return teamBean.getStaffName();
                }
            }
            return "";
        } else return null;
    }

    // 是否登录
    public boolean isLogin()
    {
        return TeamUtils.isLogin();
    }

    public boolean isRecommend()
    {
        // The second getTeamBean call returns the field the first one cached.
        return getTeamBean() != null && getTeamBean().getRecommend();
    }

    // 是否有token
    public boolean hasValidToken()
    {
        // Signed-in users need the jdread_token cookie; everyone else needs whatever CookieUtils
        // treats as the default token.
        return isLogin() ? CookieUtils.hasCookie("jdread_token") : CookieUtils.hasDefaultToken();
    }

    public boolean shouldShowCircle()
    {
        // Shown by default: only a signed-out user with cached team info takes the team's flag.
        return (isLogin() || getTeamBean() == null) ? true : getTeamBean().isShowCircle();
    }

    public boolean canComment()
    {
        // True only for a team user with cached team info whose isComment flag is false.
        return isTeamUser() && getTeamBean() != null && !getTeamBean().isComment();
    }

    public boolean canNote()
    {
        return isTeamUser() && getTeamBean() != null && !getTeamBean().isNote();
    }

    public boolean isTeamUser()
    {
        // softwareVersion 1 means the enterprise build, chosen from user/info's team list; it
        // counts only while the user is logged in.
        return 1 == softwareVersion && isLogin();
    }

    // 是否为个人vip
    public boolean isVip()
    {
        PersonalCenterUserDetailInfoEntity userInfoEntity = getUserDetailInfo();
        // The ternary applies after both && tests, so a missing profile or token gives false, and
        // the token is checked only when a profile exists.
        return userInfoEntity != null && hasValidToken() ? userInfoEntity.getVip() : false;
    }

    public void refreshTeam()
    {
        // Clearing the field forces a fresh read under the current pin. The id is stored only when
        // a team was found and its id is not empty.
        teamBean = null;
        getTeamBean();
        if (teamBean != null) {
            setTeamId(teamBean.getTeamId());
        }
    }

    public String getHttpParam(String key)
    {
        return CookieUtils.getCookie(key);
    }

    public void setPin(String value)
    {
        pin = value;
        UserPreferences.putString(BaseApplication.getJDApplication(), UserKey.USER_PIN, value);
    }

    public void setTeamId(String teamId)
    {
        // Empty ids are not written, so the previously stored id stays.
        if (!StringUtils.isEmpty(teamId))
            SpUtils.putString(BaseApplication.getJDApplication(), SpKey.CURRENT_SOFTWARE_TEAM_ID, teamId);
    }

    public void setSoftwareVersion(int version)
    {
        softwareVersion = version;
        SpUtils.putInt(BaseApplication.getJDApplication(), SpKey.CURRENT_SOFTWARE_VERSION, version);
    }

    // The names below are the ones callers use for the members above.

    public String getUserId()
    {
        return getPin();
    }

    public String getUserPin()
    {
        return getPin();
    }

    public void setGhostPin(String ghostPin)
    {
        setPin(ghostPin);
    }

    public TeamBean getTeamInfo()
    {
        return getTeamBean();
    }

    public void saveUserInfo(String value)
    {
        saveUserInfoJson(value);
    }

    public boolean isLoggedIn()
    {
        return isLogin();
    }

    public boolean isTeamVersion()
    {
        // Unlike isTeamUser, this ignores whether the user is signed in.
        return 1 == softwareVersion;
    }

    public void setVersionState(int version)
    {
        setSoftwareVersion(version);
    }

    /** Team info was chosen or changed: reload it and keep its id. */
    public void notifyTeamVersionChanged()
    {
        refreshTeam();
    }

    /** The team book store and its links instead of the personal ones. */
    public boolean isAlternateMode()
    {
        return isTeamUser();
    }

    /** Team users read the team's books: no buying, no cart, no VIP offers. */
    public boolean isPurchaseHidden()
    {
        return isTeamUser();
    }

    public boolean isVipHidden()
    {
        return isTeamUser();
    }

    /** The team does not allow replies (see canComment). */
    public boolean isReplyDisabled()
    {
        return canComment();
    }

    /** Notebooks belong to a signed-in user. */
    public boolean isNotebookEnabled()
    {
        return isLogin();
    }

    /** The team does not allow notes (see canNote). */
    public boolean isNotebookRestricted()
    {
        return canNote();
    }

    public String getWsKey()
    {
        return getHttpParam("wskey");
    }

    public String getValue(String key)
    {
        return getHttpParam(key);
    }

    /** Signed in with the app token (jdread_token) rather than the sign-in SDK's wskey. */
    public boolean isTokenLogin()
    {
        // Checks the cookie alone, regardless of isLogin.
        return CookieUtils.hasCookie("jdread_token");
    }
}
