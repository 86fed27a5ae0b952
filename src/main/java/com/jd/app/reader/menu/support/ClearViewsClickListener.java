/*
 * Click listener that removes every child view from the given container, including the clicked
 * view when it sits there.
 */
package com.jd.app.reader.menu.support;

import android.view.View;
import android.view.ViewGroup;

final class ClearViewsClickListener implements View.OnClickListener {

    final ViewGroup container;

    ClearViewsClickListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.removeAllViews();
    }
}
