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
        // State 5 is STATE_HIDDEN and 4 is STATE_COLLAPSED. Swiping the sheet away closes the
        // dialog and resets the sheet, so it does not open hidden next time.
        if (newState == 5) {
            fragment.deleteDialog.dismiss();
            behavior.setState(4);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
