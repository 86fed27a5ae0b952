/*
 * Turns purchase-completion data into JoinEBookToBookShelfEvent requests run in the background
 * through Router, one for each product id or for the single ebook id.
 */
package com.jd.app.reader.paydone;

import com.jd.app.reader.pay.entity.NetnovelPayDoneEntity;
import com.jd.app.reader.pay.entity.PayDoneEntity;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类，统一上报书籍信息
 */

public class PayDoneNotifier {


    /**
     * Never returns null: a null bean or a null product list gives an empty list. Ids keep list
     * order and duplicates are kept.
     */
    public static List<Long> getProductIds(PayDoneEntity.DataBean dataBean) {

        List<Long> longList = new ArrayList<>();
        if (dataBean == null || dataBean.getProductList() == null) {
            return longList;
        }

        for (PayDoneEntity.DataBean.ProductListBean productListBean: dataBean.getProductList()) {
            long productId = productListBean.getProductId();
            longList.add(productId);
        }

        return longList;
    }

    /**
     * Each id becomes its own background event, so a duplicate id produces duplicate requests.
     */
    public static void reportProducts(PayDoneEntity.DataBean dataBean){
        List<Long> longList = PayDoneNotifier.getProductIds(dataBean);
        if (longList != null && longList.size()> 0) {
            for(long id:longList) {
                Router.executeBackground(new JoinEBookToBookShelfEvent(id));
            }
        }
    }

    /**
     * Null data and ids of zero or below are ignored, so at most one event is sent.
     */
    public static void reportEbook(NetnovelPayDoneEntity data) {
        if (data != null) {
            long ebookId = data.geteBookId();
            if (ebookId > 0) {
                Router.executeBackground(new JoinEBookToBookShelfEvent(ebookId));
            }
        }
    }

}
