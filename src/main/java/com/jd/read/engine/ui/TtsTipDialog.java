/*
 * Dialog with a fixed 300dp width, OK and cancel buttons and a protocol link, shown over the
 * reader's immersive UI. The constructor attaches the activity's system-UI helper, applies its
 * current mode, inflates the layout and sets up the window. showDialog opens the window without
 * focus, applies immersive flags, then makes it focusable again. dismiss asks the helper to update
 * the system UI after closing. The callers attach the button actions through setOnOkListener and
 * setOnCancelListener.
 */
package com.jd.read.engine.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.SystemUiHelper;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class TtsTipDialog extends Dialog {
    private TextView cancelButton;
    private TextView okButton;
    EngineReaderActivity activity;
    private SystemUiHelper menuHelper;
    private int screenWidth;
    private int screenHeight;

    public TtsTipDialog(@NonNull EngineReaderActivity activity) {
        super(activity, R.style.TTSDialogTheme);
        this.activity = activity;
        this.screenWidth = ScreenUtils.getScreenWidth(activity);
        this.screenHeight = ScreenUtils.getScreenHeight(activity);
        // The helper comes from the activity and is kept so dismiss can update the system UI
        // through it.
        menuHelper = this.activity.getSystemUiHelper();
        menuHelper.attach(this.activity);
        menuHelper.applySystemUi(this.activity, menuHelper.getSystemUiMode(), true);
        // The content is set in the constructor rather than onCreate, so the buttons below already
        // exist.
        setContentView(R.layout.reader_tts_tip_layout);

        setupWindowAttributes();
        okButton = (TextView) this.findViewById(R.id.reader_tts_tip_ok);
        cancelButton = (TextView) this.findViewById(R.id.reader_tts_tip_cancel);
        View protocol = this.findViewById(R.id.reader_tts_tip_protocol);
        protocol.setOnClickListener(new ProtocolClickListener(this));
    }

    private void setupWindowAttributes() {
        Window window = getWindow();
        if (window != null) {
            ScreenUtils.dip2px(this.activity, 30.0f);
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // 300 dp converted to pixels for the current screen; height follows the content.
            params.width = ScreenUtils.dip2px(this.activity, 300.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
            // 取消背景蒙板
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        }

        // Touching outside or pressing back cancels the dialog.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    public void showDialog() {
        if (isShowing()) {
            return;
        }

        // Shown while not focusable, so the immersive flags are applied to the decor before the
        // window can take focus.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        show();
        applyImmersiveFlags(getWindow().getDecorView());
        // Focus is restored after showing so the buttons and back key work.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        menuHelper.updateSystemUi(this.activity, false);
    }

    /**
     * Sets a click listener on the cancel button, not the dialog's cancel listener; closing by
     * outside touch or back does not call it.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        this.cancelButton.setOnClickListener(listener);
    }

    public void setOnOkListener(View.OnClickListener listener) {
        this.okButton.setOnClickListener(listener);
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void applyImmersiveFlags(View view) {
        // IMMERSIVE_STICKY needs API 19; older devices keep the default system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            // Hides the status and navigation bars and lays content out behind them; with sticky
            // mode, a swipe shows the bars only briefly.
            int immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            view.setSystemUiVisibility(immersiveFlags);
        }
    }
}
