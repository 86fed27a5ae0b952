/*
 * Finishes the add-to-cart animation started by BasePaymentView. When the flying view's animation
 * ends, that view is hidden and the payment view's cart button shakes.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

class PaymentAnimationListener implements Animation.AnimationListener {
    final BasePaymentView paymentView;
    final View view;

    PaymentAnimationListener(BasePaymentView basePaymentView, View view) {
        this.paymentView = basePaymentView;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        //实现点加入购物车的抖动
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation
                .ABSOLUTE, 0f, TranslateAnimation
                .ABSOLUTE, -5f,
                TranslateAnimation.ABSOLUTE, 5f);
        mAnimation.setInterpolator(new OvershootInterpolator());
        mAnimation.setDuration(100);
        mAnimation.setRepeatCount(2);
        mAnimation.setRepeatMode(Animation.REVERSE);
        paymentView.joinShoppingCar.startAnimation(mAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
