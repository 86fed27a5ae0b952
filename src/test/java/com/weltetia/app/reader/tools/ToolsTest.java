package com.weltetia.app.reader.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.permission.PermissionCallback;
import com.weltetia.app.reader.tools.permission.PermissionHelper;
import com.weltetia.app.reader.tools.permission.PermissionItem;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.transferip.HostIpReplacer;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The rules of the core tools that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** The server's snake_case envelope fills the camelCase entity, lists included; bad text gives null. */
    @Test
    public void jsonReadsSnakeCaseEnvelope() {
        String json = "{\"result_code\":0,\"message\":\"ok\",\"data\":{\"current_page\":2,\"total_count\":7,"
                + "\"product_search_infos\":[{\"product_id\":30001,\"product_name\":\"Title\",\"content_info\":\"About\"}]}}";
        SearchBookListEntity entity = JsonUtils.fromJson(json, SearchBookListEntity.class);

        assertEquals(0, entity.getResultCode());
        assertEquals(2, entity.getData().getCurrentPage());
        assertEquals(7, entity.getData().getTotalCount());
        assertEquals(30001L, entity.getData().getProductSearchInfos().get(0).getProductId());
        assertEquals("About", entity.getData().getProductSearchInfos().get(0).getContentInfo());
        assertNull(JsonUtils.fromJson("<html>502</html>", SearchBookListEntity.class));
    }

    /** Values keep their type through the typed and the generic accessors; removed keys give the default. */
    @Test
    public void spRoundTrip() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putLong(app, SpKey.CURRENT_SERVER_TIME, 1700000000000L);
        SpUtils.put(app, SpKey.UUID_TAG, "tag-1");
        SpUtils.put(app, SpKey.SHOW_AUDIO, true);

        assertEquals(1700000000000L, (long) SpUtils.get(app, SpKey.CURRENT_SERVER_TIME, 0L));
        assertEquals("tag-1", SpUtils.getString(app, SpKey.UUID_TAG, ""));
        assertEquals(true, SpUtils.getBoolean(app, SpKey.SHOW_AUDIO, false));
        SpUtils.remove(app, SpKey.UUID_TAG);
        assertEquals("none", SpUtils.getString(app, SpKey.UUID_TAG, "none"));
    }

    /** Server times in either pattern or in milliseconds; the age labels of comments and notes. */
    @Test
    public void dateParserBranches() throws Exception {
        long noon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2023-05-06 12:00:00").getTime();
        assertEquals(noon, DateParser.parseToMillis("2023-05-06 12:00:00"));
        assertEquals(noon - 12 * 3600_000L, DateParser.parse("2023-05-06").getTime());
        assertEquals(noon, DateParser.parse(String.valueOf(noon)).getTime());
        assertNull(DateParser.parse("yesterday"));

        assertEquals("刚刚", DateParser.formatTimeAgo(noon, noon - 30_000L));
        assertEquals("5分钟前", DateParser.formatTimeAgo(noon, noon - 5 * 60_000L));
        assertEquals("3小时前", DateParser.formatTimeAgo(noon, noon - 3 * 3600_000L));
        assertEquals("2天前", DateParser.formatTimeAgo(noon, noon - 2 * 86400_000L));
        assertEquals("2023-03-01", DateParser.formatTimeAgo(noon, "2023-03-01 08:00:00"));
        assertEquals("1天2小时", DateParser.formatDuration(26 * 3600_000L));
        assertEquals("1小时5分钟", DateParser.formatDuration(65 * 60_000L));
    }

    /** Store ids parse; a local file's path is not a book id (-1); lenient numbers fall back. */
    @Test
    public void bookIdParserBranches() {
        assertEquals(30001L, BookIdParser.parseBookId(" 30001 "));
        assertEquals(-1L, BookIdParser.parseBookId("/sdcard/Books/a.epub"));
        assertEquals(-1L, BookIdParser.parseBookId(null));
        assertEquals(0L, BookIdParser.parseLong("abc"));
        assertEquals(12, BookIdParser.parseNumber("12.0"));
    }

    /** A timed cache entry (e.g. the update check's) read after it ran out stays out on the next read. */
    @Test
    public void expiredCacheStaysExpired() throws Exception {
        CacheHelper.putStringWithLiveTime("tools_test_timed", "v", 50L);
        Thread.sleep(80);
        assertNull(CacheHelper.getString("tools_test_timed"));
        assertNull(CacheHelper.getString("tools_test_timed"));
    }

    /** A host the resolver answered with an empty item keeps its name in the url. */
    @Test
    public void emptyResolvedIpKeepsHost() {
        HostIpReplacer.jdreadApiIp = "";
        try {
            assertEquals("https://jdread-api.jd.com/book/1", HostIpReplacer.replaceHosts("https://jdread-api.jd.com/book/1"));
        } finally {
            HostIpReplacer.jdreadApiIp = null;
        }
    }

    /** An interrupted request (empty results) is a cancel, not a grant; one back press on the dialog cancels once. */
    @Test
    public void permissionResultsReportOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> results = new ArrayList<>();
        PermissionHelper helper = new PermissionHelper();
        helper.request(activity, Collections.singletonList(new PermissionItem(Manifest.permission.CAMERA, "相机")),
                new PermissionCallback() {
                    @Override
                    public void onResult(int result) {
                        results.add(result);
                    }

                    @Override
                    public void onSuccess() {
                        results.add("granted");
                    }
                });
        helper.onRequestPermissionsResult(activity, 119, new String[0], new int[0]);
        helper.onRequestPermissionsResult(activity, 119, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(Arrays.asList(-2, -1, -2), results);
    }

    /** Closing a page added without a back stack entry removes that page and leaves the other page's entry. */
    @Test
    public void closingPageOffBackStackRemovesIt() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        BaseFragment stacked = new BaseFragment();
        BaseFragment page = new BaseFragment();
        fm.beginTransaction().add(stacked, "stacked").addToBackStack("stacked").commit();
        fm.beginTransaction().add(page, "page").commit();
        fm.executePendingTransactions();

        page.closeFragment();
        fm.executePendingTransactions();

        assertFalse(page.isAdded());
        assertSame(stacked, fm.findFragmentByTag("stacked"));
        assertEquals(1, fm.getBackStackEntryCount());
    }
}
