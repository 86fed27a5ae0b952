/*
 * Carries the page, module id, page size and type for a magazine list request, all set once in the
 * constructor with no setters. It also declares the callback type that receives an
 * InnerMagazineResultEntity.
 */
package com.jd.app.reader.bookstore.events;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 内购杂志列表
 */
public class InnerMagazineListEvent extends RouterEvent {
    private int page;
    private int moduleId;
    private int pageSize;
    private int type;

    /**
     * Argument order is page, moduleId, pageSize, type. All four are int, so a swapped call
     * still compiles. There are no setters.
     */
    public InnerMagazineListEvent(int page, int moduleId, int pageSize, int type) {
        this.page = page;
        this.pageSize = pageSize;
        this.type = type;
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getType() {
        return type;
    }

    /**
     * Subclasses pass a LifecycleOwner to the base callback and receive an
     * InnerMagazineResultEntity as the reply.
     */
    public abstract static class InnerMagazineListCallBack extends RouterCallBack<InnerMagazineResultEntity> {
        public InnerMagazineListCallBack(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }

    @Override
    public String getTag() {
        return "/bookstore/GetInnerMagazineListEvent";
    }
}
