/*
 * Delivers a failure code and message on the main thread; BaseDataAction.start posts it with code
 * -1 and the exception message when doAction throws, and doAction may also post it directly.
 */
package com.weltetia.app.reader.router.data;

class ActionFailTask implements Runnable {
    final BaseDataAction action;
    final RouterCallBack callBack;
    final int    code;
    final String message;

    ActionFailTask(BaseDataAction action,RouterCallBack calBack,int code,String message) {
        this.action = action;
        this.callBack = calBack;
        this.code = code;
        this.message = message;
    }

    public void run() {
        //如果当前callBack绑定的页面是存活的则回调
        if (callBack.isActive()) {
            callBack.onFail(code,message);
        }
    }
}
