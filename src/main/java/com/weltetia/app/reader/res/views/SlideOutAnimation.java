/*
 * Slides the popup content up by the height captured when the animation was built, setting
 * translationY on each frame; frames with no content view are skipped.
 */
package com.weltetia.app.reader.res.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SlideOutAnimation extends Animation {
    final AnimatedPopupWindow host;
    final int height;

    SlideOutAnimation(AnimatedPopupWindow host, int height) {
        this.host = host;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // 向上滚动消失
        if(host.getContentView() == null) return;
        // For a height of 200 at interpolatedTime 0.5, offset is 100 and translationY is -100; at
        // time 1 the view sits one full height up.
        int offset = (int) (height * interpolatedTime);
        //平移量从0逐渐变到-高度
        host.getContentView().setTranslationY(-1 * offset);
    }
}
