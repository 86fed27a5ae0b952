/*
 * Opens one PDF book with the MuPDF engine and shows it in a page view inside a drawer layout,
 * with a menu fragment and a left drawer for extra pages. The book's path, ids, keys and start
 * page come from a bundle (the intent, or the saved state after recreation) and are stored in
 * fields that the engine setup, syncing and reporting code all read. onCreate runs a fixed order:
 * check that the native library file exists, parse the bundle, build the managers, inflate the
 * layout, find the views, load the window style, open the reader, then start syncing. onNewIntent
 * repeats the parse, open and sync steps for a new book. onPause saves an automatic bookmark and
 * stops the reading timer, and onDestroy frees the engine and queues the final sync work.
 */
package com.weltetia.app.reader.pdf.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.OutlineItem;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.menu.support.MenuGuideHelper;
import com.jd.app.reader.menu.support.ReadTimeManager;
import com.jd.app.reader.menu.support.RestReminderManager;
import com.jd.app.reader.menu.support.ScreenTimeoutManager;
import com.jd.app.reader.menu.support.WindowStyleHelper;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.pdf.PDFDeviceInfo;
import com.weltetia.app.reader.pdf.R;
import com.weltetia.app.reader.pdf.font.FontPathUtils;
import com.weltetia.app.reader.pdf.menu.PDFMenuMainFragment;
import com.weltetia.app.reader.pdf.menu.PDFMenuPager;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.weltetia.app.reader.router.command.CheckBookPayBackEvent;
import com.weltetia.app.reader.router.command.EbookIdHolder;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.event.read.AddSyncBookRewardEvent;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.router.event.read.SyncBookRewardEvent;
import com.weltetia.app.reader.router.event.read.SyncDocumentEvent;
import com.weltetia.app.reader.router.event.read.SyncReadTimeAndPageNumEvent;
import com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.event.ActivityCloseEvent;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.ReaderExitEvent;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pdf/MuPDFActivity")
public class PDFActivity extends CoreActivity {

  /**
   * Native document engine. It stays null when the file is missing or fails to open, so most
   * getters check it first.
   */
  MuPDFCore core;

  /**
   * Built as a PDFReaderView in setupReader and replaced each time a new book is opened.
   */
  MuPDFReaderView readerView;

  private FrameLayout readViewLayout;

  private FrameLayout menuViewLayout;

  private FrameLayout leftDrawerLayout;

  DrawerLayout drawerLayout;

  FrameLayout guideLayout;

  private MuPDFPageAdapter pageAdapter;

  private WindowStyleHelper windowStyleHelper;

  private ScreenTimeoutManager screenTimeoutManager;

  private RestReminderManager restReminderManager;

  private ReadTimeManager readTimeManager;

  private PDFReaderHelper readerHelper;

  private PDFMenuPager menuPager;

  private BookMarkManager bookMarkManager;

  private View nightBackground;

  /**
   * Bundle last passed to parseBundle. It is saved under "SaveState" and gets the current page
   * from createBookMark, so a recreated activity reopens at the page last saved.
   */
  private Bundle bundleState;

  /**
   * Read from preferences with a default of true. When set, onKeyDown swallows the volume keys and
   * onKeyUp turns the page.
   */
  private boolean volumePageTurn;//音量键翻页

  /**
   * Passed to readerView.setPageTurnBothEnabled, both at setup and whenever the setting is
   * refreshed.
   */
  private boolean oneScreenTouch;

  /**
   * Set in onPause so that onResume reapplies the window style only after a real pause, not on the
   * first resume.
   */
  private boolean wasPaused;

  /**
   * Zoom level kept within 1 to 9 by setZoomLevel. The value 1 makes getZoomLevel derive the level
   * from the view's scale again.
   */
  private int zoomLevel = 1;

  /**
   * Copy of the engine outline, built on first use. Null means not yet loaded, and onNewIntent
   * resets it so the new book's outline is read.
   */
  private ArrayList<OutlineItem> outline;

  // //////解析intent  START//////
  private long bookRowId;

  String bookServerId;

  private String bookPath;

  private String bookName;

  private int from;

  private String author;

  /**
   * Page shown before the last jump, or -1 right after setup. onPageChanged compares against it so
   * the same page is not reported twice.
   */
  int lastPage = -1;

  /**
   * Comes from the bundle, then is overwritten with 1 by a matching purchase event and with 5 by
   * any login event. onPageChanged and onDestroy branch on it.
   */
  private int source;

  private boolean canBuy;

  private String format;

  private String cover;

  /**
   * Copied into PDFDeviceInfo as byte arrays by createCore before the engine opens the file.
   */
  private String decryptKey, decryptRandom, deviceKey;

  /**
   * Start page from the bundle, which setupReader jumps to. reportReadingTime uses it as the start
   * page of a report and then moves it to the current page, so each report begins where the
   * previous one ended.
   */
  int markPdfPage;

  // //////解析intent  END//////

