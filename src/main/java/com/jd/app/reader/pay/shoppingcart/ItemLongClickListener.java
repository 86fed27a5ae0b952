/*
 * Starts a single-book delete on long press by passing that row's product id to the activity's
 * confirmation dialog.
 */
package com.jd.app.reader.pay.shoppingcart;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

    final ShoppingCartActivity activity;
    ItemLongClickListener(ShoppingCartActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (activity.items.get(position).getProductListBean() != null) {
            long id = activity.items.get(position).getProductListBean().getProductId();
            // The id goes in as a boxed Long in a one-element array, which confirmDelete accepts
            // because it takes Object[].
            activity.confirmDelete(new Object[]{id});
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
