/*
 * Drives the comics reader's main menu overlay: it binds header, bottom-bar and progress controls
 * to small listener classes, shows the current chapter title and page, and swaps the light or
 * animation panel into the content area. Chapter and page come from the activity's current page
 * index through the comics reader and data manager. They are cached in currentChapter, which the
 * chapter-jump and seek listeners read. A main-looper handler created in onAttach runs
 * refreshRunnable or updateRunnable after a jump so the labels catch up. onAttach must run before
 * view creation, because initViews and the listeners use activity.
 */
package com.jd.read.comics.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jd.app.reader.menu.support.MenuGuideHelper;
import com.jd.app.reader.menu.ui.MenuBaseMainFragment;
import com.jd.read.comics.R;
import com.jd.read.comics.model.ComicsChapter;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public class ComicsMenuMainFragment
    extends MenuBaseMainFragment {
  /**
   * Set only when the host is a JdBookComicsActivity. Later methods use it without a null check,
   * so this fragment expects that host.
   */
  protected JdBookComicsActivity activity;
  /**
   * Main-looper handler that the chapter and seek listeners use to post delayed label refreshes.
   */
  Handler handler;
  /**
   * Chapter that holds the current page, set by updateChapterInfo and updateProgress. It stays
   * null until one of them finds both an image and a chapter.
   */
  ComicsChapter currentChapter;
  /**
   * Kept as single instances so removeCallbacks can cancel a pending run before the same runnable
   * is posted again.
   */
  Runnable refreshRunnable = new MainRefreshRunnable(this);
  Runnable updateRunnable = new MainUpdateRunnable(this);

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof JdBookComicsActivity) {
      this.activity = (JdBookComicsActivity) activity;
    }

    handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Releases the screen lock, which toggleNightMode for one takes while the menu is open.
    activity.setScreenLock(false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle bundle) {
    super.onViewCreated(view, bundle);
    // initViews runs first and ends with updateProgress, so the labels and bar show the current
    // page when the menu opens.
    initViews();
    bindListeners(view);
  }

  /**
   * The view-to-listener pairing does not follow the view names: the back view runs exit handling,
   * the catalog view closes the menu and opens the drawer, and the font view toggles the animation
   * panel.
   */
  private void bindListeners(View view) {
    // Consuming every touch on the root keeps taps from reaching the reader page beneath the menu.
    view.setOnTouchListener(new MainTouchConsumer(this));
    headerBackView.setOnClickListener(new MainSettingsClickListener(this));
    headerMoreView.setOnClickListener(new MainPopupClickListener(this));
    nightModeView.setOnClickListener(new MainNightModeClickListener(this));
    bottomCatalogView.setOnClickListener(new MainExitClickListener(this));
    bottomLightView.setOnClickListener(new MainLightTabClickListener(this));
    bottomFontView.setOnClickListener(new MainAnimTabClickListener(this));
    contentLayout.setOnClickListener(new MainCloseClickListener(this));
    progressBar.setOnSecondaryProgressThumbClickedListener(new MainProgressThumbClickListener(this));
    progressBar.setOnSeekChangeListener(new MainSeekListener(this));
    progressBackView.setOnClickListener(new MainPreviousChapterClickListener(this));
    progressNextView.setOnClickListener(new MainNextChapterClickListener(this));
  }

  /**
   * Flips between the day and night skins, stores the choice, then sets brightness. At night a
   * level of 120 is capped to 65 and 40 stays 40; by day the saved level is restored, with -1 when
   * none was saved.
   */
  final void toggleNightMode() {
    SkinManager.Skin skin = skinManager.getCurrentSkin();
    SkinManager.Skin nextSkin = skin == SkinManager.Skin.DAY ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;

    SpUtils.putBoolean(getContext(), SpKey.APP_NIGHT_MODE, nextSkin == SkinManager.Skin.NIGHT);
    skinManager.apply(nextSkin);

    activity.setScreenLock(true);
    // Branches on the menu manager's night flag, not on nextSkin.
    if (activity.getMenuManager().isNightMode()) {
      if (activity.getScreenBrightness() > 65) {
        activity.setScreenBrightness(65F);
      }

    } else {
      int light = SpUtils.getInt(activity, SpKey.READER_SCREEN_LIGHT, -1);
      if (light == -1) {
        activity.setScreenBrightness(-1F);

      } else {
        activity.setScreenBrightness(light);
      }

      // Leaving night mode clears the night screen-light flag that the light panel's listeners set
      // when brightness is changed at night.
      SpUtils.putBoolean(activity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, false);
    }

    // Posted last, so subscribers see the skin already applied and the preference already stored.
    EventBus.getDefault().post(new ThemeChangeEvent());
  }

  /**
   * Hides the TTS, progress tip and night-mode views, shows the buy view only in full screen, and
   * labels the chapter buttons as previous and next episode.
   */
  private void initViews() {
    MenuGuideHelper.showMenuGuide(guideLayout);
    ViewUtils.setVisible(headerTtsView, false);
    ViewUtils.setVisible(headerBuyView, activity.isFullScreen());
    ViewUtils.setVisible(progressTipLayout, false);
    ViewUtils.setVisible(nightModeView, false);
    ViewUtils.setVisible(bottomCatalogView, true);
    progressBar.setShowSecondaryProgress(false);
    progressBackView.setText("上一话");
    progressNextView.setText("下一话");
    updateProgress();
  }

  /**
   * Refreshes only the title and the page label, leaving the progress bar alone. MainSeekListener
   * runs it after a drag. For example, onePageIndex 0 in a 20-page chapter shows 1/20.
   */
  final void updateChapterInfo() {
    if (isFragmentDestroyed()) {
      return;
    }

    if (activity == null || activity.isDestroyedOrFinishing()) {
      return;
    }

    int pageIndex = activity.getCurrentPageIndex();
    ComicsImage image = activity.getComicsReader().getImage(pageIndex);
    if (image != null) {
      int chapterIndex = image.getChapterIndex();
      currentChapter = activity.getComicsDataManager().getChapterByIndex(chapterIndex);

      if (currentChapter != null) {
        chapterNameView.setText(currentChapter.getTitle());
        pageNameView.setText((image.getOnePageIndex() + 1) + "/" + currentChapter.getPageCount());
      }
    }
  }

  /**
   * Does the same lookup as updateChapterInfo and also sets the bar. Max is the page count. With
   * 20 pages, index 0 gives progress 0, and the last index, 19, gives 20, so the last page fills
   * the bar.
   */
  final void updateProgress() {
    if (isFragmentDestroyed()) {
      return;
    }

    if (activity == null || activity.isDestroyedOrFinishing()) {
      return;
    }

    int pageIndex = activity.getCurrentPageIndex();
    ComicsImage image = activity.getComicsReader().getImage(pageIndex);
    if (image != null) {
      int chapterIndex = image.getChapterIndex();
      currentChapter = activity.getComicsDataManager().getChapterByIndex(chapterIndex);

      if (currentChapter != null) {
        chapterNameView.setText(currentChapter.getTitle());
        int onePageIndex = image.getOnePageIndex();
        pageNameView.setText((onePageIndex + 1) + "/" + currentChapter.getPageCount());

        progressBar.setMax(currentChapter.getPageCount());
        int progress = onePageIndex;
        if (onePageIndex == currentChapter.getPageCount() - 1) {
          progress = onePageIndex + 1;
        }

        progressBar.setProgress(progress);
      }
    }
  }

  /**
   * Toggles a sub-panel. If newClazz is absent, it hides the notebook and player views, sets a
   * 50dp bottom margin and adds the panel with a slide-up animation. If it is present, it restores
   * a 110dp margin and those views, then pops it. The top margin is 44dp in both cases.
   */
  void switchFragment(Class<? extends BaseFragment> newClazz) {
    int top = ScreenUtils.dip2px(context, 44F);

    FragmentManager fm = getChildFragmentManager();

    // Other panels are cleared first, so newClazz is the only one that can remain on the child
    // stack.
    activity.popToFragment(ComicsMenuMainFragment.class);
    activity.popBackStackExcept(fm, newClazz);
    BaseFragment baseFragment = activity.findFragment(fm, newClazz.getName());
    if (baseFragment == null) {
      if (notebookView.getVisibility() == View.VISIBLE) {
        notebookView.setVisibility(View.INVISIBLE);
      }

      if (playerView.getVisibility() == View.VISIBLE) {
        playerView.setVisibility(View.INVISIBLE);
      }

      progressTipLayout.setVisibility(View.GONE);

      int bottom = ScreenUtils.dip2px(context, 50F);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
      params.setMargins(0, top, 0, bottom);
      contentLayout.setLayoutParams(params);

      activity.addFragment(fm, newClazz, newClazz.getName(), R.id.menu_main_content_layout, true, null, R.anim.push_bottom_in,
          R.anim.push_bottom_out);

      // Only the light and animation tabs have selection states; any other class leaves both tabs
      // unchanged.
      if (newClazz == ComicsMenuLightFragment.class) {
        bottomLightView.setSelected(true);
        bottomFontView.setSelected(false);

      } else if (newClazz == ComicsMenuAnimFragment.class) {
        bottomLightView.setSelected(false);
        bottomFontView.setSelected(true);
      }

    } else {
      int bottom = ScreenUtils.dip2px(context, 110F);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
      params.setMargins(0, top, 0, bottom);
      contentLayout.setLayoutParams(params);

      if (notebookView.getVisibility() == View.INVISIBLE) {
        notebookView.setVisibility(View.VISIBLE);
      }

      if (playerView.getVisibility() == View.INVISIBLE) {
        playerView.setVisibility(View.VISIBLE);
      }

      activity.popBackStack(fm);

      if (newClazz == ComicsMenuLightFragment.class) {
        bottomLightView.setSelected(false);

      } else if (newClazz == ComicsMenuAnimFragment.class) {
        bottomFontView.setSelected(false);
      }
    }
  }
}
