/*
 * Header bar of the comic detail page built on BaseHeaderView. Both constructors set the cart
 * button's visibility from UserManager, and the host attaches share and cart click handlers
 * through the two setters.
 */
package com.weltetia.app.reader.bookdetail.comics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseHeaderView;
import com.weltetia.app.reader.data.user.UserManager;

public class ComicsDetailHeaderView extends BaseHeaderView {
    public ComicsDetailHeaderView(@NonNull Context context) {
        super(context);
        updateButtons();
    }

    public ComicsDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateButtons();
    }

    private void updateButtons() {
        // When purchase is hidden the cart button is gone; otherwise it shows, and payNum stays
        // hidden in both cases.
        if (UserManager.getInstance().isPurchaseHidden()) {
            payCar.setVisibility(GONE);
            payNum.setVisibility(GONE);
        } else {
            payCar.setVisibility(VISIBLE);
            payNum.setVisibility(GONE);
        }
    }


    public void setShareBookListener(View.OnClickListener listener) {
        share.setOnClickListener(listener);
    }

    public void setShoppingCarListener(View.OnClickListener listener) {
        // The same listener goes on both payCar and payNum, so either view triggers the cart
        // action.
        payCar.setOnClickListener(listener);
        payNum.setOnClickListener(listener);
    }
}
