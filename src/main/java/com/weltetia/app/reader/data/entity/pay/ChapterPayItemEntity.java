package com.weltetia.app.reader.data.entity.pay;

/**
 * A chapter row of the web novel pay page.
 */
public class ChapterPayItemEntity {

    private NetnovelPayServerEntity.Data.PayDetailList listBean;
    private boolean selected;
    private boolean needCharge;

    public NetnovelPayServerEntity.Data.PayDetailList getListBean() {
        return listBean;
    }

    public void setListBean(NetnovelPayServerEntity.Data.PayDetailList listBean) {
        this.listBean = listBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNeedCharge() {
        return needCharge;
    }

    public void setNeedCharge(boolean needCharge) {
        this.needCharge = needCharge;
    }
}
