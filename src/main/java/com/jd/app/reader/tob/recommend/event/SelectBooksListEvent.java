/*
 * Router event carrying the page, page size and optional search keyword for the book selection
 * list. Its tag equals GetSelectBooksListAction's route, and the callback receives
 * TobSelectBookListResult.DataBean.
 */
package com.jd.app.reader.tob.recommend.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.tob.TobSelectBookListResult;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class SelectBooksListEvent extends RouterEvent {

    private int page;

    private int pageSize;

    private String keyword;

    public SelectBooksListEvent(int page, int pageSize, String keyword) {
        this.page = page;
        this.pageSize = pageSize;
        // keyword may be null or empty, in which case the action leaves it out of the request.
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String getTag() {
        return "/tob/GetSelectBooksListEvent";
    }

    public static abstract class SelectBooksListCallback extends RouterCallBack<TobSelectBookListResult.DataBean> {

        public SelectBooksListCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
