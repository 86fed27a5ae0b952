/*
 * Shows an update prompt whose buttons and texts depend on the update strategy, on whether a
 * downloaded APK already exists, and on the network type. The left button either closes the app
 * (strategy 2, through a delayed dismiss and a FinishActivityEvent) or, for non-forced updates,
 * stores today's date under the close-time key and hands over to PromoteDialogReminder. The right
 * button installs the local APK or starts a download through the AppUpdateManager callback. Each
 * accepted click then ends with dismiss.
 */
package com.weltetia.app.reader.appupdate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DateParser;

/**
 * Update prompt. Views are inflated at construction. show and onClick check validity, so an
 * invalid update is never shown or acted on.
 */
public class AppUpdateDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    CoreActivity activity;
    private AppUpdateManager callback;
    private TextView apkSizeText;
    /**
     * When true and the strategy is not 2, the left button only dismisses, so no close date is
     * saved.
     */
    private boolean forceUpdate;
    private TextView leftButton;
    ScrollView scrollView;
    private TextView detailText;
    private TextView rightButton;
    private TextView titleText;
    private AppUpdateInfoEntity updateInfo;

    public AppUpdateDialog(@NonNull CoreActivity activity2, AppUpdateManager callback2, AppUpdateInfoEntity updateInfo2, boolean forceUpdate2) {
        super(activity2, R.style.common_dialog_style);
        this.activity = activity2;
        this.updateInfo = updateInfo2;
        this.forceUpdate = forceUpdate2;
        this.callback = callback2;
        setOnDismissListener(this);
        setContentView(R.layout.main_app_update_dialog);
        this.apkSizeText = (TextView) findViewById(R.id.mApkSizeText);
        this.titleText = (TextView) findViewById(R.id.mUpdateTitle);
        this.detailText = (TextView) findViewById(R.id.mUpdateDetail);
        this.leftButton = (TextView) findViewById(R.id.mLeftBtn);
        this.rightButton = (TextView) findViewById(R.id.mRightBtn);
        this.scrollView = (ScrollView) findViewById(R.id.mScrollView);
    }

    public void onDismiss(DialogInterface dialogInterface) {
    }

    public void onClick(View v) {
        if (!AppUpdateManager.isUpdateInvalid(this.activity, this.updateInfo)) {
            if (R.id.mLeftBtn == v.getId()) {
                if (2 == this.updateInfo.getData().getStrategy()) {
                    // Runs 100 ms later through the scroll view's handler, after the dismiss() at
                    // the end of this method.
                    this.scrollView.postDelayed(new DismissAndPostRunnable(this), 100);
                } else if (!this.forceUpdate) {
                    String dateString = DateParser.getCurrentDate();
                    // An empty date string is not stored, leaving any earlier close time in place.
                    if (!TextUtils.isEmpty(dateString)) {
                        SpUtils.putString(this.activity, SpKey.APP_UPDATE_COLSE_TIME, dateString);
                    }
                    PromoteDialogReminder.remind(this.activity);
                }
            } else if (R.id.mRightBtn == v.getId()) {
                if (this.updateInfo.getData().isLocalApkExist()) {
                    this.callback.installDownloadedApk(this.updateInfo);
                    // For strategy 2, a FinishActivityEvent is posted on the main looper 100 ms
                    // after the install starts.
                    if (2 == this.updateInfo.getData().getStrategy()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new PostEventRunnable(this), 100);
                    }
                } else {
                    // The last argument reads the wifi auto-download preference, which defaults to
                    // true when unset.
                    this.callback.startApkDownload(this.activity, this.updateInfo, true, SpUtils.getBoolean(this.activity, SpKey.APP_WIFI_AUTO_DOWNLOAD_APK, true));
                }
            }
            dismiss();
        }
    }

    public void show() {
        if (!AppUpdateManager.isUpdateInvalid(this.activity, this.updateInfo)) {
            refreshContent();
            super.show();
        }
    }

    private void refreshContent() {
        // Strategy 2 makes the dialog non-cancelable and labels the buttons close-app and
        // update-now; other strategies label the left button next, and the right one install-now
        // when the APK is already downloaded.
        if (2 == this.updateInfo.getData().getStrategy()) {
            setCancelable(false);
            this.leftButton.setText(this.activity.getString(R.string.main_colse_app));
            this.rightButton.setText(this.activity.getString(R.string.main_immediate_update));
        } else {
            this.leftButton.setText(this.activity.getString(R.string.main_next));
            if (this.updateInfo.getData().isLocalApkExist()) {
                this.rightButton.setText(this.activity.getString(R.string.main_immediate_install));
            } else {
                this.rightButton.setText(this.activity.getString(R.string.main_immediate_update));
            }
        }
        this.titleText.getPaint().setFakeBoldText(true);
        // A positive gray version number selects the beta title; both title formats fill in
        // getVersionNo().
        if (this.updateInfo.getData().getGrayVersionNo() > 0) {
            this.titleText.setText(String.format(this.activity.getString(R.string.main_app_update_title_beta), new Object[]{this.updateInfo.getData().getVersionNo()}));
        } else {
            this.titleText.setText(String.format(this.activity.getString(R.string.main_app_update_title), new Object[]{this.updateInfo.getData().getVersionNo()}));
        }
        if (this.updateInfo.getData().isLocalApkExist()) {
            this.apkSizeText.setText(this.activity.getString(R.string.main_wifi_download_finish));
        } else if (NetWorkUtils.isMobileNetwork(this.activity)) {
            // On mobile networks the size text is built as HTML with two font colors, the second
            // span adding the mobile-network notice. getSize() is multiplied by 1024 before
            // formatFileSize, so a size of 2048 is passed as 2097152.
            Spanned spanned = Html.fromHtml("<font color=\"#ab7c44\">" + this.activity.getString(R.string.main_apk_size) + AppUpdateManager.formatFileSize((long) (this.updateInfo.getData().getSize() * 1024)) + "</font>" + "<font color=\"#ef3c3c\">(当前为移动网络)</font>");
            this.apkSizeText.setText(spanned);
        } else {
            this.apkSizeText.setText(this.activity.getString(R.string.main_apk_size) + AppUpdateManager.formatFileSize((long) (this.updateInfo.getData().getSize() * 1024)));
        }
        this.detailText.setText(this.updateInfo.getData().getInfo());
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        // A new pre-draw listener is added on each refresh; it removes itself once the scroll view
        // has a height and caps that height.
        this.scrollView.getViewTreeObserver().addOnPreDrawListener(new ListHeightLimiter(this));
    }

    /**
     * Takes effect at the next show or click.
     */
    public void setUpdateInfo(AppUpdateInfoEntity appUpdateInfoEntity) {
        this.updateInfo = appUpdateInfoEntity;
    }
}
