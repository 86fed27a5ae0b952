/*
 * Debug launcher screen that starts the router and app services, then offers one button per
 * feature. onCreate sets the layout, runs initSdk, attaches a separate click listener to each of
 * twelve buttons, and asks for phone-state and external-storage permissions. initSdk registers the
 * generated route group, provider and root classes with the router, then prepares storage
 * directories, push registration, a bundled font copy and the cache directory, and finally posts
 * an initialize event. Permission results and each resume are forwarded to permissionHelper when
 * it is set.
 */
package com.jd.app.reader;

import android.Manifest;
import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jd.android.arouter.routes.ARouter_Group_arouter;
import com.jd.android.arouter.routes.ARouter_Group_bookdetail;
import com.jd.android.arouter.routes.ARouter_Group_bookshelf;
import com.jd.android.arouter.routes.ARouter_Group_bookstore;
import com.jd.android.arouter.routes.ARouter_Group_ebookDownload;
import com.jd.android.arouter.routes.ARouter_Group_epub;
import com.jd.android.arouter.routes.ARouter_Group_input;
import com.jd.android.arouter.routes.ARouter_Group_login;
import com.jd.android.arouter.routes.ARouter_Group_logo;
import com.jd.android.arouter.routes.ARouter_Group_main;
import com.jd.android.arouter.routes.ARouter_Group_pay;
import com.jd.android.arouter.routes.ARouter_Group_pdf;
import com.jd.android.arouter.routes.ARouter_Group_personalcenter;
import com.jd.android.arouter.routes.ARouter_Group_plugin;
import com.jd.android.arouter.routes.ARouter_Group_scanner;
import com.jd.android.arouter.routes.ARouter_Group_tob;
import com.jd.android.arouter.routes.ARouter_Group_web;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderBookDetail;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderBookshelf;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderBookstore;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderFileDownloaderManage;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderInput;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderLogin;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderLogo;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderMain;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderPDF;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderPay;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderPersonalCenter;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderPlugin;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderRouterApi;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderScanner;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderTob;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderWebview;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderBookDetail;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderBookshelf;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderBookstore;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderFileDownloaderManage;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderInput;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderLogin;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderLogo;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderMain;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderPDF;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderPay;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderPersonalCenter;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderPlugin;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderRouterApi;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderScanner;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderTob;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderWebview;
import com.jd.app.reader.push.PushTagManager;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.base.TestInitializeEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.permission.PermissionHelper;
import com.weltetia.app.reader.tools.permission.PermissionItem;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import com.jd.android.arouter.launcher.ARouter;

public class TestActivity extends BaseActivity {

    /**
     * Optional helper; every use below is null-checked and falls back to default behavior.
     */
    private PermissionHelper permissionHelper;

