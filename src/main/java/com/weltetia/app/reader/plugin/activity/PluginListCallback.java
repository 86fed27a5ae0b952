/*
 * Receives the loaded plugin list, fills the adapter and hides the empty view; on failure it shows
 * the empty view in its no-network state. When autoStart is set and the activity's intent carries
 * a server id under "download_plugin_name_tag", it starts that download after the adapter is
 * filled. This order lets the download callbacks find the row by server id.
 */
package com.weltetia.app.reader.plugin.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.main.LoadPluginListEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.List;

class PluginListCallback extends LoadPluginListEvent.LoadPluginListCallback {

  final JdReaderPluginActivity activity;

  final boolean autoStart;

  @Override
  public void onSuccess(List<JDPluginModel> models) {
    activity.adapter.setData(models);

    long pluginId = activity.getIntent().getLongExtra("download_plugin_name_tag", -1L);

    // -1 is the default when the extra is absent, so no download starts.
    if (pluginId != -1L && autoStart) {
      activity.startDownload(pluginId);
      ToastUtils.showToast(activity.getApplication(), "开始下载");
    }
    activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NODATA);
    ViewUtils.setVisible(activity.emptyLayout, false);
  }

  @Override
  public void onFail(int statusCode, String errorMsg) {
    activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    ViewUtils.setVisible(activity.emptyLayout, true);
  }

  PluginListCallback(JdReaderPluginActivity activity, LifecycleOwner lifecycleOwner, boolean autoStart) {
    super(lifecycleOwner);
    this.activity = activity;
    this.autoStart = autoStart;
  }

}
