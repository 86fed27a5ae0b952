/*
 * Returning true consumes every touch on the view it is set on, so touches stop there and do not
 * reach views beneath the edit page.
 */
package com.jd.app.reader.tob.recommend;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final RecommendEditFragment fragment;

    TouchConsumeListener(RecommendEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
