/*
 * Answers the mobile-data download prompt. Confirming starts the download of the plugin whose
 * server id was captured at construction; cancelling does nothing.
 */
package com.weltetia.app.reader.plugin.activity;

import com.weltetia.app.reader.res.dialog.MobileDownloadDialog;

class DownloadConfirmListener implements MobileDownloadDialog.DownloadChoiceListener {
  final JdReaderPluginActivity activity;

  final long serverId;

  @Override
  public void onConfirm() {
    activity.startDownload(serverId);
  }

  @Override
  public void onCancel() {
  }

  DownloadConfirmListener(JdReaderPluginActivity activity, long serverId) {
    this.activity = activity;
    this.serverId = serverId;
  }

}
