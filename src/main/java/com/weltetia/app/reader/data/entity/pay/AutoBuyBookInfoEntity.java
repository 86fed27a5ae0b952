package com.weltetia.app.reader.data.entity.pay;

/**
 * A book in the auto-buy list.
 */
public class AutoBuyBookInfoEntity {

    private int ebookId;
    private String ebookName;
    private boolean autoBuy;

    public int getEbookId() {
        return ebookId;
    }

    public String getEbookName() {
        return ebookName;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }
}
