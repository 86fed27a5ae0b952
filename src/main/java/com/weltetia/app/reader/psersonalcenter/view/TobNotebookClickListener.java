/*
 * Forwards each click that passes the debounce to MineToBLayout.onViewClicked. It holds the
 * binding and layout but has no behaviour of its own.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TobNotebookClickListener extends DebouncingOnClickListener {
    final MineToBLayout_ViewBinding binding;
    final MineToBLayout layout;

    TobNotebookClickListener(MineToBLayout_ViewBinding binding, MineToBLayout layout) {
        this.binding = binding;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onViewClicked(view);
    }
}
