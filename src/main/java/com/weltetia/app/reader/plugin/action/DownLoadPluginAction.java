/*
 * Handles a routed plugin download request. It looks up the plugin's stored model by server id and
 * starts an HTTP download, or cancels the one already running for that id. When the file arrives,
 * InstallDownloadCallback calls one of the four install methods. Each install method unpacks the
 * archive into a directory keyed by the model's version and checks that an expected file came out.
 * It then verifies or adopts that file's MD5, marks the model installed, saves it through the
 * PluginModelCache passed in, records the version in JDPluginTag, and reports success plus an
 * install log. Every failure found here is reported with code -1, and the stored model is not
 * saved on that path.
 */
package com.weltetia.app.reader.plugin.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.DictDaoProvider;
import com.weltetia.app.reader.data.cache.PluginModelCache;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModelDao;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.event.plugin.DownloadPluginEvent;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;

import java.io.File;

@Route(path = "/plugin/DownLoadPluginEvent")
public class DownLoadPluginAction extends BaseDataAction<DownloadPluginEvent> {

  /**
   * The variable named serverId holds model.getVersion(), so each version unpacks to its own EPUB
   * directory. The archive is unpacked only if pluginFile is a regular file, and success then
   * depends only on whether the engine library path exists.
   */
  final void installEpub(PluginModelCache store, JDPluginModel model, File pluginFile, RouterCallBack callBack) {
    long serverId = model.getVersion();

    File epubPluginFile = pluginFile;

    if (epubPluginFile.isFile()) {
      ZipUtils.addFolderNoPassword(new ZipArchive(epubPluginFile), StoragePaths.getEpubDir(serverId));
    }

    String md5;
    File destLibFile = new File(StoragePaths.getEpubEngineLibPath(serverId));
    // Presence of the engine library is taken as proof that the unpack worked; if it is missing
    // the result is "unZip failure".
    if (destLibFile.exists()) {
      md5 = Md5Utils.getFileMd5(destLibFile);
      String tmp = model.getMd5();
      // A stored MD5 must match the extracted library, compared without case, so "ABC1" equals
      // "abc1". An empty stored MD5 instead adopts the computed one, so a model with no checksum
      // always passes. On a mismatch the unpacked files stay on disk and nothing is saved.
      if (!TextUtils.isEmpty(tmp)) {
        if (!tmp.equalsIgnoreCase(md5)) {
          onRouterFail(callBack, -1, "check md5 failure");
          return;
        }
      } else {
        model.setMd5(md5);
      }
      model.setPath(destLibFile.getAbsolutePath());
      model.setSize(destLibFile.length());
      model.setIsInstall(true);
      model.setLocalVersion(model.getVersion());
      // Status 2 is the same value PluginDownloadCallback sets on its adapter item after a
      // success.
      model.setStatus(2L);
      JDPluginTag.setEpubSoVersion(app, serverId);
      // The model is saved before the callback hears of success, and the install log is sent last.
      store.insertOrReplace(model);
      onRouterSuccess(callBack, model);
      reportInstall(model);
    } else {
      onRouterFail(callBack, -1, "unZip failure");
    }
  }

  /**
   * Unlike the EPUB and TTS paths, the archive is unpacked here without first checking that file
   * is a regular file.
   */
  final void installPdf(PluginModelCache store, JDPluginModel model, File file, RouterCallBack callback) {
    long serverId = model.getVersion();
    ZipArchive zipArchive = new ZipArchive(file);
    ZipUtils.addFolderNoPassword(zipArchive, StoragePaths.getPdfDir(serverId));

    String md5;
    // The PDF library path under the version directory is the file that must exist after
    // unpacking, and its MD5 is the one checked.
    File destLibFile = new File(StoragePaths.getPdfLibPath(serverId));
    if (destLibFile.exists()) {
      md5 = Md5Utils.getFileMd5(destLibFile);
      String tmp = model.getMd5();
      if (!TextUtils.isEmpty(tmp)) {
        if (!tmp.equalsIgnoreCase(md5)) {
          onRouterFail(callback, -1, "check md5 failure");
          return;
        }
      } else {
        model.setMd5(md5);
      }
      model.setSize(destLibFile.length());
      model.setPath(destLibFile.getAbsolutePath());
      model.setIsInstall(true);
      model.setLocalVersion(model.getVersion());
      model.setStatus(2L);
      store.insertOrReplace(model);
      JDPluginTag.setPdfSoVersion(app, serverId);
      onRouterSuccess(callback, model);
      reportInstall(model);
    } else {
      onRouterFail(callback, -1, "unZip failure");
    }
  }

  /**
   * Same flow as installEpub, but the checked file is the one at getCommDatPath for the version,
   * and that file's MD5 is what the model's checksum must match.
   */
  final void installTts(PluginModelCache store, JDPluginModel model, File file, RouterCallBack callBack) {
    long serverId = model.getVersion();
    File ttsPluginFile = file;

    if (ttsPluginFile.isFile()) {
      ZipUtils.addFolderNoPassword(new ZipArchive(ttsPluginFile), StoragePaths.getTtsDir(serverId));
    }

    String md5;
    File destLibFile = new File(StoragePaths.getCommDatPath(serverId));
    if (destLibFile.exists()) {
      md5 = Md5Utils.getFileMd5(destLibFile);
      String tmp = model.getMd5();
      if (!TextUtils.isEmpty(tmp)) {
        if (!tmp.equalsIgnoreCase(md5)) {
          onRouterFail(callBack, -1, "check md5 failure");
          return;
        }
      } else {
        model.setMd5(md5);
      }
      model.setPath(destLibFile.getAbsolutePath());
      model.setSize(destLibFile.length());
      model.setIsInstall(true);
      model.setLocalVersion(model.getVersion());
      model.setStatus(2L);
      JDPluginTag.setTTSSoVersion(app, serverId);
      store.insertOrReplace(model);
      onRouterSuccess(callBack, model);
      reportInstall(model);
    } else {
      onRouterFail(callBack, -1, "unZip failure");
    }
  }

