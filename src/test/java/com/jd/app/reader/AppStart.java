package com.jd.app.reader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import com.jd.app.reader.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start: runs the app in Robolectric from its manifest (JdReaderApp, then the launcher activity),
 * with the local backend stand-in running and the app pointed at it. Accepts the first-start privacy
 * dialog as a user would, follows each activity the app starts, prints it and saves a PNG of its window
 * under target/screens/. Not part of the test run: {@code mvn -q test -Dtest=AppStart}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The backend stand-in runs, and the app points at it, before the application starts. */
    @BeforeClass
    public static void backend() throws Exception {
        System.out.println("[start] backend " + StubServer.start());
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + " sdk=" + android.os.Build.VERSION.SDK_INT);
        Activity current = launch(app);
        for (int i = 0; i < 6 && current != null; i++) {
            tapOn(current);
            Activity next = follow(app, current, 8000);
            if (next == null) {
                break;
            }
            current = next;
        }
    }

    /** Opens the launcher activity, accepts the privacy dialog and grants the permissions a user would. */
    static Activity launch(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device has free storage (Robolectric's file systems report none until told)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity logo = open(launch);
        screenshot(logo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("[start] privacy dialog: confirm");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(500);
        }
        return logo;
    }

    /** What a user taps to go on from a screen that waits for them (by view id name). */
    static final java.util.Map<String, String> TAPS = new java.util.HashMap<>();

    static {
        TAPS.put("VersionGuideActivity", "skip_tv");
        TAPS.put("BSPreferenceSettingActivity", "mJumpTxt");
    }

    /** Taps the view a user would tap to go on from this screen, if it is one that waits. */
    static void tapOn(Activity a) throws InterruptedException {
        String name = TAPS.get(a.getClass().getSimpleName());
        if (name != null) {
            View v = a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
            if (v != null) {
                System.out.println("[start] tap " + name);
                v.performClick();
                idle(200);
            }
        }
    }

    /** Waits up to timeoutMs for the next activity the app starts, opens it and saves its PNG. */
    static Activity follow(Application app, Activity from, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                Activity a = open(next);
                screenshot(a);
                return a;
            }
            idle(200);
        }
        return null;
    }

    static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("[start] opened " + cls.getName());
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File out = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start] screenshot " + out);
    }
}
