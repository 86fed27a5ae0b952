/*
 * Bottom-sheet callback that, once the sheet is swiped fully hidden, dismisses the fragment's
 * bottomSheetDialog and sets the behavior back to collapsed. Slide events are ignored.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class BottomSheetHideCallback extends BottomSheetBehavior.BottomSheetCallback {
    final LocalFileBaseFragment fragment;
    final BottomSheetBehavior behavior;

    BottomSheetHideCallback(LocalFileBaseFragment fragment,BottomSheetBehavior behavior) {
        this.fragment=fragment;
        this.behavior=behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.bottomSheetDialog.dismiss();
            // The behavior is put back to collapsed after the dismiss, so it is not left in the
            // hidden state for the dialog's next showing.
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
