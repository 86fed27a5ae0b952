/*
 * Binds recharge package cells for the grid: selection state on the root, a recommendation badge,
 * yuedou and voucher amounts and the price, with the yuedou and price text turning tomato while a
 * cell is selected.
 */
package com.jd.app.reader.pay.pay;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.pay.R;
import com.jd.app.reader.pay.entity.RechargeItemEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeItemEntity, BaseViewHolder>
{
    /**
     * A package with this id takes the same badge branch as a recommended one; PayNetNovelActivity
     * passes -1.
     */
    private long selectedPackageId;
    public RechargeAdapter(Context context, @Nullable List<RechargeItemEntity> data, long selectedPackageId)
    {
        super(R.layout.recharge_grid_item, data);

        this.selectedPackageId = selectedPackageId;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeItemEntity item)
    {
        // Selection is applied before the data check, so a cell without package data still shows
        // whether it is selected.
        helper.getView(R.id.root_layout).setSelected(item.isSelected());
        if(item.getDataBean() == null)
        {
            return;
        }
        // The badge branch is taken when the id matches selectedPackageId or the item is
        // recommended; with -1 only recommended items take it.
        if(selectedPackageId == item.getDataBean().getPackageId() || item.isRecommend())
        {
            helper.setGone(R.id.recommend_iv, true);
        }
        else
        {
            helper.setGone(R.id.recommend_iv, false);
        }

        helper.setText(R.id.yuedou, item.getDataBean().getYuedouAmount() + "");
        // A voucher amount of 0 hides the voucher line, so a reused cell does not keep the
        // previous package's vouchers.
        if(item.getDataBean().getVoucherAmount() != 0)
        {
            helper.getView(R.id.vouchers).setVisibility(View.VISIBLE);
            helper.setText(R.id.vouchers, "" + item.getDataBean().getVoucherAmount() + "");
        }
        else
        {
            helper.getView(R.id.vouchers).setVisibility(View.GONE);
        }
        helper.setText(R.id.price, "" + item.getDataBean().getRechargeMoney());

        // Both colors are looked up on every bind from the application's resources, with
        // main_text_color as the default and tomato for the selected cell.
        int priceTextColor = BaseApplication.getJDApplication().getResources().getColor(R.color.main_text_color);
        if(item.isSelected())
        {
            priceTextColor = BaseApplication.getJDApplication().getResources().getColor(R.color.tomato);

        }
        helper.setTextColor(R.id.yuedou, priceTextColor);
        helper.setTextColor(R.id.price, priceTextColor);

    }

}
