/*
 * Receives the result of joining one magazine item to the local shelf. On a true result it moves
 * the item's button status to 2, redraws the whole list and confirms with a toast. A false result
 * or a failure leaves the item unchanged.
 */
package com.jd.app.reader.bookstore;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.weltetia.app.reader.router.command.JoinLocalBookToShelfEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

class MagazineAddShelfCallback extends JoinLocalBookToShelfEvent.CallBack {
    final MagazineItemChildClickListener wrapper;

    final InnerMagazineResultEntity.DataBean.ItemBean bean;

    MagazineAddShelfCallback(MagazineItemChildClickListener wrapper, LifecycleOwner owner, InnerMagazineResultEntity.DataBean.ItemBean bean) {
        super(owner);
        this.wrapper = wrapper;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data) {
            // Status 2 makes the next tap on the button take the download branch of the item click
            // handler.
            bean.setButtonStatus(2);
            wrapper.activity.adapter.notifyDataSetChanged();
            ToastUtils.showToast(wrapper.activity.getApplication(), wrapper.activity.getString(R.string.res_already_addbookshelf));
        }
    }

    @Override
    public void onFail(int status, String message) {
    }
}
