/*
 * Debounced listener whose only work is handing the clicked view to MineToBLayout.onViewClicked,
 * which branches on that view's id.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TobSettingsClickListener extends DebouncingOnClickListener {
    final MineToBLayout_ViewBinding binding;
    final MineToBLayout layout;

    TobSettingsClickListener(MineToBLayout_ViewBinding binding, MineToBLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
