/*
 * Animator listener for a folder item's selection icon. At start it sets the icon's selected
 * state. At end or cancel it restores the icon's scale to 1 and removes itself from the icon's
 * animator.
 */
package com.weltetia.app.reader.bookshelf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;

class ItemScaleAnimListener extends AnimatorListenerAdapter {
    final FolderAdapter adapter;
    final BookshelfFolderItemBinding binding;
    final boolean selected;

    ItemScaleAnimListener(final FolderAdapter adapter, final BookshelfFolderItemBinding binding, final boolean selected) {
        super();
        this.adapter = adapter;
        this.binding = binding;
        this.selected = selected;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        // Cancel and end reset the icon the same way, so an interrupted animation leaves no scaled
        // icon. Clearing the listener keeps it from firing on later animations of the same view.
        this.binding.selectIcon.setScaleX(1.0f);
        this.binding.selectIcon.setScaleY(1.0f);
        this.binding.selectIcon.animate().setListener(null);
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.binding.selectIcon.setScaleX(1.0f);
        this.binding.selectIcon.setScaleY(1.0f);
        this.binding.selectIcon.animate().setListener(null);
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        this.binding.selectIcon.setSelected(this.selected);
    }

}
