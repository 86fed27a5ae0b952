/*
 * Click listener whose onClick body is empty; it stores its fragment but never reads it.
 */
package com.jd.read.engine.menu;

class AdvancedEmptyClickListener implements android.view.View.OnClickListener {
    final AdvancedFragment fragment;

    AdvancedEmptyClickListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
    }
}
