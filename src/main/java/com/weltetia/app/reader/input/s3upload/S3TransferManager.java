package com.weltetia.app.reader.input.s3upload;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.weltetia.app.reader.tools.network.ApiUrls;

import java.io.File;
import java.util.List;

/**
 * Uploads imported book files to the document store (S3 protocol), one transfer per key (the
 * document id). The store is the host of the network setting (ApiUrls), path-style.
 */
public class S3TransferManager {

    static final String BUCKET = "documents";
    private static S3TransferManager instance;

    private final TransferUtility transferUtility;

    private S3TransferManager(Context context) {
        TransferNetworkLossHandler.getInstance(context);
        AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials("reader", "reader"));
        if (!TextUtils.isEmpty(ApiUrls.localHost)) {
            client.setEndpoint(ApiUrls.localHost);
        }
        client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).disableChunkedEncoding().build());
        transferUtility = TransferUtility.builder().context(context).s3Client(client).defaultBucket(BUCKET).build();
    }

    public static synchronized S3TransferManager getInstance(Context context) {
        if (instance == null) {
            instance = new S3TransferManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The upload transfer of the key, or null. */
    public TransferObserver findByKey(String key) {
        List<TransferObserver> list = transferUtility.getTransfersWithType(TransferType.UPLOAD);
        if (list != null) {
            for (TransferObserver observer : list) {
                if (key != null && key.equals(observer.getKey())) {
                    return observer;
                }
            }
        }
        return null;
    }

    public TransferObserver upload(String key, File file, TransferListener listener) {
        TransferObserver observer = transferUtility.upload(key, file);
        observer.setTransferListener(listener);
        return observer;
    }

    public boolean pause(int id) {
        return transferUtility.pause(id);
    }

    public void pauseAll() {
        transferUtility.pauseAllWithType(TransferType.UPLOAD);
    }
}
