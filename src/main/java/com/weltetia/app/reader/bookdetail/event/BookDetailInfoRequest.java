/*
 * Router event that asks for a book's detail info by long id, tagged "/bookdetail/getDetailInfo".
 * Its nested callback, built with a LifecycleOwner, receives a BookDetailInfoEntity and is the
 * base of BookEndPageDetailCallback.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class BookDetailInfoRequest extends RouterEvent {
    private long ebookId;
    public BookDetailInfoRequest(long ebookId){
        this.ebookId=ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/getDetailInfo";
    }

    public static abstract class BookDetailInfoCallback extends RouterCallBack<BookDetailInfoEntity>{
        public BookDetailInfoCallback(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }
}
