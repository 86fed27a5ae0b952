package com.jd.app.reader.downloader.core.listener;

import com.jd.app.reader.downloader.core.interf.IOnDownloadResponseParameters;

/**
 * Told whether a download could be started (result code 101 = the book is not bought).
 */
public interface IHttpResponseListener {

    void requestDownloadSuccessed(IOnDownloadResponseParameters onDownloadResponseParameters);

    void requestDownloadFailed(IOnDownloadResponseParameters onDownloadResponseParameters);
}
