/*
 * Interprets the server reply to an upload request. Success means a non-empty body that parses as
 * JSON with result_code 0, and then UploadSuccessRunnable goes to Router.execute. A network
 * failure, empty body, malformed JSON, missing result_code or any other code posts state 4 with
 * the stored transferId.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.event.UploadProgressEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseCallback extends ParamCallback {

    final UploadImportBookAction uploadAction;
    final JDBook book;
    final int transferId;

    UploadResponseCallback(UploadImportBookAction uploadAction, JDBook book, int transferId) {
        this.uploadAction = uploadAction;
        this.book = book;
        this.transferId = transferId;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        UploadProgressEvent event = new UploadProgressEvent(transferId, book.getId(), 4, -1);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws JSONException when the key is absent or not numeric, which leaves
                // isSuccess false; a reply of {"result_code":1} also ends in the failure branch.
                int result = jsonObject.getInt("result_code");
                isSuccess = result == 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (isSuccess) {
            Router.execute(new UploadSuccessRunnable(this));
        } else {
            UploadProgressEvent event = new UploadProgressEvent(transferId, book.getId(), 4, -1);
            EventBus.getDefault().post(event);
        }
    }
}
