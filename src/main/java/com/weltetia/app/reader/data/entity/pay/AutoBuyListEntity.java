package com.weltetia.app.reader.data.entity.pay;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * A page of the auto-buy list.
 */
public class AutoBuyListEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private int totalPage;
        private List<AutoBuyBookInfoEntity> items;

        public int getTotalPage() {
            return totalPage;
        }

        public List<AutoBuyBookInfoEntity> getItems() {
            return items;
        }

    }
}
