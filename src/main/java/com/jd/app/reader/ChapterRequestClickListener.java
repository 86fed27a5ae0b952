/*
 * Builds a GET request for the download URL with headers that mark the type as chapter, and sends
 * it with a ChapterCallback that keeps a reference back to this listener.
 */
package com.jd.app.reader;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;

class ChapterRequestClickListener implements View.OnClickListener {

    final TestActivity activity;

    ChapterRequestClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Each click builds a fresh RequestBundle and callback, so repeated clicks send
        // independent requests.
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.netDownloadUrl + "";

        requestBundle.headers = new HashMap();
        requestBundle.headers.put("type", "chapter");
        requestBundle.headers.put("ids", "");
        requestBundle.headers.put("", "1");
        RequestHelper.getWithParams(requestBundle, new ChapterCallback(this));
    }
}
