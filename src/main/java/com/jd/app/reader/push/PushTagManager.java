/*
 * Initialises JPush and keeps the device's alias and tags in step with the current user.
 * updateAliasAndTags builds a tag set from the user detail, or clears tags and alias when there is
 * none. It then always adds the stored uuid tag and the local device uuid and uploads whatever
 * filterValidTags keeps. TagRetryHandler also reruns it after failed tag operations.
 */
package com.jd.app.reader.push;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 为推送设置不同的标签
 */
public final class PushTagManager {

    public static void initPush(Context context){
        // Debug mode is set before init, and the alias and tags are pushed right after init.
        PushHelper.setDebugMode(AppConfig.isDebug);
        PushHelper.init(context);
        updateAliasAndTags(context);
    }

    /**
     * 更新用户的别名和标签信息
     *
     * @param context 调用处的上下文
     */
    public static void updateAliasAndTags(Context context) {
        Set<String> tagSet = new HashSet<>();
        // The app version code is used as the sequence number for every alias and tag call in this
        // pass.
        int sequences = AppInfoUtils.getVersionCode();
        // 登录状态
        PersonalCenterUserDetailInfoEntity userDetailInfo = UserManager.getInstance().getUserDetailInfo();
        if (null != userDetailInfo) {
            // 先从detail中获取alias
            String alias = userDetailInfo.getAlias();
            // 登录所在企业
            if (!TextUtils.isEmpty(alias) && UserManager.getInstance().isTeamUser()) {
                // For example, alias abc with team id 7 becomes abc_7, and that combined value is
                // also added as a tag.
                alias = alias + "_" + UserManager.getInstance().getTeamId();
            }
            if (!TextUtils.isEmpty(alias)) {
                tagSet.add(alias);
                JPushInterface.setAlias(context, sequences, alias);
            }
            // 获得userUuidTag
            String userUuidTag = userDetailInfo.getUserUuidTag();
            if (!TextUtils.isEmpty(userUuidTag)) {
                tagSet.add(userUuidTag);
            }
            // 获得别的标签
            String tags = userDetailInfo.getTags();
            if (null != tags) {
                // An empty tags string splits into one empty entry, which is left to
                // filterValidTags.
                String[] tagArray = tags.split(",");
                if (null != tagArray && tagArray.length > 0) {
                    for (String s : tagArray) {
                        tagSet.add(s);
                    }
                }
            }
        } else {
            // 取消别名 和 tag
            JPushInterface.cleanTags(context, sequences);
            // Even after these clear calls, the uuid tags added below are still sent with setTags.
            JPushInterface.deleteAlias(context, sequences);
        }
        String uuidTag = SpUtils.getString(BaseApplication.getJDApplication(), SpKey.UUID_TAG, "");
        if (!TextUtils.isEmpty(uuidTag)) {
            tagSet.add(uuidTag);
        }
        tagSet.add(DeviceInfoUtils.getLocalUuid());
        // 经过清洗的tag 设置到云端
        Set validSet = PushHelper.filterValidTags(tagSet);
        // An empty filtered set skips setTags.
        if (null != validSet && validSet.size() > 0) {
            JPushInterface.setTags(context, sequences, validSet);
        }
        LogUtils.info("alexr", "tagSet = " + validSet);
    }
}
