/*
 * Holds one piece of author content text and its URL as a row for a multi-item list adapter from
 * the BaseRecyclerViewAdapterHelper library, which picks a row layout from getItemType.
 */
package com.weltetia.app.reader.bookdetail.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookDetailAuthorContentEntity implements MultiItemEntity {
    private String authorContent;
    private String contentUrl;
    /**
     * Stays 0 when the two-argument constructor is used; the three-argument constructor chains to
     * it and then overwrites this value.
     */
    private int contentType = 0;

    public BookDetailAuthorContentEntity(String authorContent, String contentUrl) {
        this.authorContent = authorContent;
        this.contentUrl = contentUrl;
    }

    public BookDetailAuthorContentEntity(String authorContent, String contentUrl, int contentType) {
        this(authorContent, contentUrl);
        this.contentType = contentType;
    }

    public String getAuthorContent() {
        return authorContent;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setAuthorContent(String authorContent) {
        this.authorContent = authorContent;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Returns the constant 1 for every instance, so the adapter maps all of these rows to the
     * layout registered for type 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
