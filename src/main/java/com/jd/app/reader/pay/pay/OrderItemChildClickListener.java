package com.jd.app.reader.pay.pay;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.pay.R;

/**
 * "Show all" in the footer of the order list: binds the order again with every book listed.
 */
class OrderItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final OrderCommitActivity activity;

    OrderItemChildClickListener(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.show_all && activity.commitListEntity != null) {
            activity.bindOrderData(activity.commitListEntity, false, true);
        }
    }
}
