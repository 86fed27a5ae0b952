/*
 * Shows a bottom-sheet style screen telling the user they have been logged out, with one button to
 * exit the login and one to log in again. onCreate stretches the window to full width at the
 * bottom of the screen and takes its title from a push message extra when one is present. Each
 * button hands a router event to Router.executeBackground, with a callback that holds this
 * activity. The back key is swallowed, so back does not close the screen.
 */
package com.jd.app.reader.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.AutoLoginEvent;
import com.weltetia.app.reader.router.event.login.ExitLoginGetStateEvent;

@Route(path = "/login/PassiveOfflineNotificationActivity")
public class PassiveOfflineNotificationActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_passive_offline_notification);
        // Slides in from the bottom, with no exit animation for the screen underneath.
        overridePendingTransition(R.anim.slide_bottom_in, 0);
        Window window = getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        findViewById(R.id.mMainLayout).setOnClickListener(this);
        findViewById(R.id.mExitLoginBtn).setOnClickListener(this);
        findViewById(R.id.mReloginBtn).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing or empty message keeps the title from the layout.
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            if(!TextUtils.isEmpty(message))
            ((TextView)findViewById(R.id.bottom_title)).setText(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super means back is never tracked, so the default
            // close on back does not happen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mMainLayout: {
                // Taps on the sheet body are consumed without any action.
                break;
            }
            //退出登录按钮
            case R.id.mExitLoginBtn: {
                RouterEvent routerEvent = new ExitLoginGetStateEvent();
                routerEvent.setCallBack(new PassiveOfflineCallback(PassiveOfflineNotificationActivity.this, this));
                // The exit request runs in the background; PassiveOfflineCallback receives the
                // state it returns.
                Router.executeBackground(routerEvent);
                break;
            }
            //重新登录按钮
            case R.id.mReloginBtn: {
                RouterEvent routerEvent=new AutoLoginEvent(false);
                routerEvent.setCallBack(new PassiveLogoutCallback(PassiveOfflineNotificationActivity.this,this));
                // Auto-login runs with false as its flag; PassiveLogoutCallback receives the
                // outcome.
                Router.executeBackground(routerEvent);
                break;
            }
        }
    }

}
