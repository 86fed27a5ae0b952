/*
 * Builds the brightness and background menu panel. It inflates the light layout, creates a skin
 * manager that knows extra progress-bar and player-view attributes, and stores the panel's views
 * in fields for subclasses. The skin is chosen in onViewCreated and again on each
 * ThemeChangeEvent, reading the night-mode preference each time. Ink screens get the INK skin at
 * creation and ignore later theme events. On every resume the brightness row and the background
 * row are fitted to the current window again.
 */
package com.jd.app.reader.menu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.app.reader.menu.R;
import com.jd.app.reader.menu.ui.attrs.PlayerStatusSuspendedForgroundAttr;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressBarColorAttr;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressColor;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressSecondaryThumbAttr;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressTextColorAttr;
import com.jd.app.reader.menu.ui.attrs.ReaderProgressThumbAttr;
import com.weltetia.app.reader.res.skin.AttrRegistry;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.res.views.PlayerStatusSuspendedView;
import com.weltetia.app.reader.res.views.ReaderProgressBar;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuBaseLightFragment extends BaseFragment {
    protected LinearLayout brightnessLayout;
    protected ImageView brightnessDownView;
    protected ImageView brightnessUpView;
    public CheckBox systemCheckBox;

    protected LinearLayout bgLayout;
    protected ImageView bgView1;
    protected ImageView bgView2;
    protected ImageView bgView3;
    protected ImageView bgView4;
    protected ImageView bgView5;

    protected FrameLayout nightLayout;
    protected ImageView nightBgView;
    protected ImageView nightImageView;
    public ReaderProgressBar progressBar;
    /**
     * Created only in onCreateView, so onViewCreated and the theme handler both depend on the view
     * having been created before they run.
     */
    protected SkinManager skinManager;

    //外部点击空白
    protected View touchView;
    /**
     * Public night-mode flag, set from the stored preference only in onViewCreated; the theme
     * handler reads into its own local and leaves this field unchanged.
     */
    public boolean nightMode;

    public MenuBaseLightFragment() {
    }


    /**
     * Looks up every panel view by id in the inflated light layout. It must run after inflation in
     * onCreateView, and each cast assumes the id maps to the declared widget type.
     */
    private void bindViews(View contentView) {

        touchView = contentView.findViewById(R.id.menu_light_touch);
        brightnessLayout = (LinearLayout) contentView.findViewById(R.id.menu_light_brightness_layout);
        brightnessDownView = (ImageView) contentView.findViewById(R.id.menu_light_brightness_down);
        progressBar = (ReaderProgressBar) contentView.findViewById(R.id.menu_light_seek);
        brightnessUpView = (ImageView) contentView.findViewById(R.id.menu_light_brightness_up);
        systemCheckBox = (CheckBox) contentView.findViewById(R.id.menu_light_system);

        bgLayout = (LinearLayout) contentView.findViewById(R.id.menu_light_bg_layout);
        bgView1 = (ImageView) contentView.findViewById(R.id.menu_light_bg_1);
        bgView2 = (ImageView) contentView.findViewById(R.id.menu_light_bg_2);
        bgView3 = (ImageView) contentView.findViewById(R.id.menu_light_bg_3);
        bgView4 = (ImageView) contentView.findViewById(R.id.menu_light_bg_4);
        bgView5 = (ImageView) contentView.findViewById(R.id.menu_light_bg_5);

        nightLayout = (FrameLayout) contentView.findViewById(R.id.menu_light_night);
        nightBgView = (ImageView) contentView.findViewById(R.id.menu_light_night_bg);
        nightImageView = (ImageView) contentView.findViewById(R.id.menu_light_night_img);


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.menu_light_layout, container, false);

        // The registry adds five themable attributes for ReaderProgressBar and one for
        // PlayerStatusSuspendedView, so the skin manager can restyle those custom views when the
        // skin changes.
        AttrRegistry.Builder attrRegistryBuilder = new AttrRegistry.Builder();
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressBarColorAttr.class);//自定义
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressColor.class);//自定义
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressSecondaryThumbAttr.class);//自定义
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressTextColorAttr.class);//自定义
        attrRegistryBuilder.add(ReaderProgressBar.class, ReaderProgressThumbAttr.class);//自定义
        attrRegistryBuilder.add(PlayerStatusSuspendedView.class, PlayerStatusSuspendedForgroundAttr.class);//自定义

        // Built from the same root view and layout id before bindViews runs; every later skin
        // switch in this fragment goes through this instance.
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_light_layout, view, attrRegistryBuilder);
        bindViews(view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent event){
        // Ink screens keep the INK skin chosen in onViewCreated, so theme events never switch them
        // to day or night.
        if (DeviceInfoUtils.isInkScreen()){
            return;
        }
        // The preference is read again rather than taken from the event. For example, a stored
        // true gives NIGHT, and a missing key falls back to false and gives DAY.
        boolean nightMode = SpUtils.getBooleanData(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ?  SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the activity BaseFragment captured in onAttach, and runs on every resume, not only
        // on first display.
        applyWindowSettings(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before the skin is chosen so subclasses can read it; with no saved preference it
        // is false, which means DAY on non-ink screens.
        nightMode = SpUtils.getBooleanData(view.getContext(), SpKey.APP_NIGHT_MODE, false);
        if (DeviceInfoUtils.isInkScreen()){
            skinManager.apply(SkinManager.Skin.INK);
        }else{
            SkinManager.Skin skin = nightMode ?  SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
            skinManager.apply(skin);
        }
    }

    /**
     * Only the brightness row and the background row are adjusted to the window; nightLayout is
     * left as inflated.
     */
    public void applyWindowSettings(@NonNull Activity activity) {
        ScreenUtils.adjustLayoutForWindow(activity, brightnessLayout);
        ScreenUtils.adjustLayoutForWindow(activity, bgLayout);
    }
}
