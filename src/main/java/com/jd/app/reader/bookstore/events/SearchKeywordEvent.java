package com.jd.app.reader.bookstore.events;

/**
 * A keyword the user searched for (by a suggestion, author, publisher or category), to be kept in
 * the search history.
 */
public class SearchKeywordEvent {
    private final String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
