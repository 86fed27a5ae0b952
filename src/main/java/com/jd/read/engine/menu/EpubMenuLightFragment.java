/*
 * Runs the EPUB reader's brightness and background panel: a 0–255 brightness bar with a
 * system-brightness check box, up to five background swatches and a night-mode entry. Preferences
 * hold the night flag, the background index and the screen light value, where -1 means follow the
 * system brightness. onViewCreated loads the brightness, marks either the night entry or the
 * stored swatch, then wires the listeners; the background listeners get the layout config's
 * background list. toggleNightMode and applyBackground switch the skin, persist the change and
 * refresh the same set of selections, posting a ThemeChangeEvent on the default EventBus.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseLightFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.entity.BackgroundMode;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 亮度设置面板
 */
public class EpubMenuLightFragment extends MenuBaseLightFragment
{
    /**阅读器主Activity**/
    protected EngineReaderActivity readerActivity;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity)
        {
            readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initLightViews(view);
        bindClickListeners(view);
    }

    /**
     * 初始化背景与亮度调节视图
     */
    private void initLightViews(View view)
    {
        // The fifth swatch is hidden, but it still receives a selection state and a click listener
        // below.
        bgView5.setVisibility(View.GONE);
        // loadBrightness passes the stored light value straight into setProgress, so this max sets
        // the range those values map onto.
        progressBar.setMax(255);
        // loadBrightness also sets the nightMode field that the branch below reads, so it must run
        // first.
        loadBrightness();

        if (nightMode)
        {
            bgView1.setSelected(false);
            bgView2.setSelected(false);
            bgView3.setSelected(false);
            bgView4.setSelected(false);
            bgView5.setSelected(false);
            nightLayout.setSelected(true);
            nightBgView.setSelected(true);
            nightImageView.setSelected(true);
        } else
        {
            // A stored index from 0 to 4 selects one swatch; any other value leaves all five
            // unselected.
            int index = SpUtils.get(readerActivity, SpKey.READER_SETTING_BACKGROUND_INDEX, 0);
            bgView1.setSelected(index == 0);
            bgView2.setSelected(index == 1);
            bgView3.setSelected(index == 2);
            bgView4.setSelected(index == 3);
            bgView5.setSelected(index == 4);
            nightLayout.setSelected(false);
            nightBgView.setSelected(false);
            nightImageView.setSelected(false);
        }
    }

    /**
     * 点击事件
     */
    private void bindClickListeners(View view)
    {
        view.setOnTouchListener(new LightTouchConsumeListener(this));
        touchView.setOnClickListener(new LightMenuCloseClickListener(this));
        progressBar.setOnSeekChangeListener(new LightProgressListener(this));
        brightnessDownView.setOnClickListener(new BrightnessDecreaseClickListener(this));
        brightnessUpView.setOnClickListener(new BrightnessIncreaseClickListener(this));
        systemCheckBox.setOnCheckedChangeListener(new AutoBrightnessCheckedListener(this));

        ReaderLayoutSettings readerLayoutSettings = readerActivity.getPageInfo();
        // Without page settings, the touch, seek, brightness and check-box listeners are set, but
        // the background and night listeners are not.
        if (readerLayoutSettings == null) return;

        // 背景
        List backgroundModeList = readerLayoutSettings.getLayoutConfig().getBackgrounds();
        // Every background listener receives the same raw-typed list instance, so its element type
        // is not checked here.
        bgView1.setOnClickListener(new LightBackgroundFirstClickListener(this, backgroundModeList));
        bgView2.setOnClickListener(new LightBackgroundSecondClickListener(this, backgroundModeList));
        bgView3.setOnClickListener(new LightBackgroundThirdClickListener(this, backgroundModeList));
        bgView4.setOnClickListener(new BackgroundModeThreeClickListener(this, backgroundModeList));
        bgView5.setOnClickListener(new BackgroundModeFourClickListener(this, backgroundModeList));
        nightLayout.setOnClickListener(new NightModeClickListener(this));
    }

    /**
     * 切换到夜间模式
     */
    final void toggleNightMode()
    {
        // An early return when already in night skin means repeated taps rewrite no preferences
        // and repost no event.
        if (skinManager.getCurrentSkin() == SkinManager.Skin.NIGHT) return;

        SpUtils.put(getContext(), SpKey.APP_NIGHT_MODE, true);
        skinManager.apply(SkinManager.Skin.NIGHT);
        bgView1.setSelected(false);
        bgView2.setSelected(false);
        bgView3.setSelected(false);
        bgView4.setSelected(false);
        bgView5.setSelected(false);
        nightLayout.setSelected(true);
        nightBgView.setSelected(true);
        nightImageView.setSelected(true);
        readerActivity.setMenuVisible(true);
        // The current background is read after the night skin is applied, then reapplied further
        // down.
        BackgroundMode backgroundMode = readerActivity.getPageInfo().getLayoutConfig().getCurrentBackground(readerActivity);
        int value = SpUtils.get(readerActivity, SpKey.READER_SCREEN_LIGHT, -1);
        // A stored -1 hands brightness back to the system; any other stored value is passed
        // through as a float.
        if (value == -1)
        {
            readerActivity.setScreenBrightness(-1.0F);
        } else
        {
            readerActivity.setScreenBrightness((float) value);
        }
        SpUtils.put(readerActivity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, false);
        readerActivity.getPageInfo().applyBackground(backgroundMode, true);
        readerActivity.saveReadTimeNow();

        // 通知主题变化
        EventBus.getDefault().post(new ThemeChangeEvent());
    }

    /**
     * 更新背景
     *
     * @param mode 背景设置
     * @param index 索引值
     */
    public void applyBackground(BackgroundMode mode, int index)
    {

        // 保存并应用阅读背景
        readerActivity.getPageInfo().saveBackground(mode);

        // 夜间模式下选择背景时先切回日间模式
        if (skinManager.getCurrentSkin() == SkinManager.Skin.NIGHT)
        {
            // The field and the preference are both cleared, and loadBrightness re-reads the
            // preference, so after this block the selection update below takes the day path.
            nightMode = false;
            SpUtils.put(getContext(), SpKey.APP_NIGHT_MODE, false);
            skinManager.apply(SkinManager.Skin.DAY);
            applyWindowSettings(readerActivity);
            SpUtils.put(readerActivity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, false);
            readerActivity.setMenuVisible(true);
            // 通知主题变化
            EventBus.getDefault().post(new ThemeChangeEvent());
            loadBrightness();
        }
        // Runs whether or not the skin changed.
        readerActivity.saveReadTimeNow();
        // UI更新
        if (nightMode)
        {
            // This branch runs only when nightMode is still true while the skin is not NIGHT; the
            // night entry then stays selected and index is ignored.
            bgView1.setSelected(false);
            bgView2.setSelected(false);
            bgView3.setSelected(false);
            bgView4.setSelected(false);
            bgView5.setSelected(false);
            nightLayout.setSelected(true);
            nightBgView.setSelected(true);
            nightImageView.setSelected(true);
        } else
        {
            // Example: index 2 selects only the third swatch and clears the night entry's three
            // views.
            bgView1.setSelected(index == 0);
            bgView2.setSelected(index == 1);
            bgView3.setSelected(index == 2);
            bgView4.setSelected(index == 3);
            bgView5.setSelected(index == 4);
            nightLayout.setSelected(false);
            nightBgView.setSelected(false);
            nightImageView.setSelected(false);
        }
    }

    /**
     * 加载亮度
     */
    public void loadBrightness()
    {
        // Refreshes the nightMode field from preferences; initLightViews and applyBackground both
        // read it after this call.
        nightMode = SpUtils.get(readerActivity, SpKey.APP_NIGHT_MODE, false);
        int value = SpUtils.get(readerActivity, SpKey.READER_SCREEN_LIGHT, -1);
        SpUtils.get(readerActivity, SpKey.READER_ENABLE_NIGHT_SCREEN_LIGHT, false);
        if (value == -1)
        {
            // In system mode, the bar shows the activity's current brightness while -1 is passed
            // to setScreenBrightness, and the system box is checked.
            progressBar.setProgress(readerActivity.getScreenBrightness());
            readerActivity.setScreenBrightness(-1.0F);
            systemCheckBox.setChecked(true);
        } else
        {
            // Example: a stored 128 puts the bar at 128 of 255, sets that brightness and unchecks
            // the system box.
            progressBar.setProgress(value);
            readerActivity.setScreenBrightness((float) value);
            systemCheckBox.setChecked(false);
        }
    }

}
