/*
 * Bridges HttpDownloadManager's download events to DownLoadPluginAction's router callback. Start
 * and progress are forwarded unless the download has finished, and failure and cancel are passed
 * straight on. Success picks the install method by matching the model's server id against the
 * JDPluginTag plugin type constants. The action, callback, model and store are fixed at
 * construction and are all handed to the install call.
 */
package com.weltetia.app.reader.plugin.action;

import com.weltetia.app.reader.data.cache.PluginModelCache;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;

import java.io.File;

import okhttp3.Headers;

class InstallDownloadCallback extends HttpDownloadManager.DownloadCallback {
  final DownLoadPluginAction action;

  final RouterCallBack callback;

  final JDPluginModel model;

  final PluginModelCache store;

  /**
   * Set when the file is in (on the download thread). Start and progress reach this class on the
   * main thread and are posted once more, so after this they would land behind the result.
   */
  private volatile boolean finished;

  InstallDownloadCallback(DownLoadPluginAction action, String destFilePath, JdContentType contentType, RouterCallBack callback, JDPluginModel model, PluginModelCache store) {
    super(destFilePath, contentType);
    this.action = action;
    this.callback = callback;
    this.model = model;
    this.store = store;
  }

  @Override
  public void onFailure(int statusCode, String errorMsg, Throwable e) {
    // Reports the throwable's message, not errorMsg.
    action.onRouterFail(callback, statusCode, e.getMessage());
  }

  @Override
  public void onCancel() {
    super.onCancel();
    action.onRouterCancel(callback, model);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (finished) {
      return;
    }
    action.onRouterStart(callback);
  }

  @Override
  public void onProgress(long bytesWritten, long totalSize) {
    super.onProgress(bytesWritten, totalSize);
    if (finished) {
      return;
    }
    // Percent as a double, so 512 of 2048 bytes gives 25.0. This is floating-point division: a
    // totalSize of 0 gives infinity, or NaN when nothing is written yet.
    double progress = bytesWritten * 100.0 / totalSize;
    action.onRouterProgress(callback, model, progress);
  }

  @Override
  public void onSuccess(int statusCode, Headers headers, File file) {
    finished = true;
    long serverId = model.getServerId();
    // A server id that matches none of the four types installs nothing and sends the callback no
    // result.
    if (JDPluginTag.plugin_PDF_Type == serverId) {
      action.installPdf(store, model, file, callback);
    } else if (JDPluginTag.plugin_EPUB_Type == serverId) {
      action.installEpub(store, model, file, callback);
    } else if (JDPluginTag.plugin_TTS_Type == serverId) {
      action.installTts(store, model, file, callback);
    } else if (JDPluginTag.plugin_Dictionary_Type == serverId) {
      action.installDictionary(store, model, file, callback);
    }
  }
}