  private void promptFontDownload(){
    // Gathers the non-standard fonts the engine listed whose file is not at the FontPathUtils
    // path. The set removes duplicate names, while NonStandardFontsNumb goes up once for every
    // missing entry that is checked.
    HashSet<String> fontNames = new HashSet<>();

    // If the font folder path is not set yet, creatPath is tried once. If the path is still null,
    // the whole check is dropped without a prompt.
    if (PDFDeviceInfo.NonStandardFontsPath == null) {
      PDFDeviceInfo.creatPath();
      if (PDFDeviceInfo.NonStandardFontsPath == null) return;
    }

    // Makes sure the folder exists before any font file inside it is tested.
    FileUtils.createDirectory(PDFDeviceInfo.NonStandardFontsPath);

    if(PDFDeviceInfo.NonStandardFontsName != null  && !PDFDeviceInfo.NonStandardFontsName.isEmpty()){
      for (String fontName : PDFDeviceInfo.NonStandardFontsName) {
        if (!TextUtils.isEmpty(fontName)) {
          File fontFile = new File(FontPathUtils.getFontPath(fontName));
          if (!fontFile.exists()) {
            fontNames.add(fontName);
            PDFDeviceInfo.NonStandardFontsNumb++;
          }
        }
      }
    }

    // With no missing fonts, no dialog is shown.
    if (CollectionUtils.isEmptyCollection(fontNames)) {
      return;
    }

    // The confirm listener gets the set of missing names, so it can download only those.
    DialogHelper.createConfirmBuilder(this, "温馨提示", "需要下载字体以获得正确显示",
        "马上下载", "下次再说", new FontDownloadConfirmListener(this, fontNames))
        .create().show();

  }

  /**
   * Back press handling, tried in order. First dismissMenuFragment, which may finish the activity.
   * Then any fragments left on the back stack are popped. True tells onKeyDown that the key was
   * used.
   */
  private boolean consumeBackPress() {

    if (dismissMenuFragment()) {

      return true;
    }

    if (popAllFragments()) {

      return true;
    }

    return false;
  }

  /**
   * Purchase result. When the pay source type is 2, only a toast is shown and source is left as it
   * is. Otherwise source becomes 1 only when one of the event's ids equals this book, and
   * onDestroy later checks for that value.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(BookOffShelfEvent event) {
    if (event.isSuccess()) {
      if(event.getPaySourceType() == 2){
        ToastUtils.showToast(context, "购买成功");
        return;
      }
      List<Long> bookIds = event.getEbookIds();
      if (bookIds != null) {
        for (Long bookId : bookIds) {
          // Compares as text, so a Long of 123 matches a bookServerId of "123". A null
          // bookServerId never matches.
          if (bookId != null && (bookId + "").equals(bookServerId)) {
            source = 1;
            ToastUtils.showToast(context, "购买成功");
            return;
          }
        }
      }
    }
  }

  /**
   * Any login state change sets source to 5, whatever the event holds.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LoginStateEvent event) {
    source = 5;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ActivityCloseEvent event){
    // Only close events aimed at the PDF reader end this activity.
    if(event.getType() == ActivityCloseEvent.CLOSE_PDF){
      finish();
    }
  }

  /**
   * Created lazily, so onResume, onPause and reportReadingTime share one instance even if
   * initManagers has not run.
   */
  final ReadTimeManager getReadTimeManager() {
    if (readTimeManager == null) {
      readTimeManager = new ReadTimeManager(this, new ReadTimeListener(PDFActivity.this));
    }
    return readTimeManager;
  }

