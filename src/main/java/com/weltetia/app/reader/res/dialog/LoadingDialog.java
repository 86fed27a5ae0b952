/*
 * A full-screen, transparent dialog showing an animated loading image, an optional message and a
 * close view. It cannot be cancelled by back or outside touches, so only code or the close view's
 * listener ends it. onCreate runs on the first show and builds the view, applying the day or night
 * skin when skinEnabled was set beforehand; later show calls re-apply the skin from the stored
 * night-mode preference. dismiss does nothing once the hosting CoreActivity reports it is
 * destroyed.
 */
package com.weltetia.app.reader.res.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class LoadingDialog extends Dialog {

    private ImageView loadingImage;
    private String message;
    private SkinManager skinManager;
    private int screenWidth;
    private int screenHeight;
    /**
     * Must be set before the first show, since the SkinManager is created only in onCreate.
     */
    private boolean skinEnabled = false;
    View.OnClickListener cancelListener;

    public LoadingDialog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
    }


    /**
     * Sizes the window to the screen measured in the constructor, with no decor padding and a
     * transparent background, so the layout fills the whole screen.
     */
    private void adjustWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = screenWidth;
            lp.height = screenHeight;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Called from onCreate, so these override any setCancelable call made before the first
        // show.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        Context context = getContext();
        // Do not dismiss once the host activity is gone
        if(context instanceof CoreActivity){
            if(((CoreActivity) context).isActivityDestroyed()) return;
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustWindow();
        setContentView(R.layout.res_comm_dialog_layout);
        View root = findViewById(R.id.res_loading_root_layout);
        if (skinEnabled) {
            skinManager = new SkinManager(getContext(), R.layout.res_comm_dialog_layout, root);
            skinManager.apply(SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false) ?
                    SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
        }
        TextView text = findViewById(R.id.res_loading_text);
        // Without a message the text view keeps the layout's own text; only the two-argument
        // constructor sets one.
        if (!TextUtils.isEmpty(message)) {
            text.setText(message);
        }
        View close = findViewById(R.id.res_loading_close);

        loadingImage = findViewById(R.id.res_loading_img);
        // The layout's image must hold an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();
        close.setOnClickListener(new DismissClickListener(this, close));

    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void show() {
        // A dialog that is already showing is left alone, so repeated calls neither show it again
        // nor re-skin it.
        if (!isShowing()) {
            // Null until onCreate has run, so the first show skips this and onCreate applies the
            // skin itself; later shows pick up a changed night-mode preference here.
            if (skinManager != null) {
                skinManager.apply(SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false) ?
                        SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
            }
            super.show();
        }
    }

    public void setSkinEnabled(boolean skinEnabled) {
        this.skinEnabled = skinEnabled;
    }

    public void showLoading() {
        show();
    }

    public LoadingDialog(@NonNull Activity context, String message) {
        super(context, R.style.TransparentDialog);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        this.message = message;
    }
}
