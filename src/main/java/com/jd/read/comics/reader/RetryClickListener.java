/*
 * Retries a failed page after checking connectivity. Without a network it only shows a toast; with
 * one it either loads the chapter's data or refreshes the reader.
 */
package com.jd.read.comics.reader;

import android.text.TextUtils;
import android.view.View;

import com.jd.read.comics.R;
import com.jd.read.comics.model.ComicsImage;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RetryClickListener implements View.OnClickListener {
    final ComicsImage image;
    final int position;
    final ComicsPageBinder binder;

    RetryClickListener(ComicsPageBinder binder, ComicsImage image, int position) {
        this.binder = binder;
        this.image = image;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        boolean networkConnected = NetWorkUtils.isNetworkConnected(this.binder.activity);
        if (!networkConnected) {
            ToastUtils.showToast(this.binder.activity.getApplication(),
                    binder.activity.getString(R.string.network_connect_error));
            return;
        }
        // With no URL there is nothing to reload yet, so the spinner shows while the activity
        // loads chapters from this image's chapter id. With a URL, the whole reader is refreshed
        // instead.
        if (TextUtils.isEmpty(this.image.getImgUrl())) {
            this.binder.showLoading(position);
            this.binder.activity.loadChapters(this.image.getChapterId());
        } else {
            this.binder.activity.getComicsReader().refresh();
        }
    }
}
