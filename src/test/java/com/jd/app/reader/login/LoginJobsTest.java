package com.jd.app.reader.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.jd.app.reader.R;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.event.GetVerificationCodeEvent;
import com.jd.app.reader.login.event.LoginCampusEvent;
import com.jd.app.reader.login.event.TeamDialogEvent;
import com.jd.app.reader.login.event.TodoSignUpEvent;
import com.jd.app.reader.login.session.A2LoginManager;
import com.jd.app.reader.login.session.LoginManager;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.tools.http.cookie.CookieJarAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 40, 42, 43: phone sign-in and out, campus sign-in, team or personal mode from user/info. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    @Before
    public void clean() {
        EventBus.getDefault().removeStickyEvent(TeamDialogEvent.class);
    }

    /** Each test leaves the app signed out, as it found it. */
    @After
    public void signOut() throws InterruptedException {
        Router.executeBackground(new ExitLoginGetStateEvent());
        await(() -> !UserManager.getInstance().isLogin());
    }

    /** Main-looper turns until the condition holds, or about 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String smsCodeFromLog(String phone) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WJLoginHelper")) {
            if (item.msg.startsWith("SMS code for " + phone + ": ")) {
                return item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    /**
     * Job 40: on the sign-in screen an empty SMS code is refused; the code the SDK sent signs in,
     * user/info sets the app token and the personal mode (no team list, no team dialog). Logout
     * clears pin, user info and credential; the token check then refuses without a request.
     */
    @Test
    public void phoneCodeSignsInAndLogoutClearsState() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tvPhoneNumberInput)).setText("13812345678");
        activity.findViewById(R.id.tv_getSMSVerificationCode).performClick();
        await(() -> smsCodeFromLog("13812345678") != null);
        String code = smsCodeFromLog("13812345678");
        assertNotNull(code);

        activity.findViewById(R.id.phone_login_loginBtn).performClick();
        assertEquals("请填写短信验证码!", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());

        ((EditText) activity.findViewById(R.id.tv_sms_verification_code_input)).setText(code);
        activity.findViewById(R.id.phone_login_loginBtn).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(LoginHelperHolder.getLoginHelper().hasLogin());

        // this build is the campus flavour (LoginHelper checks by app token); the personal flavour
        // checks the SDK credential with A2LoginManager, whose user/info answer sets pin and token
        final List<String> checked = new ArrayList<>();
        new A2LoginManager().onCheck(callback(checked), false);
        await(() -> !checked.isEmpty());
        assertEquals("ok", checked.get(0));
        assertTrue(UserManager.getInstance().isLogin());
        assertTrue(CookieJarAdapter.hasCookie(StubServer.TOKEN_COOKIE));
        assertTrue(UserManager.getInstance().hasValidToken());
        assertNotNull(UserManager.getInstance().getUserDetailInfo());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.getInstance().isTeamUser());
        assertNull(EventBus.getDefault().getStickyEvent(TeamDialogEvent.class));

        Router.executeBackground(new ExitLoginGetStateEvent());
        await(() -> !UserManager.getInstance().isLogin());
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(LoginHelperHolder.getLoginHelper().hasLogin());
        assertNull(UserManager.getInstance().getUserDetailInfo());

        final List<String> codes = new ArrayList<>();
        new A2LoginManager().onCheck(callback(codes), false);
        assertEquals("-1", codes.get(0));
    }

    private static ResultCallback callback(final List<String> out) {
        return new ResultCallback() {
            @Override
            public void onSuccess() {
                out.add("ok");
            }

            @Override
            public void onCredentials(String code, String message) {
                out.add(code);
            }
        };
    }

    /** Sends an event with a callback and waits for its answer: the data, or the failure code. */
    private static Object send(RouterEvent event) throws InterruptedException {
        final List<Object> done = new ArrayList<>();
        event.setCallBack(new RouterCallBack<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Object o) {
                done.add(o == null ? "null" : o);
            }

            @Override
            public void onFail(int code, String msg) {
                done.add(code);
            }
        });
        Router.executeBackground(event);
        await(() -> !done.isEmpty());
        return done.isEmpty() ? null : done.get(0);
    }

    /**
     * Jobs 42 and 43: a campus user registers with the SMS code, signs in with a fresh one (a used
     * code is refused); user/info then carries the team list, so the team dialog is offered.
     */
    @Test
    public void campusSignInLeadsToTeamChoice() throws Exception {
        String phone = "13900001111";
        send(new GetVerificationCodeEvent(phone, "3", 1));
        String code = StubServer.collegeCode(phone);
        assertTrue(send(new TodoSignUpEvent(phone, code, "3", "", "Li Lei")) instanceof LoginInfoResultEntity.LoginInfoEntity);
        assertEquals(3, send(new LoginCampusEvent(phone, code)));

        send(new GetVerificationCodeEvent(phone, 2));
        Object data = send(new LoginCampusEvent(phone, StubServer.collegeCode(phone)));
        assertEquals("college_" + phone, ((LoginInfoResultEntity.LoginInfoEntity) data).getGhostPin());

        UserManager.getInstance().setGhostPin(((LoginInfoResultEntity.LoginInfoEntity) data).getGhostPin());
        final List<Object> done = new ArrayList<>();
        new LoginManager().onCheck(new ResultCallback() {
            @Override
            public void onSuccess() {
                done.add("ok");
            }

            @Override
            public void onCredentials(String code, String message) {
                done.add(message);
            }
        }, false);
        await(() -> !done.isEmpty() && EventBus.getDefault().getStickyEvent(TeamDialogEvent.class) != null);
        assertEquals("ok", done.get(0));
        assertTrue(CookieJarAdapter.hasCookie(StubServer.TOKEN_COOKIE));
        assertEquals(1, UserManager.getInstance().getUserDetailInfo().getTobTeam().size());
        assertNotNull(EventBus.getDefault().getStickyEvent(TeamDialogEvent.class));
    }
}
