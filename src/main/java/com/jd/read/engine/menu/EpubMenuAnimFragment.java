/*
 * Shows and changes the EPUB reader's page-turn animation choice, using shared preferences to
 * store the current mode and a separate vertical flag. onAttach keeps the host activity when it is
 * an EngineReaderActivity. onViewCreated then restores the button selection from preferences and
 * gives each button a listener built with this fragment. applyAnimMode either clears the vertical
 * flag or skips a mode that is unchanged, then schedules a PageAnimRunnable after 200 ms and pops
 * the activity's back stack.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseAnimFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.reader.animation.PageAnimMode;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

/**
 * @desc Epub阅读器动画设置面板
 */
public class EpubMenuAnimFragment extends MenuBaseAnimFragment
{
    /**阅读器主Activity**/
    protected EngineReaderActivity readerActivity;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // readerActivity stays null under any other host activity, yet every later method
        // dereferences it, so this fragment must be attached to EngineReaderActivity.
        if (activity instanceof EngineReaderActivity)
        {
            readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        restoreAnimState(view);
        bindClickListeners(view);
    }

    /**
     * 恢复动画状态
     */
    private void restoreAnimState(View view)
    {
        boolean isAnimVertical = SpUtils.get(readerActivity, SpKey.READER_SETTING_ANIM_VERTICAL, false);
        // With the vertical flag set, -1 matches no ordinal, so all five mode buttons end up
        // unselected and only the vertical button is selected.
        if (isAnimVertical)
        {
            verticalButton.setSelected(true);
            setAnimModeSelected(-1);
        } else
        {
            // The default is the COVER ordinal, so when nothing is stored the cover button is
            // selected.
            setAnimModeSelected(SpUtils.get(readerActivity, SpKey.READER_SETTING_ANIM, PageAnimMode.PAGE_MODE_COVER.ordinal()));
        }
        // 横屏时按钮提示切换到竖屏，反之亦然
        boolean isLandscape = readerActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Label and selection follow the requested orientation, not the physical rotation; only
        // SCREEN_ORIENTATION_LANDSCAPE counts as landscape, and the label is one of two fixed
        // strings.
        orientationButton.setText(isLandscape ? "\u7ad6\u5c4f" : "\u6a2a\u5c4f");
        orientationButton.setSelected(isLandscape);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners(View view)
    {
        simulationButton.setOnClickListener(new SimulationAnimClickListener(this));
        coverButton.setOnClickListener(new CoverAnimClickListener(this));
        slideButton.setOnClickListener(new SlideAnimClickListener(this));
        fadeButton.setOnClickListener(new FadeAnimClickListener(this));
        normalButton.setOnClickListener(new NormalAnimClickListener(this));
        verticalButton.setOnClickListener(new VerticalAnimToggleClickListener(this));
        orientationButton.setOnClickListener(new OrientationToggleClickListener(this));
        autoReaderButton.setOnClickListener(new AutoReaderEnableClickListener(this));
        advancedButton.setOnClickListener(new AdvancedSettingsClickListener(this));
    }

    /**
     * 切换动画模式
     */
    void applyAnimMode(PageAnimMode animation)
    {
        // Leaving vertical mode always goes on to apply, even when animation is null or equals the
        // stored mode, because the flag was hiding the stored mode.
        if (SpUtils.get(readerActivity, SpKey.READER_SETTING_ANIM_VERTICAL, false))
        {
            SpUtils.put(readerActivity, SpKey.READER_SETTING_ANIM_VERTICAL, false);
        } else
        {
            int transformCurrent = SpUtils.get(readerActivity, SpKey.READER_SETTING_ANIM, PageAnimMode.PAGE_MODE_COVER.ordinal());
            // Example: COVER is stored and the user picks COVER again; the ordinals match, nothing
            // is posted and the menu stays open.
            if (animation == null || transformCurrent == animation.ordinal())
            {
                return;
            }
        }
        // The mode change runs 200 ms later on the read view manager, while popAllBackStack closes
        // the menus at once.
        readerActivity.getReadViewManager().postDelayedRunnable(new PageAnimRunnable(this, animation), 200L);
        readerActivity.popAllBackStack();
    }

    /**更新翻页动画选中状态**/
    public void setAnimModeSelected(int pageMode) {
        // Only the button whose ordinal equals pageMode is selected; any value outside the enum's
        // ordinals clears all five.
        simulationButton.setSelected(pageMode == PageAnimMode.PAGE_MODE_SIMULATION.ordinal());
        coverButton.setSelected(pageMode == PageAnimMode.PAGE_MODE_COVER.ordinal());
        slideButton.setSelected(pageMode == PageAnimMode.PAGE_MODE_SLIDE.ordinal());
        fadeButton.setSelected(pageMode == PageAnimMode.PAGE_MODE_FADE.ordinal());
        normalButton.setSelected(pageMode == PageAnimMode.PAGE_MODE_NORMAL.ordinal());
    }
}
