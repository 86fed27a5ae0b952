/*
 * Checks an audio book's chapter list response. When the buy type is 2 and the last chapter is
 * neither bought nor a trial, it schedules deletion of the local copy through Router.execute2.
 * Failures, empty bodies and other buy types do nothing.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.data.entity.audio.AudioChapterJsonBean;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

import okhttp3.Headers;

class CheckBookPayBackChapterCallback extends ParamCallback {
    final CheckBookPayBackAction action;
    final JDBook book;

    CheckBookPayBackChapterCallback(CheckBookPayBackAction checkBookPayBackAction, JDBook jDBook) {
        this.action = checkBookPayBackAction;
        this.book = jDBook;
    }

    @Override
    public void onSuccess(int i, Headers headers, String str) {
        if (!TextUtils.isEmpty(str)) {
            AudioChapterJsonBean audioChapterJsonBean = JsonUtils.fromJson(str, AudioChapterJsonBean.class);
            if (audioChapterJsonBean != null && audioChapterJsonBean.getResultCode() == 0 && audioChapterJsonBean.getData() != null && audioChapterJsonBean.getData().getBuyType() == 2) {
                List<AudioChapterInfo> chapterInfo = audioChapterJsonBean.getData().getChapterInfo();
                if (chapterInfo != null && chapterInfo.size() > 0) {
                    // Only the last chapter in the list decides the outcome. With three chapters
                    // where only the third is unbought and not a trial, deletion is still
                    // triggered, while an empty or null list triggers nothing.
                    AudioChapterInfo audioChapterInfo = chapterInfo.get(chapterInfo.size() - 1);
                    if (!audioChapterInfo.isBuy() && !audioChapterInfo.isTry()) {
                        Router.execute2(new CheckBookPayBackChapterRunnable(this));
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable th) {
    }
}
