/*
 * Closes the owning MobileNetworkDialog on click through its dismissIfShowing method.
 */
package com.jd.read.engine.ui;

import android.view.View;

class ResetClickListener implements  View.OnClickListener {

    final MobileNetworkDialog owner;

    ResetClickListener(MobileNetworkDialog mobilenetworkdialog) {
        super();
        owner = mobilenetworkdialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismissIfShowing();
    }
}
