package com.weltetia.app.reader.router.event.search;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Loads the search recommendations (hot words and books).
 */
public class SearchRecommendEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/bookstore/BSGetSearchRecommendEvent";
    }
}
