/*
 * Passes itself to JumpRouter.routeIntent and then closes itself through FinishActivityRunnable
 * 800 milliseconds later, on the main thread.
 */
package com.weltetia.app.reader.router.outsidetask;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.app.reader.router.jump.JumpRouter;

public class SchemeFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpRouter.routeIntent(this);
        // Posting to the main looper makes finish run on the UI thread after onCreate has already
        // returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new FinishActivityRunnable(this), 800);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Makes the window visible each time the activity starts.
        SchemeFilterActivity.this.setVisible(true);
    }
}
