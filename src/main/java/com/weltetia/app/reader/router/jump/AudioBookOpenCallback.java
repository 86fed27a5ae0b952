/*
 * Ebook info callback bound to the Application instead of a lifecycle owner. On success it adds
 * audioBookNoPlayBooleanExtra set to true to the result's bundle and then starts the activity
 * named by the result's tag from the held Activity.
 */
package com.weltetia.app.reader.router.jump;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;

final class AudioBookOpenCallback extends EbookInfoRequest.OpenBookCallback {
    final Activity activity;

    AudioBookOpenCallback(Application context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RouteResult result) {
        Bundle bundle = result.getBundle();
        // Written into the result's own bundle before it is passed on, so the flag reaches the
        // started activity along with the other extras.
        bundle.putBoolean("audioBookNoPlayBooleanExtra", true);
        ActivityRouter.startActivityWithBundle(activity, result.getActivityTag(), bundle);
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
