package com.weltetia.app.reader.psersonalcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.jd.app.reader.R;
import com.jd.app.reader.jdreadernotebook.activity.NoteBookCreateActivity;
import com.jd.app.reader.jdreadernotebook.event.GetNoteBooksListEvent;
import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.router.data.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Personal-centre jobs: job 54, the personal notebook. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    private static void await(List<?> done) throws InterruptedException {
        for (int i = 0; i < 200 && done.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void write(String title, String content) throws InterruptedException {
        ActivityController<NoteBookCreateActivity> c = Robolectric.buildActivity(NoteBookCreateActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.noteBookTitleEt)).setText(title);
        ((EditText) c.get().findViewById(R.id.noteBookContentEt)).setText(content);
        c.pause().stop();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Job 54: leaving the editor saves the notebook locally; one with a title keeps it, one with an
     * empty title is titled from the first 10 characters of its text; both are listed.
     */
    @Test
    public void notebookSavedWithAndWithoutTitle() throws Exception {
        write("Plan", "read two chapters");
        write("", "Shopping list for Sunday");
        final List<List<NoteBook>> done = new ArrayList<>();
        GetNoteBooksListEvent event = new GetNoteBooksListEvent();
        event.setCallBack(new GetNoteBooksListEvent.GetNoteBooksListCallback(null) {
            @Override
            public void onSuccess(List<NoteBook> list) {
                done.add(list);
            }

            @Override
            public void onFail(int code, String msg) {
                done.add(new ArrayList<NoteBook>());
            }
        });
        Router.executeBackground(event);
        await(done);
        List<String> titles = new ArrayList<>();
        for (NoteBook n : done.get(0)) {
            titles.add(n.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Plan"));
        assertTrue(titles.toString(), titles.contains("Shopping l"));
    }
}
