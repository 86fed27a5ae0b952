/*
 * Result handler for the auto-buy request. On success it flips the activity's auto-buy checkbox so
 * the box shows the state that was just changed. On failure it leaves the box as it was.
 */
package com.jd.app.reader.pay.pay;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;

class AutoBuyToggleCallback extends AutoBuyDataParams.Callback {
    final PayNetNovelActivity activity;

    AutoBuyToggleCallback(PayNetNovelActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void data) {
        // Skips the flip once the activity is finishing or before the checkbox exists.
        if (!activity.isFinishing() && activity.autoBuyCheckBox != null) {
            activity.autoBuyCheckBox.setChecked(!activity.autoBuyCheckBox.isChecked());
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
    }
}
