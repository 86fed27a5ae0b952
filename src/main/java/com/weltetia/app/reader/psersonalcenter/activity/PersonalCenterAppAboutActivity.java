/*
 * About screen that shows the app version and a Wi-Fi auto-download switch restored from
 * preferences, and hands each row's click to a small listener class that receives this activity.
 * When the network is connected, onCreate ends by posting an update check through the Router, and
 * AppUpdateCheckCallback receives the result. Outside the special version, the official-account
 * row is made visible. getUpdateManager and dialPhone are public helpers that code outside the
 * activity can call.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.app.reader.appupdate.AppUpdateManager;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.base.BaseTopBarActivity;
import com.weltetia.app.reader.router.command.app.CheckAppVersionUpdateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

public class PersonalCenterAppAboutActivity extends BaseTopBarActivity {
    /**
     * Built lazily by getUpdateManager, so read it through that method rather than directly.
     */
    private AppUpdateManager updateManager;
    ImageView updateIcon;
    RelativeLayout checkUpdateLayout;
    private RelativeLayout wifiDownloadLayout;
    private CheckBox wifiDownloadSwitch;
    private TextView versionText;

    private void checkUpdate() {
        // Offline, no event is posted and the user sees nothing.
        if (NetWorkUtils.isNetworkConnected(this)) {
            CheckAppVersionUpdateEvent event = new CheckAppVersionUpdateEvent(true);
            event.setCallBack(new AppUpdateCheckCallback(this, this));
            Router.post(event);
        }
    }


    public AppUpdateManager getUpdateManager() {
        // The first call creates the manager and later calls return that same instance for the
        // life of this activity.
        if (updateManager == null) {
            updateManager = new AppUpdateManager();
        }

        return updateManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_app_about_layout);

        topBarView.setTitle("关于");

        // This only ever shows the row; for the special version it keeps the visibility set by the
        // layout.
        if (!TeamUtils.isSpecialVersion()) {
            findViewById(R.id.wechatOfficialAccountsLineLayout).setVisibility(View.VISIBLE);
        }

        wifiDownloadLayout = findViewById(R.id.mWifiDownloadLayout);
        updateIcon = findViewById(R.id.mNewVersionIcon);
        checkUpdateLayout = findViewById(R.id.mCheckUpdateLayout);
        wifiDownloadSwitch = findViewById(R.id.mWifiDownloadSwitchBtn);
        versionText = findViewById(R.id.person_app_about_version);
        versionText.setText("V" + AppInfoUtils.getVersionName());
        // With no stored value the switch starts checked, because the default is true.
        wifiDownloadSwitch.setChecked(SpUtils.getBoolean(this, SpKey.APP_WIFI_AUTO_DOWNLOAD_APK, true));

        checkUpdateLayout.setOnClickListener(new AboutCheckUpdateClickListener(this));
        versionText.setOnClickListener(new AboutLogoClickListener(this));
        wifiDownloadSwitch.setOnCheckedChangeListener(new WifiAutoDownloadListener(this));

        findViewById(R.id.consumerHotLineLayout).setOnClickListener(new CallServiceClickListener(this));
        findViewById(R.id.privacyPolicyLayout).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.person_app_about_img).setOnLongClickListener(new GuideLongClickListener(this));

        // The check runs last, after every view and listener above has been bound.
        checkUpdate();
    }


    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Opens the dialer with the number filled in and does not place the call itself, so "12345"
     * becomes the URI "tel:12345". If starting the activity throws, for example because no app
     * handles ACTION_DIAL, a toast is shown instead.
     */
    public void dialPhone(String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getResources().getString(R.string.no_support_phone));
        }
    }
}
