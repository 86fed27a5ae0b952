package com.jd.app.reader.bookstore.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * One page of a ranking's books.
 */
public class BSRankingBookListEntity extends BaseEntity {
    private List<BSRankingBookInfoEntity> data;

    public List<BSRankingBookInfoEntity> getData() {
        return data;
    }

}
