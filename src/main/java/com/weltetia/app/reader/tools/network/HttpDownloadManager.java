/*
 * Runs file downloads through one shared HttpDownloadManager instance. downloadFile checks the
 * network, the arguments, storage and the cache file. It resumes from the cache file's length with
 * a Range header, and registers the OkHttp Call in tasks under the target path while holding the
 * tasks lock, so each path has at most one live download. DownloadFileCallback and
 * DownloadRetryCallback are both handed this manager. Progress is kept as small JSON files in the
 * downloads directory's downLoadInfo folder, and getProgress reads them only while no task holds
 * that path.
 */
package com.weltetia.app.reader.tools.network;

import android.app.Application;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.http.HttpClient;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.http.callback.FileCallback;
import com.weltetia.app.reader.tools.http.client.OkHttpClientFactory;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpDownloadManager {
    /**
     * Live downloads keyed by target path. The map is synchronized, yet check-then-act sequences
     * also lock it explicitly so they run as one step.
     */
    private final Map<String, DownloadCall> tasks;
    private final long timeoutMillis = 500L;
    private static HttpDownloadManager instance;
    private Application application;
    private HttpClient httpClient;
    private String userAgent;
    /**
     * Used only on retry: handleFailure asks it to resolve the URL before the download is
     * attempted again.
     */
    private DNSReverseHijack dnsHijack;


    private HttpDownloadManager(Application application) {
        this.application = application;
        HostHeaderInterceptor interceptor = new HostHeaderInterceptor(this);
        OkHttpClientFactory mFactory = new OkHttpClientFactory(application);
        mFactory.setMaxRequests(10);
        mFactory.setTrustAllCertificates(false);
        mFactory.setLoggingEnabled(AppConfig.DEBUG);
        mFactory.setInterceptors(new Interceptor[]{interceptor});
        httpClient = new HttpClient(mFactory);
        tasks = Collections.synchronizedMap(new HashMap<String, DownloadCall>());
        userAgent = buildUserAgent();
        dnsHijack = new DNSReverseHijack(httpClient);
    }


    /**
     * Builds the instance on first use; later calls return it and ignore the Application passed
     * in.
     */
    public static HttpDownloadManager getInstance(Application application) {
        if (instance == null) {
            instance = new HttpDownloadManager(application);
        }
        return instance;
    }



    /**
     * Receives the outcome of one download and holds its file locations: the final path and a
     * sibling cache file with .jdCache appended, which downloadFile writes into and resumes from.
     */
    public abstract static class DownloadCallback {
        private JdContentType contentType;
        private String cachePath;
        private String absolutePath;//文件绝对路径，不包括jdcache扩展名
        private boolean resumable = false;
        private String cacheName;
        /**
         * Counts the retries granted by handleFailure; the count lives on this callback object.
         */
        private int retryCount = 0;
        private String tag;

        private DownloadCallback(String path, JdContentType contentType, boolean resumable, String cacheName) {
            this.resumable = resumable;
            this.cacheName = cacheName;
            this.contentType = contentType;
            // An empty path leaves both paths null, which downloadFile later rejects with code
            // 602.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                this.absolutePath = file.getAbsolutePath();
                cachePath = getCacheFilePath(file);
            }
        }

        public DownloadCallback(String path) {
            this(path, null, false, "");
        }

        public DownloadCallback(String path, JdContentType contentType) {
            this(path, contentType, false, "");
        }

        private String getCacheFilePath(File file) {
            // Example: /books/a.epub gives /books/a.epub.jdCache.
            return file.getAbsolutePath() + ".jdCache";
        }

        /**
         * Delegates to the two-argument form, so a subclass may override whichever one it needs.
         */
        public void onProgress(long bytesWritten, long totalSize, long speed) {
            onProgress(bytesWritten, totalSize);
        }
        public void onProgress(long bytesWritten, long totalSize) {
        }
        public abstract void onSuccess(int statusCode, Headers headers, File file);
        public abstract void onFailure(int statusCode, String desc, Throwable throwable);

        public void onFailureNoNetwork() {
        }

        public void onCancel() {
        }

        public void onFinish() {
        }

        public void onStart() {
        }

        JdContentType getContentType() {
            return contentType;
        }
        /**
         * Reads and increments lock the callback object so concurrent failure handling sees a
         * consistent count.
         */
        synchronized int getRetryCount() {
            return retryCount;
        }

        public String getAbsolutePath() {
            return absolutePath;
        }

        String getTag() {
            return tag;
        }
        public String getCachePath() {
            return cachePath;
        }

        public boolean isResumable() {
            return resumable;
        }
        /**
         * 同一路径的下载任务已存在时回调
         */
        public void onTaskExists(){
        }

        synchronized void increaseRetryCount() {
            retryCount++;
        }
    }
    private static class DownloadCall {
        private Call call;
        private String url;
        private boolean resumable = false;
        public DownloadCall(Call call, String url,boolean resumable) {
            this.call = call;
            this.url = url;
            this.resumable = resumable;
        }
        public String getUrl() {
            return url;
        }
        public Call getCall(){
            return call;
        }
    }

    public void download(String url, final String path, final DownloadCallback downloadCallback) {
        downloadFile(url, path, downloadCallback, true);
    }

    void handleFailure(final int statusCode, final Throwable throwable, final String url, final DownloadCallback downloadCallback, final String path) {
        int maxRetryTimes = 1;
        // Retries while the count is at most one, so a download gets two retries: count 0 becomes
        // 1, then 1 becomes 2, and the third failure reaches onFailure. Each retry clears the
        // content type and hands a DownloadRetryCallback to dnsHijack.resolve.
        if(downloadCallback.getRetryCount() <= maxRetryTimes){
            downloadCallback.increaseRetryCount();
            downloadCallback.contentType = null;
            dnsHijack.resolve(url, new DownloadRetryCallback(this,downloadCallback, statusCode, path));
        } else {
            // Both branches report the same failure with the status in parentheses, so 404 becomes
            // (404); the only difference is that codes below 100 are logged before reporting.
            if(statusCode < 100){
                LogUtils.log("zeng","downLoad onFailure："+path);
                downloadCallback.onFailure(statusCode,"("+statusCode+")",throwable);
                return;
            }
            downloadCallback.onFailure(statusCode,"("+statusCode+")",throwable);
            LogUtils.log("zeng","downLoad onFailure："+path);
        }
    }

    /**
     * 对未在下载中的任务，读取下载状态文件中记录的下载百分比
     */
    public synchronized int getProgress(String path) {
        // Reads the saved file only when no task is registered for the path. Otherwise, and also
        // on an empty path, a missing or empty file, or a parse error, the result is -1.
        if(!TextUtils.isEmpty(path) && !hasTask(path)){
            // For id book1 this reads <downloads dir>/downLoadInfo/book1.percent, the same file
            // that saveProgress writes.
            String progressStr = StoragePaths.getDownloadsDir() + File.separator + "downLoadInfo" + File.separator + path +".percent";
            File file = new File(progressStr);
            if(file.exists()){
                try {
                    String content = FileUtils.readFileToString(file);
                    if(TextUtils.isEmpty(content)){
                        return -1;
                    }else {
                        JSONObject jsonObject = new JSONObject(content);
                        long bytesWritten  = jsonObject.getLong("bytesWritten");
                        long totalSize = jsonObject.getLong("totalSize");
                        // The percentage is truncated toward zero: 512 of 2048 bytes gives 25, and
                        // 2047 of 2048 gives 99.
                        return (int) (bytesWritten * 100.0 / totalSize);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * True when the URL or path is null or empty, or the callback is null.
     */
    private boolean hasEmptyParam(final String url, final String path, Object o){
        if(TextUtils.isEmpty(url)
                ||TextUtils.isEmpty(path)
                ||o == null){
            return true;
        }
        return false;
    }


    final void downloadFile(final String url, final String path, final DownloadCallback downloadCallback, boolean resumable) {
        // Checks run in a fixed order and stop at the first problem: no network 600, bad arguments
        // 601, no cache path 602, low storage 604, cache file not creatable 605. Codes 600 and 601
        // tolerate a null callback; the later checks already know it is non-null.
        if(isNetworkAvailable()){
            if(hasEmptyParam(url,path,downloadCallback)){
                LogUtils.log("jdNetClient", "FileHttp 方法参数为空");
                if(downloadCallback != null) {
                    downloadCallback.onFailure(601, "下载失败(601)", new Exception("ERROR_INVALID_PARAMETER"));
                }
                return;
            }
            String cacheFilePath = downloadCallback.getCachePath();
            if(TextUtils.isEmpty(cacheFilePath)){
                LogUtils.log("jdNetClient", "FileHttp 文件路径为空");
                downloadCallback.onFailure(602, "下载失败(602)", new Exception("ERROR_PATH_NULL"));
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> requestHeaders = new HashMap<String, String>();
            File file = new File(cacheFilePath);
            if (FileUtils.isStorageLow(10)) {
                downloadCallback.onFailure(604, "存储空间不足", new Exception("ERROR_DISK_FULL"));
                LogUtils.log("jdNetClient", "FileHttp 磁盘空间不足");
                return;
            }
            if(!ensureFileExists(file)){
                downloadCallback.onFailure(605, "文件创建失败", new Exception("ERROR_FILE_FAIL"));
                return;
            }
            // Identity encoding keeps the body uncompressed, so byte counts and Range offsets line
            // up with the bytes stored in the cache file.
            requestHeaders.put("Accept-Encoding", "identity");
            requestHeaders.put("User-Agent", userAgent);
            requestHeaders.put("Accept-Language", "zh");
            // Existing cache bytes become the resume point: a 4096-byte cache file sends Range:
            // bytes=4096-, which asks the server for the rest.
            long resumeFrom = file.length();
            if(resumeFrom>0) {
                requestHeaders.put("Range", "bytes=" + resumeFrom + "-");
            }else{
                requestHeaders.remove("Range");
            }

            // Checking for an existing task and registering the new one under the same lock stops
            // two calls for one path from both starting; the later call gets onTaskExists.
            synchronized (tasks) {
                if (hasTask(path)) {
                    downloadCallback.onTaskExists();
                    return;
                }
                // The resume offset goes to the response callback along with the cache file and
                // content type.
                FileCallback fileCallback = createResponseCallback(url, path, downloadCallback, resumeFrom, path.hashCode());
                Call call;
                // download() passes true here; false selects the client's direct-download call.
                if(resumable){
                    call = httpClient.download(url, params, requestHeaders, path, false, fileCallback);
                }else{
                    call = httpClient.downloadDirect(url, params, requestHeaders, path, fileCallback);
                }
                // The DownloadCall stores the path in its url field, so later lookups and
                // cancellations match on the path, not the requested URL.
                DownloadCall downloadCall = new DownloadCall(call,path,downloadCallback.isResumable());
                tasks.put(path, downloadCall);
            }
        }else{
            if(downloadCallback != null) {
                downloadCallback.onFailure(600, "网络未连接，建议检查网络设置后重新连接", new Exception("ERROR_NO_INTERNET"));
            }

        }
    }

    private FileCallback createResponseCallback(String fileUrl, String path, DownloadCallback downloadCallback, long offset, int urlId) {
        // Downloads are written into the cache file rather than the final path.
        File file = new File(downloadCallback.getCachePath());
        return new DownloadFileCallback(this,file, true, downloadCallback.getContentType(), path, fileUrl, downloadCallback, offset);
    }

    private boolean isNetworkAvailable(){
        return NetWorkUtils.isNetworkConnected(application);
    }

    public boolean hasTask(String path){
        synchronized (tasks){
            return tasks.containsKey(path);
        }
    }

    /**
     * Substring match on stored paths; a match counts only while its call has not been cancelled.
     */
    public boolean isFileDownloading(String fileName){
        synchronized (tasks){
            for(Map.Entry<String, DownloadCall> entry :tasks.entrySet()){
                DownloadCall downloadCall = entry.getValue();
                if(downloadCall.getUrl() != null && downloadCall.getUrl().contains(fileName)){
                    Call call = downloadCall.getCall();
                    if(!call.isCanceled()){
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private String buildUserAgent() {
        String userAgent = System.getProperty("http.agent", "Mozilla/5.0");
        List charList = new ArrayList();
        char[] resultChar;
        int i = 0;
        for (int length = userAgent.length(); i < length; i++) {
            char charAt = userAgent.charAt(i);
            // Keeps only printable ASCII (codes 32 to 126), because OkHttp rejects header values
            // that contain control or non-ASCII characters.
            if (charAt > 31 && charAt < 127) {
                charList.add(Character.valueOf(charAt));
            }
        }
        resultChar = new char[charList.size()];
        for (i = 0; i < resultChar.length; i++) {
            resultChar[i] = ((Character) charList.get(i)).charValue();
        }
        return new String(resultChar);
    }

    public void cancelTask(String path) {
        synchronized (tasks) {
            List<String> childDownLoadTasks = new ArrayList<String>();
            Iterator<Map.Entry<String, DownloadCall>> it = tasks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, DownloadCall> entry = it.next();
                DownloadCall downloadCall = entry.getValue();
                // Exact path match; cancelMatching is the substring variant.
                boolean isMatching = downloadCall.getUrl() != null && downloadCall.getUrl().equals(path);
                if (isMatching) {
                    Call call = downloadCall.getCall();
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                    // Keys are collected and removed after the loop so the map is not changed
                    // while its entry set is being iterated.
                    childDownLoadTasks.add(entry.getKey());
                }
            }

            int size = childDownLoadTasks.size();
            for (int i = 0; i < size; i++) {
                String key = childDownLoadTasks.get(i);
                tasks.remove(key);
            }
        }
    }


    public void cancelAllTasks() {
        synchronized (tasks) {
            tasks.clear();
        }
        // Cancels every call queued or running on the shared client's dispatcher, including any
        // not registered in tasks.
        httpClient.getDispatcher().cancelAll();
    }

    /**
     * Cancels the tasks of a group; every task runs in DownloadTag.DEFAULT.
     */
    public void cancelTasks(DownloadTag tag) {
        cancelAllTasks();
    }

    public void cancelMatching(String path) {
        synchronized (tasks) {
            List<String> childDownLoadTasks = new ArrayList<String>();
            Iterator<Map.Entry<String, DownloadCall>> it = tasks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, DownloadCall> entry = it.next();
                DownloadCall downloadCall = entry.getValue();
                // Substring match: cancelMatching("book1") cancels the tasks for /x/book1.epub and
                // /x/book12.pdf alike.
                boolean isMatching = downloadCall.getUrl() != null && downloadCall.getUrl().contains(path);
                if (isMatching) {
                    Call call = downloadCall.getCall();
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                    childDownLoadTasks.add(entry.getKey());
                }
            }

            int size = childDownLoadTasks.size();
            for (int i = 0; i < size; i++) {
                String key = childDownLoadTasks.get(i);
                tasks.remove(key);
            }
        }
    }

    private boolean ensureFileExists(File file){
        if (file == null) {
            return false;
        }
        // Parent directories are created first, because otherwise createNewFile would throw for a
        // missing folder.
        FileUtils.makeParentDirs(file.getAbsolutePath());
        // An existing file is kept as it is, so its length can serve as the resume offset.
        if (file.exists()) {
            return true;
        }
        try{
            file.createNewFile();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
    * 记录当前下载进度
    */


    synchronized void saveProgress(String fileId,long whtiteSize,long mCompleteSize){
        // Writes the JSON that getProgress reads back, so the keys bytesWritten and totalSize must
        // stay in step with it. Like getProgress and removeDownloadFiles, this is synchronized on
        // the manager, so these file operations do not interleave within one instance.
        String progressStr = StoragePaths.getDownloadsDir() + File.separator + "downLoadInfo" + File.separator + fileId +".percent";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("downLoadId",fileId);
            jsonObject.put("bytesWritten",whtiteSize);
            jsonObject.put("totalSize",mCompleteSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.writeToFile(new File(progressStr),jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
    * 记录下载任务信息
    */

    synchronized void saveInfo(String fileId,String url,String path){
        // Sits beside the .percent file under the same id and records the URL and target path;
        // removeDownloadFiles deletes both files.
        String progressStr = StoragePaths.getDownloadsDir() + File.separator + "downLoadInfo" + File.separator + fileId +".info";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("downLoadId",fileId);

            jsonObject.put("url",url);
            jsonObject.put("path",path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.writeToFile(new File(progressStr),jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
    * 清除下载记录文件
    */

    final synchronized void removeDownloadFiles(String fileId){
        String http_percent = StoragePaths.getDownloadsDir() + File.separator + "downLoadInfo" + File.separator + fileId +".percent";
        String info = StoragePaths.getDownloadsDir() + File.separator + "downLoadInfo" + File.separator + fileId +".info";
        // Deleting both record files makes getProgress return -1 for this id afterwards.
        FileUtils.deleteFile(new File(http_percent));
        FileUtils.deleteFile(new File(info));
    }

    final void reportException(String url){
        try {
            // Sends a FileDownLoadException carrying the URL to Bugly as a caught exception; any
            // Throwable from reporting is swallowed so the caller carries on.
            if(url != null)
                CrashReport.postCatchedException(new FileDownLoadException(url ));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    final void removeTask(String id){
        synchronized (tasks){
            // Frees the path, so downloadFile can start it again and getProgress falls back to the
            // saved file.
            tasks.remove(id);
        }
    }
    Map<String, String> extraParams = Collections.synchronizedMap(new HashMap<String,String>());
}
