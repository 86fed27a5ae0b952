/*
 * Converts the server's netnovel pay quote into a NetnovelPayEntity. It copies auto-buy, voucher
 * and yuedou, marks the book as buyable, and wraps each pay detail in an unselected
 * ChapterPayItemEntity flagged by whether the balance covers its price. Parsed replies with a
 * nonzero code or no data go to onRouterFail. Network failures and unparsable bodies go to
 * onRouterSuccess with null.
 */
package com.jd.app.reader.pay.pay.action;

import com.weltetia.app.reader.data.entity.pay.ChapterPayItemEntity;
import com.weltetia.app.reader.data.entity.pay.NetnovelPayEntity;
import com.weltetia.app.reader.data.entity.pay.NetnovelPayServerEntity;
import com.weltetia.app.reader.router.event.pay.PayForNetnovelRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

class PayForNetnovelHandler extends ParamCallback {
    final PayForNetnovelAction action;
    final PayForNetnovelRequest request;

    PayForNetnovelHandler(PayForNetnovelAction action, PayForNetnovelRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {
        NetnovelPayServerEntity netnovelPayServerEntity = JsonUtils.fromJson(result, NetnovelPayServerEntity.class);
        if (netnovelPayServerEntity != null && netnovelPayServerEntity.getResultCode() == 0 && netnovelPayServerEntity.getData() != null) {
            NetnovelPayEntity entity =  new NetnovelPayEntity();
            entity.setAutoBuy(netnovelPayServerEntity.getData().isAutoBuy());
            entity.setBookCanBuy(true);
            entity.setVoucher(netnovelPayServerEntity.getData().getVoucher());
            entity.setYuedou(netnovelPayServerEntity.getData().getYuedou());
            // The balance is the sum of voucher and yuedou; for example, voucher 30 plus yuedou 50
            // gives 80, which is compared below with each item's price.
            int payBalance = entity.getVoucher() + entity.getYuedou();
            List<NetnovelPayServerEntity.Data.PayDetailList> list = netnovelPayServerEntity.getData().getPayDetailList();
            List<ChapterPayItemEntity> chapterPayItemEntityList = new ArrayList();
            if (list != null) {
                for (int i = 0 ;i < list.size();i++) {
                    ChapterPayItemEntity chapterPayItemEntity = new ChapterPayItemEntity();
                    chapterPayItemEntity.setListBean(list.get(i));
                    chapterPayItemEntity.setSelected(false);
                    int priceInt = 0;
                    // jdPrice arrives as a string. A value that is not an integer leaves priceInt
                    // at 0, so that item never needs a charge while the balance is 0 or more.
                    try {
                        priceInt = Integer.valueOf(list.get(i).getJdPrice());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // With a balance of 80, an item priced "100" needs a charge and one priced
                    // "80" does not, since an equal balance is enough.
                    if (payBalance >= priceInt) {
                        chapterPayItemEntity.setNeedCharge(false);
                    } else {
                        chapterPayItemEntity.setNeedCharge(true);
                    }
                    chapterPayItemEntityList.add(chapterPayItemEntity);
                }
                // Without a detail list, the entity's list is never set.
                entity.setList(chapterPayItemEntityList);
            }
            action.onRouterSuccess(request.getCallBack(), entity);
        } else if (netnovelPayServerEntity != null) {
            action.onRouterFail(request.getCallBack(), netnovelPayServerEntity.getResultCode(), null);
        }  else {
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }

}
