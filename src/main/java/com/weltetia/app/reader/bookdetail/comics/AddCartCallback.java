/*
 * Handles the result of the add-to-cart request that BookComicsDetailFragment.addToShoppingCart
 * sends. On success it updates the fragment's shared detail entity and payment view; in every case
 * it reports back with a toast.
 */
package com.weltetia.app.reader.bookdetail.comics;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddCartCallback extends AddToCartRequest.AddToCartCallbackBase {
    /**
     * The fragment whose bookDetailInfo, paymentView and coverAnimationView are read and changed
     * on success.
     */
    final BookComicsDetailFragment fragment;

    AddCartCallback(BookComicsDetailFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        // A false result changes nothing and shows no toast. Only true marks the entity as in the
        // cart, so the next addToShoppingCart tap shows the already-added toast instead of sending
        // another request.
        if (result) {
            fragment.bookDetailInfo.setAddCart(true);
            fragment.paymentView.playAddToCartAnimation(fragment.coverAnimationView);
            fragment.paymentView.setPaymentShoppingCar(fragment.bookDetailInfo);

            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    BaseApplication.getJDApplication().getString(R.string.res_already_addshoppingcart));
        }
    }

    @Override
    public void onFail(int code, String message) {
        // The server's message is shown as given, whatever the code.
        ToastUtils.showToast(BaseApplication.getJDApplication(), message);
    }
}
