/*
 * Provides the top bar of the book detail screen: back, share and cart icons, a cart count badge
 * and a title. initViews inflates the header layout into this frame, caches the views and clears
 * the title. Getters and setters expose the views to subclasses and callers, and bindScrollTitle
 * ties the bar to an AppBarLayout's scroll offset through ToolbarScrollListener.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.weltetia.app.reader.bookdetail.R;

public abstract class BaseHeaderView extends FrameLayout
{
    protected ImageView back;
    protected ImageView share;
    protected ImageView payCar;
    protected TextView payNum;
    protected TextView titleText;

    public BaseHeaderView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.detail_base_book_header_layout, this);
        this.back = findViewById(R.id.detail_header_back);
        this.share = findViewById(R.id.detail_header_share);
        this.payCar = findViewById(R.id.detail_header_pay_car);
        this.payNum = findViewById(R.id.detail_header_pay_num);
        this.titleText = findViewById(R.id.book_detail_header_title);
        // The title starts empty, whatever the layout defines.
        this.titleText.setText("");
    }

    public ImageView getDetailHeaderBack() {
        return this.back;
    }

    public ImageView getDetailHeaderPayCar() {
        return this.payCar;
    }

    public TextView getDetailHeaderPayNum() {
        return this.payNum;
    }

    public ImageView getDetailHeaderShare() {
        return this.share;
    }

    public void setBackListener(View.OnClickListener listener) {
        this.back.setOnClickListener(listener);
    }

    public void setShoppingCarAmount(int amount) {
        // When the cart icon is not visible, the badge is not updated at all.
        if (this.payCar.getVisibility() != VISIBLE) {
            return;
        }
        // Zero or negative amounts hide the badge, and 1 to 99 show the number, so 42 shows "42".
        // Amounts of 100 or more show a fixed placeholder string instead.
        if (amount > 0) {
            this.payNum.setVisibility(View.VISIBLE);
            if (amount > 99) {
                this.payNum.setText("\u2026");
            } else {
                this.payNum.setText(String.valueOf(amount));
            }
        } else {
            this.payNum.setVisibility(View.GONE);
        }
    }

    public BaseHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void bindScrollTitle(AppBarLayout appBarLayout, Toolbar bookDetailToolbar, String titleText) {
        // Each call adds another listener to the AppBarLayout, so binding twice makes two
        // listeners react to every offset change.
        appBarLayout.addOnOffsetChangedListener(new ToolbarScrollListener(this, bookDetailToolbar, titleText));
    }
}
