/*
 * Reading settings screen whose switches each mirror a boolean stored in SpUtils. onCreate binds
 * the views, hides the upload and mobile-audio rows for team users, loads each switch's saved
 * value (defaulting to true for sync, progress and Wi-Fi upload, false for mobile audio), and only
 * then attaches the change listeners, which receive this activity. The plugin row opens plugin
 * management, and the auto-buy row opens buy settings only for a logged-in user. The left top-bar
 * button closes the screen.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class ReadSettingActivity extends BaseActivity implements CommonTopBarView.OnTopBarClickListener {
    private CommonTopBarView topBarView;
    private RelativeLayout autoBuyLayout;
    private RelativeLayout syncBookShelfLayout;
    private RelativeLayout syncReadProgressLayout;
    private CheckBox syncBookShelfSwitch;
    private CheckBox syncReadProgressSwitch;
    private CheckBox settingReadProgressSwitch;

    private RelativeLayout playAudioNetLayout;
    private CheckBox playAudioNetSwitch;
    private RelativeLayout downloadAudioNetLayout;
    private CheckBox downloadAudioNetSwitch;

    private RelativeLayout pluginManageLayout;

    private RelativeLayout autoUploadLayout;
    private CheckBox wifiUploadSwitch;

    public ReadSettingActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_setting_layout);

        topBarView = this.findViewById(R.id.mTopBarView);
        autoBuyLayout = this.findViewById(R.id.mAutoBuyLayout);
        syncBookShelfLayout = this.findViewById(R.id.mSyncBookShelfLayout);
        syncReadProgressLayout = this.findViewById(R.id.mSyncReadProgressLayout);
        syncBookShelfSwitch = this.findViewById(R.id.mSyncBookShelfSwitchBtn);
        syncReadProgressSwitch = this.findViewById(R.id.mSyncReadProgressSwitchBtn);
        settingReadProgressSwitch = this.findViewById(R.id.mSettingReadProgressSwitchBtn);
        pluginManageLayout = this.findViewById(R.id.mPluginManageLayout);

        autoUploadLayout = findViewById(R.id.auto_upload_Layout);
        wifiUploadSwitch = findViewById(R.id.mWifiUploadSwitchBtn);

        downloadAudioNetLayout = this.findViewById(R.id.mDownloadAudioNetLayout);
        downloadAudioNetSwitch = this.findViewById(R.id.mDownloadAudioNetSwitchBtn);
        playAudioNetLayout = this.findViewById(R.id.mPlayAudioNetLayout);
        playAudioNetSwitch = this.findViewById(R.id.mPlayAudioNetSwitchBtn);

        // Team users get no Wi-Fi auto-upload or mobile-network audio rows; other users see all
        // three. Their switches are still loaded and wired below either way.
        if (UserManager.getInstance().isTeamUser()) {
            autoUploadLayout.setVisibility(View.GONE);
            downloadAudioNetLayout.setVisibility(View.GONE);
            playAudioNetLayout.setVisibility(View.GONE);
        } else {
            autoUploadLayout.setVisibility(View.VISIBLE);
            downloadAudioNetLayout.setVisibility(View.VISIBLE);
            playAudioNetLayout.setVisibility(View.VISIBLE);
        }

        // Saved values are applied with setChecked before any listener is attached, so loading the
        // screen does not fire a change listener or write the settings back.
        wifiUploadSwitch.setChecked(SpUtils.getBoolean(this, SpKey.APP_WIFI_AUTO_UPLOAD_IMPORTBOOK, true));

        topBarView.setTitle("阅读设置");
        topBarView.setTopBarViewListener(this);
        topBarView.setHeadLineVisibility(View.GONE);

        boolean syncBookShelfLocal = SpUtils.getBoolean(this, SpKey.SYNC_BOOKSHELF, true);
        syncBookShelfSwitch.setChecked(syncBookShelfLocal);

        boolean syncReadProgress = SpUtils.getBoolean(this, SpKey.SYNC_READ_PROGRESS, true);
        syncReadProgressSwitch.setChecked(syncReadProgress);
        boolean settingProgress = SpUtils.getBoolean(this, SpKey.SHOW_READ_PROGRESS_IN_BOOKSHELF, true);
        settingReadProgressSwitch.setChecked(settingProgress);

        // Both mobile-network audio options default to off when no value has been stored yet,
        // unlike the sync and progress options, which default to on.
        boolean isNetMobilePlayAudio = SpUtils.getBoolean(this, SpKey.NET_MOBILE_PLAY_AUDIO, false);
        playAudioNetSwitch.setChecked(isNetMobilePlayAudio);

        boolean isNetMobileDownloadAudio = SpUtils.getBoolean(this, SpKey.NET_MOBILE_DOWNLOAD_AUDIO, false);
        downloadAudioNetSwitch.setChecked(isNetMobileDownloadAudio);


        // Each switch gets its own listener class that is handed this activity to handle its
        // changes.
        settingReadProgressSwitch.setOnCheckedChangeListener(new ReadProgressSwitchListener(this));
        syncBookShelfSwitch.setOnCheckedChangeListener(new SyncBookshelfListener(this));
        syncReadProgressSwitch.setOnCheckedChangeListener(new SyncReadProgressListener(this));

        playAudioNetSwitch.setOnCheckedChangeListener(new MobilePlayAudioListener(this));
        downloadAudioNetSwitch.setOnCheckedChangeListener(new MobileDownloadAudioListener(this));

        pluginManageLayout.setOnClickListener(new PluginManageClickListener(this));

        wifiUploadSwitch.setOnCheckedChangeListener(new ReadWifiAutoUploadListener(this));

        // Logged-out users don't see the auto-buy row at all; for logged-in users it stays visible
        // and a tap opens the buy settings through BuySettingClickListener.
        if (!UserManager.getInstance().isLogin()) {
            autoBuyLayout.setVisibility(View.GONE);
        } else {
            autoBuyLayout.setOnClickListener(new BuySettingClickListener(this));
        }


    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }
}
