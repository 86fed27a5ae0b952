/*
 * Row model for a multi-type list. `itemType` tells the adapter which row layout to use through
 * `MultiItemEntity`. The row carries a promotion bean and a product bean from the server cart
 * response, plus a local checked flag.
 */
package com.jd.app.reader.pay.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShoppingCartItemEntity  implements MultiItemEntity {
    /**
     * Returned from `getItemType` to choose the row layout. It stays 0 until `setItemType` is
     * called.
     */
    private int itemType;

    /**
     * Either bean may be null. Any bean that is never set stays null.
     */
    private ShoppingCartServerEntity.DataBean.SuitListBean.PromotionBean promotionBean;
    private ShoppingCartServerEntity.DataBean.SuitListBean.ProductListBean productListBean;

    /**
     * 选中状态
     */
    private boolean checked;

    @Override
    public int getItemType() {
        return itemType;
    }


    public ShoppingCartServerEntity.DataBean.SuitListBean.ProductListBean getProductListBean() {
        return productListBean;
    }


    public ShoppingCartServerEntity.DataBean.SuitListBean.PromotionBean getPromotionBean() {
        return promotionBean;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setProductListBean(ShoppingCartServerEntity.DataBean.SuitListBean.ProductListBean productListBean) {
        this.productListBean = productListBean;
    }

    public void setPromotionBean(ShoppingCartServerEntity.DataBean.SuitListBean.PromotionBean promotionBean) {
        this.promotionBean = promotionBean;
    }
}
