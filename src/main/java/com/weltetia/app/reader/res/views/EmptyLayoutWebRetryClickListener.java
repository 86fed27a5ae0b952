/*
 * Forwards a click to the EmptyLayout's error listener, the same target
 * EmptyLayoutRetryClickListener uses; a null listener makes the click do nothing.
 */
package com.weltetia.app.reader.res.views;

import android.view.View;

class EmptyLayoutWebRetryClickListener implements View.OnClickListener {
    final EmptyLayout layout;

    EmptyLayoutWebRetryClickListener(EmptyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.errorClickListener == null) return;
        layout.errorClickListener.onErrorClick();
    }
}
