/*
 * Router event carrying a JDPluginModel in a public field, with a constant tag naming a plugin
 * model update.
 */
package com.weltetia.app.reader.router.event.plugin;

import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 更新插件数据库实体类事件
 */
public class UpdatePluginModelEvent extends RouterEvent {
    /**
     * Held by reference, so the sender and the receiver see the same model object.
     */
    public JDPluginModel pluginModel;

    public UpdatePluginModelEvent(JDPluginModel pluginModel) {
        this.pluginModel = pluginModel;
    }

    @Override
    public String getTag() {
        return "/plugin/UpdatePluginModelEvent";
    }
}
