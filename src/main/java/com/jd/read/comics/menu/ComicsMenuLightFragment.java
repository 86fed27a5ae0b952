/*
 * Extends the shared light menu with the comics reader's day/night switch and brightness handling.
 * initViews replaces the base background with the comics light layout, skins it, and syncs the
 * slider, system-brightness box and day/night icons with stored preferences. Two SkinManagers are
 * kept in step: skinManager from the base class and comicsSkinManager for the inflated layout.
 * switchToNight and switchToDay store the night-mode flag, reskin both managers, reapply
 * brightness, post a ThemeChangeEvent and ask the host activity to update its night mode. The host
 * must be a JdBookComicsActivity, since brightness and inflation go through it.
 */
package com.jd.read.comics.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseLightFragment;
import com.jd.read.comics.R;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class ComicsMenuLightFragment extends MenuBaseLightFragment {

    private ImageView dayIcon;
    private FrameLayout nightView;
    private ImageView nightBg;
    private ImageView nightIcon;

    /**
     * Set in onAttach only for a JdBookComicsActivity host; brightness, inflation and night-mode
     * updates all go through it.
     */
    JdBookComicsActivity comicsActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof JdBookComicsActivity) {
            this.comicsActivity = (JdBookComicsActivity) activity;
        }
    }

    private SkinManager comicsSkinManager;

    @Override
    public void onEventMainThread(ThemeChangeEvent event) {
        super.onEventMainThread(event);
        nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        comicsSkinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindListeners(view);
    }

    private void initViews(View v) {
        // The range is set before applyScreenLight writes a progress value into the slider.
        progressBar.setMax(255);

        // Runs before comicsSkinManager exists and refreshes nightMode from preferences, which the
        // skin and icon code below reads.
        applyScreenLight(false);
        bgLayout.removeAllViews();
        // Because a root is given, inflate attaches the layout to bgLayout and returns bgLayout,
        // so the lookups below search the whole container.
        View bgView = LayoutInflater.from(comicsActivity).inflate(R.layout.comics_menu_light_layout, bgLayout);

        dayIcon = bgView.findViewById(R.id.comics_menu_light_day);
        nightView = bgView.findViewById(R.id.comics_menu_light_night);
        nightBg = bgView.findViewById(R.id.comics_menu_light_night_bg);
        nightIcon = bgView.findViewById(R.id.comics_menu_light_night_img);

        comicsSkinManager = new SkinManager(comicsActivity, R.layout.comics_menu_light_layout, bgView);
        comicsSkinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

        if (nightMode) {
            dayIcon.setSelected(false);
            nightView.setSelected(true);
            nightBg.setSelected(true);
            nightIcon.setSelected(true);
        } else {
            dayIcon.setSelected(true);
            nightView.setSelected(false);
            nightBg.setSelected(false);
            nightIcon.setSelected(false);
        }
    }


    private void bindListeners(View view) {
        view.setOnTouchListener(new LightTouchConsumer(this));
        touchView.setOnClickListener(new LightSettingsClickListener(this));
        progressBar.setOnSeekChangeListener(new LightSeekListener(this));
        brightnessDownView.setOnClickListener(new LightDecreaseClickListener(this));
        brightnessUpView.setOnClickListener(new LightIncreaseClickListener(this));
        systemCheckBox.setOnCheckedChangeListener(new LightAutoBrightnessListener(this));
        dayIcon.setOnClickListener(new DayModeClickListener(this));
        nightView.setOnClickListener(new NightModeClickListener(this));

    }

    /**
     * Returns early if the base skin is already night, so repeated taps do nothing. nightMode is
     * not set here directly; applyScreenLight re-reads it after the flag is stored.
     */
    final void switchToNight() {
        if (skinManager.getCurrentSkin() == SkinManager.Skin.NIGHT) return;

        SpUtils.putBoolean(getContext(), SpKey.APP_NIGHT_MODE, true);
        skinManager.apply(SkinManager.Skin.NIGHT);
        comicsSkinManager.apply(SkinManager.Skin.NIGHT);

        dayIcon.setSelected(false);
        nightView.setSelected(true);
        nightBg.setSelected(true);
        nightIcon.setSelected(true);

        comicsActivity.setScreenLock(true);
        // Passing true leaves the slider where it is while brightness is reapplied from the stored
        // value.
        applyScreenLight(true);

        EventBus.getDefault().post(new ThemeChangeEvent());

        comicsActivity.updateNightMode();
    }


    /**
     * A stored value of -1 means follow the system: window brightness is set to -1.0F and the
     * system box is checked. Any other value is applied directly and the box is cleared.
     * isNightMode only decides whether the slider moves; for example, a stored 120 with
     * isNightMode false moves it to 120.
     */
    public void applyScreenLight(boolean isNightMode) {
        nightMode = SpUtils.getBoolean(comicsActivity, SpKey.APP_NIGHT_MODE, false);
        int screenLight = SpUtils.getInt(comicsActivity, SpKey.READER_SCREEN_LIGHT, -1);
        SpUtils.getBoolean(comicsActivity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, false);
        if (screenLight == -1) {
            if (!isNightMode) {
                progressBar.setProgress(comicsActivity.getScreenBrightness());
            }
            comicsActivity.setScreenBrightness(-1.0F);
            systemCheckBox.setChecked(true);
        } else {
            if (!isNightMode) {
                progressBar.setProgress(screenLight);
            }
            comicsActivity.setScreenBrightness(screenLight);
            systemCheckBox.setChecked(false);
        }
    }



    /**
     * Switches only when the base skin is currently night, but it always refreshes the icons from
     * nightMode and calls updateNightMode, so a tap while already in day mode just resyncs the
     * views.
     */
    public void switchToDay() {
        if (skinManager.getCurrentSkin() == SkinManager.Skin.NIGHT) {
            nightMode = false;
            SpUtils.putBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
            skinManager.apply(SkinManager.Skin.DAY);
            comicsSkinManager.apply(SkinManager.Skin.DAY);
            comicsActivity.setScreenLock(true);
            // Leaving night mode also clears the night screen-light preference.
            SpUtils.putBoolean(comicsActivity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, false);
            EventBus.getDefault().post(new ThemeChangeEvent());
            applyScreenLight(true);
        }

        if (nightMode) {
            dayIcon.setSelected(false);
            nightView.setSelected(true);
            nightBg.setSelected(true);
            nightIcon.setSelected(true);
        } else {
            dayIcon.setSelected(true);
            nightView.setSelected(false);
            nightBg.setSelected(false);
            nightIcon.setSelected(false);
        }

        comicsActivity.updateNightMode();
    }


}
