/*
 * Click handler that looks up ebook info for the application's current audio book in the
 * background and hands the answer to an AudioBookCallback.
 */
package com.weltetia.app.reader.main.ui;

import android.view.View;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;

class AudioBookClickListener implements View.OnClickListener {

    final JdMainActivity activity;

    AudioBookClickListener(JdMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The numeric ebook id is turned into text by string concatenation.
        RouterEvent ebookInfoRequest = new EbookInfoRequest(BaseApplication.getAudioInfo().getEbookId() + "");
        // The activity also serves as the lifecycle owner for the callback.
        ebookInfoRequest.setCallBack(new AudioBookCallback(this, activity));
        Router.executeBackground(ebookInfoRequest);
    }
}
