package com.weltetia.app.reader.tools.network;

/**
 * Marks in the url of the downloads started after a purchase, so they can be cancelled together.
 */
public final class PaymentTags {
    public static final String PAY_FILE_DOWNLOAD_TAG = "payFileDownload";
}
