/*
 * Holds the parameters for one page of an audio category's book list. Its tag equals the @Route
 * path of BSGetCategoriesAudioBooksDataAction, which turns these fields into headers and a URL.
 * The nested callback type fixes the reply to BSSecoundSortListEntity and takes a lifecycle owner.
 * The int fields default to 0 and are sent even when unset, so callers set every field the request
 * needs before dispatch.
 */
package com.jd.app.reader.bookstore.events;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.BSSecoundSortListEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class CategoriesAudioBooksEvent extends RouterEvent {
    /**
     * 分类获取使用的过滤
     */
    private int filter;
    /**
     * 活动类型
     */
    private Integer actTypeValue = null;
    /**
     * 下架状态
     */
    private int status;

    /**
     * 排序
     * */
    private int sort;
    /**
     * Sent as the page header; it stays 0 unless setPage is called.
     */
    private int page;
    /**
     * 每页的记录数
     */
    private int pageSize;
    /**
     * 分类的级别
     */
    private int catLevel;
    /**
     * Category id, used in the audio URL path or formatted into the team URL.
     */
    private int id;

    public Integer getActType() {
        return actTypeValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getFilter() {
        return filter;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Passing null here clears the value, and the action then omits act_type.
     */
    public void setActType(Integer actType) {
        this.actTypeValue = actType;
    }

    public int getCatLevel() {
        return catLevel;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public int getPage() {
        return page;
    }

    public void setCatLevel(int catLevel) {
        this.catLevel = catLevel;
    }

    public abstract static class CategoriesAudioBooksCallBack extends RouterCallBack<BSSecoundSortListEntity> {
        public CategoriesAudioBooksCallBack(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }

    @Override
    public String getTag() {
        return "/bookstore/BSGetCategoriesAudioBooksDataEvent";
    }
}
