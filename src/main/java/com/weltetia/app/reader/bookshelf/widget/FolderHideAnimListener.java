/*
 * Runs when a folder's background hide animation ends. It clears the listener so later animations
 * of that view do not repeat this step. It hides the background only when the folder's state is 0
 * and the folder has at most one child.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderHideAnimListener extends AnimatorListenerAdapter {
    final IReaderFolder folder;

    FolderHideAnimListener(IReaderFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folder.backgroundView.animate().setListener(null);
        if (folder.state == 0 && folder.getChildCount() <= 1) {
            folder.backgroundView.setVisibility(View.GONE);
        }
    }
}
