/*
 * Slides the popup content down from above its final position by setting translationY on each
 * frame, and reads the content height fresh on every frame.
 */
package com.weltetia.app.reader.res.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SlideInAnimation extends Animation {
    final AnimatedPopupWindow host;

    SlideInAnimation(AnimatedPopupWindow host) {
        this.host = host;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if(host.getContentView() == null) return;
        // 从上开始向下滚动显示
        int mHeight = host.getContentView().getHeight();
        // For a height of 200 at interpolatedTime 0.25, offset is 150 and translationY is -150; at
        // time 1 both reach 0.
        int offset = (int) (mHeight * (1 - interpolatedTime));
        //平移量从-高度逐渐变到0
        host.getContentView().setTranslationY(-1 * offset);
    }
}
