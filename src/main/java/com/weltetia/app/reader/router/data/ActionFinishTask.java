/*
 * Posted by onRouterFinish from the finally block of BaseDataAction.start, so a finish is queued
 * after each start call whether doAction returned or threw.
 */
package com.weltetia.app.reader.router.data;

class ActionFinishTask implements Runnable {
    final BaseDataAction action;
    final RouterCallBack callBack;

    ActionFinishTask(BaseDataAction action,RouterCallBack calBack) {
        this.action = action;
        this.callBack = calBack;
    }

    public void run() {
        //如果当前callBack绑定的页面是存活的则回调
        if (callBack.isActive()) {
            callBack.onFinish();
        }
    }
}
