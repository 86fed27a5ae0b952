package com.jd.read.comics.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps on the welcome page act like taps on a comic page: by thirds of the screen, top/middle/bottom
 * in the vertical list, left/centre/right in the pager.
 */
class ComicsWelcomeTapListener extends GestureDetector.SimpleOnGestureListener {
    final ComicsWelcomeView view;

    ComicsWelcomeTapListener(ComicsWelcomeView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (view.vertical) {
            if (view.zoomTapListener == null) {
                return false;
            }
            float y = e.getRawY();
            if (y < view.screenHeight / 3) {
                view.zoomTapListener.onTopTap();
            } else if (y > view.screenHeight * 2 / 3) {
                view.zoomTapListener.onBottomTap();
            } else {
                view.zoomTapListener.onMiddleTap();
            }
        } else {
            if (view.photoTapListener == null) {
                return false;
            }
            float x = e.getRawX();
            if (x < view.screenWidth / 3) {
                view.photoTapListener.onLeftTap();
            } else if (x > view.screenWidth * 2 / 3) {
                view.photoTapListener.onRightTap();
            } else {
                view.photoTapListener.onCenterTap();
            }
        }
        return true;
    }
}
