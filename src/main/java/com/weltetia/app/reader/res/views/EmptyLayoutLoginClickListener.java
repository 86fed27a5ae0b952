/*
 * Forwards a click to the EmptyLayout's login listener, which is read at click time, and does
 * nothing if none is set.
 */
package com.weltetia.app.reader.res.views;

import android.view.View;

class EmptyLayoutLoginClickListener implements View.OnClickListener {
    final EmptyLayout layout;

    EmptyLayoutLoginClickListener(EmptyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.loginClickListener == null) return;
        layout.loginClickListener.onLoginClick();
    }
}
