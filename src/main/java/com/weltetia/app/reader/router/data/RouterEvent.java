package com.weltetia.app.reader.router.data;

/**
 * 数据层请求的事件
 * 业务参数在子类中定义
 */
public abstract class RouterEvent {

    /**
     * 获取事件的Tag，用于查找对应的action
     *
     * @return
     */
    public abstract String getTag();

    /**
     * 对应的回调 (transient: events written as JSON, the queued logs, leave it out)
     */
    transient RouterCallBack callBack;

    /**
     * Returns null when no callback was set. The action then runs with every notification skipped.
     */
    public RouterCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(RouterCallBack callBack) {
        this.callBack = callBack;
    }
}
