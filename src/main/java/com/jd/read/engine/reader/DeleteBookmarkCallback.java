/*
 * Reports the outcome of a delete-bookmark request with a toast through the host controller, and
 * asks the read view to redraw on success. Success carries no payload, and the document view is
 * not changed here.
 */
package com.jd.read.engine.reader;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.tools.util.ToastUtils;

class DeleteBookmarkCallback extends DeleteBookMarkEventParams.Callback {

    final ReaderEventCallback host;

    DeleteBookmarkCallback(ReaderEventCallback host, LifecycleOwner owner) {
        super(owner);
        this.host = host;
    }

    @Override
    public void onSuccess(Void bookMarkID) {
        ToastUtils.showToast(host.controller.activity.getApplication(), "删除书签成功！");
        host.controller.readView.requestRender();
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        ToastUtils.showToast(host.controller.activity.getApplication(), "删除书签失败！");
    }
}
