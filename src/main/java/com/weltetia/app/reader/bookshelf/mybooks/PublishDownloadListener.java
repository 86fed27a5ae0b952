/*
 * Forwards FileDownloader status updates to PublishFragment for tasks whose id matches a listed
 * book. The seven statuses in the switch all go to handleDownloadStatus, which receives the task
 * and so reads its status from it. Other statuses are ignored, and blockComplete does nothing.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

class PublishDownloadListener implements InterfFileDownloadStatusListener {
  final PublishFragment fragment;
  
  PublishDownloadListener(PublishFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void blockComplete(BaseDownloadTask task) {}
  
  @Override
  public void update(BaseDownloadTask task) {
    // The lookup uses the download task id; when no book matches, handling stops.
    MyBooksEntity.DataBean.ItemsBean itemsBean = this.fragment.findBookById(task.getId());
    if (itemsBean == null)
      return; 
    switch (task.getStatus()) {
      case FileDownloadStatus.completed:
      case FileDownloadStatus.paused:
      case FileDownloadStatus.error:
      case FileDownloadStatus.pending:
      case FileDownloadStatus.connected:
      case FileDownloadStatus.progress:
      case FileDownloadStatus.started:
        this.fragment.handleDownloadStatus(task, itemsBean);
        break;
    } 
  }
}
