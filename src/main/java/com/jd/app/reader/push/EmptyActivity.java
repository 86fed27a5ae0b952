/*
 * Provides a transparent screen that reads push_type, jumpType and jumpParam from its intent and
 * then either runs a login-state check or forwards to JumpRouter. For push_type 2 it sends an
 * ExitLoginGetStateEvent whose callback chain, EmptyActivityLoginCallback and then
 * LoginRedirectCallback, ends by finishing this activity. The login screen is opened only when
 * both background requests succeed.
 */
package com.jd.app.reader.push;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;
import com.weltetia.app.reader.router.jump.JumpRouter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.statusbar.StatusBarUtils;

public class EmptyActivity extends FragmentActivity {


    private void startLoginFlow() {
        RouterEvent routerEvent = new ExitLoginGetStateEvent();
        routerEvent.setCallBack(new EmptyActivityLoginCallback(this, this));
        Router.executeBackground(routerEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);

        // A missing push_type defaults to -1, so an intent without it takes the JumpRouter branch,
        // using jumpType 0 if that extra is absent too.
        int pushType = getIntent().getIntExtra("push_type", -1);
        int jumpType = getIntent().getIntExtra("jumpType", 0);
        String jumpParam = getIntent().getStringExtra("jumpParam");
        if (pushType > 0){
            switch (pushType) {
                case 2:
                    startLoginFlow();
                    break;
                default:
                    // Any other positive push_type closes the screen at once without doing
                    // anything else.
                    finish();
                    break;
            }
        } else {
            JumpRouter.handleJumpType(this, jumpType, jumpParam);
        }

    }

    /**
     * Finishes the given activity first and then uses it as the context to open the login screen.
     */
    public void finishAndOpenLogin(Activity activity) {
        activity.finish();
        ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
    }


}
