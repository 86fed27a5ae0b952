/*
 * Holds the parameters for one page of a ranking list. BSGetRankingBookListDataAction appends kind
 * to the ranking URL and sends the rest as headers. The nested callback type receives a
 * BSRankingBookListEntity.
 */
package com.jd.app.reader.bookstore.events;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.BSRankingBookListEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class RankingBookListEvent extends RouterEvent {
    private int kind;
    private int type;
    /**
     * period is the only String field and stays null until setPeriod is called.
     */
    private String period;
    private int catId;//非必填
    private int page;
    private int pageSize;

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * A value of 0 or below leaves the catid header out of the request.
     */
    public int getCatId() {
        return catId;
    }

    /**
     * Appended to the ranking URL as its last path segment instead of going into a header.
     */
    public int getKind() {
        return kind;
    }

    public int getPage() {
        return page;
    }


    public int getPageSize() {
        return pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPeriod() {
        return period;
    }

    public abstract static class RankingBookListCallBack extends RouterCallBack<BSRankingBookListEntity> {
        public RankingBookListCallBack(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }

    @Override
    public String getTag() {
        return "/bookstore/BSGetRankingBookListDataEvent";
    }
}
