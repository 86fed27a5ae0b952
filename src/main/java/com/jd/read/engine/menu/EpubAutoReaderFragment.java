/*
 * Controls auto-scroll reading from a menu panel. On view creation it loads the stored speed,
 * updates the speed buttons and text, and attaches listener objects that each receive this
 * fragment. The AutoScroller is fetched from the host activity's read view manager on every call
 * instead of being cached. Button enabling and text depend on the package-visible speed field,
 * which only initSpeed sets here.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseAutoReadFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.reader.autoscroll.AutoScroller;
import com.weltetia.app.reader.res.views.LongPressIncreaseHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class EpubAutoReaderFragment extends MenuBaseAutoReadFragment {

    /**
     * Valid speeds run from 1 to 100, the bounds at which updateButtons disables a button.
     */
    int speed = 5;
    private EngineReaderActivity readerActivity;

    public AutoScroller getReader() {
        return readerActivity.getReadViewManager().getAutoScroller();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast is unchecked, so a host that is not an EngineReaderActivity throws
        // ClassCastException here.
        readerActivity = (EngineReaderActivity) context;
    }

    /**
     * Pausing leaves auto-scroll first and then closes the panel. Resuming closes the panel first
     * and then restarts scrolling.
     */
    final void pauseAutoRead() {
        getReader().exitAutoScroll();
        closeFragment();
    }

    final void resumeAutoRead() {
        closeFragment();
        getReader().resume();
    }

    /**
     * At speed 100 only the up button is disabled, at 1 only the down button, and between those
     * both are enabled.
     */
    final void updateButtons() {
        if (speed >= 100) {
            speedUpButton.setEnabled(false);
        } else {
            speedUpButton.setEnabled(true);
        }

        if (speed <= 1) {
            speedDownButton.setEnabled(false);
        } else {
            speedDownButton.setEnabled(true);
        }
    }

    final void updateSpeedText() {
        // The shown number is inverted. Speed 26 shows 75, speed 1 shows 100, and speed 100 shows
        // 1.
        int speedValue = 101 - speed;
        speedText.setText(speedValue + "");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initSpeed(view);
        bindListeners(view);
    }

    private void initSpeed(View view) {
        // Defaults to 26 when no speed is stored, which shows as 75.
        speed = SpUtils.getInt(context, SpKey.READER_SETTING_AUTO_SPEED, 26);
        updateButtons();
        updateSpeedText();
    }

    private void bindListeners(View view) {
        LongPressIncreaseHelper speedUpHelper = new LongPressIncreaseHelper<>(speedUpButton);
        LongPressIncreaseHelper speedDownHelper = new LongPressIncreaseHelper<>(speedDownButton);

        speedDownHelper.setOnLongPressIncreaseListener(new AutoReaderDecreaseListener(this));
        speedUpHelper.setOnLongPressIncreaseListener(new AutoReaderIncreaseListener(this));

        exitButton.setOnClickListener(new AutoReaderClickListener(this));

        speedUpButton.setOnClickListener(new AutoReaderSpeedUpClickListener(this));
        speedDownButton.setOnClickListener(new AutoReaderSpeedDownClickListener(this));
        toggleButton.setOnClickListener(new AutoReaderToggleClickListener(this));

        view.setOnTouchListener(new AutoReaderTouchBlocker(this));
    }

    /**
     * Sends the speed to the scroller and persists it. Auto-scroll resumes only when shouldResume
     * is true. This method does not change the speed field or refresh the buttons or text.
     */
    public void setSpeed(int speed, boolean shouldResume) {
        getReader().setSpeed(speed);
        SpUtils.putInt(context, SpKey.READER_SETTING_AUTO_SPEED, speed);

        if (shouldResume) {
            getReader().resume();
        }
    }
}
