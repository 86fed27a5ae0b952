/*
 * Passes each debounced click straight to MineToBLayout.onViewClicked, so what the tap does
 * depends only on the id of the view it is attached to.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TobTeamChangeClickListener extends DebouncingOnClickListener {
    final MineToBLayout_ViewBinding binding;
    final MineToBLayout layout;

    TobTeamChangeClickListener(MineToBLayout_ViewBinding binding, MineToBLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
