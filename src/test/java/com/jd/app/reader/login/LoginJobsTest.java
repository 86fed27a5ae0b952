package com.jd.app.reader.login;

import static com.weltetia.app.reader.main.MainJobsTest.await;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.jd.app.reader.R;
import com.jd.app.reader.huawei.iap.HuaweiPayAgentActivity;
import com.jd.app.reader.huawei.login.HuaweiLoginAgentActivity;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.campus.IdentityAuthenticationSuccessedActivity;
import com.jd.app.reader.login.campus.LoginCampusActivity;
import com.jd.app.reader.login.campus.SignUpCampusActivity;
import com.jd.app.reader.login.campus.SignUpCampusIdentityAuthenticationActivity;
import com.jd.app.reader.login.campus.SignUpCampusSchoolListActivity;
import com.jd.app.reader.login.campus.SignUpCampusSelectSchoolActivity;
import com.jd.app.reader.login.company.EnterpriseAccessActivity;
import com.jd.app.reader.login.event.GetVerificationCodeEvent;
import com.jd.app.reader.login.event.LoginCampusEvent;
import com.jd.app.reader.login.event.TeamDialogEvent;
import com.jd.app.reader.login.event.TodoSignUpEvent;
import com.jd.app.reader.login.session.A2LoginManager;
import com.jd.app.reader.login.session.LoginManager;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.jd.app.reader.pay.pay.PayActivity;
import com.jd.app.reader.push.JDMessageReceiver;
import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.psersonalcenter.view.MineCampusLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.scanner.dialog.ScanResultDispatcher;
import com.weltetia.app.reader.scanner.ui.ScannerCodeActivity;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.http.cookie.CookieUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Sign-in (phone, account) and out, kicked-offline notice, PC QR approval, campus sign-in, team or personal mode. */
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
    public void signOut() throws Exception {
        Router.executeBackground(new ExitLoginGetStateEvent());
        await(() -> !UserManager.getInstance().isLogin());
        MainJobsTest.settle();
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
     * On the sign-in screen an empty or a wrong SMS code is refused; the code the SDK sent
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
        assertTrue(CookieUtils.hasCookie(StubServer.TOKEN_COOKIE));
        assertNotNull(UserManager.getInstance().getUserDetailInfo());
        MainJobsTest.settle();
        assertFalse(UserManager.getInstance().isTeamUser());
        assertNull(EventBus.getDefault().getStickyEvent(TeamDialogEvent.class));

        send(new ExitLoginGetStateEvent());   // its answer comes once the whole sign-out is done
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(LoginHelperHolder.getLoginHelper().hasLogin());
        assertNull(UserManager.getInstance().getUserDetailInfo());

        final List<String> codes = new ArrayList<>();
        new A2LoginManager().onCheck(callback(codes), false);
        assertEquals("-1", codes.get(0));
    }

    /** Account and password sign in on the same screen (an empty password is not sent). */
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

    /** A PC sign-in QR asks for sign-in first; once signed in, its approval screen confirms it. */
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

    /** A kicked-offline push opens the notice; leaving from it signs out and opens the main screen. */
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

    /** Lays a list out as a screen would and taps the row showing text (nothing when none does). */
    private static void tapRowWithText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.schoolName);
            if (name != null && text.contentEquals(name.getText())) {
                row.findViewById(R.id.content).performClick();
            }
        }
    }

    private static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Campus register from the campus sign-in screen: a school must be chosen (the list comes
     * from the team API); a school with card verification asks for student number and password (an
     * empty password is refused), then phone, SMS code and name; a wrong code is refused; the right
     * one registers and signs in, and the main screen opens on the team tab.
     */
    @Test
    public void campusRegisterChoosesSchoolVerifiesAndSignsIn() throws Exception {
        LoginCampusActivity login = Robolectric.buildActivity(LoginCampusActivity.class).setup().get();
        tap(login, R.id.registBtn);
        SignUpCampusSelectSchoolActivity select = Robolectric.buildActivity(SignUpCampusSelectSchoolActivity.class,
                started(login, SignUpCampusSelectSchoolActivity.class)).setup().get();
        tap(select, R.id.confirmBtn);
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());

        tap(select, R.id.sign_in_campus_select_school_school_name_layout);
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        shadowOf(select).getNextStartedActivity();
        SignUpCampusSchoolListActivity schools = Robolectric.buildActivity(SignUpCampusSchoolListActivity.class, pick.intent).setup().get();
        RecyclerView rv = schools.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() >= 3);
        tapRowWithText(rv, "Demo College");
        assertTrue(schools.isFinishing());
        shadowOf(select).receiveResult(pick.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertEquals("Demo College", ((TextView) select.findViewById(R.id.sign_in_campus_select_school_school_name_tv)).getText().toString());
        tap(select, R.id.confirmBtn);
        await(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent verify = started(select, SignUpCampusIdentityAuthenticationActivity.class);
        assertEquals(2, verify.getIntExtra("tagIdentityAuthenticationFrom", 0));

        SignUpCampusIdentityAuthenticationActivity card = Robolectric.buildActivity(SignUpCampusIdentityAuthenticationActivity.class, verify).setup().get();
        ((EditText) card.findViewById(R.id.accountEdt)).setText("S2024001");
        tap(card, R.id.loginCampusLoginBtn);
        assertEquals("学工号密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.passwordEt)).setText("pw1");
        tap(card, R.id.loginCampusLoginBtn);
        await(card::isFinishing);
        Intent form = started(card, SignUpCampusActivity.class);
        assertEquals("S2024001", form.getStringExtra("snoKey"));

        String phone = "13900004242";
        SignUpCampusActivity signUp = Robolectric.buildActivity(SignUpCampusActivity.class, form).setup().get();
        ((EditText) signUp.findViewById(R.id.loginCampusPhoneEt)).setText(phone);
        tap(signUp, R.id.loginCampusGetVerificationCodeTv);
        await(() -> StubServer.collegeCode(phone) != null && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = StubServer.collegeCode(phone);
        ((EditText) signUp.findViewById(R.id.signUpCampusRealNameEt)).setText("Han Mei");
        ((EditText) signUp.findViewById(R.id.loginCampusVerificationCodeEt)).setText(code.equals("000000") ? "000001" : "000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signUp.findViewById(R.id.loginCampusConfirmBtn).isClickable());
        tap(signUp, R.id.loginCampusConfirmBtn);
        await(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());

        ((EditText) signUp.findViewById(R.id.loginCampusVerificationCodeEt)).setText(code);
        tap(signUp, R.id.loginCampusConfirmBtn);
        await(() -> signUp.isFinishing() && UserManager.getInstance().hasValidToken());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("college_" + phone, UserManager.getInstance().getPin());
        assertEquals("S2024001", UserManager.getInstance().getUserDetailInfo().getCardId());
        Intent main = shadowOf(signUp).getNextStartedActivity();
        assertTrue(main.getComponent().getClassName().contains("JdMainActivity"));
        assertEquals(1, main.getIntExtra("tableIndex", 0));
    }

    /** On the campus sign-in screen the get-code button is blocked during the countdown and works again after it. */
    @Test
    public void campusCodeCanBeAskedAgainAfterCountdown() throws Exception {
        LoginCampusActivity login = Robolectric.buildActivity(LoginCampusActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginCampusPhoneEt)).setText("13900005555");
        tap(login, R.id.loginCampusGetVerificationCodeTv);
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        View getCode = login.findViewById(R.id.loginCampusGetVerificationCodeTv);
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isClickable());
    }

    /** Registers a campus user without student number through the team API and signs in as the app does. */
    private static void campusUser(String phone, String school) throws Exception {
        send(new GetVerificationCodeEvent(phone, school, 0));
        Object data = send(new TodoSignUpEvent(phone, StubServer.collegeCode(phone), school, "", "Wang Fang"));
        UserManager.getInstance().setGhostPin(((LoginInfoResultEntity.LoginInfoEntity) data).getGhostPin());
        UserManager.getInstance().setTeamId(((LoginInfoResultEntity.LoginInfoEntity) data).getTeamId());
        final List<String> done = new ArrayList<>();
        LoginHelper.login(callback(done), false);
        await(() -> !done.isEmpty() && UserManager.getInstance().getUserDetailInfo() != null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.startActivity(host, ActivityTag.JD_ENTERPRISEACCESS_ACTIVITY);   // the team choice: enter the school's team
        final Activity choice = Robolectric.buildActivity(EnterpriseAccessActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        choice.findViewById(R.id.enter_enterprise_button).performClick();
        for (int i = 0; i < 100 && !choice.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shadowOf(choice).getNextStartedActivity().getComponent().getClassName().contains("JdMainActivity"));
    }

    /**
     * A signed-in student without a student number opens identity verification from the
     * mine tab's campus entry (by the team id); an empty number is refused; a verified one is bound,
     * shown on the success screen, and the entry then leads straight there.
     */
    @Test
    public void campusStudentVerifiesAndBindsNumber() throws Exception {
        campusUser("13900004343", "1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineCampusLayout mine = new MineCampusLayout(host);
        host.setContentView(mine);
        mine.setUserInfo(UserManager.getInstance().getUserDetailInfo());
        View entry = mine.findViewById(com.weltetia.app.reader.psersonalcenter.R.id.personalcenter_identity_authentication_layout);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(host, entry.getId());
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent verify = started(host, SignUpCampusIdentityAuthenticationActivity.class);
        assertEquals(1, verify.getIntExtra("tagIdentityAuthenticationFrom", 0));
        assertEquals("college_1", verify.getStringExtra("selectedCollegeIdKey"));

        SignUpCampusIdentityAuthenticationActivity card = Robolectric.buildActivity(SignUpCampusIdentityAuthenticationActivity.class, verify).setup().get();
        ((EditText) card.findViewById(R.id.passwordEt)).setText("pw2");
        tap(card, R.id.loginCampusLoginBtn);
        assertEquals("学工号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.accountEdt)).setText("S7");
        tap(card, R.id.loginCampusLoginBtn);
        await(card::isFinishing);
        Intent success = started(card, IdentityAuthenticationSuccessedActivity.class);
        assertEquals("S7", success.getStringExtra("snoKey"));
        IdentityAuthenticationSuccessedActivity shown = Robolectric.buildActivity(IdentityAuthenticationSuccessedActivity.class, success).setup().get();
        assertEquals("S7", ((TextView) shown.findViewById(R.id.snoTv)).getText().toString());

        final List<String> done = new ArrayList<>();
        LoginHelper.login(callback(done), false);   // user/info again: the bound number is the user's now
        await(() -> !done.isEmpty() && "S7".equals(UserManager.getInstance().getUserDetailInfo().getCardId()));
        assertEquals("S7", UserManager.getInstance().getUserDetailInfo().getCardId());
        assertTrue(UserManager.getInstance().getUserDetailInfo().getHasCollegeVerify());
        tap(host, entry.getId());
        assertEquals("S7", started(host, IdentityAuthenticationSuccessedActivity.class).getStringExtra("snoKey"));
    }

    /**
     * On a Huawei device the sign-in screen offers Huawei ID; with no Huawei account the HMS
     * screen gives nothing and sign-in is refused; a signed-in Huawei ID hands back its access token,
     * which the sign-in SDK exchanges for a credential, and user/info then sets the app token.
     */
    @Test
    public void huaweiIdSignInExchangesItsToken() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), SpKey.FIRST_APP_MIIT, false);   // privacy accepted at first start
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_huawei_loginBtn).getVisibility());

        tap(activity, R.id.ll_huawei_loginBtn);
        HuaweiLoginAgentActivity agent = Robolectric.buildActivity(HuaweiLoginAgentActivity.class,
                started(activity, HuaweiLoginAgentActivity.class)).setup().get();
        Intent hms = shadowOf(agent).getNextStartedActivityForResult().intent;
        shadowOf(agent).receiveResult(hms, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agent.isFinishing());
        assertEquals("请先登录华为账号", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());

        tap(activity, R.id.ll_huawei_loginBtn);
        agent = Robolectric.buildActivity(HuaweiLoginAgentActivity.class,
                started(activity, HuaweiLoginAgentActivity.class)).setup().get();
        hms = shadowOf(agent).getNextStartedActivityForResult().intent;
        String id = new SignInHuaweiId("hw-open-1", "Reader", "hw-access-1", null).toJson();
        shadowOf(agent).receiveResult(hms, Activity.RESULT_OK,
                new Intent().putExtra(HuaweiIdSignIn.EXTRA_SIGN_IN_RESULT, id));
        await(() -> activity.isFinishing() && UserManager.getInstance().hasValidToken());
        assertTrue(activity.isFinishing());
        assertTrue(UserManager.getInstance().getPin().startsWith("hw_"));
        assertTrue(CookieUtils.hasCookie(StubServer.TOKEN_COOKIE));
    }

    /**
     * Sign-in through the shopping app: without the app installed the screen says so; with it the
     * app (the SDK stand-in) answers to this app's return link, whose screen hands the token to the
     * sign-in screen, and the token signs in.
     */
    @Test
    public void shoppingAppTokenSignsIn() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SpUtils.putBoolean(app, SpKey.FIRST_APP_MIIT, false);   // privacy accepted at first start
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(activity, R.id.mJdLoginBtn);
        assertEquals("本机尚未安装京东客户端", ShadowToast.getTextOfLatestToast());

        android.content.pm.PackageInfo mall = new android.content.pm.PackageInfo();
        mall.packageName = "com.jingdong.app.mall";
        shadowOf(app.getPackageManager()).installPackage(mall);
        tap(activity, R.id.mJdLoginBtn);
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(app).getNextStartedActivity();
        back.setClassName(app, app.getPackageManager().resolveActivity(back, 0).activityInfo.name);   // as the system resolves it
        assertTrue(Robolectric.buildActivity(com.jd.app.reader.login.jdlogin.JdLoginResultActivity.class, back).setup().get().isFinishing());
        await(() -> activity.isFinishing() && UserManager.getInstance().hasValidToken());
        assertTrue(UserManager.getInstance().getPin().startsWith("jd_"));
        assertTrue(UserManager.getInstance().hasValidToken());
    }

    /**
     * A top-up on a Huawei device makes the order with the Huawei pay source and hands its
     * cashier request to HMS IAP; the stand-in never takes payment, so the purchase ends unpaid (60000)
     * and the sheet stays open.
     */
    @Test
    public void huaweiPurchaseStaysUnpaid() throws Exception {
        signIn("13812340038");
        ShadowBuild.setManufacturer("HUAWEI");
        AppConfig.appType = "personal";   // the pay sheet of the personal flavour
        Bundle extras = new Bundle();
        extras.putLongArray("ids", new long[]{1001L});
        extras.putString("tagPayFrom", "购物车");
        extras.putString("tagPayFormat", "all");
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtras(extras)).setup().get();
        RecyclerView packages = pay.findViewById(R.id.reChargeRecyclerview);
        await(() -> String.valueOf(((TextView) pay.findViewById(R.id.pay_total_price_number_tv)).getText()).contains("¥9.90"));
        pay.findViewById(R.id.todo_recharge_layout).performClick();
        await(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 3);
        packages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        packages.layout(0, 0, 1080, 1920);
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent cashier = started(pay, HuaweiPayAgentActivity.class);
        assertEquals("6.00", cashier.getStringExtra("amount"));
        HuaweiPayAgentActivity agent = Robolectric.buildActivity(HuaweiPayAgentActivity.class, cashier).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agent.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("60000 "));
        assertFalse(pay.isFinishing());
    }

    private static ResultCallback callback(final List<String> out) {
        return new ResultCallback() {
            @Override
            public void onSuccess() {
                out.add("ok");
            }

            @Override
            public void onFail(String code, String message) {
                out.add(code);
            }
        };
    }

    /**
     * A campus user registers with the SMS code, signs in with a fresh one (a used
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
            public void onFail(String code, String message) {
                done.add(message);
            }
        }, false);
        await(() -> !done.isEmpty() && EventBus.getDefault().getStickyEvent(TeamDialogEvent.class) != null);
        assertEquals("ok", done.get(0));
        assertTrue(CookieUtils.hasCookie(StubServer.TOKEN_COOKIE));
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
