package com.weltetia.app.reader.data.entity.personalcenter;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * A page of the user's comments.
 */
public class PersonCenterBookCommentEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private int totalPage;
        private List<CommentsEntity> items;

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<CommentsEntity> getItems() {
            return items;
        }

    }
}
