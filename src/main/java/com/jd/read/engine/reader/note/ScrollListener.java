/*
 * Watches the note menu strip's scroll position and keeps menuScrolled in step for
 * ScrollEdgeClickListener. The arrow turns over 280 ms: to 0 degrees at the left end, to 180 at
 * the right end.
 */
package com.jd.read.engine.reader.note;

import android.animation.ObjectAnimator;
import android.widget.HorizontalScrollView;

import com.weltetia.app.reader.res.views.JDHorizontalScrollView;

class ScrollListener implements JDHorizontalScrollView.OnScrollChangedListener {

    final ReaderNoteMenu menu;

    ScrollListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onScrollChanged(HorizontalScrollView scrollView, int newX, int newY, int oldX, int oldY) {
        if (newX == 0) {
            menu.menuScrolled = false;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat
                    (menu.arrowIcon, "rotation", 180.0f, 0.0f);
            objectAnimator.setDuration(280);
            objectAnimator.start();
        } else if (newX + scrollView.getWidth() == scrollView.getChildAt(0).getWidth()) {
            menu.menuScrolled = true;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat
                    (menu.arrowIcon, "rotation", 0.0f, 180.0f);
            objectAnimator.setDuration(280);
            objectAnimator.start();
        }
    }
}
