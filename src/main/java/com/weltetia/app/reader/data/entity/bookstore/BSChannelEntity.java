package com.weltetia.app.reader.data.entity.bookstore;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The bookstore channels by id, the user's own order and the ones left out.
 */
public class BSChannelEntity extends BaseEntity implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private Map<Integer,BSChannelInfoEntity> channelMap;
        private List<Integer> userChannel;
        private List<Integer> unselectedChannel;
        private List<Integer> features;

        public Map<Integer,BSChannelInfoEntity> getChannelMap() {
            return channelMap;
        }

        public List<Integer> getUserChannel() {
            return userChannel;
        }

        public void setUserChannel(List<Integer> userChannel) {
            this.userChannel = userChannel;
        }

        public List<Integer> getUnselectedChannel() {
            return unselectedChannel;
        }

        public void setUnselectedChannel(List<Integer> unselectedChannel) {
            this.unselectedChannel = unselectedChannel;
        }

        public List<Integer> getFeatures() {
            return features;
        }

    }
}
