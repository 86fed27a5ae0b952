/*
 * Sets up the ebook detail header. Team users get no shopping-cart entry, other users see the cart
 * icon, and the cart count stays hidden in both cases.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseHeaderView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;

public class BookDetailHeaderView extends BaseHeaderView {

    public BookDetailHeaderView(@NonNull Context context) {
        super(context);
    }

    public BookDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBookDetailInfo(BookDetailInfoEntity infoEntity) {
        if (UserManager.getInstance().isTeamUser()) {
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
        // One listener serves both the cart icon and the count badge, so a tap on either runs the
        // same handler.
        payCar.setOnClickListener(listener);
        payNum.setOnClickListener(listener);
    }

}
