/*
 * Closes the light menu by popping every fragment off the reader activity's back stack when the
 * close view is clicked.
 */
package com.jd.read.engine.menu;

import android.view.View;

class LightMenuCloseClickListener implements View.OnClickListener {

    final EpubMenuLightFragment fragment;

    LightMenuCloseClickListener(EpubMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.readerActivity.popAllBackStack();
    }
}
