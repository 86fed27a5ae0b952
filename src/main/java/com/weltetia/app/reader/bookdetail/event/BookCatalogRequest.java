/*
 * Router event that asks for the catalog of a published book by its long id, tagged
 * "/bookdetail/getCatalogueForPublishing". Its nested abstract callback is built with a
 * LifecycleOwner and receives the catalog result's DataBean.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.BookDetailPublishBookCatalogResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class BookCatalogRequest extends RouterEvent {
    private long ebookId;
    public BookCatalogRequest(long ebookId){
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/getCatalogueForPublishing";
    }
    public static abstract class BookCatalogCallback extends  RouterCallBack<BookDetailPublishBookCatalogResultEntity.DataBean>{
        public BookCatalogCallback(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }
}
