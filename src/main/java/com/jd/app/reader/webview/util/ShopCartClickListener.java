/*
 * Opens the shopping cart screen when the cart icon built by TopBarCartHelper is clicked, and
 * drops clicks that ClickUtils.isFastClick flags.
 */
package com.jd.app.reader.webview.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.ClickUtils;

final class ShopCartClickListener implements View.OnClickListener {

    final Context context;
    ShopCartClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        Context context = this.context;
        // An Activity context starts the screen normally; any other context goes through
        // startContextActivity with an empty Bundle and NEW_TASK, which Android needs when
        // starting from outside an activity.
        if (context instanceof Activity) {
            ActivityRouter.startActivity((Activity) context, ActivityTag.JD_SHOPPINGCART_ACTIVITY);
        } else {
            ActivityRouter.startContextActivity(context, ActivityTag.JD_SHOPPINGCART_ACTIVITY, new Bundle(), Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
