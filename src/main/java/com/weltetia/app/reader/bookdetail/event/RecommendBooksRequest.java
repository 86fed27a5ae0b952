/*
 * Router event that asks for recommended books for a long book id, tagged
 * "/bookdetail/getRecommendBooks". RecommendBooksCallback receives a list of
 * BookDetailRecommendBooksEntity and is the base of BookEndPageRecommendCallback.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

public class RecommendBooksRequest extends RouterEvent {
    private long ebookId;

    public RecommendBooksRequest(long ebookId){
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/getRecommendBooks";
    }

    public static abstract class RecommendBooksCallback extends RouterCallBack<List<BookDetailRecommendBooksEntity>>{
        public RecommendBooksCallback(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }
}
