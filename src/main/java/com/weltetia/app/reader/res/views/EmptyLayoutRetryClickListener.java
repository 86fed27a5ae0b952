/*
 * Forwards a retry click to the EmptyLayout's error listener, which is read at click time; a null
 * listener makes the click do nothing.
 */
package com.weltetia.app.reader.res.views;

import android.view.View;

class EmptyLayoutRetryClickListener implements View.OnClickListener {
    final EmptyLayout layout;

    EmptyLayoutRetryClickListener(EmptyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.errorClickListener == null) return;
        layout.errorClickListener.onErrorClick();
    }
}
