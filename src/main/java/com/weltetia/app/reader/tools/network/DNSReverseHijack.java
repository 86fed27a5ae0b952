/*
 * Resolves the host of a URL over HTTP and returns the URL with the host text replaced by the IP
 * it found, so a request can go out again without system DNS. resolve extracts the host.
 * routeResolve sends URLs that mention one of five fixed hosts to the batch lookup (queryJdServer)
 * and all other URLs to the per-host lookup (resolveWithDnsPod). The wrapping callbacks chain the
 * steps on failure: batch lookup, then per-host lookup, then fallbackToStorage. Answers are kept
 * in two static maps that all instances share, and every read or write of them holds the class
 * lock. Each outcome reaches the ResolveCallback, either at once on a cache hit or later from the
 * HttpClient callback.
 */
package com.weltetia.app.reader.tools.network;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.weltetia.app.reader.tools.http.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class DNSReverseHijack {
    /**
     * Keyed by host name (dn). Once it holds any entry, queryJdServer answers only from it and
     * stops querying the network until clearCache.
     */
    private static Map<String, ResolvedAddress> jdServerCache = new HashMap<>();
    private static Map<String, ResolvedAddress> dnsPodCache = new HashMap<>();
    private HttpClient httpClient;

    public DNSReverseHijack(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * On a cache hit this calls the callback synchronously with no network traffic. On a miss,
     * DnsPodCallback fills the cache and reports the result.
     */
    private void queryDnsPod(String url, String host, @NonNull ResolveCallback callback) {
        ResolvedAddress entry = getDnsPodEntry(host);
        if (entry != null) {
            ResolvedAddress childEntry = rewriteHostToIp(url, entry);
            if (childEntry != null) {
                callback.onResolved(url, childEntry);
            } else {
                callback.onError(url, host, -1);
            }
            return;
        }
        // The host is appended unencoded. pointHost swaps this fixed address for the reader.host
        // setting when that setting is on.
        String path = ApiUrls.pointHost("http://119.29.29.29/d?dn=") + host;// httpdns
        httpClient.get(path, new DnsPodCallback(this, host, url, callback));
    }

    /**
     * If the cache is non-empty but lacks this host, getJdServerEntry returns null,
     * rewriteHostToIp returns null, and the result is onError rather than a new query.
     */
    private void queryJdServer(String url, String host, @NonNull ResolveCallback callback) {
        if (hasJdServerEntries()) {
            ResolvedAddress entry = getJdServerEntry(host);
            ResolvedAddress childEntry = rewriteHostToIp(url, entry);
            if (childEntry != null) {
                callback.onResolved(url, childEntry);
            } else {
                callback.onError(url, host, -1);
            }
            return;
        }
        // One request names all five routed hosts, so a single reply can fill the cache for every
        // one of them.
        String path = ApiUrls.pointHost("http://203.0.113.10/v1/d?dn=img.picturecdn.example,files.picturecdn.example,files.shopmall.example,books-gateway.shopmall.example,blobs.shopmall.example");// 内部dns解析服务
        httpClient.get(path, new JdServerIpCallback(this, callback, url, host));
    }

    /**
     * The class lock held inside is the one the static getters use; the instance lock alone would
     * not exclude them. A null map is ignored, and putAll overwrites hosts already present.
     */
    synchronized void putDnsPodEntries(Map<String, ResolvedAddress> entries) {
        synchronized (DNSReverseHijack.class) {
            if (entries != null) {
                if (dnsPodCache == null) {
                    dnsPodCache = new HashMap<>();
                }
                dnsPodCache.putAll(entries);
            }
        }
    }

    private static synchronized boolean hasJdServerEntries() {
        return jdServerCache != null && jdServerCache.size() > 0;
    }

    final synchronized void putJdServerEntries(Map<String, ResolvedAddress> entries) {
        synchronized (DNSReverseHijack.class) {
            if (entries != null) {
                if (jdServerCache == null) {
                    jdServerCache = new HashMap<>();
                }
                jdServerCache.putAll(entries);
            }
        }
    }

    private boolean isIpAddress(String ip) {
        if (TextUtils.isEmpty(ip)) return false;
        return Pattern.matches("[0-9.]+", ip);
    }

    ResolvedAddress rewriteHostToIp(String url, ResolvedAddress entry) {
        // 检查入参合法性
        if (entry == null || !isIpAddress(entry.ip) || url == null || !url.contains(entry.host)) {
            return null;
        }
        // 创建新的URL对象
        String newUrl = url.replace(entry.host, entry.ip);
        return new ResolvedAddress(newUrl, entry.host, entry.ip);
    }


    final void resolveWithDnsPod(String url, String host, ResolveCallback callback) {
        queryDnsPod(url, host, new DnsFallbackCallback(this, url, callback));// 使用DnsPod解析IP
    }

    /**
     * Applies only to URLs containing files.picturecdn.example, and only when the batch cache has
     * an entry for files.shopmall.example. The host reported back is then that storage host, not
     * the URL's own host.
     */
    final void fallbackToStorage(String url, String host, ResolveCallback callback) {
        if (hasJdServerEntries() && url.contains("files.picturecdn.example")) {
            ResolvedAddress entry = getJdServerEntry("files.shopmall.example");
            if (entry != null) { //使用备用存储域名解析IP兜底
                String newUrl = url.replace("files.picturecdn.example", entry.ip);
                callback.onResolved(url, new ResolvedAddress(newUrl, entry.host, entry.ip));
                return;
            }
        }

        callback.onError(url, host, -1);
    }

    public static synchronized ResolvedAddress getJdServerEntry(String host) {
        if (jdServerCache == null) {
            jdServerCache = new HashMap<>();
        }
        return jdServerCache.get(host);
    }

    static synchronized ResolvedAddress getDnsPodEntry(String host) {
        if (dnsPodCache == null) {
            dnsPodCache = new HashMap<>();
        }
        return dnsPodCache.get(host);
    }

    /**
     * This is a plain substring test, so a routed host name that appears anywhere in the URL, even
     * in the query, selects the batch path.
     */
    private void routeResolve(String url, String host, ResolveCallback callback) {
        //判断是否使用JdServer解析IP；
        boolean flag = false;
        if (url.contains("files.picturecdn.example") || url.contains("files.shopmall.example") || url.contains("books-gateway.shopmall.example") || url.contains("blobs.shopmall.example") || url.contains("img.picturecdn.example")) {
            flag = true;
        }
        if (flag) {
            queryJdServer(url, host, new DnsRetryCallback(this, url, callback));// 使用JdServer动态解析IP
        } else {
            resolveWithDnsPod(url, host, callback);// 使用DnsPod解析IP
        }
    }

    /**
     * An empty URL, a parse exception, or a URL without a host all end in onError. Every onError
     * in this class passes -1.
     */
    public void resolve(String url, @NonNull ResolveCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onError(url, "", -1);
            return;
        }
        String host = null;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(host)) {
            callback.onError(url, host, -1);
            return;
        }
        routeResolve(url, host, callback);
    }

    /**
     * After this call the next routed lookup queries the batch service again.
     */
    public static synchronized void clearCache() {
        if (jdServerCache != null) {
            jdServerCache.clear();
        }
        if (dnsPodCache != null) {
            dnsPodCache.clear();
        }
    }

    /**
     * JSON model that JdServerIpCallback reads with JsonUtils. Only retCode 0 with non-null data
     * is accepted there.
     */
    @Keep
    static class JdServerIp {

        private int retCode;
        private List<DataBean> data;
        private String msg;

        private JdServerIp() {
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public int getRetCode() {
            return retCode;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRetCode(int retCode) {
            this.retCode = retCode;
        }

        /**
         * Each item becomes one cache entry: dn is the host and item is the IP text.
         */
        @Keep
        public static class DataBean {
            String dn;
            String item;
            private int ttl;
            private String type;

            public String getDn() {
                return dn;
            }

            public String getItem() {
                return item;
            }

            public int getTtl() {
                return ttl;
            }

            public String getType() {
                return type;
            }

            public void setDn(String dn) {
                this.dn = dn;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public void setTtl(int ttl) {
                this.ttl = ttl;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

    }

    public interface ResolveCallback {
        void onResolved(String url, @NonNull ResolvedAddress resolvedAddress);

        void onError(String url, String host, int errorCode);
    }

    /**
     * The two-argument form is a cache entry with a null url. The three-argument form carries the
     * rewritten URL.
     */
    public static class ResolvedAddress {
        private String url;
        private String host;
        private String ip;

        public ResolvedAddress(String host, String ip) {
            this.host = host;
            this.ip = ip;
        }

        public ResolvedAddress(String url, String host, String ip) {
            this.url = url;
            this.host = host;
            this.ip = ip;
        }

        public String getUrl() {
            return url;
        }

        public String getHost() {
            return host;
        }

        public String getIp() {
            return ip;
        }
    }
}
