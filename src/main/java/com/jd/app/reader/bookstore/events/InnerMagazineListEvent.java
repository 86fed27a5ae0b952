package com.jd.app.reader.bookstore.events;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 内购杂志列表
 */
public class InnerMagazineListEvent extends RouterEvent {
    private int magazineType;
    private int sort;
    private int page;
    private int pageSize;

    /**
     * Argument order is magazineType, sort, page, pageSize. All four are int, so a swapped call
     * still compiles. There are no setters.
     */
    public InnerMagazineListEvent(int magazineType, int sort, int page, int pageSize) {
        this.magazineType = magazineType;
        this.page = page;
        this.pageSize = pageSize;
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public int getMagazineType() {
        return magazineType;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public abstract static class InnerMagazineListCallBack extends RouterCallBack<InnerMagazineResultEntity> {
        public InnerMagazineListCallBack(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }

    /**
     * Must match the route path of the action that loads this list.
     */
    @Override
    public String getTag() {
        return "/bookstore/GetInnerMagazineListEvent";
    }
}
