/*
 * Toggles auto-buy for the open book: after a network check it sends a background request asking
 * for the opposite of the switch's current selected state, and AutoBuyStatusCallback sets the
 * switch from the result.
 */
package com.jd.read.comics.menu;

import android.view.View;

import com.jd.read.comics.R;
import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AutoBuyToggleClickListener implements View.OnClickListener {

    final ComicsMenuAnimFragment menuFragment;

    AutoBuyToggleClickListener(ComicsMenuAnimFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onClick(View v) {
        // With no connection it only shows a toast and returns, leaving the switch enabled and
        // unchanged.
        if (!NetWorkUtils.isNetworkConnected(menuFragment.activity)) {
            ToastUtils.showToast(menuFragment.activity.getApplication(),
                    menuFragment.context.getResources().getString(R.string.network_connect_error));
            return;
        }
        boolean selected = menuFragment.autoPaySwitch.isSelected();
        // Stays disabled until the callback re-enables it, so repeated taps cannot send
        // overlapping requests.
        menuFragment.autoPaySwitch.setEnabled(false);
        long bookId = BookIdParser.parseBookId(menuFragment.activity.getBookServerId());
        // Requests the inverse of the current state: a selected switch asks to turn auto-buy off.
        RouterEvent routerEvent = new AutoBuyDataParams(bookId, !selected);
        routerEvent.setCallBack(new AutoBuyStatusCallback(this, menuFragment.activity));
        Router.executeBackground(routerEvent);
    }
}
