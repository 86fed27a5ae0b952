package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 底部删除弹窗隐藏回调。
 */
class BottomSheetHideCallback extends BottomSheetBehavior.BottomSheetCallback {

    final MyBookBaseFragment fragment;

    final BottomSheetBehavior behavior;

    BottomSheetHideCallback(MyBookBaseFragment fragment, BottomSheetBehavior behavior) {
        this.fragment = fragment;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Swiping the sheet away closes the dialog and resets the sheet, so it does not open
        // hidden next time.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.deleteDialog.dismiss();
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
