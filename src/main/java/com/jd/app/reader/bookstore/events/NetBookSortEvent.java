/*
 * Carries filters and paging for a category listing that BSGetNetBookSortDataAction turns into
 * headers and a formatted URL. All fields are int and default to 0, so an unset field is still
 * sent, as "0". The nested callback type fixes the reply to BSSecoundSortListEntity, the same
 * entity used by the second-level and audio category listings.
 */
package com.jd.app.reader.bookstore.events;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.BSSecoundSortListEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class NetBookSortEvent extends RouterEvent {
    private int wordCount;// 字数
    private int status; //状态
    private int updateTime;// 最后更新时间
    /**
     * Category id, substituted into the URL format rather than sent as a header.
     */
    private int catId;
    /**
     *排序
     **/
    private int sort;
    private int page;
    private int pageSize;

    private int catgLevel;

    public int getCatgLevel() {
        return catgLevel;
    }

    public int getCatId() {
        return catId;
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

    public int getStatus() {
        return status;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setCatgLevel(int catgLevel) {
        this.catgLevel = catgLevel;
    }

    public void setCatId(int catId) {
        this.catId = catId;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public abstract static class NetBookSortCallBack extends RouterCallBack<BSSecoundSortListEntity> {
        public NetBookSortCallBack(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }

    @Override
    public String getTag() {
        return "/bookstore/BSGetNetBookSortDataEvent";
    }
}
