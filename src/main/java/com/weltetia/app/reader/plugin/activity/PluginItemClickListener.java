/*
 * Decides what a tap on a plugin row does. A row needing an upgrade always goes to
 * confirmDownload. An installed TTS plugin only shows a toast. Any other installed plugin shows
 * that toast only if its saved path still names an existing file; otherwise it is downloaded
 * again.
 */
package com.weltetia.app.reader.plugin.activity;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;

class PluginItemClickListener implements JdBaseRecyclerAdapter.OnItemClickListener {

  final JdReaderPluginActivity activity;

  @Override
  public void onItemClick(View v, int position) {
    JDPluginModel model = (JDPluginModel) activity.adapter.getItem(position);
    String path = model.getPath();

    if (model.getNeedUpgrade()) {// 升级
      activity.confirmDownload(((JDPluginModel) activity.adapter.getItem(position)).getServerId());
    } else {
      // TTS counts as installed from the flag alone, without checking its path on disk.
      if (model.getIsInstall() && model.getServerId() == JDPluginTag.plugin_TTS_Type) {
        ToastUtils.showToast(activity.getApplication(), "已安装");
      } else if (model.getIsInstall() && !TextUtils.isEmpty(path) && new File(path).exists()) {
        ToastUtils.showToast(activity.getApplication(), "已安装");
      } else {//下载
        activity.confirmDownload(((JDPluginModel) activity.adapter.getItem(position)).getServerId());
      }
    }

  }

  @Override
  public void onItemLongClick(View v, int position) {

  }

  PluginItemClickListener(JdReaderPluginActivity activity) {
    this.activity = activity;
  }

}
