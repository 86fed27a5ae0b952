/*
 * Provides the plugin list together with each plugin's install status. With a network connection
 * it requests the plugin versions URL and hands the cache to PluginModelCallback. Offline, it
 * falls back to the plugins stored in PluginModelCache. handleLocalModels sets each stored model's
 * status and reports the list, or fails with -1 when the store is empty.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.cache.PluginModelCache;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.LoadPluginListEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.io.File;
import java.util.List;

@Route(path = "/main/GetPluginModelEvent")
public class GetPluginModelAction extends BaseDataAction<LoadPluginListEvent> {
    @Override
    public void doAction(LoadPluginListEvent event) {
        PluginModelCache pluginModelCache = new PluginModelCache(app);
        if (NetWorkUtils.isNetworkConnected(app)) {
            RequestBundle requestBundle = new RequestBundle();
            requestBundle.url = ApiUrls.pluginVersionsUrl;
            RequestHelper.getWithParams(requestBundle, new PluginModelCallback(this, event, pluginModelCache));
        } else {
            handleLocalModels(event, pluginModelCache);
        }
    }

    /**
     * Statuses are set on the loaded objects before they are reported; an empty or null list fails
     * with code -1.
     */
    final void handleLocalModels(LoadPluginListEvent event, PluginModelCache pluginModelCache) {
        List<JDPluginModel> dbModels = pluginModelCache.loadAll();
        if (!CollectionUtils.isEmptyCollection(dbModels)) {
            for (JDPluginModel model : dbModels) {
                updateModelStatus(model);
            }
            onRouterSuccess(event.getCallBack(), dbModels);
        } else {
            onRouterFail(event.getCallBack(), -1, "no data");
        }
    }

    final void updateModelStatus(JDPluginModel model) {
        String path = model.getPath();
        // A model is installed (status 2) only when its path is a regular file; otherwise the
        // download manager is asked about it.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            // The server id as a string is the download key, so 15 becomes "15".
            String url = model.getServerId() + "";
            int progress = HttpDownloadManager.getInstance(app).getProgress(url);
            // A negative progress means no download is known (status 0); otherwise progress 70
            // gives status -1 and percent 70.
            if (progress < 0) {
                model.setStatus(0L);
            } else {
                model.setStatus(-1L);
                model.setPercent(progress);
            }
        } else {
            model.setStatus(2L);
        }
    }
}
