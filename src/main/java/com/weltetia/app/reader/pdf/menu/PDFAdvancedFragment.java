/*
 * Builds the PDF reader's "more settings" page. It binds the setting rows from its layout, fills
 * the screen-timeout and rest-reminder labels from the host PDFActivity's managers, sets three
 * switches from stored preferences and attaches one listener to each row. The host is captured in
 * onAttach, and bindViews, reached from onViewCreated, reads its managers, so onAttach must have
 * found a PDFActivity first. The stored night-mode flag decides whether the top bar is dark.
 */
package com.weltetia.app.reader.pdf.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.app.reader.menu.support.RestReminderManager;
import com.jd.app.reader.menu.support.ScreenTimeoutManager;
import com.weltetia.app.reader.pdf.R;
import com.weltetia.app.reader.pdf.ui.PDFActivity;
import com.weltetia.app.reader.res.base.BaseTopBarFragment;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class PDFAdvancedFragment extends BaseTopBarFragment {

    /**
     * Set in onAttach only when the host is a PDFActivity; the label updates in bindViews read its
     * managers.
     */
    protected PDFActivity activity;

    private View rootView;
    private LinearLayout pageAnimationLayout;
    private TextView pageAnimationName;
    private TextView pageAnimationValue;
    private LinearLayout screenCloseTimeLayout;
    private TextView screenCloseTimeName;
    /**
     * Package-visible, unlike most views here, so other classes in this package can reach this
     * label; noticeTimeValue below is the same.
     */
    TextView screenCloseTimeValue;

    private LinearLayout noticeTimeLayout;
    private TextView noticeTimeName;
    TextView noticeTimeValue;

    private LinearLayout volumePageLayout;
    private TextView volumePageName;
    private Switch volumePageSwitch;

    private LinearLayout pageTurnBothLayout;
    private TextView pageTurnBothName;
    private Switch pageTurnBothSwitch;

    private LinearLayout systemStatusLayout;
    private TextView systemStatusName;
    private Switch systemStatusSwitch;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of any other type leaves activity unset.
        if (activity instanceof PDFActivity) {
            this.activity = (PDFActivity) activity;
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The top bar's left button closes this fragment.
        finishFragment();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTopBar().setTitle("更多设置");
        rootView = view;

        // bindViews must run before bindListeners, because the listeners are attached to the views
        // that bindViews looks up.
        bindViews(rootView);
        bindListeners(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the host to onHostActivityReady on every resume; the method here is empty, so it
        // works only as a hook for subclasses.
        onHostActivityReady(activity);
    }

    public void onHostActivityReady(@NonNull Activity activity) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.pdf_menu_setting_layout;
    }

    @Override
    public boolean isTopBarDark() {
        // Reads the app night-mode flag and treats a missing value as false.
        return SpUtils.getBoolean(context, SpKey.APP_NIGHT_MODE, false);
    }

    private void bindViews(View rootView) {

        pageAnimationLayout = rootView.findViewById(R.id.menu_setting_page_animation_layout);
        pageAnimationName = rootView.findViewById(R.id.menu_setting_page_animation_name);
        pageAnimationValue = rootView.findViewById(R.id.menu_setting_page_animation_value);

        screenCloseTimeLayout = rootView.findViewById(R.id.menu_setting_screen_close_time_layout);
        screenCloseTimeName = rootView.findViewById(R.id.menu_setting_screen_close_time_name);
        screenCloseTimeValue = rootView.findViewById(R.id.menu_setting_screen_close_time_value);

        noticeTimeLayout = rootView.findViewById(R.id.menu_setting_notice_time_layout);
        noticeTimeName = rootView.findViewById(R.id.menu_setting_notice_time_name);
        noticeTimeValue = rootView.findViewById(R.id.menu_setting_notice_time_value);

        volumePageLayout = rootView.findViewById(R.id.menu_setting_volume_page_layout);
        volumePageName = rootView.findViewById(R.id.menu_setting_volume_page_name);
        volumePageSwitch = rootView.findViewById(R.id.menu_setting_volume_page_switch);

        pageTurnBothLayout = rootView.findViewById(R.id.menu_setting_page_turn_both_layout);
        pageTurnBothName = rootView.findViewById(R.id.menu_setting_page_turn_both_name);
        pageTurnBothSwitch = rootView.findViewById(R.id.menu_setting_page_turn_both_switch);

        systemStatusLayout = rootView.findViewById(R.id.menu_setting_show_system_status_layout);
        systemStatusName = rootView.findViewById(R.id.menu_setting_show_system_status_name);
        systemStatusSwitch = rootView.findViewById(R.id.menu_setting_show_system_status_switch);

        // The labels are filled only after all views are found, because each update writes to a
        // value view.
        updateScreenCloseText();
        updateNoticeTimeText();

        // Defaults apply when a key was never stored: volume-key paging is on, while one-screen
        // touch and system status are off.
        initSwitch(volumePageSwitch, SpKey.READER_SETTING_VOLUME_PAGE, true);
        initSwitch(pageTurnBothSwitch, SpKey.READER_SETTING_ONE_SCREEN_TOUCH, false);
        initSwitch(systemStatusSwitch, SpKey.READER_SETTING_SETTING_STATUS, false);
    }

    private void updateNoticeTimeText() {
        RestReminderManager manager = activity.getRestReminderManager();
        int position = manager.getSelectedIndex();
        // A negative index means no stored choice, so entry 3 is shown instead; e.g. index -1 with
        // six keys shows keys[3].
        if (position < 0) {
            position = 3;
        }
        String[] keys = manager.getKeys();
        // Null keys or an index past the end leave the label as laid out instead of throwing; e.g.
        // fewer than four keys with no stored choice.
        if (keys != null && position < keys.length) {
            String text = keys[position];
            noticeTimeValue.setText(text);
        }
    }

    private void updateScreenCloseText() {
        ScreenTimeoutManager manager = activity.getScreenTimeoutManager();
        int position = manager.getSelectedIndex();
        // With no stored choice the entry at index 1 is shown, under the same bounds check as the
        // notice label.
        if (position < 0) {
            position = 1;
        }
        String[] keys = manager.getKeys();
        if (keys != null && position < keys.length) {
            String text = keys[position];
            screenCloseTimeValue.setText(text);
        }
    }

    private void bindListeners(View container) {
        // The root container gets a touch listener, and each row gets its own listener that holds
        // this fragment.
        container.setOnTouchListener(new AdvancedTouchListener(this));
        pageAnimationLayout.setOnClickListener(new AdvancedNoopClickListener(this));
        screenCloseTimeLayout.setOnClickListener(new ScreenTimeClickListener(this));
        noticeTimeLayout.setOnClickListener(new RestTimeClickListener(this));
        // The switch listeners are attached only after initSwitch has set the switch states, so
        // those first setChecked calls do not fire them.
        volumePageSwitch.setOnCheckedChangeListener(new VolumePageCheckListener(this));
        pageTurnBothSwitch.setOnCheckedChangeListener(new OneScreenTouchListener(this));
        // The status listener also receives the container view.
        systemStatusSwitch.setOnCheckedChangeListener(new SettingStatusListener(this, container));
    }

    private void initSwitch(Switch pSwitch, SpKey spKey, boolean relatDef) {
        // Reads the stored flag for spKey, falls back to relatDef, and shows the result on the
        // switch.
        boolean isOpen = SpUtils.getBoolean(context, spKey, relatDef);
        pSwitch.setChecked(isOpen);
    }
}
