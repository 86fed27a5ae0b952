/*
 * On click, looks up the ebook record for the book id held in the application's audio info, turned
 * into a string by concatenation. The request runs through the router in the background, so
 * onClick returns at once and AudioBookRouteCallback handles the answer.
 */
package com.jd.app.reader.menu.ui;

import android.view.View;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;

class AudioBookClickListener implements View.OnClickListener {

    final MenuBaseMainFragment fragment;

    AudioBookClickListener(MenuBaseMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EbookInfoRequest request = new EbookInfoRequest("" + BaseApplication.getAudioInfo().getBookId());
        EbookInfoRequest.OpenBookCallback callback = new AudioBookRouteCallback(this, fragment);
        request.setCallBack(callback);
        Router.executeBackground(request);
    }
}
