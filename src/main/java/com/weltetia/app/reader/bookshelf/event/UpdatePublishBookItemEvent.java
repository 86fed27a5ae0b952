package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Refreshes one "my books" item from the local book and download tables.
 */
public class UpdatePublishBookItemEvent extends RouterEvent {

    private MyBooksEntity.DataBean.ItemsBean bean;

    public UpdatePublishBookItemEvent(MyBooksEntity.DataBean.ItemsBean bean) {
        this.bean = bean;
    }

    public MyBooksEntity.DataBean.ItemsBean getBean() {
        return bean;
    }

    @Override
    public String getTag() {
        return "/bookshelf/UpdatePublishBookItemEvent";
    }

    public static abstract class Callback extends RouterCallBack<MyBooksEntity.DataBean.ItemsBean> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }

    public static abstract class Request2 extends RouterCallBack<MyBooksEntity.DataBean.ItemsBean> {
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }
}
