/*
 * Debounced click listener that passes each accepted click to MineCampusLayout.onViewClicked; it
 * does nothing itself, and the clicked view's id picks the action inside the layout.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CampusMyBooksClickListener extends DebouncingOnClickListener {
    final MineCampusLayout_ViewBinding binding;
    final MineCampusLayout layout;

    CampusMyBooksClickListener(MineCampusLayout_ViewBinding binding, MineCampusLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
