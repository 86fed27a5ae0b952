/*
 * Parameterless request for the saved search history. BSGetSearchHistoryDataAction answers it from
 * the local cache, and the nested callback type receives the entries as a list of strings.
 */
package com.jd.app.reader.bookstore.events;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

public class SearchHistoryEvent extends RouterEvent {
    public abstract static class SearchHistoryCallBack extends RouterCallBack<List<String>> {
        public SearchHistoryCallBack(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }

    @Override
    public String getTag() {
        return "/bookstore/BSGetSearchHistoryDataEvent";
    }
}
