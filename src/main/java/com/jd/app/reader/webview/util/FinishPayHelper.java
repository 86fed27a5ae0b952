/*
 * Turns a payment-finish entity into a list of product ids and posts one background
 * JoinEBookToBookShelfEvent per id through the Router.
 */
package com.jd.app.reader.webview.util;

import com.weltetia.app.reader.data.entity.pay.FinishPayEntity;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;

import java.util.ArrayList;
import java.util.List;

public class FinishPayHelper {

    /**
     * A null entity or a null parameter list yields an empty list, never null; ids keep parameter
     * order and duplicates are kept.
     */
    public static List<Long> getProductIds(FinishPayEntity finishPayEntity) {
        List<Long> ids = new ArrayList<>();
        if (finishPayEntity != null) {
            if (finishPayEntity.getParameter() != null) {
                for (FinishPayEntity.ParameterBean parameterBean : finishPayEntity.getParameter()) {
                    ids.add(Long.valueOf(parameterBean.getProductId()));
                }
            }
        }
        return ids;
    }

    public static void reportPurchases(FinishPayEntity finishPayEntity){
        List<Long> productIds=getProductIds(finishPayEntity);
        if (productIds != null&&productIds.size()>0) {
            // An empty list posts nothing; a duplicated id posts one event per occurrence.
            for (long productId : productIds) {
                Router.executeBackground(new JoinEBookToBookShelfEvent(productId));
            }
        }

    }
}
