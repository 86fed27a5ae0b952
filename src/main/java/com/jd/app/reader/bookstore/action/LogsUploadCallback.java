/*
 * Processes the server reply to a log upload. When the body is JSON with result_code 0, the
 * uploaded files are deleted from disk and the matching pending log records are removed through
 * LogsUploadAction. A non-zero code, an empty or malformed body, or a network failure changes
 * nothing, so the same files and records remain in place.
 */
package com.jd.app.reader.bookstore.action;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.network.ParamCallback;

import java.io.File;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

final class LogsUploadCallback extends ParamCallback {
    final List files;
    final List logFiles;

    LogsUploadCallback(List files, List logFiles){
        this.files = files;
        this.logFiles = logFiles;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // getInt throws JSONException when the key is missing or not numeric; the catch
                // below then skips all cleanup.
                int resultCode = jsonObject.getInt("result_code");
                if (resultCode == 0) {
                    if (files.size() > 0) {
                        for (Object file : files) {
                            FileUtils.deleteFile((File) file);
                        }
                    }
                    if (logFiles.size() > 0) {
                        LogsUploadAction.removePendingLogs(logFiles);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
