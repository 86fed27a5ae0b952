/*
 * Wraps an activity with a full-size BaseSwipeLayout whose finish callback closes that activity.
 * attach must run before setSwipeEdge or finishActivity, because both use the layout it creates.
 */
package com.weltetia.app.reader.res.views.swipe;

import android.app.Activity;
import android.view.ViewGroup;

public class SwipeHelper {
    /**
     * Package-visible so SwipeFinishListener can call finish on it.
     */
    Activity activity;
    private BaseSwipeLayout swipeLayout;

    public SwipeHelper(Activity activity) {
        this.activity = activity;
    }

    public void attach() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeLayout = new BaseSwipeLayout(activity);
        swipeLayout.setLayoutParams(params);

        swipeLayout.setOnFinishScroll(new SwipeFinishListener(this));
    }

    public void setSwipeEdge(int edge) {
        swipeLayout.setSwipeEdge(edge);
    }

    public void finishActivity() {
        swipeLayout.attachToActivity(activity);
    }
}
