/*
 * Builds the bottom purchase bar of a book detail screen from one inflated layout, exposing its
 * shelf, cart, pay and reading-progress widgets to subclasses through protected fields and to
 * callers through getters. Both constructors run initView, which inflates, optionally skins, binds
 * the widgets and installs a root click listener, so the getters and setters work only after
 * construction. The two state setters change the pay and shelf buttons. playAddToCartAnimation
 * flies a given view across the bar, and when it ends PaymentAnimationListener hides that view and
 * shakes the cart button.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public abstract class BasePaymentView extends LinearLayout {
    // 根布局
    protected LinearLayout paymentRootLayout;
    // 加入书架
    protected TextView joinShelf;
    // 加入购物车
    protected TextView joinShoppingCar;
    // 支付模块
    protected TextView pay;
    // 阅读模块
    protected FrameLayout readLayout;
    // 阅读进度条
    protected RoundCornerProgressBar readProgress;
    // 阅读进度状态
    protected TextView readStatus;
    // 阅读进度内容
    protected TextView readText;

    public BasePaymentView(Context context) {
        super(context);
        initView(context);
    }

    public BasePaymentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates into this view itself, so the layout's children become this LinearLayout's
     * children. When DeviceInfoUtils reports skins enabled, the INK skin is applied to that layout
     * before the widget lookups below.
     */
    private void initView(Context context) {
        inflate(context, R.layout.detail_payment_layout, this);
        if (DeviceInfoUtils.isSkinEnabled()) {
            SkinManager manager = new SkinManager(context, R.layout.detail_payment_layout, this);
            manager.apply(SkinManager.Skin.INK);
        }
        paymentRootLayout = findViewById(R.id.detail_payment_root_layout);
        joinShelf = findViewById(R.id.detail_payment_join_shelf);
        joinShoppingCar = findViewById(R.id.detail_payment_join_shopping_car);

        pay = findViewById(R.id.detail_payment_pay);
        readLayout = findViewById(R.id.detail_payment_read_layout);
        readProgress = findViewById(R.id.detail_payment_read_progress);
        readStatus = findViewById(R.id.detail_payment_read_status);
        readText = findViewById(R.id.detail_payment_read_text);
        // The root gets a listener that does nothing. Setting it makes the root clickable, so taps
        // on blank areas of the bar are consumed here instead of passing to views behind it.
        paymentRootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        paymentRootLayout.setOnClickListener(new PaymentRootClickListener(this));
    }

    public TextView getDetailPaymentJoinShelf() {
        return joinShelf;
    }

    public TextView getDetailPaymentJoinShoppingCar() {
        return joinShoppingCar;
    }

    public TextView getDetailPaymentPay() {
        return pay;
    }

    public FrameLayout getDetailPaymentReadLayout() {
        return readLayout;
    }

    public RoundCornerProgressBar getDetailPaymentReadProgress() {
        return readProgress;
    }

    public TextView getDetailPaymentReadStatus() {
        return readStatus;
    }

    public TextView getDetailPaymentReadText() {
        return readText;
    }

    /**
     * Passing true disables the pay button; passing false enables it.
     */
    public void setPaymentPayEnable(boolean active) {
        if (active) {
            pay.setEnabled(false);
        } else {
            pay.setEnabled(true);
        }
    }

    /**
     * The shelf button is always made visible first. True disables it and shows the 已加入书架 label;
     * false re-enables it with the 加入书架 label.
     */
    public void setJoinShelfState(boolean joinShelfState) {
        joinShelf.setVisibility(VISIBLE);
        if (joinShelfState == true) {
            joinShelf.setEnabled(false);
            joinShelf.setText("已加入书架");
        } else {
            joinShelf.setEnabled(true);
            joinShelf.setText("加入书架");
        }
    }

    /**
     * Runs three animations together on the given view for 400 ms: a shrink from full size to one
     * tenth, a linear slide to the right and a decelerating slide upward.
     */
    public void playAddToCartAnimation(View view) {
        // Horizontal travel is the screen width less 100dp: on a 1080px screen at density 3 that
        // is 1080 − 300 = 780px. Vertical travel is 45dp, which is 135px at the same density and
        // is applied upward below.
        int scaleDistance = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(getContext(), 100);
        int descentDistance = ScreenUtils.dpToPx(getContext(), 45);
        TranslateAnimation scaleAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.f,
                Animation.ABSOLUTE, scaleDistance,
                Animation.ABSOLUTE, 0.f,
                Animation.ABSOLUTE, 0.f);
        TranslateAnimation descentAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.f,
                Animation.ABSOLUTE, 0.f,
                Animation.ABSOLUTE, 0.f,
                Animation.ABSOLUTE, -descentDistance);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        descentAnimation.setInterpolator(new DecelerateInterpolator());
        // Scales around the view's top-left corner, since no pivot is given.
        ScaleAnimation anima = new ScaleAnimation(1f, 0.1f, 1f, 0.1f);
        anima.setInterpolator(new LinearInterpolator());
        // Passing false lets each child keep the interpolator set on it above instead of sharing
        // one interpolator; the duration set on the set further down applies to every child.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false); //动画执行完后是否停留在执行完的状态
        set.addAnimation(anima);
        set.addAnimation(scaleAnimation); //添加水平移动动画
        set.addAnimation(descentAnimation); //添加垂直移动动画
        set.setAnimationListener(new PaymentAnimationListener(this, view));
        // The view is made visible just before the set starts. The listener hides it again when
        // the set ends, and because fill-after is off it returns to its resting position.
        view.setVisibility(View.VISIBLE);
        set.setDuration(400); //动画时间
        view.startAnimation(set);

    }

}
