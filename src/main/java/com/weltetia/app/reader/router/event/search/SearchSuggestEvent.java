package com.weltetia.app.reader.router.event.search;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.entity.bookstore.SuggestData;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Loads search suggestions for a keyword.
 */
public class SearchSuggestEvent extends RouterEvent {
    private String keyword;

    public SearchSuggestEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public String getTag() {
        return "/bookstore/BSGetSearchSuggestDataEvent";
    }

    public static abstract class SuggestCallback extends RouterCallBack<SuggestData> {
        public SuggestCallback(Application app) {
            super(app);
        }

        public SuggestCallback(LifecycleOwner owner) {
            super(owner);
        }

        public SuggestCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
