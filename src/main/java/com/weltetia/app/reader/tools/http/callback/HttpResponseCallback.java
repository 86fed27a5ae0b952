/*
 * Adapts OkHttp's Callback into main-thread callbacks by posting Handler messages to the main
 * Looper. Work arrives on the thread OkHttp calls back on. onResponse passes successful responses
 * to the subclass's doResponse and turns errors and cancellation into messages, while
 * onFailure(Call, IOException) does the same for transport errors. CallbackHandler decodes each
 * message code (1 failure, 2 start, 3 finish, 4 progress, 6 cancel) into the matching overridable
 * method. The send methods share one handler field and are synchronized on the callback instance.
 */
package com.weltetia.app.reader.tools.http.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public abstract class HttpResponseCallback implements Callback {

    /**
     * Runs on whichever Looper it is built with, here the main Looper, so every on* method it
     * calls runs on the UI thread.
     */
    class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Expects an Object[] of Integer status, Headers and Throwable in that order, the
                // layout sendFailureMessage builds; a wrong type logs and drops the message, and a
                // shorter array is ignored without a log.
                case 1: // FAILURE_MESSAGE
                    if (msg.obj instanceof Object[]) {
                        Object[] response = (Object[])msg.obj;
                        if (response.length >= 3) {
                            int statusCode;
                            okhttp3.Headers headers;
                            Throwable error;
                            try {
                                statusCode = ((Integer) response[0]).intValue();
                                headers = (okhttp3.Headers) response[1];
                                error = (Throwable) response[2];
                            } catch (Throwable e) {
                                Log.e("", "FAILURE_MESSAGE didn't got enough params" + e.getMessage());
                                break;
                            }
                            onFailure (statusCode, headers, error);
                        }
                    }
                    break;
                case 2: // START
                    onStart();
                    break;
                case 3: // FINISH
                    onFinish();
                    break;
                case 4: // PROGRESS_MESSAGE
                    // Expects two boxed Longs; sendProgressMessage's long parameters box to Long,
                    // so an int total from a caller is widened before boxing and the casts hold.
                    if (msg.obj instanceof Object[]) {
                        Object[] response = (Object[])msg.obj;
                        if (response.length >= 2) {
                            try {
                                onProgress ( ((Long) response[0]).longValue(), ((Long) response[1]).longValue());
                            } catch (Throwable e) {
                                Log.e("", "PROGRESS_MESSAGE didn't got enough params");
                            }
                        }
                    }
                    break;
                // Cancellation; any code other than 1, 2, 3, 4 and 6 reaches default and is
                // dropped.
                case 6:
                    onCancel();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    // 在主线程中执行
    protected Handler androidHandler = new CallbackHandler(Looper.getMainLooper());

    public void onStart() {
        // 收到开始状态时在主线程回调
    }

    public void onFinish() {
        // 请求结束后在主线程回调
    }

    public void onProgress(long currentSize, long totalSize) {
        //在传输数据的时候进行回调
        //在主线程执行
    }

    public void onCancel() {
        // 在取消加载调用
    }

    /**
     * @param statusCode  异常返回的状态码
     * @param headers     Response的header
     * @param error       异常信息
     */
    public abstract void onFailure(int statusCode, Headers headers, Throwable error);

    protected abstract void doResponse(Call call, Response response) throws IOException;

    /**
     * Boxes status code, headers and error into the three-slot array that the handler's failure
     * arm reads back in the same order.
     */
    final synchronized void sendFailureMessage(int statusCode, Headers headers, Throwable responseBody) {
        if (androidHandler == null) {
            androidHandler = new CallbackHandler(Looper.getMainLooper());
        }
        androidHandler.sendMessage(Message.obtain(androidHandler, 1, new Object[] {statusCode, headers, responseBody}));
    }

    public final synchronized void sendProgressMessage(long bytesWritten, long bytesTotal) {
        if (androidHandler == null) {
            androidHandler = new CallbackHandler(Looper.getMainLooper());
        }
        androidHandler.sendMessage(Message.obtain(androidHandler, 4, new Object[]{bytesWritten, bytesTotal}));
    }

    /**
     * newState becomes the message code unchanged, so only 2, 3 and 6 reach a callback; 1 or 4
     * carry no payload and are skipped by the instanceof checks.
     */
    public final synchronized void sendStatusMessage(int newState) {
        if (androidHandler == null) {
            androidHandler = new CallbackHandler(Looper.getMainLooper());
        }
        androidHandler.sendMessage(Message.obtain(androidHandler, newState));
    }


    @Override
    public void onFailure(Call call, IOException e) {
        if (call.isCanceled()) {
            sendStatusMessage(6);
        } else {
            sendFailureMessage(0, call.request().headers(), e);
        }
        sendStatusMessage(3);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Null guards report failure with status -1, using the request headers when there is no
        // response and the response headers when there is no call.
        if (response == null) {
            sendFailureMessage(-1, call.request().headers(), new IOException("Response is Null"));
            sendStatusMessage(3);
            return;
        }
        if (call == null) {
            sendFailureMessage(-1, response.headers(), new IOException("Call is Null"));
            sendStatusMessage(3);
            return;
        }
        // cancelSent keeps a cancel seen before doResponse from being posted twice; the finally
        // block posts cancel only if the call became canceled later.
        boolean cancelSent = false;
        try {
            if (call.isCanceled()) {
                sendStatusMessage(6);
                cancelSent = true;
            } else if (response.isSuccessful()) {
                doResponse(call, response);
            } else {
                // Non-2xx responses never reach doResponse, and the body is closed here because
                // nothing else reads it.
                sendFailureMessage(response.code(), response.headers(), new IOException("IO is Other Exception"));
                response.body().close();
            }
        } catch (Throwable e) {
            // Exceptions from doResponse, such as FileCallback's FileNotFoundException, become
            // failure messages carrying the response code, unless the call was canceled, in which
            // case only cancel and finish follow.
            if (!call.isCanceled()) {
                sendFailureMessage(response.code(), response.headers(), e);
            }
        } finally {
            if (!cancelSent && call.isCanceled()) {
                sendStatusMessage(6);
            }
            // Finish is posted on every path through here, after any failure or cancel message, so
            // onFinish comes after them.
            sendStatusMessage(3);
        }
    }

}
