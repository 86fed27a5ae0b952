package com.weltetia.app.reader.logo.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of the splash ad list (channel/module/openscreen): whether there is an ad and the ads to
 * rotate through.
 */
public class SplashImageEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean hasAdv;
        private List<AdvsBean> advs;

        public boolean isHasAdv() {
            return hasAdv;
        }

        public List<AdvsBean> getAdvs() {
            return advs;
        }

        /**
         * One splash ad: its id, name, picture and where a tap on it leads.
         */
        public static class AdvsBean {

            private String linkId;
            private String name;
            private String picAddress;
            private int jumpType;
            private String jumpParam;

            public String getLinkId() {
                return linkId;
            }

            public String getName() {
                return name;
            }

            public String getPicAddress() {
                return picAddress;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getJumpParam() {
                return jumpParam;
            }

        }
    }
}