    /**
     * onCreate calls this before wiring any listener, so the router is set up before a button can
     * route anywhere.
     */
    private void initSdk() {
        ARouter.openDebug();
        ARouter.openLog();
        // A raw HashSet of route classes, so an accidental duplicate collapses. Most modules add a
        // Group, a Providers and a Root class; the arouter group is paired with the RouterApi
        // providers and root, and the epub group is added alone.
        Set providers = new HashSet<>();
        providers.add(ARouter_Group_arouter.class);
        providers.add(ARouter_Providers_jdreaderRouterApi.class);
        providers.add(ARouter_Root_jdreaderRouterApi.class);
        providers.add(ARouter_Group_epub.class);
        // add web sdk
        providers.add(ARouter_Group_web.class);
        providers.add(ARouter_Providers_jdreaderWebview.class);
        providers.add(ARouter_Root_jdreaderWebview.class);
        // add input sdk
        providers.add(ARouter_Group_input.class);
        providers.add(ARouter_Providers_jdreaderInput.class);
        providers.add(ARouter_Root_jdreaderInput.class);
        // add pdf sdk
        providers.add(ARouter_Group_pdf.class);
        providers.add(ARouter_Providers_jdreaderPDF.class);
        providers.add(ARouter_Root_jdreaderPDF.class);
        // add logo sdk
        providers.add(ARouter_Group_logo.class);
        providers.add(ARouter_Providers_jdreaderLogo.class);
        providers.add(ARouter_Root_jdreaderLogo.class);
        // add main sdk
        providers.add(ARouter_Group_main.class);
        providers.add(ARouter_Providers_jdreaderMain.class);
        providers.add(ARouter_Root_jdreaderMain.class);

        providers.add(ARouter_Group_scanner.class);
        providers.add(ARouter_Providers_jdreaderScanner.class);
        providers.add(ARouter_Root_jdreaderScanner.class);

        providers.add(ARouter_Group_bookshelf.class);
        providers.add(ARouter_Providers_jdreaderBookshelf.class);
        providers.add(ARouter_Root_jdreaderBookshelf.class);

        providers.add(ARouter_Group_bookdetail.class);
        providers.add(ARouter_Providers_jdreaderBookDetail.class);
        providers.add(ARouter_Root_jdreaderBookDetail.class);

        providers.add(ARouter_Group_bookstore.class);
        providers.add(ARouter_Providers_jdreaderBookstore.class);
        providers.add(ARouter_Root_jdreaderBookstore.class);

        providers.add(ARouter_Group_login.class);
        providers.add(ARouter_Providers_jdreaderLogin.class);
        providers.add(ARouter_Root_jdreaderLogin.class);

        providers.add(ARouter_Group_personalcenter.class);
        providers.add(ARouter_Providers_jdreaderPersonalCenter.class);
        providers.add(ARouter_Root_jdreaderPersonalCenter.class);

        providers.add(ARouter_Group_plugin.class);
        providers.add(ARouter_Providers_jdreaderPlugin.class);
        providers.add(ARouter_Root_jdreaderPlugin.class);

        providers.add(ARouter_Group_pay.class);
        providers.add(ARouter_Providers_jdreaderPay.class);
        providers.add(ARouter_Root_jdreaderPay.class);

        providers.add(ARouter_Group_ebookDownload.class);
        providers.add(ARouter_Providers_jdreaderFileDownloaderManage.class);
        providers.add(ARouter_Root_jdreaderFileDownloaderManage.class);

        providers.add(ARouter_Group_tob.class);
        providers.add(ARouter_Providers_jdreaderTob.class);
        providers.add(ARouter_Root_jdreaderTob.class);

        // getApplication is passed instead of this, so the router gets the application context and
        // not the short-lived activity.
        ARouter.init(getApplication(), providers);

        //初始化默认文件存储路径。
        StoragePaths.initDirs(this);

        // 注册推送相关
        PushTagManager.initPush(this);
        // 字库拷贝的
        final File fFile = new File(StoragePaths.getFontFilePath());
        // The font is copied from assets only when the target file is absent, so later launches
        // reuse the copy. An IOException is only printed and startup continues.
        if (!fFile.exists()) {
            AssetManager am = getAssets();
            try {
                FileUtils.copyStreamToFile(am.open(StoragePaths.getFontFileName()), fFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // app内部存缓存的
        CacheHelper.setCacheDir(StoragePaths.getCacheDir() + File.separator + "cache");
        // Posted last, after routing, storage directories, push, font and cache setup have run.
        Router.executeBackground(new TestInitializeEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, or those lookups return
        // null and setOnClickListener throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initSdk(); // 初始化 sdk
        // Each button gets its own listener holding this activity. The enter2 and enter3 listeners
        // do nothing, and the search button opens the bookstore ranking screen.
        findViewById(R.id.enter).setOnClickListener(new ChapterRequestClickListener(this));
        findViewById(R.id.enter2).setOnClickListener(new FirstEmptyClickListener(this));
        findViewById(R.id.enter3).setOnClickListener(new SecondEmptyClickListener(this));
        findViewById(R.id.enter4).setOnClickListener(new MergeArchiveClickListener(this));
        findViewById(R.id.enter5).setOnClickListener(new WebViewClickListener(this));
        findViewById(R.id.enter6).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.enter7).setOnClickListener(new BookshelfClickListener(this));
        findViewById(R.id.enter8).setOnClickListener(new BookDetailClickListener(this));
        findViewById(R.id.enter9).setOnClickListener(new BookstoreClickListener(this));
        findViewById(R.id.enter10).setOnClickListener(new PersonalCenterClickListener(this));
        findViewById(R.id.login).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.search).setOnClickListener(new BookstoreRankingClickListener(this));
        // The outcome goes to TestPermissionCallback, whose methods are empty, so onCreate neither
        // waits on nor reacts to the grant.
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, ""));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, ""));
        checkPermissions(permissions, new TestPermissionCallback(this));
    }

    @Subscribe
    public void onEventMainThread(NotesChangedEvent event) {
        LogUtils.log("", UserManager.getInstance().getUserInfoJson() + "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        // super.onResume runs first, as Android requires. onReturnFromSettings is then called on
        // every resume, not only after the settings screen.
        super.onResume();
        if (permissionHelper != null) {
            permissionHelper.onReturnFromSettings(this);
        }
    }
}
