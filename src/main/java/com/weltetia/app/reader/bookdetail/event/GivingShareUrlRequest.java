/*
 * Router event tagged "/bookdetail/GetByGivingShareUrlEvent" that carries a book id and a share
 * URL, both as Strings. Its nested base callback, built with a LifecycleOwner, receives a
 * GetByGivingShareUrlEntity.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.GetByGivingShareUrlEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GivingShareUrlRequest extends RouterEvent {
    /**
     * The constructor always replaces these null initializers, so a field is null only if the
     * caller passed null.
     */
    private String ebookId=null;
    private String shareUrl=null;
    public GivingShareUrlRequest(String ebookId, String shareUrl){
        this.ebookId = ebookId;
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/GetByGivingShareUrlEvent";
    }

    public static abstract class GivingShareUrlCallbackBase extends RouterCallBack<GetByGivingShareUrlEntity>{
        public GivingShareUrlCallbackBase(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }
}
