/*
 * Builds the main reading menu: a header bar, a bottom toolbar, floating buttons, a progress area
 * and a floating audio player, all bound from the main menu layout into fields for subclasses.
 * onCreateView inflates the layout, registers extra skin attributes, binds the views and refreshes
 * the player. onViewCreated then hides the brightness entry when the device disallows it, plays
 * the entrance animations and applies the ink, night or day skin. The player is refreshed again on
 * each resume and on each AudioInfoChangedEvent. On non-ink devices each ThemeChangeEvent re-skins
 * the menu from the stored night-mode preference.
 */
package com.jd.app.reader.menu.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.R;
import com.jd.app.reader.menu.ui.attrs.PlayerStatusSuspendedForgroundAttr;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressBarColorAttr;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressColor;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressSecondaryThumbAttr;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressTextColorAttr;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressThumbAttr;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.skin.AttrRegistry;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.res.views.PlayerStatusSuspendedView;
import com.weltetia.app.reader.res.views.ReaderProgressBar;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.AudioInfoChangedEvent;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuBaseMainFragment extends BaseFragment {
    protected RelativeLayout headerLayout;
    protected ImageView headerBackView;
    public ImageView headerMoreView;
    protected ImageView headerTtsView;
    protected ImageView headerBuyView;
    public ImageView headerDownloadView;
    protected View headerLine;

    protected LinearLayout bottomLayout;
    protected ImageView bottomCatalogView;
    protected ImageView bottomLightView;
    protected ImageView bottomFontView;
    public ImageView nightModeView;
    protected ImageView otherNotesView;
    protected ImageView notebookView;

    protected FrameLayout contentLayout;

    protected FrameLayout guideLayout;

    public RelativeLayout progressTipLayout;
    protected TextView chapterNameView;
    protected TextView pageNameView;
    public ReaderProgressBar progressBar;
    protected LinearLayout progressLayout;
    protected TextView progressBackView;
    protected TextView progressNextView;
    protected PlayerStatusSuspendedView playerView;
    protected SkinManager skinManager;
    private ObjectAnimator pageAnimator;

    public MenuBaseMainFragment() {
    }


    /**
     * Slides the header down and the toolbar up into place and pops in the floating buttons. Each
     * animation lasts 180 ms and ends at translation 0 and scale 1. Nothing is animated if the
     * fragment has no context. The visibility of the notes button and the player is read at call
     * time, so any code that shows or hides them must do so before onViewCreated.
     */
    private void playEntranceAnimations() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ScreenUtils.getScreenWidth(context);
        ScreenUtils.getScreenHeight(context);

        // 顶部 View 的入场动画
        int headerOffset = -(ScreenUtils.dpToPx(context, 44f) + 1);
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", headerOffset, 0);
        headerAnimator.setDuration(180);
        headerAnimator.start();

        // 底部 View 的入场动画
        int bottomOffset = ScreenUtils.dpToPx(context, 110f) + 1;
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomOffset, 0);
        bottomAnimator.setDuration(180);
        bottomAnimator.start();

        // 其他笔记、夜间模式、听书悬浮按钮的入场动画
        if (otherNotesView.getVisibility() == View.VISIBLE) {
            int notebookOffset = ScreenUtils.dpToPx(context, 48f) + ScreenUtils.dpToPx(context, 210f);
            ObjectAnimator otherNotesAnimator = ObjectAnimator.ofFloat(otherNotesView, "translationY", notebookOffset, 0);
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(otherNotesView, "rotation", 0, 360, 0, 360);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(otherNotesView, "scaleX", 0f, 1f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(otherNotesView, "scaleY", 0f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(otherNotesAnimator).with(rotateAnimator).with(scaleXAnimator).with(scaleYAnimator);
            animatorSet.setDuration(180);
            animatorSet.start();
        }


        // The night-mode button is always animated, rising from 48dp plus 138dp below with the
        // same spin and scale as the notes button; the player reuses this offset.
        int nightModeOffset = ScreenUtils.dpToPx(context, 48f) + ScreenUtils.dpToPx(context, 138f);
        ObjectAnimator nightModeTranslationAnimator = ObjectAnimator.ofFloat(nightModeView, "translationY", nightModeOffset, 0);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(nightModeView, "rotation", 0, 360, 0, 360);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(nightModeView, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(nightModeView, "scaleY", 0f, 1f);
        AnimatorSet nightModeAnimatorSet = new AnimatorSet();
        nightModeAnimatorSet.play(nightModeTranslationAnimator).with(rotateAnimator).with(scaleXAnimator).with(scaleYAnimator);
        nightModeAnimatorSet.setDuration(180);
        nightModeAnimatorSet.start();

        // The player only rises and scales, with no rotation, and is left alone when it is not
        // visible.
        if (playerView.getVisibility() == View.VISIBLE) {
            ObjectAnimator playerTranslationAnimator = ObjectAnimator.ofFloat(playerView, "translationY", nightModeOffset, 0);
            ObjectAnimator playerScaleXAnimator = ObjectAnimator.ofFloat(playerView, "scaleX", 0f, 1f);
            ObjectAnimator playerScaleYAnimator = ObjectAnimator.ofFloat(playerView, "scaleY", 0f, 1f);
            AnimatorSet playerAnimatorSet = new AnimatorSet();
            playerAnimatorSet.play(playerTranslationAnimator).with(playerScaleXAnimator).with(playerScaleYAnimator);
            playerAnimatorSet.setDuration(180);
            playerAnimatorSet.start();
        }

    }

    /**
     * Delegates to the player view. It is called from bindViews, onResume and the audio-info
     * event, so playerView must be bound before any of them runs.
     */
    protected void refreshAudio() {
        playerView.refreshAudioInfo();
    }


    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_main_layout, container, false);

        AttrRegistry.Builder attrRegistryBuilder = new AttrRegistry.Builder();
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressBarColorAttr.class);//自定义
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressColor.class);//自定义
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressSecondaryThumbAttr.class);//自定义
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressTextColorAttr.class);//自定义
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressThumbAttr.class);//自定义
        attrRegistryBuilder.add(PlayerStatusSuspendedView.class, PlayerStatusSuspendedForgroundAttr.class);//自定义
        // The same five progress-bar attributes and one player attribute are registered so the
        // skin manager can restyle these custom views.
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_main_layout, view, attrRegistryBuilder);
        bindViews(view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent event){
        // Ink screens keep the INK skin set in onViewCreated and ignore theme events.
        if (DeviceInfoUtils.isInkScreen()){
            return;
        }
        // Read again on each event; a missing key counts as day mode.
        boolean nightMode = SpUtils.getBooleanData(getContext(), SpKey.APP_NIGHT_MODE, false);

        SkinManager.Skin skin = nightMode ?  SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageAnimator != null && pageAnimator.isRunning()) {
            pageAnimator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAudio();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE keeps the brightness button's slot in the toolbar, so the other buttons do not
        // shift.
        if (DeviceFeatureUtils.isBrightnessSettingDisabled()) {
            bottomLightView.setVisibility(View.INVISIBLE);
        }
        // Runs after the brightness check and before the skin is applied. The views carry their
        // current visibility at this point, including the notebook visibility set in bindViews.
        playEntranceAnimations();
        // Ink screens always get INK; other screens get NIGHT or DAY from the stored preference,
        // with DAY as the default.
        if (DeviceInfoUtils.isInkScreen()){
            skinManager.apply(SkinManager.Skin.INK);
        }else {
            boolean nightMode = SpUtils.getBooleanData(getContext(), SpKey.APP_NIGHT_MODE, false);
            SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
            skinManager.apply(skin);
        }



    }

    /**
     * Binds every menu view from the inflated layout, then sets up the player and the notebook
     * button. That setup uses the bound views, so the lookups must come first.
     */
    private void bindViews(View contentView) {
        headerLayout = (RelativeLayout) contentView.findViewById(R.id.menu_main_header_layout);
        headerBackView = (ImageView) contentView.findViewById(R.id.menu_main_header_back);
        headerMoreView = (ImageView) contentView.findViewById(R.id.menu_main_header_more);
        headerTtsView = (ImageView) contentView.findViewById(R.id.menu_main_header_tts);
        headerBuyView = (ImageView) contentView.findViewById(R.id.menu_main_header_buy);
        headerDownloadView = (ImageView) contentView.findViewById(R.id.menu_main_header_download);
        headerLine = contentView.findViewById(R.id.menu_main_header_line);

        bottomLayout = (LinearLayout) contentView.findViewById(R.id.menu_main_bottom_layout);
        bottomCatalogView = (ImageView) contentView.findViewById(R.id.menu_main_bottom_catalog);
        bottomLightView = (ImageView) contentView.findViewById(R.id.menu_main_bottom_light);
        bottomFontView = (ImageView) contentView.findViewById(R.id.menu_main_bottom_font);
        nightModeView = (ImageView) contentView.findViewById(R.id.menu_main_reader_night);
        otherNotesView = (ImageView) contentView.findViewById(R.id.menu_main_reader_other_notes);
        notebookView = (ImageView) contentView.findViewById(R.id.menu_write_notebook_iv);
        contentLayout = (FrameLayout) contentView.findViewById(R.id.menu_main_content_layout);

        guideLayout = (FrameLayout) contentView.findViewById(R.id.menu_main_guide_layout);

        progressTipLayout = (RelativeLayout) contentView.findViewById(R.id.menu_progress_tip_layout);
        chapterNameView = (TextView) contentView.findViewById(R.id.menu_progress_chapter_name);
        pageNameView = (TextView) contentView.findViewById(R.id.menu_progress_page_name);
        progressBar = (ReaderProgressBar) contentView.findViewById(R.id.reader_progress_bar);
        progressLayout = (LinearLayout) contentView.findViewById(R.id.menu_progress_layout);
        progressBackView = (TextView) contentView.findViewById(R.id.menu_progress_back);
        progressNextView = (TextView) contentView.findViewById(R.id.menu_progress_next);
        playerView = (PlayerStatusSuspendedView) contentView.findViewById(R.id.player_view);
        // Fills the player with the current audio info before its status listener and album click
        // listener are attached; the album listener is given this fragment.
        refreshAudio();
        playerView.setDefaultStatusChangeListener();
        playerView.setAlbumOnClickListener(new AudioBookClickListener(this));

        // The notebook button is shown, with a click listener that takes this fragment, only when
        // the notebook is enabled and not restricted for the user. Otherwise it is GONE and takes
        // no space.
        if (UserManager.getInstance().isNotebookEnabled() && !UserManager.getInstance().isNotebookRestricted()) {
            notebookView.setVisibility(View.VISIBLE);
            notebookView.setOnClickListener(new NotebookClickListener(this));
        } else {
            notebookView.setVisibility(View.GONE);
        }

    }

    /**
     * Refreshes the floating player on the main thread whenever an audio-info change event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioInfoChangedEvent audioInfoChangedEvent) {
        refreshAudio();
    }
}
