/*
 * Click listener attached to the enter3 button; its onClick is empty, so tapping that button has
 * no effect.
 */
package com.jd.app.reader;

import android.view.View;

class SecondEmptyClickListener implements View.OnClickListener {

    final TestActivity activity;

    SecondEmptyClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
