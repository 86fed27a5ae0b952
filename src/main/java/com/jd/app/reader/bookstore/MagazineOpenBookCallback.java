/*
 * Receives the result of looking up an ebook to open from a magazine row. On success it starts the
 * screen named by the result's tag with the result's bundle; on failure it shows a fixed toast.
 */
package com.jd.app.reader.bookstore;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class MagazineOpenBookCallback extends EbookInfoRequest.OpenBookCallback {
    final MagazineItemChildClickListener wrapper;

    MagazineOpenBookCallback(MagazineItemChildClickListener wrapper, LifecycleOwner owner) {
        super(owner);
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(RouteResult data) {
        // Nothing is started when the wrapper holds no activity.
        if (null != wrapper.activity) {
            ActivityRouter.startActivityWithBundle(wrapper.activity, data.getTag(), data.getBundle());
        }
    }

    @Override
    public void onFail(int status, String message) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "打开失败，请稍后再试！");
    }
}
