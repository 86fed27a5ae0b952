/*
 * Binds the cart list, which mixes three row kinds taken from each ShoppingCartItemEntity's item
 * type: promotion headers, book rows and dividers. Book rows show name, price, cover, checked
 * state and a VIP badge. They also expose their check area as a child click, which
 * ShoppingCartActivity routes to ItemChildClickListener.
 */
package com.jd.app.reader.pay.shoppingcart;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.pay.R;
import com.jd.app.reader.pay.entity.ShoppingCartItemEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

public class ShoppingCartAdapter extends BaseMultiItemQuickAdapter<ShoppingCartItemEntity,BaseViewHolder> {

    private Context context;

    public ShoppingCartAdapter(Context context, List<ShoppingCartItemEntity> items) {
        super(items);
        this.context = context;
        // Layouts are registered per type code: 1 promotion, 0 book, 2 divider. The same codes are
        // checked by the listeners and the activity.
        addItemType(1, R.layout.shoppingcart_sale_item);
        addItemType(0, R.layout.shoppingcart_book_item);
        addItemType(2, R.layout.shoppingcart_divide_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartItemEntity item) {
        // Divider rows (type 2) carry no data, so the switch has no case for them.
        switch (helper.getItemViewType()) {
            case 1: // promotion
                helper.setText(R.id.promotion, item.getPromotionBean().getName());
                break;
            case 0: // book
                helper.setText(R.id.book_name, item.getProductListBean().getProductName());
                // The unit is appended to the raw price before formatting, e.g. a price of 12
                // becomes "12阅豆" passed to formatPriceText.
                helper.setText(R.id.price, StringUtils.formatPriceText(item.getProductListBean().getPrice()+"阅豆",false));
                ImageLoader.load((ImageView)helper.getView(R.id.book_cover),item.getProductListBean().getImgUrl(),DefaultImageConfigs.getDefaultCoverConfig(),null);
                // The checkbox mirrors the item's checked flag, which ItemChildClickListener reads
                // to decide whether to add or remove the id.
                helper.setChecked(R.id.select_check, item.isChecked());
                helper.addOnClickListener(R.id.check_layout);
                // The VIP badge shows only for VIP-free books. It is set both ways because row
                // views are reused.
                if (item.getProductListBean().isVipFree())
                    helper.setVisible(R.id.vip_flag_imageview,true);
                else
                    helper.setVisible(R.id.vip_flag_imageview,false);
                break;
        }
    }


}
