/*
 * Set on the team-change entry by MineTocLayout_ViewBinding. It forwards debounced clicks to
 * MineTocLayout.onViewClicked, which shows the company dialog for that id.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TocTeamChangeClickListener extends DebouncingOnClickListener {
    final MineTocLayout_ViewBinding binding;
    final MineTocLayout layout;

    TocTeamChangeClickListener(MineTocLayout_ViewBinding binding, MineTocLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