  private void setupReader() {
    // Reset so that the first page shown in a newly opened book is treated as a change.
    lastPage = -1;
    // 初始化引擎
    core = createCore(bookPath);
    // A missing file or a failed open ends the activity before any view is added to
    // readViewLayout.
    if (core == null) {
      finish();
      return;
    }

    // 初始化DisplayMetrics
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // The screen metrics are handed to the PDFReaderView constructor.
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    // 初始化视图
    readerView = new PDFReaderView(this, this, displayMetrics);
    pageAdapter = new MuPDFPageAdapter(this, core);
    readerView.setAdapter(pageAdapter);

    // Scroll orientation saved by toggleReadMode, with 0 as the default. It is applied before the
    // jump to the start page.
    int orientation = SpUtils.getInt(this, SpKey.PDF_READ_MODE, 0);
    readerView.setOritation(orientation);
    readerView.setPageTurnBothEnabled(oneScreenTouch);
    // PDF跳转到指定页：
    if (core != null && readerView != null) {
      // Opens at the page from the bundle, which is 0 when none was given.
      readerView.setDisplayedViewIndex(markPdfPage);
    }

    // 设置内容
    readViewLayout.addView(readerView);
    // The hardware layer is set only after the view exists; setHardwareLayer locks on readerView.
    setHardwareLayer(true);
    // Marks this book as the open one. onDestroy removes the key again.
    SpUtils.putLong(this, SpKey.READ_BOOK_ID, bookRowId);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // menuPager is null if onCreate finished early before initViews.
    if (menuPager != null) {
      menuPager.postLayoutAdjust();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The native PDF library file depends on the installed plugin version. If the file is absent,
    // the activity ends before any field or view is set up.
    String docPluginSoPath = StoragePaths.getPdfLibPath(JDPluginTag.getPdfSoVersion(getApplication()));

    if (!new File(docPluginSoPath).exists()) {
      finish();
      return;
    }

    initWindowStyle();

    Bundle bundle;
    // 重新创建后，恢复Activity状态
    Bundle restoredState = savedInstanceState == null ? null :
        savedInstanceState.getBundle("SaveState");
    // Saved state comes before the intent, so after recreation the same book and last saved page
    // are restored. The key matches onSaveInstanceState.
    if (restoredState != null) {
      bundleState = parseBundle(restoredState);
    } else {
      bundle = getIntent().getExtras();
      bundleState = parseBundle(bundle);
    }

    // parseBundle returns null only when it is given no bundle at all.
    if (bundleState == null) {
      finish();
      return;
    }

    // Managers must exist before initViews and loadWindowStyle use them.
    initManagers();

    setContentView(R.layout.pdf_reader_view_layout);

    initViews();

    // This needs windowStyleHelper from initWindowStyle and nightBackground from initViews.
    loadWindowStyle();

    // setupReader adds to readViewLayout, so it must run after initViews.
    setupReader();

    // Runs last because it reads the parsed ids and may show dialogs over the opened book.
    initReadingSync();

  }

  private void initWindowStyle(){
    windowStyleHelper = new WindowStyleHelper(this);
    windowStyleHelper.restoreDefaultOrientation(this);
    // The default of -1 means no saved brightness; setScreenBrightness then keeps the system
    // level.
    int bright = SpUtils.getInt(this, SpKey.READER_SCREEN_LIGHT, -1);
    setScreenBrightness(bright);
  }

  private void initManagers(){
    screenTimeoutManager = new ScreenTimeoutManager(this, SpKey.READER_SETTING_SCREEN_LOCK_TIME);
    restReminderManager = new RestReminderManager(this, SpKey.READER_SETTING_REST_REMINDER_TIME);
    readerHelper = new PDFReaderHelper(this);
    readTimeManager = getReadTimeManager();
    refreshVolumePageSetting();
    oneScreenTouch = SpUtils.getBoolean(this, SpKey.READER_SETTING_ONE_SCREEN_TOUCH, false);

  }

  /**
   * Finds the layout views and builds the menu pager, the guide overlays and the bookmark manager.
   */
  private void initViews(){
    // 初始化视图
    drawerLayout = (DrawerLayout)findViewById(R.id.pdf_reader_drawer_layout);
    readViewLayout = (FrameLayout)findViewById(R.id.pdf_read_view_layout);//阅读内容
    menuViewLayout = (FrameLayout)findViewById(R.id.pdf_menu_view_layout);//菜单
    guideLayout = (FrameLayout)findViewById(R.id.pdf_guide_layout);//引导页

    // Locked closed so a swipe cannot open the drawer; setDrawerOpen opens it from code.
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    drawerLayout.setDrawerShadow(R.mipmap.res_shadow_left, GravityCompat.START);
    leftDrawerLayout = (FrameLayout) findViewById(R.id.pdf_reader_drawer_left_layout);

    nightBackground = findViewById(R.id.pdf_menu_background_night);

    menuPager = new PDFMenuPager(this, drawerLayout);
    // 初始化引导页;
    MenuGuideHelper.showPageGuide(guideLayout);
    // 首次打开显示推荐页;
    if (markPdfPage <= 0) {
      // Shown only when starting at page 0 or no saved page. It reads the intent extras even if
      // the state came from a saved bundle.
      Bundle recommendBundle = getIntent().getExtras();
      MenuGuideHelper.showRecommendation(guideLayout, recommendBundle);
    }
    drawerLayout.addDrawerListener(new DrawerLockListener(PDFActivity.this));
    leftDrawerLayout.setOnTouchListener(new TouchConsumeListener(PDFActivity.this));
    bookMarkManager = new BookMarkManager(this);
  }

  @Override
  protected void onDestroy() {
    // The engine is freed first. The events queued below only use the fields.
    if (core != null) {
      core.onDestroy();
    }

    // For books with from equal to 1 or 2 and no cover, a background id lookup is run on the book
    // file.
    if ((getFrom() == 2 || getFrom() == 1) && TextUtils.isEmpty(cover)) {
      BookIdListRequest request = new BookIdListRequest(true, new File[]{new File(bookPath)});
      Router.executeBackground(request);
    }

    // Final push of reading time and of bookmarks for this row id.
    Router.executeBackground(new SyncReadingTimeEvent(true));
    Router.executeBackground(new com.weltetia.app.reader.router.event.read.SyncBookMarkEvent(
        getBookRowId()));

    EventBus.getDefault().post(new ReaderExitEvent());

    EventBus.getDefault().post(new EbookIdHolder(getBookServerId()));
    // The pay-back check runs only when from is 0, the format is "pdf" and a matching purchase set
    // source to 1.
    if(from == 0 && "pdf".equals(format) && source == 1){
      Router.executeBackground(new CheckBookPayBackEvent(getBookServerId()));
    }
    // Removes the open-book marker that setupReader stored.
    SpUtils.remove(this, SpKey.READ_BOOK_ID);

    super.onDestroy();
    System.gc();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // If consumeBackPress uses the key, the default back handling, which would finish the
    // activity, is skipped.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (consumeBackPress()) return true;
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      // The volume key is used on key down so the system volume does not change; the page turns in
      // onKeyUp.
      if (volumePageTurn) {
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Turns the page on key release. On page 0, volume up shows the first-page toast instead of
    // moving.
    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      if (volumePageTurn) {
        if ((getCurrentPage() - 1) >= 0){
          readerView.moveToPrevious();
        } else {
          handlePrevPageEdge();
        }
        return true;
      }
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
      if (volumePageTurn) {
        // With 10 pages and page 9 shown, 9 + 1 is not below 10, so handleNextPageEdge runs
        // instead of moveToNext.
        if ((getCurrentPage() + 1) < getPageCount()){
          readerView.moveToNext();
        } else {
          handleNextPageEdge();
        }
        return true;
      }
    }

    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Fields are overwritten from the new intent. A null extras bundle ends the activity.
    bundleState = parseBundle(intent.getExtras());
    if (bundleState == null) {
      finish();
      return;
    }
    // The old view is removed and the old engine freed before setupReader builds new ones. The
    // outline is cleared so it is read from the new engine.
    readViewLayout.removeAllViews();
    if (core != null) {
      core.onDestroy();
    }
    outline = null;
    setupReader();
    initReadingSync();
    // Bookmarks are reloaded for the new row id set by parseBundle.
    bookMarkManager.loadBookMarks();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // A reward sync runs and the reading timer stops before the automatic bookmark (isSave 0)
    // saves the current page.
    syncBookReward();
    getReadTimeManager().stopManualReading();
    addBookMark(0);

    if (screenTimeoutManager != null) {
      screenTimeoutManager.stopKeepScreenOn();
    }
    // Tells the next onResume to reapply the window style.
    wasPaused = true;
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Fragments restored by the system are popped, so the reader comes back without any open menu.
    popAllFragments();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Starts the reading timer each time the activity is resumed; onPause stops it.
    getReadTimeManager().startManualReading(1);
    if (screenTimeoutManager != null) {
      screenTimeoutManager.resetTimer();
    }
    if (wasPaused) {
      getWindowStyleHelper().reapplyStyle(this);
      wasPaused = false;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same key that onCreate reads back.
    if (bundleState != null) outState.putBundle("SaveState", bundleState);
  }

  public long getBookRowId() {
    return bookRowId;
  }

  public String getBookServerId() {
    return bookServerId;
  }

  /**
   * Returns the index of the last outline entry whose page is not after pageNum, and stops at the
   * first entry that starts later. For entry pages [0, 5, 12] and pageNum 7, index 1 is returned.
   * An empty outline, or a page before the first entry, gives 0. Null entries are skipped.
   */
  public int getChapterIndex(int pageNum) {
    int chapterIndex = 0;
    if (outline == null) {
      // Loads the outline on first use, which needs a non-null core.
      getOutline();
    }
    if (outline == null) return chapterIndex;

    int size = outline.size();
    for (int i = 0; i < size; i++) {
      OutlineItem item = outline.get(i);
      if (item == null) continue;
      if (pageNum < item.page) return chapterIndex;

      chapterIndex = i;
    }
    return chapterIndex;
  }

  public int getCurrentPage() {
    if (core != null && readerView != null) {
      // Returns 0 before the reader is set up, or when opening failed.
      return readerView.getDisplayedViewIndex();
    }
    return 0;
  }

  public String getBookName() {
    return bookName;
  }

  public int getPageCount() {
    return core != null ? core.countPages() : 0;
  }

  public String getPageTitle(int pageNum) {
    // The fallback label uses a 1-based page number, so page 4 becomes 5. It is used only when the
    // outline is null or empty. Otherwise the chapter title from getChapterIndex is returned, even
    // for pages before the first entry.
    String pageTitle = "第" + (pageNum + 1) + "页";
    int chapterIndex = getChapterIndex(pageNum);
    if (outline != null && chapterIndex >= 0 && chapterIndex < outline.size()) {
      return outline.get(chapterIndex).title;
    }
    return pageTitle;
  }

  public int getFrom() {
    return from;
  }

  public boolean isOrientationVertical() {
    // Orientation value 1 is the one treated as vertical.
    return readerView != null && readerView.getOritation() == 1;
  }

  public int getLastPage() {
    return lastPage;
  }

  public PDFReaderHelper getReaderHelper() {
    return readerHelper;
  }

  /**
   * Built once from core.getOutline as new copies of each item. An empty list, not null, is stored
   * when the engine has no outline, so the engine is not asked again.
   */
  public ArrayList<OutlineItem> getOutline() {
    if (outline == null) {
      outline = new ArrayList<>();
      OutlineItem[] items = core.getOutline();
      if (items != null && items.length > 0) {
        for (OutlineItem item : items) {
          outline.add(new OutlineItem(item.level, item.title, item.page));
        }
      }
    }
    return outline;
  }

  /**
   * Falls back to page 0 when the outline is not loaded, when tocIndex is out of range, or when
   * the entry's page lies outside 0 to pageCount - 1. It does not load the outline itself.
   */
  public int getOutlinePage(int tocIndex) {

    if (outline != null && tocIndex >= 0 && tocIndex < outline.size()) {
      int page = outline.get(tocIndex).page;

      if (page >= 0 && page < getPageCount()) {

        return page;
      }
    }

    return 0;
  }

  public RestReminderManager getRestReminderManager() {

    if (restReminderManager == null) {

      restReminderManager =
          new RestReminderManager(this, SpKey.READER_SETTING_REST_REMINDER_TIME);
    }

    return restReminderManager;
  }

  // 由当前缩放比例推算缩放级别
  public int getZoomLevel() {
    int level = zoomLevel;
    if (level == 1) {
      // The scale is rounded up before mapping. A scale of 3.2 becomes 4, giving level 4/2 + 1 =
      // 3, which is stored. A scale of 16 or more returns 9 without storing it. Once a level other
      // than 1 is stored, it is returned without reading the scale.
      float scale = (int) Math.ceil(readerView.getScale());
      if (scale == 1.0F) {
        return zoomLevel;
      }
      if (scale >= 16.0F) {
        return 9;
      }
      level = (int) (scale / 2.0F) + 1;
      zoomLevel = level;
    }
    return level;
  }

  public int getScreenBrightness() {

    // The system brightness setting on its 0 to 255 scale. 150 is returned if the setting does not
    // exist.
    int brightness = 150;

    try {

      brightness = Settings.System.getInt(getContentResolver(),
          Settings.System.SCREEN_BRIGHTNESS);
    } catch (Settings.SettingNotFoundException ex) {
    }

    return brightness;
  }

  public ScreenTimeoutManager getScreenTimeoutManager() {

    if (screenTimeoutManager == null) {

      screenTimeoutManager = new ScreenTimeoutManager(this,
          SpKey.READER_SETTING_SCREEN_LOCK_TIME);
    }

    return screenTimeoutManager;
  }

  public WindowStyleHelper getWindowStyleHelper() {

    if (windowStyleHelper == null) {

      windowStyleHelper = new WindowStyleHelper(this);
    }

    return windowStyleHelper;
  }

  // 下一页已经是最后页
  public void handleNextPageEdge() {
    // Acts only when the last page is shown. When from is 0, open fragments are closed and the end
    // page screen opens for this book. Any other from value only shows a toast.
    if (getCurrentPage() == getPageCount() - 1) {
      if (getFrom() == 0) {
        popAllFragments();
        Bundle bundle = new Bundle();
        try {
          // A server id that is not a number stops here, before the end page screen is started.
          bundle.putLong("bookServerIdTag", Long.parseLong(bookServerId));
        } catch (NumberFormatException e) {
          e.printStackTrace();
          return;
        }
        bundle.putString("bookFormatTag", "pdf");
        // 跳到终章页面
        ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_BOOK_ENDPAGE_ACTIVITY, bundle);

      } else {
        ToastUtils.showToast(getApplication(), "已经是最后一页");
      }
    }
  }

  // 上一页已经是第一页
  public void handlePrevPageEdge() {
    // Only the toast is shown; the page does not move.
    if (getCurrentPage() == 0) {
      ToastUtils.showToast(getApplication(), "已经是第一页");
    }
  }

  // 是否可以购买
  public boolean isCanBuy() {
    return canBuy;
  }

  public boolean isSettingStatusEnabled() {
    return getWindowStyleHelper().isSettingStatus();
  }

  public void jumpToPage(int pageNum) {
    // Records the page being left before the jump, for onPageChanged.
    updateLastPage();
    // 页面间跳转操作：
    if (core != null && readerView != null) {
      readerView.setDisplayedViewIndex(pageNum);
    }
  }

  public final boolean popAllFragments() {

    // Passing no exception class pops every back stack entry.
    return popFragments(getSupportFragmentManager(), null);
  }

  private void setHardwareLayer(boolean hardware) {

    try {

      // Every failure is caught and printed, so a layer change never ends the reader. Here it is
      // only called with true, once the view exists.
      synchronized (readerView) {

        if (hardware) {

          if (readerView.getLayerType() != View.LAYER_TYPE_HARDWARE) {

            readerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
          }
        } else {

          readerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
      }
    } catch (Throwable ex) {

      ex.printStackTrace();
    }
  }

  public void onPageChanged(int pageNum) {
    // Reward progress is sent only when from is 0, source is 2 and the page differs from lastPage.
    if (from == 0 && 2 == source && lastPage != pageNum) {
      // 阅读奖励记录阅读进度
      Router.executeBackground(new AddSyncBookRewardEvent(bookServerId, pageNum));
    }
  }

  // 刷新书签状态
  public void refreshBookMark() {
    if (readerView != null) {
      readerView.refreshBookMark();
    }
  }

  // 加载窗口样式
  public void loadWindowStyle() {

    // Reads windowStyleHelper directly, so initWindowStyle must have run. The night overlay is
    // shown only in night mode.
    windowStyleHelper.loadPreferences(this);
    nightBackground.setVisibility(windowStyleHelper.isNightMode() ? View.VISIBLE : View.GONE);
  }

  // 切换阅读模式
  public void toggleReadMode() {

    if (readerView != null) {

      // Swaps between orientation 0 and 1.
      readerView.changeScrollOrientation(
          readerView.getOritation() == 0 ? 1 : 0);
    }

    // The new orientation is saved, so setupReader applies it the next time a book is opened.
    SpUtils.putInt(this, SpKey.PDF_READ_MODE, readerView.getOritation());
  }

  // 切换屏幕方向
  public void toggleScreenOrientation() {

    // Asks for landscape unless landscape is already requested, so repeated calls switch back and
    // forth.
    getWindowStyleHelper().setHorizontalScreen(this,
        getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }

  public void updateLastPage() {
    lastPage = getCurrentPage();
  }

  public void refreshOneScreenTouch() {
    // Rereads the preference so a change made in the settings takes effect without reopening the
    // book.
    oneScreenTouch = SpUtils.getBoolean(this, SpKey.READER_SETTING_ONE_SCREEN_TOUCH, false);
    if (readerView != null) {
      readerView.setPageTurnBothEnabled(oneScreenTouch);
    }
  }

  public void refreshVolumePageSetting(){
    volumePageTurn = SpUtils.getBoolean(this, SpKey.READER_SETTING_VOLUME_PAGE, true);
  }

  public void setDrawerOpen(boolean isOpen) {
    // Skin, pages and alignment are refreshed before the drawer opens. A call that asks for the
    // state the drawer is already in does nothing.
    if (isOpen && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
      menuPager.applySkin();
      menuPager.refreshPages();
      // 对齐
      menuPager.postLayoutAdjust();

      drawerLayout.openDrawer(GravityCompat.START);
    } else if (!isOpen && drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    }
  }

  public void setEditMode(boolean isEdit, View.OnClickListener cancelListener) {
    // Turning edit mode off also removes the cancel listener.
    if (isEdit) {
      menuPager.setEditMode(true);
      menuPager.setEditModeCancel(cancelListener);
    } else {
      menuPager.setEditMode(false);
      menuPager.setEditModeCancel(null);
    }
  }

  // 设置屏幕亮度
  public void setScreenBrightness(float brightness) {

    Window localWindow = getWindow();
    android.view.WindowManager.LayoutParams localLayoutParams =
        localWindow.getAttributes();

    // -1 resets the window to follow the system brightness. No update is made when the window
    // already has -1.
    if (brightness == -1) {

      if (localLayoutParams.screenBrightness == -1) {

        return;
      } else {

        localLayoutParams.screenBrightness = brightness;
      }
    } else {

      // Other values are read as 0 to 255 and limited to at least 0.05. For example, 10 maps to
      // 0.039 and is raised to 0.05, while 200 maps to about 0.78.
      float value = brightness / 255f;
      localLayoutParams.screenBrightness = value <= 0.05F ? 0.05F : value;
    }

    localWindow.setAttributes(localLayoutParams);
  }

  public void setZoomLevel(int zoomLevel) {
    if (readerView != null) {
      // Levels outside 1 to 9 only show a toast and leave both the view and the field as they are.
      // Valid levels are scaled against the maximum of 9.
      if (zoomLevel < 1) {
        ToastUtils.showToast(getApplication(), "已调整至最小");
      } else if (zoomLevel > 9) {
        ToastUtils.showToast(getApplication(), "已调整至最大");
      } else {
        readerView.scaleView(zoomLevel, 9);
        this.zoomLevel = zoomLevel;
      }
    }
  }

  private void syncBookReward() {
    // Reward syncing only applies when from is 0.
    if (from == 0) {
      Router.executeBackground(new SyncBookRewardEvent());
    }
  }

  public final boolean popAllFragments(FragmentManager fm) {

    return popFragments(fm, null);
  }

  void reportReadingTime(long startTime, long endTime, long readTime, int type) {
    // Builds one reading-time record from the last start page (markPdfPage) to the current page.
    // Chapter and paragraph fields are left empty or 0.
    int page = getCurrentPage();
    SyncJDReadingTime syncJDReadingTime = new SyncJDReadingTime();
    syncJDReadingTime.setAction(0);
    syncJDReadingTime.setUserId(UserManager.getInstance().getPin());
    syncJDReadingTime.setTeamId(UserManager.getInstance().getTeamId());
    syncJDReadingTime.setBookRowId(getBookRowId());
    syncJDReadingTime.setBookServerId(BookIdParser.parseBookId(getBookServerId()));
    syncJDReadingTime.setFrom(getFrom());
    syncJDReadingTime.setStartChapter("");
    syncJDReadingTime.setEndChapter("");
    syncJDReadingTime.setStartParaIndex(0);
    syncJDReadingTime.setEndParaIndex(0);
    syncJDReadingTime.setStartPdfPage(markPdfPage);
    syncJDReadingTime.setEndPdfPage(page);
    // Milliseconds become seconds rounded up, so 1500 ms is recorded as 2.
    syncJDReadingTime.setStartTime((long) Math.ceil(startTime / 1000d));
    syncJDReadingTime.setEndTime((long) Math.ceil(endTime / 1000d));
    syncJDReadingTime.setLength((long) Math.ceil(readTime / 1000d));
    syncJDReadingTime.setType(type);

    Router.executeBackground(new SyncReadingTimeEvent(syncJDReadingTime,
        true));
    // A second event with the reading manager's count is sent only for types up to 1, and only on
    // devices where the feature is supported.
    if (type <= 1 && DeviceFeatureUtils.isSupported()) {
      SyncReadTimeAndPageNumEvent event =
          new SyncReadTimeAndPageNumEvent(readTime, getReadTimeManager().getCount());

      Router.executeBackground(event);
    }
    // Moves the start page forward, so the next report starts here.
    this.markPdfPage = page;
  }

  public final boolean popFragmentsExcept(Class<? extends Fragment> except) {

    return popFragments(getSupportFragmentManager(), except);
  }

  /**
   * Collects entry names first and pops afterwards, because popping changes the stack while it is
   * being read. An entry whose name equals the excepted class name is left off the list. Returns
   * false when the stack is empty or nothing is listed. Failures while popping are printed and
   * skipped.
   */
  public final boolean popFragments(FragmentManager fm,
                                    Class<? extends Fragment> except) {

    final int count = fm.getBackStackEntryCount();
    boolean is_pop = false;

    if (count > 0) {

      final List<String> list = new ArrayList<>();

      for (int index = 0; index < count; index++) {

        final FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(index);

        if (except == null
            || !except.getName().equals(backEntry.getName())) {

          list.add(backEntry.getName());
        }
      }

      if (list.size() == 0) {

        return false;
      }

      is_pop = true;

      for (String name : list) {
        try {
          // An inclusive pop by name also removes every entry above it, so later names in the list
          // may already be gone.
          fm.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return is_pop;
  }

  private MuPDFCore createCore(String path) {

    // Returns null for an empty path or a missing file, and onCreate then finishes.
    if (TextUtils.isEmpty(path) || !new File(path).exists()) {

      return null;
    }

    //初始化KEY
    PDFDeviceInfo.resetInfo();

    // Null keys are replaced so the getBytes calls below always get a string.
    if (TextUtils.isEmpty(decryptKey)) {
      decryptKey = "";
    }

    if (TextUtils.isEmpty(deviceKey)) {
      deviceKey = "";
    }

    if (TextUtils.isEmpty(decryptRandom)) {
      decryptRandom = "";
    }

    PDFDeviceInfo.KeyBook = decryptKey.getBytes();
    PDFDeviceInfo.KeyUUID = deviceKey.getBytes();
    PDFDeviceInfo.KeyRand = decryptRandom.getBytes();

    MuPDFCore core = null;
    try {
      // An error from the engine is printed and null is returned, so setupReader ends the
      // activity.
      core = new MuPDFCore(path);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return core;
  }

  private Bundle parseBundle(Bundle args) {
    // Each call overwrites every book field. Missing keys give from -1, source -1, markPdfPage 0,
    // bookRowId 0 and canBuy false. The same bundle is returned.
    if (args == null) return null;
    bookRowId = args.getLong("bookRowIdTag", 0);
    bookServerId = args.getString("bookServerIdTag");
    bookPath = args.getString("bookPathTag");
    from = args.getInt("bookFromTag", -1);
    bookName = args.getString("bookNameTag");
    author = args.getString("bookAuthorTag");
    source = args.getInt("bookSourceTag", -1);
    format = args.getString("bookFormatTag");
    cover = args.getString("bookCoverTag");
    markPdfPage = args.getInt("bookMarkPdfPageTag", 0);
    decryptKey = args.getString("BookDecryptKeyTag");
    deviceKey = args.getString("bookDeviceKeyTag");
    decryptRandom = args.getString("BookDecryptRandomTag");
    canBuy = args.getBoolean("bookCanBuyTAG", false);

    return args;
  }

  private void initReadingSync() {

    try {
      // A server id of 0 or less triggers a document sync, but only when from is 1. A positive id
      // syncs reading progress. A null or non-numeric id fails the parse, and the sync is skipped
      // while the font check and log below still run.
      if (Long.parseLong(bookServerId) <= 0) {
        if (getFrom() == 1) {
          SyncDocumentEvent event = new SyncDocumentEvent(getBookRowId());
          // The callback is given this activity, so the id found can be applied back to it.
          event.setCallBack(new DocumentIdCallback(PDFActivity.this, this));
          Router.executeBackground(event);
        }
      } else {
        syncReadProgress();
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    promptFontDownload();

    // 上传log
    if (!TextUtils.isEmpty(bookServerId)) {
      // A log event is queued only when the book has a server id.
      LogsUploadEvent logsUploadEvent = new LogsUploadEvent();
      logsUploadEvent.setLogType(2);
      logsUploadEvent.setTimestamp(System.currentTimeMillis());
      logsUploadEvent.setCount(1L);
      logsUploadEvent.setModule(13);
      logsUploadEvent.setAction(12);
      logsUploadEvent.setStatus(0);
      logsUploadEvent.setBookId(BookIdParser.parseBookId(bookServerId));
      logsUploadEvent.setBookType(1);
      logsUploadEvent.setBookName(bookName);

      Router.executeBackground(logsUploadEvent);
    }
  }

  final void syncReadProgress() {
    // 是否同步阅读进度
    if (SpUtils.getBoolean(PDFActivity.this, SpKey.SYNC_READ_PROGRESS, true)) {
      SyncBookMarkEvent event = new SyncBookMarkEvent(getBookRowId());
      event.setCallBack(new BookMarkJumpCallback(PDFActivity.this, this));
      Router.executeBackground(event);
    }
  }

  final void showMenuFragment() {
    // The menu window style and the status bar margin are set before the menu fragment is added.
    applyWindowStyle(true);
    updateMenuMargin();
    addFragment(PDFMenuMainFragment.class, PDFMenuMainFragment.class.getName(),
        R.id.pdf_menu_view_layout, true, null, -1, -1);
  }

  public boolean dismissMenuFragment() {
    Fragment fragment = findFragmentByTag(PDFMenuMainFragment.class.getName());
    // Acts only when the menu is the only back stack entry. If the menu has child pages, they are
    // popped and false is returned, so consumeBackPress goes on to pop the menu too. With no child
    // pages, back from the menu ends the reader.
    if (getBackStackCount() == 1 && fragment != null) {
      if (fragment instanceof PDFMenuMainFragment) {
        final FragmentManager fm = ((PDFMenuMainFragment) fragment).getChildFragmentManager();
        if (getBackStackCount(fm) > 0) {
          popAllFragments(fm);
          return false;
        }
      }

      finish();
      return true;
    }

    return false;
  }

  public BookMarkManager getBookMarkManager() {
    return bookMarkManager;
  }

  // Root the settings popups are shown in.
  public ViewGroup getPopupParent() {
    return drawerLayout;
  }

  // Keeps an open menu's page label and progress bar on the page now shown.
  public void updateMenuProgress() {
    Fragment fragment = findFragmentByTag(PDFMenuMainFragment.class.getName());
    if (fragment instanceof PDFMenuMainFragment && fragment.getView() != null) {
      ((PDFMenuMainFragment) fragment).seekToPage(getCurrentPage());
    }
  }

  // Switches night mode.
  public void toggleNightMode() {
    // The preference is set to the opposite of the helper's current night mode before the theme
    // event is posted.
    SpUtils.putBoolean(this, SpKey.APP_NIGHT_MODE, !getWindowStyleHelper().isNightMode());
    EventBus.getDefault().post(new ThemeChangeEvent());
    onThemeChanged();
  }

  // After a night mode change: overlay, window style and menu skins follow it.
  public void onThemeChanged() {
    loadWindowStyle();
    menuPager.applySkin();
    bookMarkManager.applySkin();
  }

  public void applyWindowStyle(boolean nightMode) {
    getWindowStyleHelper().applyStyle(this, nightMode);
  }

  public void updateSelectedNum(String selectedNum) {
    menuPager.setSelectedNum(selectedNum);
  }

  public void updateMenuMargin() {
    // No top margin when the setting status is on. Otherwise the menu starts below the status bar.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) menuViewLayout.getLayoutParams();
    if (isSettingStatusEnabled()) {
      lp.setMargins(0, 0, 0, 0);
    } else {
      lp.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }
    menuViewLayout.setLayoutParams(lp);
  }

  public void addBookMark(int isSave) {
    createBookMark(isSave, null);
  }

  public void createBookMark(int isSave, SaveBookMarkEvent.ResultObserver callBack) {
    // No bookmark is made before the reader exists.
    if (core == null || readerView == null) return;

    int mCurrentPage = getCurrentPage();
    String pageTitle = getPageTitle(mCurrentPage);
    // Progress counts the shown page as read. Page 4 of 10 gives (4 + 1) / 10 = 0.5, and the text
    // becomes the page title followed by " 50.00%".
    float mProgress = (mCurrentPage + 1) * 1.0f / getPageCount();
    String progressTxt = String.format("%.2f", 100 * mProgress);
    progressTxt = pageTitle + " " + progressTxt + "%";

    SaveBookMarkEvent event = new SaveBookMarkEvent(bookRowId, isSave, mCurrentPage, pageTitle,
        mCurrentPage, progressTxt, mProgress);
    event.setCallBack(callBack);
    Router.executeBackground(event);
    // Storing the page here makes a later recreation reopen at this page.
    if (bundleState != null) bundleState.putInt("bookMarkPdfPageTag", mCurrentPage);
  }

  void jumpToBookMark(JDBookMark mCloudMark) {
    if (mCloudMark == null) return;
    // Adds the chapter index for the cloud bookmark's page. The confirm dialog's listener gets the
    // updated bookmark.
    int chapterIndex = getChapterIndex(mCloudMark.getPdfPage());
    mCloudMark.setChapterIndex(chapterIndex);
    SpUtils.getBoolean(BaseApplication.getJDApplication(), SpKey.APP_NIGHT_MODE, false);
    DialogHelper.createConfirmBuilder(PDFActivity.this, "继续阅读",
        "是否跳转到云端进度：" + mCloudMark.getChapterTitle(), "确定", "取消",
        new BookMarkGoToListener(PDFActivity.this, mCloudMark)).create().show();
  }
}
