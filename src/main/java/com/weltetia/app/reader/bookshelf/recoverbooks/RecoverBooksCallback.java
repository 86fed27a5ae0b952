/*
 * Receives the outcome of restoring one book and reports it with a toast. A false result or a
 * failure clears that row's recovering state through the fragment. A true result, while the page
 * is still alive, posts a RefreshBooksEvent for the fragment's recoverType and removes the row
 * from the adapter's list.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.BookEventCallbacks;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.RefreshBooksEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class RecoverBooksCallback extends BookEventCallbacks.BookDeleteCallback {
    final CommonRecoverBooksFragment fragment;
    final MyBooksEntity.DataBean.ItemsBean bean;

    RecoverBooksCallback(CommonRecoverBooksFragment fragment, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean bean) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data) {
            ToastUtils.show(BaseApplication.getJDApplication(), "恢复成功");
        } else {
            // The false path mirrors onFail and returns before the list is touched, so the row
            // stays in place.
            fragment.resetRecoveringState(bean);
            ToastUtils.show(BaseApplication.getJDApplication(), "恢复失败");
            return;
        }
        // The shelf refresh and the row removal happen only while the page is alive.
        if (!fragment.isPageDestroyed()) {
            EventBus.getDefault().post(new RefreshBooksEvent(fragment.recoverType));

            fragment.adapter.getData().remove(bean);
            // The empty state appears when exactly one row is left after the removal;
            // notifyDataSetChanged then redraws the whole list rather than a single position.
            if (null == fragment.adapter.getData() || fragment.adapter.getData().size() == 1) {
                fragment.showEmptyState();
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        fragment.resetRecoveringState(bean);
        ToastUtils.show(BaseApplication.getJDApplication(), "恢复失败");
    }
}
