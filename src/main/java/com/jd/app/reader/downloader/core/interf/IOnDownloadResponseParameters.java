package com.jd.app.reader.downloader.core.interf;

/**
 * What a started (or refused) download reports back: the task, the file and the server's answer.
 */
public interface IOnDownloadResponseParameters {

    int getResultCode();

    String getResultMessage();

    long getDownloadBookId();

    int getDownloadId();

    int getDownloadMode();

    int getDownloadEbookType();

    String getDownloadEbookSavePath();

    String getDownloadBookDownloadUrl();

    String getDownloadBookKey();

    String getDownloadBookRandom();

    long getServerDownloadTimestamp();
}
