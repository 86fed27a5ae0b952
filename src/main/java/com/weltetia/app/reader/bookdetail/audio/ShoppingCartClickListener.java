/*
 * Click listener for the header cart button. A user with a valid token goes to the shopping cart
 * screen; anyone else is sent to the login screen instead.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class ShoppingCartClickListener implements View.OnClickListener {
    final AudioDetailFragment fragment;

    ShoppingCartClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().hasValidToken()) {
            ActivityRouter.startActivity(fragment.activity, ActivityTag.JD_SHOPPINGCART_ACTIVITY);
        } else {
            ActivityRouter.startActivity(fragment.activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}
