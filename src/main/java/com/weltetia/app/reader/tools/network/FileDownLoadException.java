package com.weltetia.app.reader.tools.network;

/**
 * Reported to the crash log when a file download fails; the message is the url.
 */
public class FileDownLoadException extends Exception {
    public FileDownLoadException(String url) {
        super(url);
    }
}
