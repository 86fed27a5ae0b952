package com.jd.app.reader.pay.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * R:order/chapter/pay/done: the chapters bought.
 */
public class NetnovelPayDoneEntity extends BaseEntity {
    /** Set by the pay screen, not sent by the server. */
    private transient long eBookId;

    public long geteBookId() {
        return eBookId;
    }

    public void seteBookId(long eBookId) {
        this.eBookId = eBookId;
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> chapterIds;

        public List<String> getChapterIds() {
            return chapterIds;
        }

    }
}
