/*
 * Debounced click listener for the ToB layout binding. Each accepted click is forwarded to
 * MineToBLayout.onViewClicked, where the view id alone selects the action.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TobMyBooksClickListener extends DebouncingOnClickListener {
    final MineToBLayout_ViewBinding binding;
    final MineToBLayout layout;

    TobMyBooksClickListener(MineToBLayout_ViewBinding binding, MineToBLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
