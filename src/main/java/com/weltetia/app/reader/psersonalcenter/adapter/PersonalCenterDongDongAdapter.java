/*
 * Binds order items to recycled list rows: each row gets the item's logo as its cover, the product
 * name, and an order line whose content depends on the product type. Every branch writes or hides
 * each view, so a row reused from another item never keeps that item's text.
 */
package com.weltetia.app.reader.psersonalcenter.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.DongDongOrderEntity;
import com.weltetia.app.reader.psersonalcenter.util.CoverImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.DateParser;

import java.util.Date;
import java.util.List;

public class PersonalCenterDongDongAdapter extends BaseQuickAdapter<DongDongOrderEntity.DataBean.ItemsBean, BaseViewHolder> {

    public PersonalCenterDongDongAdapter(int layoutResId, @Nullable List<DongDongOrderEntity.DataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DongDongOrderEntity.DataBean.ItemsBean beans) {
        ImageLoader.load((ImageView) helper.getView(R.id.cover_image), beans.getLogo(), CoverImageConfigs.getDefaultCoverConfig(), null);
        // An empty name is replaced with "" rather than skipped, so a recycled row drops the
        // previous item's title.
        if(!TextUtils.isEmpty(beans.getProductName())) {
            ((TextView) helper.getView(R.id.item_my_notes_book_name_txt)).setText(beans.getProductName());
        } else {
            ((TextView) helper.getView(R.id.item_my_notes_book_name_txt)).setText("");
        }
        // Product type 2 shows a fixed label in place of the order number and hides the date line.
        // Any other type shows the order id and the time.
        if (beans.getProductType() == 2) {
            helper.setText(R.id.order_id_tv, "VIP免费");
            helper.setVisible(R.id.order_date_tv, false);
        } else {
            helper.setText(R.id.order_id_tv, "订单号：" + beans.getOrderId());
            // The date view is made visible again here because this row may have been hidden by an
            // earlier type-2 bind.
            helper.setVisible(R.id.order_date_tv, true);
            // getOrderTime is passed to Date as milliseconds since the epoch, then formatted by
            // DateParser.
            helper.setText(R.id.order_date_tv, "下单时间：" + DateParser.formatDateTime(new Date(beans.getOrderTime())));
        }
    }
}
