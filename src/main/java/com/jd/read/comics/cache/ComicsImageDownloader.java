/*
 * Downloads comic images, stripping any "$" suffix from the uri before requesting it. When the
 * first attempt throws, returns a non-success status, or returns an HTML body, it retries once
 * through retryWithHost. That retry asks for the IP that DNSReverseHijack.getJdServerEntry holds
 * for the host, sending the original name in a Host header. If no entry exists, it starts a
 * resolve through reverseHijack at most one at a time and returns null, so the current download
 * fails with an IOException. hijackChecking guards the resolve, and DnsHijackCallback clears it.
 */
package com.jd.read.comics.cache;

import android.content.Context;
import android.net.Uri;

import com.jd.app.reader.imageloader.core.assist.ContentLengthInputStream;
import com.jd.app.reader.imageloader.core.download.BaseImageDownloader;
import com.weltetia.app.reader.tools.http.HttpClient;
import com.weltetia.app.reader.tools.network.DNSReverseHijack;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ComicsImageDownloader extends BaseImageDownloader {
    private DNSReverseHijack reverseHijack;
    /**
     * True from the start of a resolve until DnsHijackCallback reports its end; read and written
     * only under this object's lock.
     */
    private  boolean hijackChecking;
    public ComicsImageDownloader(Context context) {
        super(context);
        this.reverseHijack = new DNSReverseHijack(new HttpClient(d));
    }

    @Override
    protected InputStream f(String imageUri, Object extra) throws IOException {
        // the part after the last "$" is not part of the download url
        int index =  imageUri.lastIndexOf("$");
        // For example, "a/b.jpg$42" is requested as "a/b.jpg"; a uri without "$" is used whole.
        String url = imageUri;
        if(index != -1){
            url = imageUri.substring(0, index);
        }
        // The tag is the hash of the full uri, suffix included, which is the same tag the retry
        // request uses.
        Request request = new Request.Builder().url(url).tag(imageUri.hashCode()).get().build();
        Response response;
        // Records that the host fallback was already tried, so the HTML-body check below does not
        // retry a second time.
        boolean needRetry = false;
        Call call = d.newCall(request);
        try {
            response = call.execute();
            if(isBadResponse(response)){
                closeResponse(response);
                response = retryWithHost(url,imageUri);
                needRetry = true;
            }
        } catch (IOException e) {
            // A network failure also leads to the host fallback.
            e.printStackTrace();
            response = retryWithHost(url,imageUri);
            needRetry = true;
        }

        // Catches both a failed first response and a null or failed fallback.
        if(isBadResponse(response)){
            closeResponse(response);
            throw new IOException("Response is null");
        }

        ResponseBody body = response.body();
        if (isInvalidBody(body)) {
            // After a fallback has already been used, the same response is checked again; it
            // passed the status check, so an HTML body ends in the "RequestBody is null"
            // exception.
            if(!needRetry) {
                closeResponse(response);
                response = retryWithHost(url, imageUri);
            }
            if(isBadResponse(response)){
                closeResponse(response);
                throw new IOException("Response is null");
            }
            body = response.body();
            if (isInvalidBody(body)) {
                closeResponse(response);
                throw new IOException("RequestBody is null");
            }
        }
        // contentLength is cast to int and is -1 when the server sends no length; the body is
        // buffered in 32 KB chunks.
        return new ContentLengthInputStream(new BufferedInputStream(body.byteStream(), 32 * 1024), (int) body.contentLength());
    }

    private boolean isBadResponse(Response response) {
        return response == null || !response.isSuccessful();
    }

    private boolean isInvalidBody(ResponseBody body) {
        if (body == null) return true;
        MediaType type = body.contentType();
        // A body with no content type counts as valid; only text/html is rejected.
        return type != null && "text".equals(type.type()) && "html".equals(type.subtype());
    }

    private void closeResponse(Response response) {
        if (response != null && response.body() != null) {
            response.close();
        }
    }

    /**
     * Checks and sets the flag under this object's lock, as setChecking is, so one resolve runs.
     */
    private synchronized boolean tryStartChecking() {
        if (hijackChecking) return false;
        hijackChecking = true;
        return true;
    }

    /**
     * Package-private so that DnsHijackCallback can clear the flag when a resolve ends.
     */
    synchronized void setChecking(boolean checking) {
        hijackChecking = checking;
    }

    private Response retryWithHost(String originUrl, String imageUri){
        try{
            Uri uri = Uri.parse(originUrl);
            DNSReverseHijack.ResolvedAddress address = DNSReverseHijack.getJdServerEntry(uri.getHost());
            if(address != null){
                // String.replace swaps every occurrence of the host name in the url, not only the
                // authority; the Host header keeps the original name.
                String newUrl = originUrl.replace(address.getHost(), address.getIp());
                Request request = new Request.Builder().url(newUrl).addHeader("Host", address.getHost()).tag(imageUri.hashCode()).get().build();
                return d.newCall(request).execute();
            }
            // Without a cached address, no retry is made now; only a resolve is started, if none
            // is already running.
            if(tryStartChecking()) {
                reverseHijack.resolve(originUrl, new DnsHijackCallback(this));
            }
        }catch (Exception e){
            // Any exception here makes the fallback return null, which the caller turns into an
            // IOException.
            e.printStackTrace();
        }
        return null;
    }
}
