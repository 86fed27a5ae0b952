/*
 * Reacts to an add-to-cart request for the book detail fragment. A true result marks the book as
 * in the cart, animates the cover into the cart, refreshes the payment bar and toasts a
 * confirmation. A failure toasts the returned description.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddCartCallbackImpl extends AddToCartRequest.AddToCartCallbackBase {
    final BookDetailFragment fragment;

    AddCartCallbackImpl(BookDetailFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        // A false result leaves the book state and the payment bar unchanged and shows no message.
        if (result) {
            this.fragment.bookInfo.setAddCart(true);
            this.fragment.paymentView.playAddToCartAnimation(this.fragment.coverAnimationView);
            this.fragment.paymentView.setPaymentShoppingCar(this.fragment.bookInfo);
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getString(R.string.res_already_addshoppingcart));
        }
    }

    @Override
    public void onFail(int i, String desc) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), desc);
    }
}
