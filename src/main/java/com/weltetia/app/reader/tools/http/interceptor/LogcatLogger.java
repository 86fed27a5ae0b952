/*
 * Sends each HTTP log line from the logging interceptor to Logcat at debug level under the tag
 * OKHttp.
 */
package com.weltetia.app.reader.tools.http.interceptor;

import android.util.Log;

final class LogcatLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String msg) {
        Log.d("OKHttp", msg);
    }
}
