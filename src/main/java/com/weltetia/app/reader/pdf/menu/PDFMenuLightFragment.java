/*
 * Builds the PDF brightness menu. It hides the background layout, sets the slider to a 0–255
 * range, starts it at the saved brightness or the current screen brightness, and checks the system
 * checkbox only when no brightness is saved. It then connects the buttons, the long-press helpers,
 * the slider and the checkbox to listener objects holding this fragment. activity must have been
 * set in onAttach by a PDFActivity host before the view is created.
 */
package com.weltetia.app.reader.pdf.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseLightFragment;
import com.weltetia.app.reader.pdf.ui.PDFActivity;
import com.weltetia.app.reader.res.views.LongPressIncreaseHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class PDFMenuLightFragment extends MenuBaseLightFragment {
    protected PDFActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PDFActivity) {
            this.activity = (PDFActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBrightness(view);
        bindListeners(view);
    }

    private void initBrightness(View view) {
        bgLayout.setVisibility(View.GONE);
        // 255 is the top of the range used for both the saved value and the screen brightness
        // shown in the slider.
        progressBar.setMax(255);
        // -1 means the system brightness is followed
        int lightness = SpUtils.getInt(activity, SpKey.READER_SCREEN_LIGHT, -1);
        if (lightness == -1) {
            // When brightness follows the system, the slider starts at the activity's current
            // screen brightness, and the checkbox is both checked and selected.
            progressBar.setProgress(activity.getScreenBrightness());
            systemCheckBox.setChecked(true);
            systemCheckBox.setSelected(true);
        } else {
            progressBar.setProgress(lightness);
            systemCheckBox.setChecked(false);
            systemCheckBox.setSelected(false);
        }
    }

    private void bindListeners(View view) {
        // Each helper wraps one brightness button and reports long presses to its own listener,
        // separately from the plain click listeners set below.
        LongPressIncreaseHelper downPressHelper = new LongPressIncreaseHelper<>(this.brightnessDownView);
        LongPressIncreaseHelper upPressHelper = new LongPressIncreaseHelper<>(this.brightnessUpView);
        downPressHelper.setOnLongPressIncreaseListener(new BrightnessDownLongPressListener(this));
        upPressHelper.setOnLongPressIncreaseListener(new BrightnessUpLongPressListener(this));

        view.setOnTouchListener(new LightMenuTouchListener(this));
        touchView.setOnClickListener(new LightMenuClickListener(this));
        progressBar.setOnSeekChangeListener(new LightProgressListener(this));
        brightnessDownView.setOnClickListener(new LightBrightnessDownListener(this));
        brightnessUpView.setOnClickListener(new LightBrightnessUpListener(this));
        systemCheckBox.setOnCheckedChangeListener(new LightSwitchListener(this));
    }
}
