package com.jd.app.reader.downloader.core.interf;

/**
 * What a download request carries: ids, URL, where to save and the current state.
 */
public interface IOnDownloadParameters {

    int getDownloadId();

    long getDownloadEBookId();

    String getUserId();

    String getDownloadFromatName();

    String getDownloadUrl();

    String getSavePath();

    String getSaveDir();

    int getDownloadMode();

    int getBookDownloadState();

    String getToDownloadChapterId();
}
