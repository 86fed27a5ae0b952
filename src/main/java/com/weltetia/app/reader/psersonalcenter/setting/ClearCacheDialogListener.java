package com.weltetia.app.reader.psersonalcenter.setting;

import android.view.View;

import android.content.DialogInterface;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ClearCacheDialogListener implements OnButtonClickListener {
    final SettingActivity activity;

    ClearCacheDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the positive button clears the cache. Any other button just closes the dialog.
     */
    @Override
    public void onButtonClick(BottomDialogBase dialog, int whichButton) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            // The toast is shown before clearCache runs.
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.activity.getString(R.string.personal_center_clear_cache_success));
            CacheUtils.clearCache(BaseApplication.getJDApplication());
            this.activity.loading = true;
            // INVISIBLE rather than GONE, so the size text keeps its layout space while hidden.
            this.activity.cacheSizeTextView.setVisibility(View.INVISIBLE);
        }
        dialog.dismiss();
    }
}
