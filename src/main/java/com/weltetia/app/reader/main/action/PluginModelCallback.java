/*
 * Handles the plugin list response for GetPluginModelAction. A failure posts a DeferredCallTask,
 * and an unusable body falls back to the action's local models; otherwise each server entry is
 * merged into the local plugin row with the same server id (new rows start active, not installed,
 * status 0), updated by the action and saved. All stored rows are then sorted and returned, and if
 * auto-download was requested, background downloads start for upgrade-type-1 plugins that need an
 * upgrade or are not installed.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.cache.PluginModelCache;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModelDao;
import com.weltetia.app.reader.data.entity.main.PluginDataJsonBean;
import com.weltetia.app.reader.router.event.main.LoadPluginListEvent;
import com.weltetia.app.reader.router.event.plugin.DownloadPluginEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Headers;

class PluginModelCallback extends ParamCallback {
    /**
     * The action, request and cache are kept so failure and success paths can report back through
     * the same action and callback.
     */
    final GetPluginModelAction action;

    final LoadPluginListEvent request;

    final PluginModelCache pluginDao;

    PluginModelCallback(GetPluginModelAction action, LoadPluginListEvent request
            , PluginModelCache pluginDao) {
        super();
        this.action = action;
        this.request = request;
        this.pluginDao = pluginDao;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        Router.postTask(new DeferredCallTask(this));
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {

        PluginDataJsonBean pluginDataJsonBean = JsonUtils.fromJson(body, PluginDataJsonBean.class);
        // A null parse, a non-zero result_code or empty data all go to handleLocalModels instead
        // of reporting server data.
        if (pluginDataJsonBean == null || pluginDataJsonBean.getResult_code() != 0
                || CollectionUtils.isEmptyCollection(pluginDataJsonBean.getData())) {
            action.handleLocalModels(request, pluginDao);
            return;
        }

        List<JDPluginModel> upgradeModels = new ArrayList<>();
        for (PluginDataJsonBean.DataBean dataBean : pluginDataJsonBean.getData()) {
            JDPluginModel model = pluginDao.findFirst(JDPluginModelDao.Properties.ServerId
                    .eq(dataBean.plug_ins_type));
            if (model == null) {
                model = new JDPluginModel();
                model.setServerId(dataBean.plug_ins_type);
                model.setIsActive(true);
                model.setIsInstall(false);
                model.setStatus(0L);
            }

            // needUpgrade is recomputed only for rows with a local version other than -1,
            // installed rows, or status 2. Example: local 3 and server 5 gives true; a freshly
            // created row keeps its default.
            if (model.getLocalVersion() != -1L || model.getIsInstall()
                    || model.getStatus() == 2L) {
                model.setNeedUpgrade(model.getLocalVersion() < dataBean.plug_ins_ver);
            }


            model.setVersion(dataBean.plug_ins_ver);
            model.setUrl(dataBean.download_url);
            model.setSize(dataBean.size);
            model.setMd5(dataBean.md5);
            model.setName(dataBean.plug_ins_name);
            model.setUpgradeType(dataBean.update_type);

            // The action updates the status after the server fields are copied, so the saved row
            // reflects both.
            action.updateModelStatus(model);

            pluginDao.insertOrReplace(model);
            // Only upgrade type 1 plugins are collected for auto download.
            if (model.getUpgradeType() == 1L) {
                upgradeModels.add(model);
            }
        }

        // loadAll returns every stored plugin, including those missing from this response.
        List<JDPluginModel> models = pluginDao.loadAll();
        Collections.sort(models, new PluginModelComparator(this));

        // Success is reported before any auto download is started.
        action.onRouterSuccess(request.getCallBack(), models);

        if (request.isAutoDownload()) {
            /*
             *  插件是否要拉取升级文件并安装：
             *  > 本地插件没有，需要安装
             *  > 本地插件有，需要判断版本号是否已经更新
             */
            if (!CollectionUtils.isEmptyCollection(upgradeModels)) {
                for (JDPluginModel autoModel : upgradeModels) {
                    // Example: an installed plugin with needUpgrade false is skipped; an
                    // uninstalled one is downloaded even without a version change.
                    if (autoModel.getNeedUpgrade() || !autoModel.getIsInstall()) {
                        Router.executeBackground(new DownloadPluginEvent(autoModel.getServerId()));
                        LogUtils.logDebug("mira", "autoDownLoadPlugin");
                    }
                }
            }
        }
    }
}
