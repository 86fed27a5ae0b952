package com.weltetia.app.reader.router.data;

import static com.weltetia.app.reader.main.MainJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;

import com.jd.app.reader.stubserver.StubServer;
import com.jd.app.reader.webview.JdWebViewActivity;
import com.weltetia.app.reader.input.filescan.BookFileFilter;
import com.weltetia.app.reader.router.jump.JumpRouter;
import com.weltetia.app.reader.router.event.input.FileSearchRequest;
import com.weltetia.app.reader.router.outsidetask.UriPathUtils;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Events through Router reach their action by tag; screen paths open their activity. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** The smart scan event reaches SearchLocalFileAction; its answer comes on the main thread. */
    @Test
    public void eventReachesItsActionAndCallsBackOnMainThread() throws Exception {
        File book = new File(Environment.getExternalStorageDirectory(), "Books/sample.epub");
        book.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(book)) {
            out.write("epub".getBytes());
        }
        final List<Object> done = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        RouterEvent event = new FileSearchRequest(BookFileFilter.BOOK_EXTENSIONS);
        event.setCallBack(new FileSearchRequest.SearchCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(List<File> files) {
                threads.add(Thread.currentThread());
                done.add(files);
            }

            @Override
            public void onFail(int code, String msg) {
                done.add(msg);
            }
        });
        Router.executeBackground(event);
        await(() -> !done.isEmpty());

        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertTrue(((List<?>) done.get(0)).contains(book));
    }

    /** A failing action reports its code and message, then finish, in that order. */
    @Test
    public void failureIsDeliveredBeforeFinish() throws Exception {
        final List<Object> calls = new ArrayList<>();
        final List<Object> done = new ArrayList<>();
        RouterEvent event = new FileSearchRequest();
        event.setCallBack(new FileSearchRequest.SearchCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(List<File> files) {
                calls.add("success");
            }

            @Override
            public void onFail(int code, String msg) {
                calls.add(code);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
                done.add(true);
            }
        });
        Router.executeBackground(event);
        await(() -> !done.isEmpty());

        assertEquals(-1, calls.get(0));
        assertEquals("finish", calls.get(1));
        assertEquals(2, calls.size());
    }

    /** An event whose tag no action has is dropped: no exception, no callback. */
    @Test
    public void unknownTagIsDropped() throws Exception {
        final List<Object> calls = new ArrayList<>();
        RouterEvent event = new RouterEvent() {
            @Override
            public String getTag() {
                return "/nowhere/NoSuchEvent";
            }
        };
        event.setCallBack(new RouterCallBack<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSuccess(Object o) {
                calls.add(o);
            }

            @Override
            public void onFail(int code, String msg) {
                calls.add(code);
            }
        });
        Router.executeBackground(event);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(calls.isEmpty());
    }

    /** A screen path opens its activity with the caller's extras. */
    @Test
    public void screenPathOpensItsActivityWithExtras() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://127.0.0.1/h5/help");
        ActivityRouter.startActivity(host, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(JdWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/help", started.getStringExtra("url"));
    }

    /** A book jump (types 1 and 2) whose id is not a number opens nothing and does not crash. */
    @Test
    public void bookJumpWithNonNumericIdOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(JumpRouter.handleJumpType(host, 1, "abc"));
        assertFalse(JumpRouter.handleJumpType(host, 2, "abc"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * A picked gallery image (media document "image:2") gives that image's file, not the first row's; a
     * downloads document whose id is not a number ("raw:" path, "msf:" id) gives its path or none, and a
     * file-provider uri keeps the file's folders.
     */
    @Test
    public void pickedMediaDocumentGivesItsOwnFile() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo documents = new ResolveInfo();
        documents.providerInfo = new ProviderInfo();
        documents.providerInfo.authority = "com.android.providers.media.documents";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);
        Robolectric.setupContentProvider(MediaRows.class, "media");

        Uri picked = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:2");
        assertEquals("/sdcard/DCIM/b.jpg", UriPathUtils.getFilePath(app, picked));

        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        Uri raw = DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:/sdcard/Download/a.epub");
        assertEquals("/sdcard/Download/a.epub", UriPathUtils.getFilePath(app, raw));
        assertNull(UriPathUtils.getFilePath(app, DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "msf:12")));

        Uri shared = Uri.parse("content://com.other.fileprovider/external/Books/a.epub");
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Books/a.epub",
                UriPathUtils.getFilePath(app, shared));
    }

    /** The media store's rows: two images. */
    public static class MediaRows extends ContentProvider {
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT)");
            db.execSQL("INSERT INTO files VALUES (1, '/sdcard/DCIM/a.jpg'), (2, '/sdcard/DCIM/b.jpg')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
