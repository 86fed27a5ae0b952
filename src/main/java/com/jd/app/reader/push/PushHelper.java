package com.jd.app.reader.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 推送帮助类
 *
 */
public class PushHelper {

    /**
     * 推送的初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // initPush calls this before the first alias or tag update.
        JPushInterface.init(context);
    }

    /**
     * 打开debug的状态下可以打印更多推送的log信息
     *
     * @param open 是否打开
     */
    public static void setDebugMode(boolean open) {
        JPushInterface.setDebugMode(open);
    }

    /**
     * Filters out the tags that JPush does not accept.
     * @param tagSet tags to check
     * @return the valid tags
     */
    public static Set<String> filterValidTags(Set<String> tagSet) {
        // The result may be empty, in which case updateAliasAndTags skips setTags.
        return JPushInterface.filterValidTags(tagSet);
    }

}
