/*
 * Click listener attached to the enter2 button; its onClick is empty, so tapping that button has
 * no effect.
 */
package com.jd.app.reader;

import android.view.View;

class FirstEmptyClickListener implements View.OnClickListener {

    final TestActivity activity;

    FirstEmptyClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
