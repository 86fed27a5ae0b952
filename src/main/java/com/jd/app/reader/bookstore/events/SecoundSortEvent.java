/*
 * Holds the parameters for one page of a second-level category's ebook list, which
 * BSGetSecoundSortDataAction turns into headers and a URL. Every field except actType is an int
 * with default 0. actType is boxed and stays null until set, and while it is null act_type is left
 * out of the request. The nested callback type receives a BSSecoundSortListEntity.
 */
package com.jd.app.reader.bookstore.events;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.BSSecoundSortListEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class SecoundSortEvent extends RouterEvent {

    private Integer actType = null;
    private int filter;

    /**
     * 排序
     */
    private int sort;
    private int page;
    private int pageSize;

    private int catgLevel;

    /**
     * Category id, placed in the URL path rather than sent as a header.
     */
    private int catId;

    public Integer getActType() {
        return actType;
    }


    public int getCatgLevel() {
        return catgLevel;
    }

    public int getCatId() {
        return catId;
    }

    public int getFilter() {
        return filter;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Takes an int that is autoboxed, so once set, actType cannot be reset to null through this
     * class.
     */
    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setCatgLevel(int catgLevel) {
        this.catgLevel = catgLevel;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public abstract static class SecoundSortCallBack extends RouterCallBack<BSSecoundSortListEntity> {
        public SecoundSortCallBack(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }

    @Override
    public String getTag() {
        return "/bookstore/BSGetSecoundSortDataEvent";
    }
}
