package com.jd.app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.data.cache.SplashAdRecordRepository;
import com.weltetia.app.reader.data.database.dao.splash_ad_record.SplashAdRecord;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.logo.JdLogoActivity;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.AppInfoUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The app starts from its launcher; the privacy dialog accepted leads on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** The start leaves work queued (ad, shelf sync, messages): it ends before the next test. */
    @After
    public void settle() throws Exception {
        MainJobsTest.settle();
    }

    @Test
    public void launcherLeadsToMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = AppStart.launch(app);
        for (int i = 0; i < 4 && !current.getClass().getSimpleName().equals("JdMainActivity"); i++) {
            AppStart.tapOn(current);
            Activity next = AppStart.follow(app, current, 8000);
            if (next == null) {
                break;
            }
            current = next;
        }
        assertEquals("JdMainActivity", current.getClass().getSimpleName());
    }

    /** The launcher screen as the app opens it, on a device with that many free 4 KB blocks. */
    private static JdLogoActivity logo(int freeBlocks) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, freeBlocks, freeBlocks);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, freeBlocks, freeBlocks);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(JdLogoActivity.class, launch).setup().get();
    }

    /** The class name of the next screen the app started, or null. */
    private static String next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        i = i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
            return next(from);   // the system's permission prompt
        }
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    private static void tap(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(button) : ((android.app.AlertDialog) d).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The ways the start stops: "exit" on the privacy dialog kills the app; a refused permission
     * brings the settings dialog, whose "cancel" closes the splash; later starts list what is missing
     * and go on once granted; too little free storage shows the storage dialog, which leads to settings.
     */
    @Test
    public void startStopsOnExitRefusalOrLowStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JdLogoActivity first = logo(1 << 19);
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(next(first));
        assertNull(shadowOf(first).getLastRequestedPermission());

        JdLogoActivity second = logo(1 << 19);
        tap(DialogInterface.BUTTON_POSITIVE);
        String[] asked = shadowOf(second).getLastRequestedPermission().requestedPermissions;
        second.onRequestPermissionsResult(shadowOf(second).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(second.isFinishing());
        assertNull(next(second));

        JdLogoActivity third = logo(1 << 19);
        Dialog missing = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) missing.findViewById(android.R.id.message)).getText().toString().contains("存储权限"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.weltetia.app.reader.logo.VersionGuideActivity", next(third));

        JdLogoActivity low = logo(10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, next(low));
        assertTrue(low.isFinishing());
    }

    /**
     * The splash (SplashController): with no answer within 2.8 s the timeout goes on to main; the ad
     * from channel/module/openscreen shows with its skip countdown and the skip button goes on; an ad
     * already shown as often as allowed is not shown again and the start goes straight on.
     */
    @Test
    public void splashAdSkipTimeoutAndNoAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpUtils.putBoolean(app, SpKey.FIRST_APP_MIIT, false);
        SpUtils.putString(app, SpKey.WELCOME_VERSION, AppInfoUtils.getVersionName());
        com.bumptech.glide.Glide.get(app).clearMemory();

        // no answer within 2.8 s: the router's one worker, which asks for the ad, is held until the timeout went on
        CountDownLatch held = new CountDownLatch(1);
        Router.execute(() -> {
            try {
                held.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        JdLogoActivity timeout = logo(1 << 19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3350));
        held.countDown();
        MainJobsTest.settle();   // the late answer comes and is dropped
        assertEquals("com.weltetia.app.reader.main.ui.JdMainActivity", next(timeout));

        JdLogoActivity ad = logo(1 << 19);
        View skip = ad.findViewById(R.id.mJumpBtn);
        for (int i = 0; i < 200 && skip.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView countDown = ad.findViewById(R.id.count_down_time);
        assertEquals("跳过 3s", countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("跳过 2s", countDown.getText().toString());
        assertTrue(countDown.getHeight() >= countDown.getTextSize());   // the pill is tall enough for its word
        assertNull(next(ad));
        skip.performClick();
        assertEquals("com.weltetia.app.reader.main.ui.JdMainActivity", next(ad));

        // the ad shown as often as allowed (the database is used off the main thread)
        Executors.newSingleThreadExecutor().submit(() -> {
            SplashAdRecordRepository records = new SplashAdRecordRepository(app);
            for (int i = 0; i < 100 && records.findRecord("s1", UserManager.getInstance().getPin()) == null; i++) {
                Thread.sleep(50);
            }
            SplashAdRecord shown = records.findRecord("s1", UserManager.getInstance().getPin());
            shown.setCount(3);
            records.update(shown);
            return null;
        }).get();
        JdLogoActivity none = logo(1 << 19);
        MainJobsTest.settle();   // the ad request answered and the records looked up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("com.weltetia.app.reader.main.ui.JdMainActivity", next(none));
        assertFalse(none.findViewById(R.id.mJumpBtn).getVisibility() == View.VISIBLE);
    }
}
