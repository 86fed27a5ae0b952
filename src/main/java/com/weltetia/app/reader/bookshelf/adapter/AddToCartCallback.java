/*
 * Receives the result of an add-to-cart request made from the bookshelf pager. A true result shows
 * the already-added toast and may disable the item's cart option. A false result or a failure
 * shows a fixed failure toast.
 */
package com.weltetia.app.reader.bookshelf.adapter;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.BookShelfItemInfo;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddToCartCallback extends AddToCartRequest.AddToCartCallbackBase {

    final BookinfoPagerAdapter adapter;
    final long bookId;
    final BookShelfItemInfo item;

    AddToCartCallback(BookinfoPagerAdapter adapter, LifecycleOwner lifecycleOwner, long bookId, BookShelfItemInfo item) {
        super(lifecycleOwner);

        this.adapter=adapter;
        this.bookId=bookId;
        this.item=item;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data) {
            int res = R.string.res_already_addshoppingcart;
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    BaseApplication.getJDApplication().getString(res));
            // The flag is cleared only when the item still carries the requested id; because
            // getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds the pages and
            // instantiateItem then hides the cart icon.
            if (bookId==item.getBookid()) {
                item.setCanJoinShoppingCar(false);
                adapter.notifyDataSetChanged();
            }
        } else  {
            ToastUtils.showToast(adapter.activity.getApplication(), "加入购物车失败");
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        ToastUtils.showToast(adapter.activity.getApplication(), "加入购物车失败");
    }
}
