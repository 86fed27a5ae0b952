package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of activity/send_and_get/info: the giver's nickname and the default gift message.
 */
public class GetByGivingShareContentEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String nickname;
        private String sendWord;

        public String getNickname() {
            return nickname;
        }

        public String getSendWord() {
            return sendWord;
        }
    }
}
