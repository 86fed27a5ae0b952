/*
 * Router event for one review's detail and a page of its replies, tagged
 * "/bookdetail/bookReview/BookDetailBookReviewDetailAndReplyListEvent". It carries the review id,
 * a reply id, the page index and size, and a sort type. All five are set once in the constructor
 * and only read afterwards, and the nested callback receives the result's DataBean.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.BookReviewDetailAndReplyListResult;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class BookReviewDetailRequest extends RouterEvent {
    private long reviewId;
    private long replyId;
    private int pageIndex;
    private int pageSize;
    private int sortType;

    /**
     * The order is reviewId, replyId, pageIndex, pageSize, sortType; swapping the two longs or any
     * of the three ints still compiles.
     */
    public BookReviewDetailRequest(long reviewId, long replyId, int pageIndex, int pageSize, int sortType){
        this.reviewId= reviewId;
        this.replyId = replyId;
        this.pageIndex=pageIndex;
        this.pageSize=pageSize;
        this.sortType=sortType;
    }

    public long getReviewId() {
        return reviewId;
    }

    public int getSortType() {
        return sortType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getReplyId() {
        return replyId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public String getTag() {
        return "/bookdetail/bookReview/BookDetailBookReviewDetailAndReplyListEvent";
    }

    public static abstract class BookReviewDetailCallback extends RouterCallBack<BookReviewDetailAndReplyListResult.DataBean>{
        public BookReviewDetailCallback(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }
}
