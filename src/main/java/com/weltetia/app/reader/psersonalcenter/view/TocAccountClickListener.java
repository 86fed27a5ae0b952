/*
 * Set on the account entry by MineTocLayout_ViewBinding. It forwards debounced clicks to
 * MineTocLayout.onViewClicked, which opens the web page for that id.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TocAccountClickListener extends DebouncingOnClickListener {
    final MineTocLayout_ViewBinding binding;
    final MineTocLayout layout;

    TocAccountClickListener(MineTocLayout_ViewBinding binding, MineTocLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
