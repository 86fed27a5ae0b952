/*
 * Non-cancelable progress dialog with a row of cancel and dismiss buttons. Views are inflated only
 * if the activity is still alive, and show repeats that check before displaying.
 */
package com.weltetia.app.reader.appupdate;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.tools.base.CoreActivity;

public class UpdateLoadingDialog extends Dialog {
    private CoreActivity activity;
    /**
     * Package-visible so LoadingCancelClickListener can call it after dismissing; when null, the
     * cancel button only closes the dialog.
     */
    OnCancelListener cancelListener;
    private TextView cancelButton;
    private TextView dismissButton;
    private LinearLayout operatorLayout;
    private ProgressBar progressBar;

    public interface OnCancelListener {
        void onCancel();
    }

    public UpdateLoadingDialog(@NonNull CoreActivity activity2) {
        super(activity2, R.style.common_dialog_style);
        this.activity = activity2;
        if (!activity2.isFinishingOrDestroyed()) {
            initViews();
        }
    }

    public void setOnCancelClickListener(OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    public void show() {
        if (this.activity != null && !this.activity.isFinishingOrDestroyed()) {
            super.show();
        }
    }

    private void initViews() {
        setCancelable(false);
        setContentView(R.layout.main_app_update_loading_dialog);
        this.progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        this.operatorLayout = (LinearLayout) findViewById(R.id.ll_operator);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        this.dismissButton = (TextView) findViewById(R.id.tv_dismiss);
        this.cancelButton.setOnClickListener(new LoadingCancelClickListener(this));
        this.dismissButton.setOnClickListener(new LoadingDismissClickListener(this));
    }

    public void setOperatorVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE, so hiding removes the row from the layout.
        this.operatorLayout.setVisibility(visible ? 0 : 8);
    }

    public void setProgress(int value) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(value);
        }
        // Any value of 100 or more also dismisses the dialog, even if the progress bar was never
        // created.
        if (value >= 100) {
            dismiss();
        }
    }
}
