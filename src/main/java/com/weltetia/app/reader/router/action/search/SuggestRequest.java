package com.weltetia.app.reader.router.action.search;

import com.weltetia.app.reader.router.event.search.SearchSuggestEvent;

/**
 * Search suggestions for a keyword (handled as SearchSuggestEvent).
 */
public class SuggestRequest extends SearchSuggestEvent {
    public SuggestRequest(String keyword) {
        super(keyword);
    }
}
