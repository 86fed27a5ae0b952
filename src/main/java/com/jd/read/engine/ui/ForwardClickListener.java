/*
 * Forwards a click to the owning MobileNetworkDialog's clickListener, and does nothing when none
 * is set.
 */
package com.jd.read.engine.ui;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {

    final MobileNetworkDialog owner;

    ForwardClickListener(MobileNetworkDialog mobilenetworkdialog) {
        super();
        owner = mobilenetworkdialog;
    }

    @Override
    public void onClick(View view) {
        if (owner.clickListener != null)
            owner.clickListener.onClick(view);
    }
}
