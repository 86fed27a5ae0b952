package com.jd.app.reader.pay.shoppingcart;

import android.content.DialogInterface;

import com.jd.app.reader.pay.shoppingcart.event.DeleteCartEvent;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Button handler of the delete confirmation dialog for the given cart ids.
 */
class DeleteConfirmListener implements OnButtonClickListener {
    final ShoppingCartActivity activity;
    final Object[] items;

    DeleteConfirmListener(ShoppingCartActivity activity, Object[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int position) {
        // Only the positive button starts the delete, in the background with a callback tied to
        // the activity lifecycle; any other button just closes.
        if (position == DialogInterface.BUTTON_POSITIVE) {
            RouterEvent event = new DeleteCartEvent(items);
            event.setCallBack(new DeleteConfirmCallback(this, activity));
            Router.executeBackground(event);
        }
        // The dialog is dismissed whichever button was pressed.
        dialog.dismiss();
    }
}
