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
 * Base for the font panel: font size down/up with the size shown between them, typeface,
 * traditional Chinese, the three spacing presets and the custom spacing button.
 */
public class MenuBaseFontFragment extends BaseFragment {
    public ImageView sizeDecreaseButton;
    public ImageView sizeIncreaseButton;
    public TextView fontSizeText;
    public TextView typefaceButton;
    public TextView traditionalButton;
    public ImageView presetAButton;
    public ImageView presetBButton;
    public ImageView presetCButton;
    public TextView fontToSpaceButton;

    protected SkinManager skinManager;

    private void bindViews(View view) {
        sizeDecreaseButton = view.findViewById(R.id.menu_font_size_decrease);
        sizeIncreaseButton = view.findViewById(R.id.menu_font_size_increase);
        fontSizeText = view.findViewById(R.id.menu_font_size_text);
        typefaceButton = view.findViewById(R.id.menu_font_typeface);
        traditionalButton = view.findViewById(R.id.menu_font_traditional);
        presetAButton = view.findViewById(R.id.menu_font_space_a);
        presetBButton = view.findViewById(R.id.menu_font_space_b);
        presetCButton = view.findViewById(R.id.menu_font_space_c);
        fontToSpaceButton = view.findViewById(R.id.menu_font_space_custom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_font_layout, container, false);
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_font_layout, view);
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
