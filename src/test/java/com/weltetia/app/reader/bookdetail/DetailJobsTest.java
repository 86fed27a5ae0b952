package com.weltetia.app.reader.bookdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.bookdetail.ebook.BookDetailFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 21: the book detail page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** The detail page of an ebook loads its info and shows the ebook fragment. */
    @Test
    public void detailPageShowsTheBook() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("ebookId", 1001L);
        FragmentActivity a = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && a.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(BookDetailFragment.class.getName()));
        assertFalse(a.isFinishing());
    }
}
