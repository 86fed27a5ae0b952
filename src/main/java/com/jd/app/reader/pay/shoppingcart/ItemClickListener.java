/*
 * Opens the book-detail screen when a book row in the cart list is tapped.
 */
package com.jd.app.reader.pay.shoppingcart;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.pay.entity.ShoppingCartItemEntity;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ShoppingCartActivity activity;

    ItemClickListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShoppingCartItemEntity item = activity.adapter.getItem(position);
        // Only book rows (type 0) that carry product data open details; promotion headers and
        // dividers do nothing.
        if (item.getItemType() == 0 && item.getProductListBean() != null) {
            Bundle bundle = new Bundle();
            // The detail screen receives the product id as a long under "ebookId".
            bundle.putLong("ebookId", item.getProductListBean().getProductId());
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
        }
    }
}
