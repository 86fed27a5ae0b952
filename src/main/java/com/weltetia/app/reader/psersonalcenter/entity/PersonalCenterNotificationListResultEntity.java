package com.weltetia.app.reader.psersonalcenter.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * One page of the user's notifications (type 0) or messages (type 1).
 */
public class PersonalCenterNotificationListResultEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private int totalPage;
        private int totalCount;
        private int page;
        private int pageSize;
        private boolean haveNew;
        private String newDesc;
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public boolean isHaveNew() {
            return haveNew;
        }

        public String getNewDesc() {
            return newDesc;
        }

        public List<ItemsBean> getItems() {
            return items;
        }


        public static class ItemsBean {
            private long id;
            private String title;
            private String content;
            private String icon;
            private String nickname;
            private String created;
            private boolean newMsg;
            private int jumpType;
            private String param;
            private boolean showAllMessage;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getIcon() {
                return icon;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreated() {
                return created;
            }

            public boolean isNewMsg() {
                return newMsg;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getParam() {
                return param;
            }

            public boolean isShowAllMessage() {
                return showAllMessage;
            }

            public void setNewMsg(boolean newMsg) {
                this.newMsg = newMsg;
            }

        }
    }
}
