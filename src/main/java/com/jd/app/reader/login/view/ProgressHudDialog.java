/*
 * A centered, lightly dimmed progress dialog created through the static show method. show sets the
 * login_progress_hud content, starts the spinner image's frame animation, and either shows the
 * message or hides its line. It then applies the cancel settings and window attributes, displays
 * the dialog, and returns it even when displaying failed.
 */
package com.jd.app.reader.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.app.reader.R;

public class ProgressHudDialog extends Dialog {

    private static boolean dismissed;

    public ProgressHudDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The content view must already be set, and the spinnerImageView background must be an
     * AnimationDrawable, or the lookup or the cast fails.
     */
    private static void startSpinner(Dialog dialog) {
        ImageView imageView = (ImageView) dialog
                .findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView
                .getBackground();
        spinner.start();
    }

    public static ProgressHudDialog show(Context context, CharSequence message,
                                         boolean indeterminate, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        dismissed = false;
        ProgressHudDialog dialog = new ProgressHudDialog(context, R.style.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(R.layout.login_progress_hud);
        startSpinner(dialog);
        // A null or empty message hides the text view completely instead of leaving a blank line.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // The attributes are read, changed and written back so that the dialog sits centered with
        // a dim amount of 0.2.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.2f;
            dialog.getWindow().setAttributes(lp);
        }
        // Any exception from show is printed and swallowed, so callers still get the dialog object
        // and must not assume it is visible.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

}
