package com.jd.app.reader.downloader.core.domainhijack;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.network.ApiUrls;

import java.net.URI;

/**
 * Picks the URL to retry a failed download with: a file on another host is fetched again through
 * the host the network setting names.
 */
public class DownloadBookFailedManage {

    private static final DownloadBookFailedManage INSTANCE = new DownloadBookFailedManage();

    public static DownloadBookFailedManage getImpl() {
        return INSTANCE;
    }

    public String getProperDownloadUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ApiUrls.localHost)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            URI local = new URI(ApiUrls.localHost);
            if (local.getHost() != null && local.getHost().equals(uri.getHost()) && local.getPort() == uri.getPort()) {
                return url;
            }
            StringBuilder result = new StringBuilder(new URI(local.getScheme(), uri.getUserInfo(), local.getHost(),
                    local.getPort(), uri.getPath(), null, null).toString());
            if (uri.getRawQuery() != null) {
                result.append('?').append(uri.getRawQuery());
            }
            if (uri.getRawFragment() != null) {
                result.append('#').append(uri.getRawFragment());
            }
            return result.toString();
        } catch (Exception e) {
            return url;
        }
    }
}
