/*
 * Removes a view from the folder's container once a layout transition ends, so the removal waits
 * for the animation. It acts on the view stored at construction, not the view the transition
 * reports, and any error during removal is only printed.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

class RemoveViewTransitionListener implements LayoutTransition.TransitionListener {
    final IReaderFolder folder;
    final View view;

    RemoveViewTransitionListener(IReaderFolder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int transitionType) {
        try {
            folder.folderContainer.removeView(this.view);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int transitionType) {
    }
}
