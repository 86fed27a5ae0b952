/*
 * Handles the routing answer for a book that VipCheckCallback asked to open. If the route leads
 * back to the open-book exception screen, a toast asks the user to check whether the VIP
 * membership has expired or the device time is wrong, and the screen stays. Otherwise the routed
 * activity opens with its bundle and the exception screen closes. Failures are ignored.
 */
package com.weltetia.app.reader.bookshelf.widget;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.ToastUtils;

class OpenBookCallback extends EbookInfoRequest.OpenBookCallback {
    final VipCheckCallback vipCheck;

    OpenBookCallback(VipCheckCallback vipCheckCallback, LifecycleOwner owner) {
        super(owner);
        this.vipCheck = vipCheckCallback;
    }

    @Override
    public void onFail(int i, String str) {
    }

    @Override
    public void onSuccess(RouteResult routeResult) {
        if (routeResult.getActivityTag() == ActivityTag.JD_BOOKSHELF_OPENBOOK_EXCEPTION_ACTIVITY) {
            ToastUtils.showInActivity(vipCheck.activity.context, "请检查VIP是否过期或设备的时间是否穿越");
        } else {
            ActivityRouter.startActivityWithBundle(vipCheck.activity, routeResult.getActivityTag(), routeResult.getBundle());
            vipCheck.activity.closeWithAnimation();
        }
    }
}
