/*
 * Completes a pending folder swap when its animation stops. Both cancellation and normal end call
 * finishSwap with the folder's current swapSource and the index captured at construction, so the
 * swap is finished either way.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FolderSwapAnimListener extends AnimatorListenerAdapter {
    final int index;
    final IReaderFolder folder;

    FolderSwapAnimListener(IReaderFolder folder, int index) {
        this.folder = folder;
        this.index = index;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        folder.finishSwap(folder.swapSource, index);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folder.finishSwap(folder.swapSource, index);
    }
}
