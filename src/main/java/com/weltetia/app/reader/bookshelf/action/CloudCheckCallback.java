/*
 * Acts on the server's reply about whether an imported book is already in the cloud. Only a parsed
 * reply with result code 0 and a non-empty data list leads to any action: if the first entry is
 * uploaded, OverwriteBookRunnable is handed to Router.execute, and otherwise the file upload
 * starts.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.bookshelf.entity.CloudCheckEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class CloudCheckCallback extends ParamCallback {

    final UploadImportBookAction uploadAction;
    final JDBook book;

    CloudCheckCallback(UploadImportBookAction uploadAction, JDBook book) {
        this.uploadAction = uploadAction;
        this.book = book;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String string) {
        CloudCheckEntity entity = JsonUtils.fromJson(string, CloudCheckEntity.class);
        if (entity == null) return;

        // With result code 0 but an empty data list nothing happens, and entries after the first
        // are ignored.
        if (entity.getResultCode() == 0 && entity.getData() != null && entity.getData().size() > 0) {
            boolean isExist = entity.getData().get(0).isUploaded();
            if (isExist) {
                Router.execute(new OverwriteBookRunnable(this));
            } else {
                uploadAction.uploadBookFile(book);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

    }
}
