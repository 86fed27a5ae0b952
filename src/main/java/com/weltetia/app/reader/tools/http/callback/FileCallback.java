/*
 * Streams a successful OkHttp response body into a given file and reports through the main-thread
 * messages of HttpResponseCallback. doResponse runs on the thread that delivered the response. It
 * checks the content type, prepares the file with createFile, copies the stream in 4 KB chunks
 * while posting throttled progress, and then calls onSuccess directly on that same thread.
 * Failures go out as messages followed by a finish status. onFailure, which the handler runs on
 * the main thread, deletes the file on status 416 before handing off to onFileFailure.
 */
package com.weltetia.app.reader.tools.http.callback;

import com.weltetia.app.reader.tools.http.JdContentType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 *
 * 该抽象类用于下载文件类型的请求回调、用于处理文件写操作中的主子线程切换
 *
 */
public abstract class FileCallback extends HttpResponseCallback {

    /**
     * When true the output stream opens in append mode, so new bytes land after any existing
     * content of the file instead of replacing it.
     */
    protected final boolean append;
    protected final File file;
    /**
     * Minimum gap in milliseconds between progress messages; a chunk is reported only when more
     * than this much time has passed since the last report.
     */
    protected long progressIntervalMillis = 50;

    /**
     * A null contentType turns off the content-type check in doResponse.
     */
    public FileCallback(File file, boolean append, JdContentType contentType) {
        this.file = file;
        this.append = append;
        this.contentType = contentType;
    }

    /**
     * 大文件下载成功
     *
     * @param statusCode http返回码
     * @param headers    请求的headers
     * @param file       目标文件
     */
    public abstract void onSuccess(int statusCode, Headers headers, File file);

    protected JdContentType contentType;

    /**
     * Closes quietly: null is ignored and an IOException is only printed, so callers on failure
     * and finally paths never get a second exception from here.
     */
    public void closeInputStream(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same contract as closeInputStream, for the output side.
     */
    public void closeOutputStream(OutputStream os) {
        try {
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写文件操作的子线程中执行、注意区分主线程和子线程
     *
     * @param response
     * @throws IOException
     */
    @Override
    protected void doResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        // 文件总长度
        long contentLength = 0;
        // A missing body leaves is null and contentLength at 0, which later ends in the
        // zero-length failure. OkHttp reports -1 for an unknown length; available() is only a
        // fallback when bytes are already buffered, e.g. -1 with 512 buffered bytes gives 512.
        if (response.body() != null) {
            is = response.body().byteStream();
            //获取下载文件的总长度 -1未知长度
            contentLength = response.body().contentLength();
            if (is != null && contentLength <= 0 && is.available() > 0) {
                contentLength = is.available();
            }
        }

        Headers headers = response.headers();
        if (headers != null && contentType != null) {
            String type = headers.get("content-type");
            // Matching is a substring test, so a header that adds a charset parameter after the
            // type still passes; only a present but different header fails, and an absent header
            // is accepted.
            if (type != null && !type.contains(contentType.getType())) {
                closeInputStream(is);
                sendFailureMessage(response.code(), headers, new IOException("content-type is Error :" + type));
                sendStatusMessage(3);
                return;
            }
        }

        // createFile runs before the length check, so the file and its parent folders exist here
        // even if the download is then refused; it throws rather than returning null when file or
        // its parent is null.
        File saveFile = createFile();
        // Only an exact 0 is refused; an unknown length of -1 falls through, and the download
        // proceeds with -1 as the total in progress messages. The file prepared above is deleted,
        // including any content kept for append.
        if (contentLength == 0) {
            if (saveFile != null) {
                saveFile.delete();
            }
            closeInputStream(is);
            sendFailureMessage(response.code(), headers, new IOException("contentLength <= 0"));
            sendStatusMessage(3);
            return;
        }

        if (saveFile == null) {
            closeInputStream(is);
            sendFailureMessage(response.code(), headers, new IOException("crateFile is null"));
            sendStatusMessage(3);
            return;
        }


        // append decides whether this write continues an existing file or truncates it.
        FileOutputStream fos = new FileOutputStream(saveFile, append);
        if (is != null) {
            try {
                byte[] buffer = new byte[1024 << 2];
                //进度:已读总长度
                int total = 0;
                // 时间：用于回调进度是每隔一段时间返回一次
                long currentTimeMillis = 0;

                while (true) {
                    int len = is.read(buffer);
                    //读取结束或判断是否是暂停状态
                    if (len == -1 || Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    //进度处理
                    total += len;
                    fos.write(buffer, 0, len);

                    //保持 progressIntervalMillis(50毫秒) 回调一次;
                    long tempTime = System.currentTimeMillis();
                    // currentTimeMillis starts at 0, so the first chunk always reports; later
                    // chunks report only after more than progressIntervalMillis, so a final chunk
                    // arriving 20 ms after the previous report goes unreported.
                    if (tempTime - currentTimeMillis > progressIntervalMillis) {
                        sendProgressMessage(total, contentLength);
                        currentTimeMillis = tempTime;
                    }
                }
            } finally {
                //数据流处理
                closeInputStream(is);
                // The flush comes after the input is closed and before the output is closed, so
                // buffered bytes reach the file before the handle is released.
                fos.flush();
                //文件存储处理
                closeOutputStream(fos);
            }
            // Called directly, not through the handler, so onSuccess runs on the response thread;
            // subclasses must switch to the main thread themselves for UI work.
            onSuccess(response.code(), headers, saveFile);
        } else {
            // A body without a stream ends here, and the file created above is left in place.
            sendFailureMessage(response.code(), headers, new IOException("InputStream is Null"));
            sendStatusMessage(3);
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable error) {
        // On 416 (range not satisfiable) the target file is deleted before subclasses are told, so
        // onFileFailure sees it already gone; any other status keeps the file.
        if (statusCode == 416) {
            if (file != null) {
                try {
                    file.delete();
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }
        }
        onFileFailure(statusCode, headers, error, file);
    }

    /**
     * 文件下载失败
     */
    public abstract void onFileFailure(int statusCode, Headers headers, Throwable error, File file);

    /**
     * Ensures the parent folders and an empty file exist without truncating an existing file. The
     * results of mkdirs and createNewFile are ignored, so a failure to create them surfaces later
     * when the FileOutputStream opens.
     */
    private File createFile() throws IOException {
        if (file == null) {
            throw new FileNotFoundException("file is Null");
        }
        File parent = file.getParentFile();
        if (parent == null) {
            throw new FileNotFoundException("ParentFile is Null");
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }
}
