package com.jd.app.reader.pay.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * R:cart: the ebook ids in the cart; their number is the count on the cart icons.
 */
public class ShoppingCartAmountEntity extends BaseEntity {
    private List<Long> data;

    public List<Long> getData() {
        return data;
    }

}
