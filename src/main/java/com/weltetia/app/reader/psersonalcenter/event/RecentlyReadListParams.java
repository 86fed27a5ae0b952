package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterRecentlyReadListResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * One page of recently read books; finish limits it to finished books, index is the count already
 * shown.
 */
public class RecentlyReadListParams extends RouterEvent {
    private final int page;
    private final int pageSize;
    private final boolean finish;
    private final int index;

    public RecentlyReadListParams(int page, int pageSize, boolean finish, int index) {
        this.page = page;
        this.pageSize = pageSize;
        this.finish = finish;
        this.index = index;
    }

    public int getPage() {
        return page;
    }

    public boolean getFinish() {
        return finish;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getTag() {
        return "/personalcenter/getRecentlyReadList";
    }

    public abstract static class Callback extends RouterCallBack<PersonalCenterRecentlyReadListResultEntity.DataBean> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
