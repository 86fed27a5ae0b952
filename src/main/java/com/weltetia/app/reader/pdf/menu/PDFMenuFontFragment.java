/*
 * Sets up the PDF font menu once its view exists. It hides the extra layout, labels the
 * orientation button from the activity's requested orientation, mirrors the night mode flag into
 * its button and attaches listener objects that all hold this fragment. activity is set only in
 * onAttach when the host is a PDFActivity, and the view setup dereferences it.
 */
package com.weltetia.app.reader.pdf.menu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseFontPDFFragment;
import com.weltetia.app.reader.pdf.ui.PDFActivity;

public class PDFMenuFontFragment extends MenuBaseFontPDFFragment {
    protected PDFActivity activity;

    private void updateOrientationView(View view) {
        extraLayout.setVisibility(View.GONE);
        // Only SCREEN_ORIENTATION_LANDSCAPE counts as horizontal. In that case the button is
        // selected and shows "竖屏", the other orientation; every other requested value shows "横屏".
        boolean isHorLayout = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        orientationView.setText(isHorLayout ? "竖屏" : "横屏");
        orientationView.setSelected(isHorLayout);
        syncNightMode();
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new FontMenuTouchListener(this));
        outsideView.setOnClickListener(new FontMenuDismissListener(this));
        fontSizeDecreaseView.setOnClickListener(new FontSizeDecreaseListener(this));
        fontSizeIncreaseView.setOnClickListener(new FontSizeIncreaseListener(this));
        nightModeView.setOnClickListener(new FontMenuNightModeListener(this));
        orientationView.setOnClickListener(new FontMenuOrientationListener(this));
        advancedSettingsView.setOnClickListener(new AdvancedSettingsOpenListener(this));
    }

    private void syncNightMode() {
        // The night state comes from the activity's window style helper, not from this fragment.
        boolean nightMode = activity.getWindowStyleHelper().isNightMode();
        nightModeView.setSelected(nightMode);
    }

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
        updateOrientationView(view);
        bindListeners(view);
    }
}
