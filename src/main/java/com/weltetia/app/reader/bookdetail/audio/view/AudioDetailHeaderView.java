/*
 * Adjusts the header from BaseHeaderView for audio books. The shopping cart is hidden for team
 * users and shown otherwise, and the cart count badge is hidden in both cases. The caller sets the
 * share and cart click listeners.
 */
package com.weltetia.app.reader.bookdetail.audio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseHeaderView;
import com.weltetia.app.reader.data.user.UserManager;

public class AudioDetailHeaderView extends BaseHeaderView {

    public AudioDetailHeaderView(@NonNull Context context) {
        super(context);
        updateShoppingCarVisibility();
    }

    /**
     * Both constructors call this, so team status is read once, when the view is built, and later
     * changes to the user are not reflected.
     */
    private void updateShoppingCarVisibility() {
        if (UserManager.getInstance().isTeamUser()) {
            payCar.setVisibility(View.GONE);
            payNum.setVisibility(View.GONE);
        } else {
            payCar.setVisibility(View.VISIBLE);
            payNum.setVisibility(View.GONE);
        }
    }

    public AudioDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateShoppingCarVisibility();
    }

    public void setShareBookListener(OnClickListener onClickListener) {
        share.setOnClickListener(onClickListener);
    }

    public void setShoppingCarListener(OnClickListener onClickListener) {
        payCar.setOnClickListener(onClickListener);
        payNum.setOnClickListener(onClickListener);
    }
}
