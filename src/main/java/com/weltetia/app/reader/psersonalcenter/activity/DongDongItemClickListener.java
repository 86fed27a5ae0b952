/*
 * Opens a chat page when a row in the order list is tapped. Which query parameter it uses depends
 * on the row's order type.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.DongDongOrderEntity;

class DongDongItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PersonalDongDongActivity activity;

    DongDongItemClickListener(PersonalDongDongActivity personalDongDongActivity) {
        this.activity = personalDongDongActivity;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        String url;
        // The adapter's item at the tapped position is cast to the order item type. A null item is
        // ignored, so the tap does nothing.
        DongDongOrderEntity.DataBean.ItemsBean itemsBean = (DongDongOrderEntity.DataBean.ItemsBean) this.activity.adapter.getItem(position);
        if (itemsBean == null) {
            return;
        }
        // Type 0 links the chat by order id. Every other type links it by product id. For example,
        // a type-1 item with product id 77 ends with "&pid=77".
        if (itemsBean.getOrderType() == 0) {
            url = "https://chat.example/chat/index.action?venderId=1&entry=reader_self&orderId=" + itemsBean.getOrderId();
        } else {
            url = "https://chat.example/chat/index.action?venderId=1&entry=reader_self&pid=" + itemsBean.getProductId();
        }
        this.activity.openUrl(url);
    }
}
