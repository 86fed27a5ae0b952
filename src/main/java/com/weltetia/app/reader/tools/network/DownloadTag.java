package com.weltetia.app.reader.tools.network;

/**
 * Groups of download tasks; HttpDownloadManager runs all its tasks in DEFAULT.
 */
public enum DownloadTag {
    DEFAULT
}
