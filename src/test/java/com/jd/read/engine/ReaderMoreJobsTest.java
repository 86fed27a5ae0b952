package com.jd.read.engine;

import static com.jd.read.engine.ReaderJobsTest.off;
import static com.jd.read.engine.ReaderJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.data.cache.DictionaryRepository;
import com.weltetia.app.reader.data.database.dao.dict.JDDictionary;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.router.event.main.JdDictEvent;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.read.DownLoadFontFaceEvent;
import com.weltetia.app.reader.router.action.common.InitStartupEvent;
import com.weltetia.app.reader.router.event.read.GetFontFaceEvent;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.session.A2LoginManager;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.router.action.buy.BuyChapterEvent;
import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.router.event.book.NetNovelChapterEvent;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.MD5;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Dictionary look-up (job 28) through the router event the reader's WordLookup sends. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMoreJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    @After
    public void closeScreens() {
        ReaderJobsTest.closeAll();
    }

    /** Job 28: with the dictionary plugin's files in place the word is found in the local dictionary. */
    @Test
    @SuppressWarnings("unchecked")
    public void wordFoundInLocalDictionary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JDPluginTag.setDictVersion(app, 1);
        File keys = new File(StoragePaths.getDictKeyFilePath(1));
        keys.getParentFile().mkdirs();
        Files.write(keys.toPath(), "lantern\nharbour\n".getBytes());
        JDDictionary entry = new JDDictionary();
        entry.setId(2L);
        entry.setKeyWord("harbour");
        entry.setFullText("harbour: a sheltered port.");
        off(() -> new DictionaryRepository(app).insertOrReplace(entry));
        List<JDDictionary> found = (List<JDDictionary>) send(new JdDictEvent("harbour", true));
        assertEquals("harbour: a sheltered port.", found.get(0).getFullText());
        assertEquals(0, send(new JdDictEvent("storm", true)));
    }

    /**
     * Job 27: the reader asks chapters of a shelf web novel (NetNovelChapterEvent); the stand-in seals their
     * text with the key the app rebuilds from the request. A free chapter is readable, a paid one is to be
     * bought (unpaid), and inside a limited-free window the paid one reads as limited free.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void webNovelChaptersFreePaidLimitFree() throws Exception {
        ReaderJobsTest.shelfBook(2001, null, "netnovel", 0);
        Map<String, Integer> types = (Map<String, Integer>) send(new NetNovelChapterEvent(2001L, "200101", "200103"));
        assertEquals(NetNovelChapter.CONTENT_NORMAL, (int) types.get("200101"));
        assertEquals(NetNovelChapter.CONTENT_BUY, (int) types.get("200103"));
        long now = System.currentTimeMillis();
        StubServer.setLimitFree(2001L, now - 60000, now + 3600000);
        try {
            types = (Map<String, Integer>) send(new NetNovelChapterEvent(2001L, "200103"));
        } finally {
            StubServer.setLimitFree(2001L, 0, 0);
        }
        assertEquals(NetNovelChapter.CONTENT_LIMIT, (int) types.get("200103"));
    }

    /** Signs the account in through the sign-in SDK stand-in and the app's credential check. */
    static void signIn(String account) throws Exception {
        final List<String> done = new ArrayList<>();
        LoginHelperHolder.getLoginHelper().JDLoginWithPasswordNew(account, MD5.encrypt32("pw"), "", "", new OnCommonCallback() {
            @Override
            public void onSuccess() {
                done.add("sdk");
            }

            @Override
            public void onError(ErrorResult e) {
            }

            @Override
            public void onFail(FailResult f) {
            }
        });
        for (int i = 0; i < 100 && done.isEmpty(); i++) {
            ReaderJobsTest.settle();
        }
        new A2LoginManager().onCheck(new ResultCallback() {
            @Override
            public void onSuccess() {
                done.add("ok");
            }

            @Override
            public void onCredentials(String code, String message) {
                done.add(code);
            }
        }, false);
        for (int i = 0; i < 40 && done.size() < 2; i++) {
            ReaderJobsTest.settle();
        }
        assertTrue(account + " signed in", com.weltetia.app.reader.data.user.UserManager.getInstance().hasValidToken());
    }

    /**
     * Job 27, auto-buy: the reader's BuyChapterEvent buys the next chapter only for a book on the user's
     * auto-buy list; the purchase stays unpaid (no coins) until the order is paid, then the chapter reads.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void autoBuyNextChapterUnpaidUntilPaid() throws Exception {
        signIn("novel01");
        ReaderJobsTest.shelfBook(2001, null, "netnovel", 0);
        assertEquals(0, send(new BuyChapterEvent(2001L, "200102")));   // not on the auto-buy list
        send(new AutoBuyDataParams(2001L, true));
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 40 && !SpUtils.getStringSet(app, SpKey.AUTO_BUY_BOOK_LIST, new java.util.HashSet<>()).contains("2001"); i++) {
            ReaderJobsTest.settle();
        }
        assertEquals(1, send(new BuyChapterEvent(2001L, "200102")));   // pay/done answered unpaid
        Map<String, Integer> types = (Map<String, Integer>) send(new NetNovelChapterEvent(2001L, "200102"));
        assertEquals(NetNovelChapter.CONTENT_BUY, (int) types.get("200102"));
        StubServer.setOrderPaid("ch:2001:200102:1");
        assertNull(send(new BuyChapterEvent(2001L, "200102")));
        types = (Map<String, Integer>) send(new NetNovelChapterEvent(2001L, "200102"));
        assertEquals(NetNovelChapter.CONTENT_NORMAL, (int) types.get("200102"));
    }

    @SuppressWarnings("unchecked")
    private static JDFontTypeface font(String typefaceId) throws Exception {
        for (JDFontTypeface f : (List<JDFontTypeface>) send(new GetFontFaceEvent())) {
            if (typefaceId.equals(f.getFontTypefaceId())) {
                return f;
            }
        }
        return null;
    }

    /** Job 29: a listed store font is downloaded (from the image host the app names) and becomes usable. */
    @Test
    public void storeFontDownloaded() throws Exception {
        // the device has free storage (Robolectric's file systems report none until told)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Router.executeBackground(new InitStartupEvent());   // the start screen registers the store fonts
        JDFontTypeface f = null;
        for (int i = 0; i < 20 && f == null; i++) {
            ReaderJobsTest.settle();
            f = font("FONT_FZMWH");
        }
        assertTrue(f != null && !f.getFontEnable());
        Router.executeBackground(new DownLoadFontFaceEvent(f.getId()));
        for (int i = 0; i < 20 && !f.getFontEnable(); i++) {
            ReaderJobsTest.settle();
            f = font("FONT_FZMWH");
        }
        assertTrue(f.getFontEnable());
        assertTrue(new File(f.getFontFilePath()).length() > 0);
    }
}
