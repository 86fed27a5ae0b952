/*
 * Bottom-anchored confirm dialog with a continue and a cancel button. Continue runs the listener
 * set through setOnClickListener and then dismisses; cancel only dismisses. onCreate applies the
 * window style, optionally prepares the system bars when menu mode is set, and shows a gray layer
 * in night mode.
 */
package com.jd.read.engine.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.SystemUiHelper;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

/**
 * 移动网络提示窗
 */

public class MobileNetworkDialog extends Dialog {


    /**
     * Fetched in onCreate, not in the constructor.
     */
    private SystemUiHelper menuHelper;
    private EngineReaderActivity readerActivity;
    /**
     * Read only in onCreate, which a Dialog runs once on first show, so setMenuMode must be called
     * before the first show to take effect.
     */
    private boolean menuMode;
    /**
     * Screen size in pixels, captured once at construction; the window width uses it.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Optional; when null the continue button just dismisses.
     */
    View.OnClickListener clickListener;

    public MobileNetworkDialog(@NonNull EngineReaderActivity context) {
        super(context, R.style.common_dialog_style);
        readerActivity = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
    }


    /**
     * Makes the window full screen width, wrap-content high and pinned to the bottom, with zero
     * decor padding and a fully transparent background (ColorDrawable(0)) so only the layout
     * draws; a touch outside cancels.
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = screenWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Does nothing while already showing, so repeated calls do not re-show the dialog.
     */
    public void showSafely() {
        if (isShowing()) {
            return;
        }
        show();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the dialog window exists.
        applyWindowStyle();
        menuHelper = readerActivity.getSystemUiHelper();
        // Only in menu mode are the system bars prepared and updated.
        if (menuMode) {
            menuHelper.prepare(readerActivity);
            menuHelper.updateSystemBars(readerActivity, true, true);
        }
        setContentView(R.layout.common_whether_go_download_when_mobile_network_layout);
        // In night mode the gray_night view is shown; otherwise it is hidden.
        if (SpUtils.getBoolean(readerActivity, SpKey.APP_NIGHT_MODE, false)) {
            findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.gray_night).setVisibility(View.GONE);
        }
        TextView txtOk = findViewById(R.id.common_connitune_confirm_txt);
        txtOk.setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.common_cancel_txt).setOnClickListener(new ResetClickListener(this));

    }

    /**
     * Cancel button: dismisses without calling clickListener.
     */
    static class ResetClickListener implements View.OnClickListener {

        final MobileNetworkDialog dialog;

        ResetClickListener(MobileNetworkDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }


    /**
     * Continue button: calls clickListener first, so it runs while the dialog is still showing,
     * then dismisses.
     */
    static class ForwardClickListener implements View.OnClickListener {

        final MobileNetworkDialog dialog;

        public ForwardClickListener(MobileNetworkDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (dialog.clickListener != null) {
                dialog.clickListener.onClick(v);
            }
            dialog.dismiss();
        }
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMenuMode(boolean menuMode) {
        this.menuMode = menuMode;
    }

    /**
     * Safe to call when not showing; it then does nothing.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
