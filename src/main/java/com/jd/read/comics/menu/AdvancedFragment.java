/*
 * Builds the comics reader's advanced-settings screen under a top bar. Once the host activity is
 * attached, onViewCreated looks up every settings row, fills the screen-timeout label and three
 * switches from stored preferences, and then attaches listener objects to the rows and switches.
 * Switch states come from SpUtils booleans keyed by SpKey, and the timeout label comes from the
 * host activity's ScreenTimeoutManager. The fragment must therefore sit in a JdBookComicsActivity,
 * because with any other host activity stays null and updateCloseTimeText dereferences it. The top
 * bar's left button closes the fragment.
 */
package com.jd.read.comics.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.support.ScreenTimeoutManager;
import com.jd.read.comics.R;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.weltetia.app.reader.res.base.BaseTopBarFragment;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class AdvancedFragment extends BaseTopBarFragment {

    /**
     * Set in onAttach only when the host is a JdBookComicsActivity; updateCloseTimeText reads the
     * screen-timeout manager through it.
     */
    protected JdBookComicsActivity activity;

    private LinearLayout animLayout;
    private TextView animName;
    private TextView animValue;

    private LinearLayout closeTimeLayout;
    private TextView closeTimeName;
    /**
     * Package-private, unlike the other row views, and filled by updateCloseTimeText with the
     * label of the chosen timeout.
     */
    TextView closeTimeValue;

    private LinearLayout noticeTimeLayout;
    private TextView noticeTimeName;
    private TextView noticeTimeValue;

    private LinearLayout volumePageLayout;
    private TextView volumePageName;
    private Switch volumePageSwitch;

    private LinearLayout pageTurnBothLayout;
    private TextView pageTurnBothName;
    private Switch pageTurnBothSwitch;

    private LinearLayout systemStatusLayout;
    private TextView systemStatusName;
    private Switch statusSwitch;

    private LinearLayout statusLayout;
    private TextView statusName;
    private Switch doubleScreenSwitch;

    private LinearLayout typefaceLayout;
    private TextView typefaceName;
    private Switch typefaceSwitch;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is guarded, so any other host leaves activity null.
        if (activity instanceof JdBookComicsActivity) {
            this.activity = (JdBookComicsActivity) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isTopBarDark() {
        // The top bar follows the app-wide night-mode flag and is light when no flag has been
        // stored.
        return SpUtils.getBoolean(context, SpKey.APP_NIGHT_MODE, false);
    }

    @Override
    public void onLeftClick(View v) {
        closeFragment();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.comics_menu_setting_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTopBar().setTitle("更多设置");


        // Views must be bound before listeners, since bindListeners dereferences the row and
        // switch fields.
        bindViews(view);
        bindListeners(view);
    }

    private void bindViews(View view) {
        animLayout = view.findViewById(R.id.menu_setting_page_animation_layout);
        animName = view.findViewById(R.id.menu_setting_page_animation_name);
        animValue = view.findViewById(R.id.menu_setting_page_animation_value);

        closeTimeLayout = view.findViewById(R.id.menu_setting_screen_close_time_layout);
        closeTimeName = view.findViewById(R.id.menu_setting_screen_close_time_name);
        closeTimeValue = view.findViewById(R.id.menu_setting_screen_close_time_value);

        noticeTimeLayout = view.findViewById(R.id.menu_setting_notice_time_layout);
        noticeTimeName = view.findViewById(R.id.menu_setting_notice_time_name);
        noticeTimeValue = view.findViewById(R.id.menu_setting_notice_time_value);

        volumePageLayout = view.findViewById(R.id.menu_setting_volume_page_layout);
        volumePageName = view.findViewById(R.id.menu_setting_volume_page_name);
        volumePageSwitch = view.findViewById(R.id.menu_setting_volume_page_switch);

        pageTurnBothLayout = view.findViewById(R.id.menu_setting_page_turn_both_layout);
        pageTurnBothName = view.findViewById(R.id.menu_setting_page_turn_both_name);
        pageTurnBothSwitch = view.findViewById(R.id.menu_setting_page_turn_both_switch);

        systemStatusLayout = view.findViewById(R.id.menu_setting_show_system_status_layout);
        systemStatusName = view.findViewById(R.id.menu_setting_show_system_status_name);
        statusSwitch = view.findViewById(R.id.menu_setting_show_system_status_switch);

        statusLayout = view.findViewById(R.id.menu_setting_show_double_screen_layout);
        statusName = view.findViewById(R.id.menu_setting_show_double_screen_name);
        doubleScreenSwitch = view.findViewById(R.id.menu_setting_show_double_screen_switch);

        typefaceLayout = view.findViewById(R.id.menu_setting_auto_download_typeface_layout);
        typefaceName = view.findViewById(R.id.menu_setting_auto_download_typeface_name);
        typefaceSwitch = view.findViewById(R.id.menu_setting_auto_download_typeface_switch);

        // The label and switch states are filled before bindListeners runs, so setting the initial
        // checked state here triggers no change listener.
        updateCloseTimeText();
        initDefaults();

        // When nothing is stored, the status and double-screen switches start off and automatic
        // typeface download starts on.
        bindSwitch(statusSwitch, SpKey.READER_SETTING_SETTING_STATUS, false);
        bindSwitch(doubleScreenSwitch, SpKey.READER_SETTING_SHOW_DOUBLE_SCREEN, false);
        bindSwitch(typefaceSwitch, SpKey.READER_SETTING_AUTO_DOWNLOAD_TYPEFACE, true);
    }

    private void initDefaults() {

    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new AdvancedTouchConsumer(this));
        animLayout.setOnClickListener(new AdvancedEmptyClickListener(this));
        closeTimeLayout.setOnClickListener(new AdvancedScreenOffClickListener(this));
        statusSwitch.setOnCheckedChangeListener(new AdvancedSettingCheckListener(this, view));
        doubleScreenSwitch.setOnCheckedChangeListener(new AdvancedEmptyCheckListener(this));
        typefaceSwitch.setOnCheckedChangeListener(new AdvancedAutoDownloadCheckListener(this));
    }

    /**
     * Reads the stored boolean for key, falling back to defaultValue, and sets the switch's
     * checked state from it.
     */
    private void bindSwitch(Switch widget, SpKey key, boolean defaultValue) {
        boolean isOn = SpUtils.getBoolean(context, key, defaultValue);
        widget.setChecked(isOn);
    }

    /**
     * Looks up the selected timeout index in the activity's ScreenTimeoutManager and shows the
     * matching entry of getKeys() as the label.
     */
    private void updateCloseTimeText() {
        ScreenTimeoutManager manager = activity.getScreenLockManager();

        int selectedIndex = manager.getSelectedIndex();
        // A negative index falls back to entry 1; for example, -1 with four keys shows keys[1].
        if (selectedIndex < 0) {
            selectedIndex = 1;
        }

        String[] keys = manager.getKeys();
        // With null keys or an index past the end, the label is left as it was.
        if (keys != null && selectedIndex < keys.length) {
            String key = keys[selectedIndex];
            closeTimeValue.setText(key);
        }
    }
}
