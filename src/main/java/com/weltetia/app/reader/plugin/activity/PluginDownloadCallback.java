/*
 * Keeps the plugin list rows in step with a download started by the activity. It sets progress on
 * the adapter and marks the row's status on cancel (-1), failure (-2) and success (2). After a
 * success it copies install fields onto the adapter's item and saves that item through
 * UpdatePluginModelEvent. Rows are found by server id; a plugin not in the adapter gets no row
 * change, though toasts still show.
 */
package com.weltetia.app.reader.plugin.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.plugin.DownloadPluginEvent;
import com.weltetia.app.reader.router.event.plugin.UpdatePluginModelEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

class PluginDownloadCallback extends DownloadPluginEvent.DownloadPluginCallback {
  final JdReaderPluginActivity activity;

  final long serverId;

  @Override
  public void onCancel(JDPluginModel model) {
    super.onCancel(model);
    int pos = activity.adapter.getPositionByServerId(model.getServerId());
    if (pos != -1) {
      JDPluginModel item = (JDPluginModel) activity.adapter.getItem(pos);
      item.setStatus(-1L);
      activity.adapter.notifyItemChanged(pos);
    }
  }

  @Override
  public void onSuccess(JDPluginModel model) {
    // The EPUB plugin gets its own toast text; every other plugin shares one.
    if (model.getServerId() == JDPluginTag.plugin_EPUB_Type) {
      ToastUtils.showToast(activity.getApplication(), "下载完成，请重启APP后进行体验");
    } else {
      ToastUtils.showToast(activity.getApplication(), "下载完成");
    }

    int pos = activity.adapter.getPositionByServerId(model.getServerId());
    if (pos != -1) {
      JDPluginModel temp = (JDPluginModel) activity.adapter.getItem(pos);
      temp.setIsInstall(model.getIsInstall());
      temp.setPath(model.getPath());
      temp.setNeedUpgrade(false);
      // The local version comes from the adapter item's own version, not from the installed model.
      temp.setLocalVersion(temp.getVersion());
      temp.setStatus(2L);
      activity.adapter.getItem(pos);
      activity.adapter.notifyItemChanged(pos);

      UpdatePluginModelEvent event = new UpdatePluginModelEvent(temp);
      Router.executeBackground(event);
    }
  }

  @Override
  public void onFail(int code, String error) {
    ToastUtils.showToast(activity.getApplication(), "下载失败");
    // Uses the server id captured at construction, because failure reports carry no model.
    int pos = activity.adapter.getPositionByServerId(serverId);
    if (pos != -1) {
      JDPluginModel model = (JDPluginModel) activity.adapter.getItem(pos);
      model.setStatus(-2L);
      activity.adapter.notifyItemChanged(pos);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    int progress = activity.adapter.getProgress(serverId);
    // Keeps any progress the adapter already holds for this plugin, clamping a negative value to
    // 0.
    int initProgress = Math.max(progress, 0);
    activity.adapter.setProgress(serverId, initProgress);
  }

  @Override
  public void onProgress(JDPluginModel model, double progress) {
    // Rounds half up to a whole percent, so 33.6 becomes 34. By Java's cast rules, infinity
    // becomes Integer.MAX_VALUE and NaN becomes 0.
    int p = (int) (progress + 0.5);
    activity.adapter.setProgress(model.getServerId(), p);
  }

  PluginDownloadCallback(JdReaderPluginActivity activity, LifecycleOwner owner, long serverId) {
    super(owner);
    this.activity = activity;
    this.serverId = serverId;
  }
}
