/*
 * Debounced click listener for the campus layout binding; each click it accepts goes to
 * MineCampusLayout.onViewClicked, so the clicked view's id, not this class, decides what happens.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CampusIdentityAuthClickListener extends DebouncingOnClickListener {
    final MineCampusLayout_ViewBinding binding;
    final MineCampusLayout layout;

    CampusIdentityAuthClickListener(MineCampusLayout_ViewBinding binding, MineCampusLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
