/*
 * Router event that names a plugin to download by its numeric id. The resulting JDPluginModel is
 * delivered to a DownloadPluginCallback subclass bound to a LifecycleOwner.
 */
package com.weltetia.app.reader.router.event.plugin;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 下载插件事件
 */
public class DownloadPluginEvent extends RouterEvent {
    /**
     * Public and not final, so the id can be changed after the event is built.
     */
    public long pluginId;

    public DownloadPluginEvent(long pluginId) {
        this.pluginId = pluginId;
    }

    @Override
    public String getTag() {
        return "/plugin/DownLoadPluginEvent";
    }

    public static abstract class DownloadPluginCallback extends RouterCallBack<JDPluginModel> {
        /**
         * @param owner LifecycleOwner
         */
        public DownloadPluginCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
