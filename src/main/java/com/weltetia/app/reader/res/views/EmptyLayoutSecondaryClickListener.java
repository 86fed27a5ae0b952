package com.weltetia.app.reader.res.views;

import android.view.View;

class EmptyLayoutSecondaryClickListener implements View.OnClickListener {
    final EmptyLayout layout;

    EmptyLayoutSecondaryClickListener(EmptyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Taps are forwarded to loginClickListener and ignored while none is set.
        if (layout.loginClickListener == null) return;
        layout.loginClickListener.onLoginClick();
    }
}
