/*
 * When the attached dialog is dismissed, tells the fragment's reader activity to hide its menu and
 * to clear its pending-refresh flag.
 */
package com.jd.read.engine.menu;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

class BookMarkDismissListener implements DialogInterface.OnDismissListener {
    final EpubBookMarkFragment fragment;

    BookMarkDismissListener(@NonNull EpubBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.readerActivity.setMenuVisible(false);
        fragment.readerActivity.setPendingRefresh(false);
    }
}
