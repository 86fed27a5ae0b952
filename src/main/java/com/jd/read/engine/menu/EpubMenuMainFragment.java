/*
 * Runs the reader's main menu over an EngineReaderActivity: it fills the header, bottom buttons
 * and a seek bar, and maps the reader's chapter and page position to a 0–10000 bar. onViewCreated
 * calls refreshMenuState and then bindClickListeners. refreshMenuState builds the
 * ReadProgressCalculator and posts a MainMenuRefreshTask 80 ms later. updateProgressDisplay turns
 * the engine's current chapter and page into bar values and labels. buildProgressBundle goes the
 * other way, turning a bar fraction into a target chapter plus either a page or a chapter-start
 * fraction. The listener and task classes are each built with this fragment and use its
 * package-private methods and fields.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.MenuGuideHelper;
import com.jd.app.reader.menu.ui.MenuBaseMainFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.entity.BackgroundMode;
import com.jd.read.engine.entity.ChapterPercent;
import com.jd.read.engine.jni.CatalogNewJ;
import com.jd.read.engine.reader.ReadProgressCalculator;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.ReaderMode;
import com.jd.read.engine.reader.chapter.ChapterSource;
import com.jd.read.engine.reader.chapter.NetChapterLoader;
import com.jd.read.engine.reader.chapter.OnlineChapterLoader;
import com.jd.read.engine.reader.chapter.PreloadChapterLoader;
import com.jd.read.engine.reader.tts.TTSMode;
import com.jd.read.engine.reader.tts.TtsUtils;
import com.jd.read.engine.util.catalog.CatalogChapter;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.weltetia.app.reader.tools.event.DownloadFinishEvent;
import com.weltetia.app.reader.tools.event.NavBarEvent;

public class EpubMenuMainFragment extends MenuBaseMainFragment {

    /**
     * Stays null until refreshMenuState finds a chapter source on a live, non-empty reader; every
     * progress method returns early or yields -1 or null while it is null.
     */
    ReadProgressCalculator progressHelper;
    protected EngineReaderActivity readerActivity;
    /**
     * Bar resolution: a reading fraction of 0.4567 becomes bar position 4567.
     */
    int maxProgress = 10000;
    /**
     * -1 means no secondary position is known; otherwise it holds the last fraction returned by
     * computeSecondaryProgress.
     */
    float secondaryPercent = -1;
    /**
     * Makes the next DownloadFinishEvent act only once: the handler clears it before hiding the
     * download button.
     */
    boolean lastChapterDownloading = false;
    /**
     * Bound to the main looper in onAttach, so tasks posted to it may touch views.
     */
    Handler handler;
    Runnable pendingUpdate = new MainDelayedRefreshRunnable(this);
    /**
     * Reused instance: a caller sets a fraction on it and then runs or posts it to refresh the
     * secondary progress.
     */
    ProgressUpdateTask progressUpdater = new ProgressUpdateTask();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stays null if the host is any other activity; the progress and binding methods check for
        // that case before use.
        if (activity instanceof EngineReaderActivity) {
            this.readerActivity = (EngineReaderActivity) activity;
        }
        handler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Hidden after the base class inflates the layout, so this menu never shows the night-mode
        // button, even though a listener is bound to it later.
        nightModeView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        readerActivity.getSystemUiHelper().setFullScreen(readerActivity, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavBarEvent event) {
        // Acts only when the window lays out under the navigation bar. The bar's size is total
        // minus content size, for example 2340 − 2214 = 126 px. It becomes the right margin in
        // landscape and the bottom margin in portrait, and the layout params are reset only when
        // that margin changes.
        if ((readerActivity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0) {
            ViewGroup mainLayout = (ViewGroup) getView().getParent();
            ViewGroup.MarginLayoutParams rootViewParams = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
            int margin = event.getTotalSize() - event.getContentSize();
            if (event.isLandscape() && rootViewParams.rightMargin != margin) {
                rootViewParams.rightMargin = margin;
                mainLayout.setLayoutParams(rootViewParams);
            } else if (!event.isLandscape() && rootViewParams.bottomMargin != margin) {
                rootViewParams.bottomMargin = margin;
                mainLayout.setLayoutParams(rootViewParams);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLastChapterDownloadFinish(DownloadFinishEvent event) {
        // Ignores finish events unless the flag is set, then hides the download button and shows a
        // "download complete" toast.
        if (lastChapterDownloading) {
            lastChapterDownloading = false;
            headerDownloadView.setVisibility(View.GONE);
            ToastUtils.show("下载完成");
        }
    }

    private boolean paused = false;
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows a pause shows the menu again; the first resume after creation
        // does nothing here.
        if (paused) {
            Log.e("EpubMenuMain", "onResume: ");
            readerActivity.setMenuVisible(true);
            paused = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before listener binding; both steps return early on a destroyed activity or an
        // empty read view, leaving the buttons without listeners.
        refreshMenuState();
        bindClickListeners(view);
    }

    /**
     * Returns the engine's overall reading fraction and marks it on the bar, or -1 when the
     * activity, read view or calculator is missing. A negative chapter or page, or a zero page
     * count, hides the secondary mark and also yields -1.
     */
    private float computeSecondaryProgress(float primaryPercent) {
        if (readerActivity == null || readerActivity.isActivityDestroyed()) return -1;
        if (readerActivity.isReadViewEmpty()) {
            return -1;
        }
        if (progressHelper == null) {
            return -1;
        }
        ReaderEngine readViewManager = readerActivity.getReadViewManager();
        List<ChapterInfo> chapters = readViewManager.getChapters();
        int currentPage = readViewManager.getCurPage();
        int pageCount = readViewManager.getPageCount();
        int currentChapter = readViewManager.getCurrentChapter();
        if (currentChapter < 0 || currentPage < 0 || pageCount <= 0) {
            progressBar.setShowSecondaryProgress(false);
        } else {
            progressHelper.setChapterIndex(currentChapter);
            progressHelper.setPageIndex(currentPage, pageCount);
            float progress = progressHelper.getReadProgress(chapters);
            progressBar.setShowSecondaryProgress(true);
            // Maps the fraction onto the bar's own range: with min 0 and max 10000, a fraction of
            // 0.25 gives 2500.
            progressBar.setSecondaryProgress(Math.round(progressBar.getMin() + (progressBar.getMax() - progressBar.getMin()) * progress));
            return progress;
        }
        return -1;
    }


    /**
     * Flips between DAY and NIGHT, saves the choice, applies the skin, and keeps the menu visible.
     * It then restores the stored screen brightness (a stored -1 is passed on as -1f), turns off
     * the night screen-light setting, and reapplies the current background with true as its second
     * argument. Finally it saves the reading time and broadcasts a ThemeChangeEvent.
     */
    final void toggleNightMode() {
        SkinManager.Skin targetSkin = skinManager.getCurrentSkin() == SkinManager.Skin.DAY
                ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        SpUtils.putValue(getContext(), SpKey.APP_NIGHT_MODE, targetSkin == SkinManager.Skin.NIGHT);
        skinManager.apply(targetSkin);
        readerActivity.setMenuVisible(true);
        BackgroundMode backgroundMode = readerActivity.getPageInfo().getLayoutConfig().getCurrentBackground(readerActivity);
        int brightness = SpUtils.getInt(readerActivity, SpKey.READER_SCREEN_LIGHT, -1);
        if (brightness == -1) {
            readerActivity.setScreenBrightness(-1f);
        } else {
            readerActivity.setScreenBrightness((float) brightness);
        }
        SpUtils.putValue(readerActivity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, false);
        readerActivity.getPageInfo().applyBackground(backgroundMode, true);
        readerActivity.saveReadTimeNow();
        EventBus.getDefault().post(new ThemeChangeEvent());
    }

    final void startTextToSpeech() {
        readerActivity.popAllBackStack();
        // Speech mode is entered only if the engine reports it can flip from offset 0; otherwise a
        // toast says the content cannot be read aloud and nothing else happens.
        if (readerActivity.getReadViewManager().canFlipNext(0)) {
            readerActivity.setReaderMode(ReaderMode.SPEECH);

        } else {
            ToastUtils.showToast(context, "当前内容不支持语音朗读");
            return;
        }

        // With no network, stores the BAIDU_TTS_OFF mode key before the book service starts.
        if (!NetWorkUtils.isNetworkConnected(context)) {
            SpUtils.putValue(context, SpKey.READER_TTS_MODE, TTSMode.BAIDU_TTS_OFF.getKey());
        }
        readerActivity.getReadViewManager().getTtsManager().startBookService();
        readerActivity.getReadTimeManager().setReadingType(ReaderMode.SPEECH.getType());
    }

    /**
     * Returns the activity's catalog, or null if there is none. For NetChapterLoader and
     * OnlineChapterLoader sources it first writes each chapter's size onto the catalog entry at
     * the same position, but only when both lists have the same length. Other sources get the list
     * unchanged.
     */
    private List<CatalogNewJ> getCatalogWithSizes() {
        List<CatalogNewJ> catalogList = readerActivity.getCatalogList();
        if (catalogList == null) return null;
        ChapterSource chapterLoader = readerActivity.getReadViewManager().getChapterSource();
        if (chapterLoader instanceof NetChapterLoader) {
            NetChapterLoader loader = (NetChapterLoader) chapterLoader;
            List<ChapterInfo> chapters = loader.getEngine();
            int chapterCount = chapters.size();
            if (catalogList.size() == chapterCount) {
                for (int idx = 0; idx < chapterCount; idx++) {
                    catalogList.get(idx).size = chapters.get(idx).getSize();
                }
            }
        } else if (chapterLoader instanceof OnlineChapterLoader) {
            OnlineChapterLoader loader = (OnlineChapterLoader) chapterLoader;
            List<CatalogChapter> chapters = loader.getCatalogChapters();
            int chapterCount = chapters.size();
            if (catalogList.size() == chapterCount) {
                for (int idx = 0; idx < chapterCount; idx++) {
                    catalogList.get(idx).size = chapters.get(idx).getSize();
                }
            }
        }
        return catalogList;
    }

    private void refreshMenuState() {
        MenuGuideHelper.showMenuGuide(guideLayout);
        // The buy button's visibility follows isCanBuy.
        ViewUtils.setVisible(headerBuyView, readerActivity.isCanBuy());
        ChapterSource loader = readerActivity.getReadViewManager().getChapterSource();
        if (loader instanceof PreloadChapterLoader) {
            PreloadChapterLoader preloadLoader = (PreloadChapterLoader) loader;
            int bookFrom = readerActivity.getBookSource();
            // The download button appears only when all four hold: preloading is not allowed, the
            // connection is mobile data, the book source is one of the listed codes, and the last
            // chapter is not ready yet.
            if (!PreloadChapterLoader.isPreloadAllowed(readerActivity)
                    && NetWorkUtils.isMobileConnected(readerActivity)
                    && (bookFrom == 6 || bookFrom == 2 || bookFrom == 1)
                    && !preloadLoader.isChapterReady(preloadLoader.getEngine().size() - 1)) {
                headerDownloadView.setVisibility(View.VISIBLE);
            }
        }
        // Set before the guards, so the bar has its 10000 range even when the method returns
        // early.
        progressBar.setMax(maxProgress);
        if (readerActivity == null || readerActivity.isActivityDestroyed()) return;
        if (readerActivity.isReadViewEmpty()) {
            return;
        }
        if (loader != null) {
            // A new calculator is built on every refresh, bound to the current chapter source.
            progressHelper = new ReadProgressCalculator(loader);
        }

        // The first progress refresh runs 80 ms later on the main thread, not inline.
        handler.postDelayed(new MainMenuRefreshTask(this), 80);
    }

    /**
     * Reads the engine's chapter, page and page count, feeds them to the calculator, and writes
     * the bar, the page label, the chapter title and the secondary mark.
     */
    final void updateProgressDisplay() {
        if (readerActivity == null || readerActivity.isActivityDestroyed()) return;
        if (readerActivity.isReadViewEmpty()) {
            return;
        }
        if (progressHelper == null) {
            return;
        }
        ReaderEngine readViewManager = readerActivity.getReadViewManager();
        int pageIndex = readViewManager.getCurPage();
        int pageTotal = readViewManager.getPageCount();
        int chapterIndex = readViewManager.getCurrentChapter();

        progressHelper.setChapterIndex(chapterIndex);
        progressHelper.setPageIndex(pageIndex, pageTotal);
        List<ChapterInfo> chapters = readViewManager.getChapters();

        float progress = progressHelper.getReadProgress(chapters);
        // The cast truncates: a fraction of 0.12345 gives bar position 1234.
        int barProgress = (int) (maxProgress * progress);
        progressBar.setProgress(barProgress);

        // In page-numbered books the label shows the global page, such as "150/300页", followed by
        // the percent. Otherwise it shows the 1-based chapter, such as "3/20章".
        if (progressHelper.isPageNumbered()) {
            int pageNumber = progressHelper.getPageNumber(chapters);
            int totalPages = progressHelper.getTotalPages(chapters);
            pageNameView.setText(pageNumber + "/" + totalPages + "页 " + formatPercent(progress));
        } else {
            pageNameView.setText((chapterIndex + 1) + "/" + chapters.size() + "章 " + formatPercent(progress));
        }
        List<CatalogNewJ> catalogList = readerActivity.getCatalogList();
        // The title is set only for an index inside the catalog, and falls back to the entry's
        // getiNum value when the title is empty.
        if (catalogList != null && chapterIndex >= 0 && chapterIndex < catalogList.size()) {
            CatalogNewJ catalog = readerActivity.getCatalogList().get(chapterIndex);
            String titleStr = catalog.getTitle();
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = "" + catalog.getiNum();
            }
            chapterNameView.setText(titleStr);
        }
        // Refreshed after every primary update so both marks describe the same position.
        secondaryPercent = computeSecondaryProgress(progress);
    }

    final void startTtsWithCopyrightCheck() {
        if (!readerActivity.getReaderPermission().isCanRead()) {
            ToastUtils.showToast(context, "应版权方要求，这本书不支持语音朗读");
            return;
        }

        // The plugin check reports its outcome to MainTtsStateListener, which holds this fragment.
        TtsUtils.checkTtsPlugin(application, new MainTtsStateListener(this));
    }

    private void bindClickListeners(View view) {
        // Same guards as refreshMenuState: on a destroyed activity or empty read view, no button
        // gets a listener.
        if (readerActivity == null || readerActivity.isActivityDestroyed()) return;
        if (readerActivity.isReadViewEmpty()) return;

        headerDownloadView.setOnClickListener(new MainDownloadClickListener(this));

        view.setOnTouchListener(new MainTouchConsumeListener(this));

        headerBackView.setOnClickListener(new MainMenuClickListener(this));

        headerBuyView.setOnClickListener(new PublishPayClickListener(this));

        headerTtsView.setOnClickListener(new AudioPlaybackClickListener(this));

        headerMoreView.setOnClickListener(new MenuDropDownClickListener(this));

        nightModeView.setOnClickListener(new MenuMainActionClickListener(this));

        bottomCatalogView.setOnClickListener(new MainMenuToggleClickListener(this));

        bottomLightView.setOnClickListener(new MainMenuLightPageClickListener(this));

        bottomFontView.setOnClickListener(new MainMenuPageClickListener(this));

        contentLayout.setOnClickListener(new MainMenuCloseClickListener(this));

        progressBar.setOnSecondaryProgressThumbClickedListener(new MainProgressChangeListener(this));

        progressBar.setOnSeekChangeListener(new MainProgressDragListener(this));

        progressBackView.setOnClickListener(new MainAutoTurnOffClickListener(this));

        progressNextView.setOnClickListener(new MainAutoTurnOnClickListener(this));
    }

    /**
     * Returns null without a calculator; buildProgressBundle passes that on as a null bundle.
     */
    private ChapterPercent getChapterPercent(float progress) {
        if (progressHelper != null) {
            return progressHelper.findChapterPercent(progress);
        }
        return null;
    }

    /**
     * Deferred secondary-progress refresh. It stores a fraction through setPendingPercent and,
     * when run, recomputes secondaryPercent unless the fragment is already destroyed.
     */
    class ProgressUpdateTask implements Runnable {

        private float delayedPercent;

        private ProgressUpdateTask() {
        }

        void setPendingPercent(float targetPercent) {
            this.delayedPercent = targetPercent;
        }

        @Override
        public void run() {
            if (isFragmentDestroyed()) return;
            secondaryPercent = computeSecondaryProgress(delayedPercent);
        }
    }

    /**
     * The verb is "update" only when the plugin cannot read but can be upgraded; every other case
     * says "install". The title, message and confirm button all reuse the chosen verb.
     */
    final void showTtsPluginDialog(boolean canRead, boolean canUpgrade) {
        String name = !canRead && canUpgrade ? "更新" : "安装";

        String title = name + "语音朗读插件";
        String message = "你尚未" + name + "语音朗读插件，" + name + "后方可开启朗读功能，是否" + name + "？";
        DialogHelper.buildMessageDialog(readerActivity, title, message,
                name, "取消", new TtsPluginDialogClickListener(this)).show();
    }

    private String formatPercent(final float percent) {
        // NaN or infinity yields "0.00%" without the full-width brackets used for normal values.
        if (Float.isInfinite(percent) || Float.isNaN(percent)) {
            return "0.00%";
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(percent);
        // Truncates to four decimals before scaling. For example, 0.12345 → 0.1234 → "（12.34%）",
        // and 0.99999 shows 99.99 rather than rounding up to 100.00.
        bigDecimal = bigDecimal.setScale(4, RoundingMode.DOWN);
        float end = bigDecimal.floatValue();
        end *= 100f;
        return "（" + String.format(Locale.CHINA, "%.2f", end) + "%）";
    }

    /**
     * Toggles a child submenu of the given class. It pops this class from the activity and the
     * submenu class from the child manager, then opens or closes depending on whether findFragment
     * still finds the submenu. Opening hides the notebook and player views as INVISIBLE, sets
     * content margins of 44 dp top and 50 dp bottom, and selects the matching bottom button.
     * Closing sets a 110 dp bottom margin, pops the child stack and deselects the button.
     */
    void showSubMenu(Class<? extends BaseFragment> fragmentClass) {
        int contentTopMargin = ScreenUtils.dpToPx(context, 44.0f);
        FragmentManager fragmentManager = getChildFragmentManager();
        readerActivity.popFragment(EpubMenuMainFragment.class);
        readerActivity.popFragment(fragmentManager, fragmentClass);

        if (readerActivity.findFragment(fragmentManager, fragmentClass.getName()) == null) {
            // INVISIBLE rather than GONE, so the close branch restores only the views this branch
            // hid; views already GONE stay GONE.
            if (notebookView.getVisibility() == View.VISIBLE) {
                notebookView.setVisibility(View.INVISIBLE);
            }

            if (playerView.getVisibility() == View.VISIBLE) {
                playerView.setVisibility(View.INVISIBLE);
            }

            progressTipLayout.setVisibility(View.GONE);
            int contentBottomMargin = ScreenUtils.dpToPx(context, 50.0f);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMargins(0, contentTopMargin, 0, contentBottomMargin);
            contentLayout.setLayoutParams(params);
            // Slides the submenu into the content layout from the bottom, using the class name as
            // the tag that findFragment looks up.
            readerActivity.showFragment(fragmentManager, fragmentClass, fragmentClass.getName(),
                    R.id.menu_main_content_layout, true, null, R.anim.push_bottom_in, R.anim.push_bottom_out);

            if (fragmentClass == EpubMenuLightFragment.class) {
                bottomLightView.setSelected(true);
                bottomFontView.setSelected(false);
            } else if (fragmentClass == EpubMenuPageFragment.class) {
                bottomLightView.setSelected(false);
                bottomFontView.setSelected(true);
            }
        } else {
            int contentBottomMargin = ScreenUtils.dpToPx(context, 110.0f);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMargins(0, contentTopMargin, 0, contentBottomMargin);
            contentLayout.setLayoutParams(params);
            if (notebookView.getVisibility() == View.INVISIBLE) {
                notebookView.setVisibility(View.VISIBLE);
            }

            if (playerView.getVisibility() == View.INVISIBLE) {
                playerView.setVisibility(View.VISIBLE);
            }

            readerActivity.popFragmentStack(fragmentManager);

            if (fragmentClass == EpubMenuLightFragment.class) {
                bottomLightView.setSelected(false);
            } else if (fragmentClass == EpubMenuPageFragment.class) {
                bottomFontView.setSelected(false);
            }
        }
    }

    /**
     * Turns a bar fraction into arguments for a jump and updates the title and page labels to
     * match. It returns null in chapter mode when there is no calculator.
     */
    Bundle buildProgressBundle(float percent) {
        boolean pageNumbered = progressHelper != null && progressHelper.isPageNumbered();
        Bundle argument = null;
        if (pageNumbered) {
            int chapterIndex, i, chapterCount, oldPage, newPage;
            List<ChapterInfo> chapters = readerActivity.getReadViewManager().getChapters();
            int totalPages = progressHelper.getTotalPages(chapters);
            // Target global page, truncated: 300 pages at 0.5 gives page 150.
            newPage = (int) (totalPages * percent);
            chapterCount = chapters.size();
            // Reaching the total, or passing the last chapter's start page, selects the last
            // chapter without searching.
            if (newPage == totalPages
                    || newPage > chapters.get(chapterCount - 1).getPageNum()) {
                chapterIndex = chapterCount - 1;
            } else {
                chapterIndex = 0;
                // Finds the chapter whose start page is the greatest one not above the target.
                // With starts 0, 120 and 200 and target 150, the first start above the target is
                // 200 at position 2, so position 1 is chosen. An exact start match is kept, and a
                // later exact match replaces it.
                for (i = 0; i < chapterCount; i++) {
                    int diff = chapters.get(i).getPageNum() - newPage;
                    if (diff > 0) {
                        chapterIndex = i - 1;
                        chapterIndex = chapterIndex < 0 ? 0 : chapterIndex;
                        break;
                    } else if (diff == 0) {
                        chapterIndex = i;
                    }
                }
            }
            ChapterInfo chapterInfo = chapters.get(chapterIndex);
            String titleStr = chapterInfo.getTitle();
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = "" + chapterInfo.getIndex();
            }
            // The title comes from the entry found by the search, before the step back below.
            chapterNameView.setText(titleStr);
            // step back to the first preceding entry equal to this chapter
            for (i = chapterIndex - 1; i >= 0; i--) {
                ChapterInfo previous = chapters.get(i);
                if (previous.equals(chapterInfo)) {
                    chapterInfo = previous;
                    continue;
                } else {
                    break;
                }
            }

            // From here the index is the chapter's own getIndex value, not its position in the
            // list.
            chapterIndex = chapterInfo.getIndex();
            // Page inside the chapter: target 150 minus start 120 gives page 30.
            oldPage = newPage - chapterInfo.getPageNum();
            pageNameView.setText(newPage + "/" + totalPages + "页 " + formatPercent(percent));
            argument = new Bundle();
            argument.putInt("chapterIndex", chapterIndex);
            argument.putInt("pageIndex", oldPage);
            argument.putBoolean("isLoading", false);
        } else {
            ChapterPercent result = getChapterPercent(percent);
            if (result == null) {
                return null;
            }
            int chapterIndex = result.getChapterIndex();

            // Called for its side effect of copying chapter sizes onto the catalog entries; the
            // title lookup below reads getCatalogList again.
            List<CatalogNewJ> catalogList = getCatalogWithSizes();

            if (catalogList != null && chapterIndex >= 0 && chapterIndex < catalogList.size()) {
                CatalogNewJ catalog = readerActivity.getCatalogList().get(chapterIndex);
                String titleStr = catalog.getTitle();
                if (TextUtils.isEmpty(titleStr)) {
                    titleStr = "" + catalog.getiNum();
                }
                chapterNameView.setText(titleStr);
            }

            // Shows 0 as the chapter total when there is no catalog.
            int chapterCount = catalogList != null ? catalogList.size() : 0;

            pageNameView.setText((chapterIndex + 1) + "/" + chapterCount + "章 " + formatPercent(percent));
            argument = new Bundle();

            float startPercent = result.getStartPercent();
            if (Float.isInfinite(startPercent) || Float.isNaN(startPercent)) {
                startPercent = 0f;
            } else {
                // Rounds the chapter-start fraction half-up to two decimals (0.456 → 0.46), treats
                // NaN or infinity as 0, and then caps it at 1.
                BigDecimal rounded = new BigDecimal(startPercent);
                rounded = rounded.setScale(2, RoundingMode.HALF_UP);
                startPercent = rounded.floatValue();
            }
            startPercent = startPercent >= 1f ? 1f : startPercent;
            argument.putInt("chapterIndex", chapterIndex);
            argument.putFloat("oneChapterPercent", startPercent);
        }
        return argument;
    }
}
