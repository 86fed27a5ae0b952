package com.weltetia.app.reader.router.event.search;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Book search: keyword, page, page size, order, vip flag and type filter. The callback receives one
 * page of results.
 */
public class SearchBookListRequest extends RouterEvent {
    private String keyword;
    private int page;
    private int pageSize;
    private String orderBy;
    private int vip;
    private String filter;
    private int searchType;

    public SearchBookListRequest() {
        this.page = 1;
        this.pageSize = 10;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getFilter() {
        return filter;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    /** The keyword the result belongs to. */
    public String getSearchKey() {
        return keyword;
    }
    
    public void setPageIndex(int page) {
        this.page = page;
    }
    
    public void setSortField(String orderBy) {
        this.orderBy = orderBy;
    }
    
    public void setSortType(String orderBy) {
        this.orderBy = orderBy;
    }
    
    /** Book type filter sent as "filter", e.g. "au" audio or "co" comics. */
    public void setBookType(String filter) {
        this.filter = filter;
    }

    @Override
    public String getTag() {
        return "/bookstore/BSGetSearchHotKeyDataEvent";
    }

    public static abstract class LifecycleResultCallback extends RouterCallBack<SearchBookListEntity> {
        public LifecycleResultCallback(Application app) {
            super(app);
        }

        public LifecycleResultCallback(LifecycleOwner owner) {
            super(owner);
        }

        public LifecycleResultCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
