/*
 * Closes the action dialog when its bottom sheet is swiped to hidden, then resets the sheet to
 * collapsed so that it does not stay in the hidden state. onSlide ignores drag progress.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback  {
        final PublishChildClickListener parent;
        final BottomSheetBehavior behavior;

        SheetStateCallback(PublishChildClickListener parent, BottomSheetBehavior behavior) {
            this.parent = parent;
            this.behavior = behavior;
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                this.parent.fragment.actionDialog.dismiss();
                this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }
