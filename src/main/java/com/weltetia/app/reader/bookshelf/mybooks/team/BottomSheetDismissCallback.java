/*
 * Watches the bottom sheet inside the fragment's action dialog, which holds the mobile-network
 * download prompt.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    final ItemChildClickListener holder;
    final BottomSheetBehavior behavior;

    BottomSheetDismissCallback(ItemChildClickListener holder, BottomSheetBehavior behavior) {
        super();
        this.holder = holder;
        this.behavior = behavior;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // When the sheet is swiped hidden, the dialog itself is dismissed and the sheet is put
        // back to collapsed. The next show of the same dialog then does not open with an already
        // hidden sheet.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            holder.fragment.actionDialog.dismiss();
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
