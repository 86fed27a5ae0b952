/*
 * Toggles one book's selection when its check area is tapped, then asks the activity to re-price
 * the new selection.
 */
package com.jd.app.reader.pay.shoppingcart;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.pay.R;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ShoppingCartActivity activity;
    ItemChildClickListener(ShoppingCartActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.check_layout) {
            // Rebuilds the working set from the current selection, so only the tapped item
            // changes. For example, selected {"1","2"} with checked item 2 tapped gives {"1"}.
            activity.checkedIds.clear();
            activity.checkedIds.addAll(activity.selectedIds);
            if (activity.items.get(position).isChecked())
                activity.checkedIds.remove(String.valueOf(activity.items.get(position).getProductListBean().getProductId()));
            else
                activity.checkedIds.add(String.valueOf(activity.items.get(position).getProductListBean().getProductId()));
            // The price request goes out with the loading overlay shown; the redraw happens when
            // that request returns.
            activity.loadCheckedItems(activity.checkedIds,true);
        }
    }
}
