package com.jd.app.reader.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Base for the auto page-turn panel: speed down/up with the speed shown between them, pause or
 * resume, and exit.
 */
public class MenuBaseAutoReadFragment extends BaseFragment {
    public ImageView speedDownButton;
    public ImageView speedUpButton;
    public TextView speedText;
    public TextView toggleButton;
    public TextView exitButton;

    protected SkinManager skinManager;

    private void bindViews(View view) {
        speedDownButton = view.findViewById(R.id.menu_auto_read_speed_down);
        speedUpButton = view.findViewById(R.id.menu_auto_read_speed_up);
        speedText = view.findViewById(R.id.menu_auto_read_speed_text);
        toggleButton = view.findViewById(R.id.menu_auto_read_toggle);
        exitButton = view.findViewById(R.id.menu_auto_read_exit);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_auto_read_layout, container, false);
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_auto_read_layout, view);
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
