/*
 * Carries a cancel result to the main thread: BaseDataAction.onRouterCancel posts it on a
 * main-looper Handler, and run hands the data to onCancel.
 */
package com.weltetia.app.reader.router.data;

class ActionCancelTask implements Runnable {
    final BaseDataAction action;
    final RouterCallBack callBack;
    final Object data;

    ActionCancelTask(BaseDataAction action,RouterCallBack calBack, Object data) {
        this.action = action;
        this.callBack = calBack;
        this.data = data;
    }

    public void run() {
        //如果当前callBack绑定的页面是存活的则回调
        if (callBack.isActive()) {
            callBack.onCancel(data);
        }
    }
}
