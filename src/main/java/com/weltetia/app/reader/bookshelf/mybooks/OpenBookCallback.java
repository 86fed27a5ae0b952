/*
 * Receives the resolved open target from EbookInfoRequest. On success it starts the activity named
 * by the result's tag with the result's bundle, if the fragment is still attached. On failure it
 * shows an "open failed" toast.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class OpenBookCallback extends EbookInfoRequest.OpenBookCallback {

    final ItemChildClickListener parent;

    OpenBookCallback(ItemChildClickListener parent, LifecycleOwner owner) {
        super(owner);
        this.parent = parent;
    }

    @Override
    public void onSuccess(RouteResult result) {
        if (parent.fragment.getActivity() != null) {
            ActivityRouter.startActivityWithBundle(parent.fragment.getActivity(),
                    result.getTag(), result.getBundle());
        }
    }

    @Override
    public void onFail(int errId, String errMsg) {
        // The toast uses the application context, so it does not depend on the fragment still
        // being attached.
        ToastUtils.showToast(BaseApplication.getJDApplication(), "打开失败，请稍后再试！");
    }
}
