/*
 * Click handler for the shopping-cart entry. A user with a valid token is routed to the cart
 * screen, and anyone else goes to the login screen, so this handler never opens the cart without a
 * login.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class CartOrLoginClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    CartOrLoginClickListener(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().hasValidToken()) {
            ActivityRouter.startActivity(this.fragment.activity, ActivityTag.JD_SHOPPINGCART_ACTIVITY);
        } else {
            ActivityRouter.startActivity(this.fragment.activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}
