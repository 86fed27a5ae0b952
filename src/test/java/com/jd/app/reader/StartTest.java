package com.jd.app.reader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.jd.app.reader.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its launcher; the privacy dialog accepted leads on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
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
}
