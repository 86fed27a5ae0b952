/*
 * Set on the activity-center entry by MineTocLayout_ViewBinding. It forwards debounced clicks to
 * MineTocLayout.onViewClicked, which opens the sign-in activity for that id.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TocActivityCenterClickListener extends DebouncingOnClickListener {
    final MineTocLayout_ViewBinding binding;
    final MineTocLayout layout;

    TocActivityCenterClickListener(MineTocLayout_ViewBinding binding, MineTocLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
