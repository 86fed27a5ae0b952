/*
 * Router event for a comic catalog, tagged "/bookdetail/ComicBookCatalogEvent", that carries the
 * book id as a String rather than a long. ComicBookCatalogCallback, built with a LifecycleOwner,
 * receives a ComicCatalogInfo.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.comics.model.ComicCatalogInfo;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class ComicBookCatalogRequest extends RouterEvent {

    public ComicBookCatalogRequest(String ebookId){
        this.ebookId = ebookId;
    }

    private String ebookId;

    public String getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/ComicBookCatalogEvent";
    }

    public static abstract class ComicBookCatalogCallback extends RouterCallBack<ComicCatalogInfo> {
        public ComicBookCatalogCallback(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }
    }
}
