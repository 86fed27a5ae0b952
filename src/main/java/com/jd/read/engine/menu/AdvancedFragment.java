/*
 * Shows the reader's advanced settings screen. Once the view exists, it applies a day or night
 * skin, titles the top bar, and looks up each setting row. It then fills the screen-off and
 * rest-reminder labels from managers owned by the host EngineReaderActivity, loads five switches
 * from shared preferences, and attaches listener objects that each receive this fragment.
 * readerActivity is set only in onAttach, and the label updaters dereference it, so the fragment
 * relies on being hosted by an EngineReaderActivity.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.RestReminderManager;
import com.jd.app.reader.menu.support.ScreenTimeoutManager;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.res.base.BaseTopBarFragment;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class AdvancedFragment extends BaseTopBarFragment {
    /**
     * Stays null when the host activity is not an EngineReaderActivity.
     */
    protected EngineReaderActivity readerActivity;

    private LinearLayout pageAnimationLayout;
    private TextView pageAnimationName;
    private TextView pageAnimationValue;

    private LinearLayout screenCloseLayout;
    private TextView screenCloseName;
    /**
     * Package-visible, unlike the other row views, so classes in this package can set the label
     * text.
     */
    TextView screenCloseValue;

    private LinearLayout noticeTimeLayout;
    private TextView noticeTimeName;
    /**
     * Package-visible for the same reason as screenCloseValue.
     */
    TextView noticeTimeValue;

    private LinearLayout volumePageLayout;
    private TextView volumePageName;
    private Switch volumePageSwitch;

    private LinearLayout pageTurnBothLayout;
    private TextView pageTurnBothName;
    private Switch pageTurnBothSwitch;

    private LinearLayout statusLayout;
    private TextView statusName;
    private Switch statusSwitch;

    private LinearLayout doubleScreenLayout;
    private TextView doubleScreenName;
    private Switch doubleScreenSwitch;

    private LinearLayout typefaceLayout;
    private TextView typefaceName;
    private Switch typefaceSwitch;

    /**
     * Adapts the top bar and all eight row layouts through ScreenUtils. It does nothing when the
     * fragment is detached and getActivity() returns null. It has to run after bindViews has found
     * the layouts.
     */
    final void applySkinToItems() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ScreenUtils.adaptTopBar(activity, getTopBar(), false, true);
            ScreenUtils.adaptView(activity, noticeTimeLayout);
            ScreenUtils.adaptView(activity, pageAnimationLayout);
            ScreenUtils.adaptView(activity, volumePageLayout);
            ScreenUtils.adaptView(activity, typefaceLayout);
            ScreenUtils.adaptView(activity, pageTurnBothLayout);
            ScreenUtils.adaptView(activity, screenCloseLayout);
            ScreenUtils.adaptView(activity, doubleScreenLayout);
            ScreenUtils.adaptView(activity, statusLayout);
        }
    }

    /**
     * Shows the selected rest-reminder key. A negative index, meaning nothing is selected, falls
     * back to index 3. An index past the end leaves the label unchanged. For example, with only 3
     * keys and no selection, index 3 fails the length check and nothing is set.
     */
    private void updateNoticeTimeValue() {
        RestReminderManager restReminder = readerActivity.getRestReminder();
        int selectedIndex = restReminder.getSelectedIndex();
        if (selectedIndex < 0) {
            selectedIndex = 3;
        }
        String[] items = restReminder.getKeys();
        if (items != null && selectedIndex < items.length) {
            String text = items[selectedIndex];
            noticeTimeValue.setText(text);
        }
    }

    /**
     * Works the same way as updateNoticeTimeValue but for the screen-off timer, falling back to
     * index 1 when nothing is selected.
     */
    private void updateScreenCloseValue() {
        ScreenTimeoutManager screenLockTimer = readerActivity.getScreenLockTimer();
        int selectedIndex = screenLockTimer.getSelectedIndex();
        if (selectedIndex < 0) {
            selectedIndex = 1;
        }
        String[] items = screenLockTimer.getKeys();
        if (items != null && selectedIndex < items.length) {
            String text = items[selectedIndex];
            screenCloseValue.setText(text);
        }
    }

    @Override
    public boolean isTopBarDark() {
        // The top bar follows the app's night-mode preference and is light when that preference is
        // absent.
        return SpUtils.getBoolean(context, SpKey.APP_NIGHT_MODE, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.menu_setting_layout;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Stores the host only when it has the expected type, so other hosts leave readerActivity
        // null.
        if (context instanceof EngineReaderActivity) {
            readerActivity = (EngineReaderActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View view) {
        closeFragment();
    }

    @Override
    public void onRightClick(View view) {
        // No action needed
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Apply skin
        SkinManager skinManager = new SkinManager(
                view.getContext(),
                getLayoutId(),
                view
        );
        // Picks the skin from the same night-mode flag as the top bar, so both always agree.
        skinManager.apply(
                isTopBarDark() ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY
        );

        getTopBar().setTitle("更多设置");

        // bindViews has to run first. bindListeners attaches to the fields that bindViews fills,
        // and with the order reversed those fields would still be null.
        bindViews(view);
        bindListeners(view);
    }

    private void bindViews(View view) {
        pageAnimationLayout = view.findViewById(R.id.menu_setting_page_animation_layout);
        pageAnimationName = view.findViewById(R.id.menu_setting_page_animation_name);
        pageAnimationValue = view.findViewById(R.id.menu_setting_page_animation_value);
        screenCloseLayout = view.findViewById(R.id.menu_setting_screen_close_time_layout);
        screenCloseName = view.findViewById(R.id.menu_setting_screen_close_time_name);
        screenCloseValue = view.findViewById(R.id.menu_setting_screen_close_time_value);

        noticeTimeLayout = view.findViewById(R.id.menu_setting_notice_time_layout);
        noticeTimeName = view.findViewById(R.id.menu_setting_notice_time_name);
        noticeTimeValue = view.findViewById(R.id.menu_setting_notice_time_value);

        volumePageLayout = view.findViewById(R.id.menu_setting_volume_page_layout);
        volumePageName = view.findViewById(R.id.menu_setting_volume_page_name);
        volumePageSwitch = view.findViewById(R.id.menu_setting_volume_page_switch);

        pageTurnBothLayout = view.findViewById(R.id.menu_setting_page_turn_both_layout);
        pageTurnBothName = view.findViewById(R.id.menu_setting_page_turn_both_name);
        pageTurnBothSwitch = view.findViewById(R.id.menu_setting_page_turn_both_switch);

        statusLayout = view.findViewById(R.id.menu_setting_show_system_status_layout);
        statusName = view.findViewById(R.id.menu_setting_show_system_status_name);
        statusSwitch = view.findViewById(R.id.menu_setting_show_system_status_switch);

        doubleScreenLayout = view.findViewById(R.id.menu_setting_show_double_screen_layout);
        doubleScreenName = view.findViewById(R.id.menu_setting_show_double_screen_name);
        doubleScreenSwitch = view.findViewById(R.id.menu_setting_show_double_screen_switch);

        typefaceLayout = view.findViewById(R.id.menu_setting_auto_download_typeface_layout);
        typefaceName = view.findViewById(R.id.menu_setting_auto_download_typeface_name);
        typefaceSwitch = view.findViewById(R.id.menu_setting_auto_download_typeface_switch);

        // Fills the labels from the host's managers, which requires readerActivity to be non-null
        // at this point.
        updateScreenCloseValue();
        updateNoticeTimeValue();

        // Initialize switch states
        initSwitch(volumePageSwitch, SpKey.READER_SETTING_VOLUME_PAGE, true);
        initSwitch(pageTurnBothSwitch, SpKey.READER_SETTING_ONE_SCREEN_TOUCH, false);
        initSwitch(statusSwitch, SpKey.READER_SETTING_SETTING_STATUS, false);
        initSwitch(doubleScreenSwitch, SpKey.READER_SETTING_SHOW_DOUBLE_SCREEN, false);
        initSwitch(typefaceSwitch, SpKey.READER_SETTING_AUTO_DOWNLOAD_TYPEFACE, true);

        // Runs last so every layout it adapts has already been looked up.
        applySkinToItems();
    }

    private void bindListeners(View view) {
        // The root view gets its own touch listener, separate from the row click listeners.
        view.setOnTouchListener(new AdvancedTouchListener(this));

        pageAnimationLayout.setOnClickListener(new AdvancedEmptyClickListener(this));
        screenCloseLayout.setOnClickListener(new AdvancedScreenOffClickListener(this));
        noticeTimeLayout.setOnClickListener(new ReminderClickListener(this));

        volumePageSwitch.setOnCheckedChangeListener(new VolumePageCheckListener(this));
        pageTurnBothSwitch.setOnCheckedChangeListener(new OneScreenTouchCheckListener(this));
        // This is the only check listener that also receives the root view.
        statusSwitch.setOnCheckedChangeListener(new SettingStatusCheckListener(this, view));
        doubleScreenSwitch.setOnCheckedChangeListener(new DoubleScreenCheckListener(this));
        typefaceSwitch.setOnCheckedChangeListener(new AutoDownloadCheckListener(this));
    }

    /**
     * Sets the switch from the stored boolean, or from defaultValue when the key is absent. This
     * runs before bindListeners, so setChecked fires no change listener and the initial load
     * writes nothing back.
     */
    private void initSwitch(Switch switchView, SpKey key, boolean defaultValue) {
        boolean value = SpUtils.getBoolean(context, key, defaultValue);
        switchView.setChecked(value);
    }
}
