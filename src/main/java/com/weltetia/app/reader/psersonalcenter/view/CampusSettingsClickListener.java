package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as CampusMyBooksClickListener. Which view it serves is decided by the view id
 * inside onViewClicked.
 */
class CampusSettingsClickListener extends DebouncingOnClickListener {
    final MineCampusLayout_ViewBinding binding;
    final MineCampusLayout layout;

    CampusSettingsClickListener(MineCampusLayout_ViewBinding binding, MineCampusLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