  @Override
  public void doAction(DownloadPluginEvent event) {
    downloadPlugin(event.pluginId, event.getCallBack());
  }

  /**
   * Needs two files from the archive. One is dict.db, which is copied into the app's dictionary
   * database directory. The other is the key file, whose MD5 is the one checked against the model,
   * despite the variable name newDictDbMd5.
   */
  final void installDictionary(PluginModelCache store, JDPluginModel model, File file, RouterCallBack callBack) {
    long id = model.getVersion();
    String unZipDestDirPath = StoragePaths.getDictDir(id);
    File dictPluginFile = file;
    if (dictPluginFile.isFile()) {
      ZipArchive zipArchive = new ZipArchive(dictPluginFile);
      ZipUtils.addFolderNoPassword(zipArchive, unZipDestDirPath);
    }


    File newDictDbFile = new File(unZipDestDirPath, "dict.db");
    File destLibFile = new File(StoragePaths.getDictKeyFilePath(id));
    // Both files must exist; if either is missing the result is "unZip failure".
    if (newDictDbFile.exists() && destLibFile.exists()) {
      String newDictDbMd5 = Md5Utils.getFileMd5(destLibFile);
      String tmp = model.getMd5();
      if (!TextUtils.isEmpty(tmp)) {
        if (!tmp.equalsIgnoreCase(newDictDbMd5)) {
          onRouterFail(callBack, -1, "check md5 failure");
          return;
        }
      } else {
        model.setMd5(newDictDbMd5);
      }

      // The copy target is the parent directory of the live dictionary database path.
      String copyDest = new File(StoragePaths.getDictDbPath(app)).getParent();
      File copyDestDir = new File(copyDest);
      // A failed copy reports "copy failure" before anything is saved, so the stored model still
      // shows the previous install.
      try {
        FileUtils.copyFileToDir(newDictDbFile, copyDestDir, false);
      } catch (Exception e) {
        e.printStackTrace();
        onRouterFail(callBack, -1, "copy failure");
        return;
      }

      model.setPath(destLibFile.getAbsolutePath());
      model.setSize(destLibFile.length());
      model.setIsInstall(true);
      model.setLocalVersion(model.getVersion());
      model.setStatus(2L);
      JDPluginTag.setDictVersion(app, id);
      store.insertOrReplace(model);
      // The reopen runs only after the copy and the save, so whatever it reopens sees the replaced
      // dict.db.
      DictDaoProvider.reopen(app);
      onRouterSuccess(callBack, model);
      reportInstall(model);
    } else {
      onRouterFail(callBack, -1, "unZip failure");
    }
  }

  /**
   * Sends an install log through the router in the background with fixed type codes. The model's
   * version goes in as fromId, so version 7 gives "7", and its name goes in as from. A null model
   * sends nothing.
   */
  private void reportInstall(JDPluginModel model) {
    if (model == null) {
      return;
    }

    LogsUploadEvent logsUploadEvent = new LogsUploadEvent();
    logsUploadEvent.setLogType(2);
    logsUploadEvent.setResType(12);
    logsUploadEvent.setClickType(82);
    logsUploadEvent.setFromId(model.getVersion() + "");
    logsUploadEvent.setFrom(model.getName());
    logsUploadEvent.setTimeMillis(System.currentTimeMillis());
    logsUploadEvent.setAuto(1L);
    Router.executeBackground(logsUploadEvent);
  }

  /**
   * The model must already be in the cache under this server id. A fresh PluginModelCache is made
   * per request and handed on to the install step, so the same cache saves the result.
   */
  private void downloadPlugin(long pluginServerId, final RouterCallBack callBack) {
    final PluginModelCache store = new PluginModelCache(app);
    final JDPluginModel pluginModel = store.queryUnique(JDPluginModelDao.Properties.ServerId.eq(pluginServerId));
    if (pluginModel == null) {
      onRouterFail(callBack, -1, "pluginModel == null");
      return;
    }

    final String pluginId = pluginModel.getServerId() + "";

    // Download tasks are keyed by the server id as text. A repeat request while a task runs
    // cancels it instead of starting another, and no result callback follows here.
    if (HttpDownloadManager.getInstance(app).hasTask(pluginId)) {
      HttpDownloadManager.getInstance(app).cancelTask(pluginId);
      return;
    }

    // The file name concatenates the name's hashCode and the version as text. For example,
    // hashCode 1234 and version 5 give "12345.plugin". A negative hashCode keeps its minus sign.
    final String dlFullPath = StoragePaths.getDownloadsDir() + File.separator + pluginModel.getName().hashCode() + pluginModel.getVersion() + ".plugin";

    HttpDownloadManager.getInstance(app).download(pluginModel.getUrl(), pluginId, new InstallDownloadCallback(this, dlFullPath, JdContentType.Application, callBack, pluginModel, store));
  }
}
