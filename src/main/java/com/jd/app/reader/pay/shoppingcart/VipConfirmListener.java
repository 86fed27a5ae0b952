/*
 * Handles the answer to the VIP prompt shown after a login change. On confirm, it queues an
 * add-to-shelf request for each selected VIP-free book. It then sends one cart-delete request for
 * those ids, whose reply DeleteCallback handles. On the other button it just reloads the cart. The
 * dialog is dismissed in both cases.
 */
package com.jd.app.reader.pay.shoppingcart;

import android.content.DialogInterface;

import com.jd.app.reader.pay.entity.ShoppingCartItemEntity;
import com.jd.app.reader.pay.shoppingcart.event.DeleteCartEvent;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.ArrayList;
import java.util.List;

class VipConfirmListener implements OnButtonClickListener{

    final ShoppingCartActivity activity;
    VipConfirmListener(ShoppingCartActivity activity){
        this.activity = activity;
    }
    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            List removedIds = new ArrayList();
            for (ShoppingCartItemEntity item : activity.items) {
                // Only book rows with product data that are both VIP-free and in the current
                // selection qualify.
                if (item.getItemType() == 0 && item.getProductListBean() != null && item.getProductListBean().isVipFree() &&
                        activity.selectedIds.contains(String.valueOf(item.getProductListBean().getProductId()))) {
                    removedIds.add(String.valueOf(item.getProductListBean().getProductId()));
                    // Each qualifying book gets its own background shelf request, sent before the
                    // shared delete request.
                    Router.executeBackground(new JoinEBookToBookShelfEvent(item.getProductListBean().getProductId()));
                }
            }
            // All collected ids go in one delete request. If none qualify, the array is empty.
            RouterEvent event = new DeleteCartEvent(removedIds.toArray());
            event.setCallBack(new DeleteCallback(this,activity,removedIds));
            Router.executeBackground(event);
        }else{
            // Declining refreshes the cart without the loading overlay.
            activity.loadData(false);
        }
        dialog.dismiss();
    }
}
