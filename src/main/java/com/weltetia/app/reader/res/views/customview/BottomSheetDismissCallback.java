/*
 * Bottom-sheet state callback that closes the owning dialog once the sheet is swiped fully hidden,
 * then sets the behavior back to collapsed rather than leaving it in the hidden state; sliding is
 * ignored.
 */
package com.weltetia.app.reader.res.views.customview;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    final MyBottomSheetDialog dialog;
    final BottomSheetBehavior behavior;

    BottomSheetDismissCallback(MyBottomSheetDialog dialog, BottomSheetBehavior behavior) {
        this.dialog = dialog;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.dialog.dismiss();
            this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
