/*
 * Turns a server response listing built-in books into book records and hands each one to the
 * shelf. onSuccess parses the JSON into a BuiltInBookInfoEntity. Only when the result code is 0
 * and a data list is present does it build one JDBook per entry, filling it from that entry plus
 * fixed source, type and origin values. It then queues a JoinLocalBookToShelfEvent on the
 * background router for the current user's pin. A failed request is ignored, so nothing is added.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.main.BuiltInBookInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.JoinLocalBookToShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BuiltInBookDataCallback extends ParamCallback {
    final GetBuiltInBookDataAction owner;

    BuiltInBookDataCallback(GetBuiltInBookDataAction getBuiltInBookDataAction) {
        this.owner = getBuiltInBookDataAction;
    }

    @Override
    public void onSuccess(int code, Headers headers, String json) {
        BuiltInBookInfoEntity bookInfoEntity = JsonUtils.fromJson(json, BuiltInBookInfoEntity.class);
        // A null parse result, a non-zero result code or a missing data list all skip the loop
        // silently, and an empty list adds nothing.
        if (bookInfoEntity != null && bookInfoEntity.getResultCode() == 0 && bookInfoEntity.getData() != null) {
            for (int index = 0; index < bookInfoEntity.getData().size(); index++) {
                BuiltInBookInfoEntity.Data data = bookInfoEntity.getData().get(index);
                JDBook book = new JDBook();
                book.setBookId(data.getEbookId());
                book.setBookName(data.getName());
                book.setAuthor(data.getAuthor());
                // A null or empty author is replaced by a fixed placeholder string, so the record
                // never stores a blank author.
                if (TextUtils.isEmpty(book.getAuthor())) {
                    book.setAuthor("\u4f5a\u540d");
                }
                // The same small image URL fills both the custom and the small cover fields, while
                // the large URL goes only to the big cover.
                book.setCustomUrl(data.getImageUrl());
                book.setSmallImageUrl(data.getImageUrl());
                book.setBigImageUrl(data.getLargeImageUrl());
                book.setFormat(data.getFormat());
                book.setCategoryName(data.getCategorySecond());
                // File size is given in megabytes
                book.setSize((long) (data.getFileSize() * 1024.0d * 1024.0d));
                // Entries that allow chapter download get download mode 1, and all others get 0.
                if (data.isCanChapterDownload()) {
                    book.setDownloadMode(1);
                } else {
                    book.setDownloadMode(0);
                }
                // Mod time and add time come from two separate currentTimeMillis calls, so they
                // can differ by a millisecond.
                book.setModTime(System.currentTimeMillis());
                book.setAddTime(System.currentTimeMillis());
                book.setSource(666);
                book.setTypeId(1);
                book.setFrom(0);
                book.setTeamId("");
                // Each book gets its own event, and the pin is read from UserManager again on
                // every iteration.
                Router.executeBackground(new JoinLocalBookToShelfEvent(book, UserManager.getInstance().getPin()));
            }
        }
    }

    @Override
    public void onFailure(int code, Headers headers, Throwable throwable) {
    }
}
