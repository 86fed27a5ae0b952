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

    public static class Data {

        private int yuedou;
        private int voucher;
        private boolean autoBuy;
        private List<PayDetailList> payDetailList;

        public int getYuedou() {
            return yuedou;
        }

        public int getVoucher() {
            return voucher;
        }

        public boolean isAutoBuy() {
            return autoBuy;
        }

        public List<PayDetailList> getPayDetailList() {
            return payDetailList;
        }

        public static class PayDetailList {

            private String jdPrice;
            private List<String> chapterIds;
            private int count;

            public String getJdPrice() {
                return jdPrice;
            }

            public int getCount() {
                return count;
            }

            public List<String> getChapterIds() {
                return chapterIds;
            }

        }
    }
}
