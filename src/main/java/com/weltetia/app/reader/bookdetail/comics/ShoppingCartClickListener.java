/*
 * Header cart-icon listener. A user with a valid token goes to the shopping cart screen; anyone
 * else goes to the login screen. Both screens are started from the fragment's host activity.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class ShoppingCartClickListener implements View.OnClickListener {
    final BookComicsDetailFragment fragment;

    ShoppingCartClickListener(BookComicsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The token is checked at each click, so after a later login the same listener opens the
        // cart without being re-bound.
        if (UserManager.getInstance().hasValidToken()) {
            ActivityRouter.startActivity(fragment.activity, ActivityTag.JD_SHOPPINGCART_ACTIVITY);
        } else {
            ActivityRouter.startActivity(fragment.activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}
