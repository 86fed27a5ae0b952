package com.jd.app.reader.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for the page animation panel: one button per page animation, vertical scrolling,
 * screen orientation, auto page turning and the advanced settings.
 */
public class MenuBaseAnimFragment extends BaseFragment {
    public TextView simulationButton;
    public TextView coverButton;
    public TextView slideButton;
    public TextView fadeButton;
    public TextView normalButton;
    public TextView verticalButton;
    public TextView orientationButton;
    public TextView autoReaderButton;
    public TextView advancedButton;

    protected SkinManager skinManager;

    private void bindViews(View view) {
        simulationButton = view.findViewById(R.id.menu_anim_simulation);
        coverButton = view.findViewById(R.id.menu_anim_cover);
        slideButton = view.findViewById(R.id.menu_anim_slide);
        fadeButton = view.findViewById(R.id.menu_anim_fade);
        normalButton = view.findViewById(R.id.menu_anim_normal);
        verticalButton = view.findViewById(R.id.menu_anim_vertical);
        orientationButton = view.findViewById(R.id.menu_anim_orientation);
        autoReaderButton = view.findViewById(R.id.menu_anim_auto_read);
        advancedButton = view.findViewById(R.id.menu_anim_advanced);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_anim_layout, container, false);
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_anim_layout, view);
        bindViews(view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent event) {
        boolean nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        skinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean nightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
        skinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
    }
}
