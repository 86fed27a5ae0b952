package com.weltetia.app.reader.data.entity.pay;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Pay details of web novel chapters.
 */
public class NetnovelPayServerEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private int yuedou;
        private int voucher;
        private boolean autoBuy;
        private List<PayDetailList> payDetailList;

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

        public List<PayDetailList> getPayDetailList() {
            return payDetailList;
        }

        public void setPayDetailList(List<PayDetailList> payDetailList) {
            this.payDetailList = payDetailList;
        }

        public static class PayDetailList {

            private String jdPrice;
            private List<String> chapterIds;
            private int count;

            public String getJdPrice() {
                return jdPrice;
            }

            public void setJdPrice(String jdPrice) {
                this.jdPrice = jdPrice;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<String> getChapterIds() {
                return chapterIds;
            }

            public void setChapterIds(List<String> chapterIds) {
                this.chapterIds = chapterIds;
            }
        }
    }
}
