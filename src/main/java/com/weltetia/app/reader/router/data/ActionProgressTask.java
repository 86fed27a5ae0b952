/*
 * Hands a progress update from onRouterProgress to the main thread; each call posts its own task,
 * none are merged, and each is skipped once the callback's lifecycle reaches DESTROYED.
 */
package com.weltetia.app.reader.router.data;

class ActionProgressTask implements Runnable {
    final BaseDataAction action;
    final RouterCallBack callBack;
    final double progress;
    final Object data;

    ActionProgressTask(BaseDataAction action,RouterCallBack calBack, Object data, double progress) {
        this.action = action;
        this.callBack = calBack;
        this.data = data;
        this.progress = progress;
    }

    public void run() {
        //如果当前callBack绑定的页面是存活的则回调
        if (callBack.isActive()) {
            callBack.onProgress(data,progress);
        }
    }
}
