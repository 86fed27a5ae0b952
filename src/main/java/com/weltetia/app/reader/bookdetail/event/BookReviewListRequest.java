/*
 * Router event for a page of a book's reviews, tagged "/bookdetail/bookReview/getList". It carries
 * the book id, page index and size, sort type, an integer type and a reviewOnly flag. All three
 * constructors chain to the five-argument one, which sets everything except reviewOnly.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class BookReviewListRequest extends RouterEvent {
    private long ebookId;
    private int pageIndex;
    private int pageSize;
    private int sortType;
    /**
     * Every constructor reaches the five-argument one, which overwrites this initializer. The
     * effective default of 2 comes from the four-argument constructor passing 2.
     */
    private int type = 2;
    private boolean reviewOnly;

    public BookReviewListRequest(long ebookId, int pageIndex, int pageSize, int sortType) {
        this(ebookId, pageIndex, pageSize, sortType, 2);
    }

    public int getSortType() {
        return sortType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getType() {
        return type;
    }

    public boolean isReviewOnly() {
        return reviewOnly;
    }

    public long getEbookId() {
        return ebookId;
    }

    public BookReviewListRequest(long ebookId, int pageIndex, int pageSize, int sortType, int type, boolean reviewOnly) {
        this(ebookId, pageIndex, pageSize, sortType, type);
        // reviewOnly is set after the chained call, since the five-argument constructor leaves it
        // false.
        this.reviewOnly = reviewOnly;
    }

    public BookReviewListRequest(long ebookId, int pageIndex, int pageSize, int sortType, int type) {
        this.ebookId = ebookId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.type = type;
    }

    @Override
    public String getTag() {
        return "/bookdetail/bookReview/getList";
    }

    public static abstract class BookReviewListCallback extends RouterCallBack<EbookCommentResult> {
        public BookReviewListCallback(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }
    }
}
