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
import com.jd.app.reader.push.JDMessageReceiver;
import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.scanner.dialog.ScanResultDispatcher;
import com.weltetia.app.reader.scanner.ui.ScannerCodeActivity;
import com.weltetia.app.reader.tools.http.cookie.CookieJarAdapter;

import cn.jpush.android.api.JPushInterface;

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

/** Jobs 40-43: sign-in (phone, account) and out, kicked-offline notice, PC QR approval, campus sign-in, team or personal mode. */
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

    /** Fake time of the last tap: taps closer than 500 ms are dropped, and each test restarts the clock. */
    private static long tapClock = 10_000;

    private static void tap(android.app.Activity a, int id) {
        tapClock += 1000;
        android.os.SystemClock.setCurrentTimeMillis(tapClock);
        a.findViewById(id).performClick();
    }

    private static String smsCodeFromLog(String phone) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WJLoginHelper")) {
            if (item.msg.startsWith("SMS code for " + phone + ": ")) {
                return item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    /** Opens the ordinary sign-in screen and asks the SDK stand-in for a code for phone. */
    private static LoginActivity askCode(String phone) throws InterruptedException {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tvPhoneNumberInput)).setText(phone);
        tap(activity, R.id.tv_getSMSVerificationCode);
        await(() -> smsCodeFromLog(phone) != null);
        return activity;
    }

    private static void signIn(String phone) throws InterruptedException {
        LoginActivity activity = askCode(phone);
        ((EditText) activity.findViewById(R.id.tv_sms_verification_code_input)).setText(smsCodeFromLog(phone));
        tap(activity, R.id.phone_login_loginBtn);
        await(() -> activity.isFinishing() && UserManager.getInstance().hasValidToken());
    }

    /**
     * Job 40: on the sign-in screen an empty or a wrong SMS code is refused; the code the SDK sent
     * signs in, and the A2 check's user/info sets pin, app token and the personal mode (no team
     * list, no team dialog). Logout clears pin, user info and credential; the token check then
     * refuses without a request.
     */
    @Test
    public void phoneCodeSignsInAndLogoutClearsState() throws Exception {
        final LoginActivity activity = askCode("13812345678");
        String code = smsCodeFromLog("13812345678");
        assertNotNull(code);

        tap(activity, R.id.phone_login_loginBtn);
        assertEquals("请填写短信验证码!", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tv_sms_verification_code_input)).setText(code.equals("000000") ? "000001" : "000000");
        tap(activity, R.id.phone_login_loginBtn);
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());

        ((EditText) activity.findViewById(R.id.tv_sms_verification_code_input)).setText(code);
        tap(activity, R.id.phone_login_loginBtn);
        await(() -> activity.isFinishing() && UserManager.getInstance().hasValidToken());
        assertTrue(activity.isFinishing());
        assertTrue(LoginHelperHolder.getLoginHelper().hasLogin());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("13812345678", UserManager.getInstance().getPin());
        assertTrue(CookieJarAdapter.hasCookie(StubServer.TOKEN_COOKIE));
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

    /** Job 40: account and password sign in on the same screen (an empty password is not sent). */
    @Test
    public void accountAndPasswordSignIn() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.mChangeLoginType).performClick();
        ((EditText) activity.findViewById(R.id.mAccountInput)).setText("reader01");
        tap(activity, R.id.account_login_loginBtn);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginHelperHolder.getLoginHelper().hasLogin());
        ((EditText) activity.findViewById(R.id.mPasswordInput)).setText("secret");
        tap(activity, R.id.account_login_loginBtn);
        await(() -> activity.isFinishing() && UserManager.getInstance().hasValidToken());
        assertEquals("reader01", UserManager.getInstance().getPin());
        assertTrue(UserManager.getInstance().hasValidToken());
    }

    /** Job 41: a PC sign-in QR asks for sign-in first; once signed in, its approval screen confirms it. */
    @Test
    public void pcSignInApprovedByQrCode() throws Exception {
        ScannerCodeActivity host = Robolectric.buildActivity(ScannerCodeActivity.class).setup().get();
        ScanResultDispatcher dispatcher = new ScanResultDispatcher(host);
        dispatcher.handleScanResult("https://qr.m.jd.com/p?k=pc42");
        assertTrue(shadowOf(host).getNextStartedActivity().getComponent().getClassName().contains("Login"));

        signIn("13812340041");
        dispatcher.handleScanResult("https://qr.m.jd.com/p?k=pc42");
        android.content.Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("pc42", scan.getStringExtra("key"));
        LoginScanCodeActivity approve = Robolectric.buildActivity(LoginScanCodeActivity.class, scan).setup().get();
        approve.onCommit(null);
        await(approve::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("WJLoginHelper").stream().anyMatch(l -> l.msg.equals("QR sign-in confirmed for 13812340041")));
    }

    /** Job 40: a kicked-offline push opens the notice; leaving from it signs out and opens the main screen. */
    @Test
    public void kickedOfflineNoticeSignsOut() throws Exception {
        signIn("13812340040");
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.Intent push = new android.content.Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .putExtra(JPushInterface.EXTRA_KIND, JPushInterface.KIND_MESSAGE).putExtra(JPushInterface.EXTRA_MSG_ID, "m40")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "signed in elsewhere")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_type\":2,\"uuid\":\"other-device\"}");
        new JDMessageReceiver().onReceive(app, push);
        android.content.Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(PassiveOfflineNotificationActivity.class.getName(), notice.getComponent().getClassName());
        PassiveOfflineNotificationActivity activity = Robolectric.buildActivity(PassiveOfflineNotificationActivity.class, notice).setup().get();
        assertEquals("signed in elsewhere", ((android.widget.TextView) activity.findViewById(R.id.bottom_title)).getText().toString());

        activity.findViewById(R.id.mExitLoginBtn).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        android.content.Intent main = shadowOf(activity).getNextStartedActivity();
        assertTrue(main.getComponent().getClassName().contains("JdMainActivity"));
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

        // the main screen's team choice: entering the team switches the app to team mode, tab 1
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityRouter.startActivity(host, ActivityTag.JD_ENTERPRISEACCESS_ACTIVITY);
        final com.jd.app.reader.login.company.EnterpriseAccessActivity choice = Robolectric.buildActivity(
                com.jd.app.reader.login.company.EnterpriseAccessActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(choice.isFinishing());
        assertFalse(UserManager.getInstance().isTeamVersion());
        choice.findViewById(R.id.enter_enterprise_button).performClick();
        for (int i = 0; i < 100 && !choice.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(UserManager.getInstance().isTeamVersion());
        android.content.Intent main = shadowOf(choice).getNextStartedActivity();
        assertTrue(main.getComponent().getClassName().contains("JdMainActivity"));
        assertEquals(1, main.getIntExtra("tableIndex", 0));
    }
}
