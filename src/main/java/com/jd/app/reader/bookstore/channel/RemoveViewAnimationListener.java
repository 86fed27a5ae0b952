/*
 * Animation listener tied to a temporary ImageView: once the animation ends it takes that view out
 * of its parent, while the start and repeat callbacks do nothing.
 */
package com.jd.app.reader.bookstore.channel;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

class RemoveViewAnimationListener implements Animation.AnimationListener {
    final ChannelEditorAdapter adapter;
    final ViewGroup parent;
    final ImageView view;

    RemoveViewAnimationListener(ChannelEditorAdapter adapter, ViewGroup parent, ImageView view) {
        this.adapter = adapter;
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removing the view here rather than at start keeps it on screen for the animation's whole
        // run.
        parent.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
