/*
 * Router event naming the one column whose recommendation list is requested. Its tag equals the
 * route path of GetRecommendColumnsAction, and its callback receives the list of ColumnsBean.Data
 * entries.
 */
package com.jd.app.reader.tob.recommend.action;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.tob.recommend.model.ColumnsBean;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

public class GetRecommendColumnsEvent extends RouterEvent {

    private long columnId;

    public GetRecommendColumnsEvent(long columnId) {
        this.columnId = columnId;
    }

    public long getColumnId() {
        return columnId;
    }

    @Override
    public String getTag() {
        return "/tob/GetRecommendColumnsEvent";
    }

    /**
     * Callers subclass this to receive the list from RecommendColumnsResponseHandler, which never
     * delivers an empty list on success.
     */
    public static abstract class RecommendColumnsCallback extends RouterCallBack<List<ColumnsBean.Data>> {

        public RecommendColumnsCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
