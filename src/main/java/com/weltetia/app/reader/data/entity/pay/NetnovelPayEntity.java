package com.weltetia.app.reader.data.entity.pay;

import java.util.List;

/**
 * What the web novel pay page shows.
 */
public class NetnovelPayEntity {

    private List<ChapterPayItemEntity> list;
    private int yuedou;
    private int voucher;
    private boolean autoBuy;
    private boolean bookCanBuy;

    public List<ChapterPayItemEntity> getList() {
        return list;
    }

    public void setList(List<ChapterPayItemEntity> list) {
        this.list = list;
    }

    public int getYuedou() {
        return yuedou;
    }

    public void setYuedou(int yuedou) {
        this.yuedou = yuedou;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    public void setBookCanBuy(boolean bookCanBuy) {
        this.bookCanBuy = bookCanBuy;
    }
}
