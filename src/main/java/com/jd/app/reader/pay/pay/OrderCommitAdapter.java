/*
 * Renders the order confirmation list as three row kinds chosen by item type: 1 is the header with
 * the product count, 0 is a book row with name, price and cover, and 2 is the footer with totals
 * and the show-all button. Amounts arrive in cents and are shown with two decimals.
 */
package com.jd.app.reader.pay.pay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.pay.R;
import com.jd.app.reader.pay.entity.OrderCommitListEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

import java.util.List;

/**
 * Description: <订单提交列表适配器><br>
 */
public class OrderCommitAdapter extends BaseMultiItemQuickAdapter<OrderCommitListEntity.DataBean.OrderProductListBean, BaseViewHolder>
{

    private Context context;
    public OrderCommitAdapter(Context context, List<OrderCommitListEntity.DataBean.OrderProductListBean> data)
    {
        super(data);
        this.context = context;
        // These type numbers must match the item types OrderCommitActivity sets; a product row
        // without a type set falls under 0.
        addItemType(1, R.layout.order_commit_headerview);
        addItemType(0, R.layout.order_commit_book_item);
        addItemType(2, R.layout.order_commit_footerview);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderCommitListEntity.DataBean.OrderProductListBean item)
    {
        switch (holder.getItemViewType())
        {
            case 1:
                holder.setText(R.id.product_amount_tv, "" + item.getTotalCount() + "");
                break;
            case 0:
                holder.setText(R.id.book_name, item.getProductName());
                // The price is divided by 100.0 and formatted to two decimals, so 1999 becomes
                // "19.99".
                holder.setText(R.id.price, String.format("%.2f", item.getProductAmount()/100.0d) + "");
                ImageView imageView = holder.getView(R.id.book_cover);
                ImageLoader.load(imageView, item.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);

                break;
            case 2:
                // When showAll is set every book is already listed, so the expand button is
                // hidden.
                if(item.isShowAll())
                {
                    holder.getView(R.id.show_all).setVisibility(View.GONE);
                }
                else
                {
                    holder.getView(R.id.show_all).setVisibility(View.VISIBLE);
                }

                // Registers show_all as a child-click target, so taps reach the listener the
                // activity sets with setOnItemChildClickListener.
                holder.addOnClickListener(R.id.show_all);

                holder.setText(R.id.total_price_tv, String.format("%.2f", item.getProductTotalAmount()/100.0d) + "");

                // A zero return amount is shown as "0"; any other value is negated and formatted,
                // so 500 becomes "-5.00".
                String returnText = "0";
                if(item.getReturnAmount() != 0)
                {
                    returnText = "-" + String.format("%.2f", item.getReturnAmount()/100.0d);
                }
                holder.setText(R.id.return_price_tv, returnText + "");
                break;
        }
    }
}
