package com.jd.app.reader.bookstore.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The ranking types (one tab each) with their rankings.
 */
public class BSRankingEntity extends BaseEntity implements Serializable {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int type;
        private String name;
        private List<BSRankingNameEntity> kinds;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public List<BSRankingNameEntity> getKinds() {
            return kinds;
        }

    }
}
