/*
 * Wraps a PopupWindow so that showing it slides the content view down into place, and dismissing
 * it slides the content up before the window really closes. dismiss() only starts the slide-out.
 * DismissListener calls dismissNow() when that animation ends, and dismissNow() performs the real
 * dismissal. A content view must be set before showing or dismissing, because both animations
 * dereference getContentView().
 */
package com.weltetia.app.reader.res.views;

import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public class AnimatedPopupWindow extends PopupWindow {

    public AnimatedPopupWindow(int width, int height) {
        super(null, width, height);
    }

    final void dismissNow() {
        super.dismiss();
    }

    protected void slideIn() {
        Animation anim = new SlideInAnimation(this);
        anim.setAnimationListener(new PopupSlideInListener(this));
        anim.setDuration(300);
        getContentView().setAnimation(anim);
        getContentView().startAnimation(anim);
    }

    @Override
    public void dismiss() {
        slideOut();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        slideIn();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    protected void slideOut() {
        // The height is captured once here, so SlideOutAnimation moves the view by a fixed
        // distance even while the view is moving.
        int height = getContentView().getHeight();
        Animation anim = new SlideOutAnimation(this, height);
        anim.setAnimationListener(new DismissListener(this));
        anim.setDuration(300);
        getContentView().setAnimation(anim);
        getContentView().startAnimation(anim);
    }
}
