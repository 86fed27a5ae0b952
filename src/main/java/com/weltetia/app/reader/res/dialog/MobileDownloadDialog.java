/*
 * Wraps a bottom sheet that offers a confirm choice and a cancel choice, and reports the choice
 * through DownloadChoiceListener. showDownloadPrompt inflates fresh content on each call and shows
 * it in the sheet created in the constructor. The two click listeners call dismissDialog first and
 * then the callback.
 */
package com.weltetia.app.reader.res.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.views.customview.MyBottomSheetDialog;
import com.weltetia.app.reader.tools.base.BaseApplication;

public class MobileDownloadDialog {

    private MyBottomSheetDialog sheetDialog;
    DownloadChoiceListener callback;

    public MobileDownloadDialog(Activity activity, DownloadChoiceListener callback) {
        sheetDialog = new MyBottomSheetDialog(activity);
        this.callback = callback;
    }

    public void showDownloadPrompt(Activity activity) {

        View contentView = activity.getLayoutInflater().inflate(R.layout.common_whether_go_download_when_mobile_network_layout, null);


        TextView commonConnituneConfirmBtn = contentView.findViewById(R.id.common_connitune_confirm_txt);
        TextView commonCancelBtn = contentView.findViewById(R.id.common_cancel_txt);

        // A gray overlay view is shown only in app night mode.
        if (BaseApplication.getAppNightMode()) {
            contentView.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.gray_night).setVisibility(View.GONE);
        }

        commonConnituneConfirmBtn.setOnClickListener(new ConfirmClickListener(this));
        commonCancelBtn.setOnClickListener(new CancelClickListener(this));
        // Outside touches close the sheet without going through either click listener.
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.setContentView(contentView);
        sheetDialog.show();
    }

    /**
     * Checks isShowing, so a second tap or a later call does nothing once the sheet is closed.
     */
    final void dismissDialog() {
        Dialog dialog = sheetDialog;
        if (dialog != null && dialog.isShowing()) {
            sheetDialog.dismiss();
        }
    }


    public interface DownloadChoiceListener {
        void onConfirm();

        void onCancel();
    }
}
