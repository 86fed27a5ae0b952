package com.jd.app.reader.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Base for the PDF display panel: the touch area outside it, night mode, font size down/up,
 * orientation and advanced settings; extraLayout holds the rows PDF pages don't use.
 */
public class MenuBaseFontPDFFragment extends BaseFragment {
    public View outsideView;
    public LinearLayout extraLayout;
    public ImageView fontSizeDecreaseView;
    public ImageView fontSizeIncreaseView;
    public TextView nightModeView;
    public TextView orientationView;
    public TextView advancedSettingsView;

    protected SkinManager skinManager;

    private void bindViews(View view) {
        outsideView = view.findViewById(R.id.menu_pdf_font_outside);
        extraLayout = view.findViewById(R.id.menu_pdf_font_extra_layout);
        fontSizeDecreaseView = view.findViewById(R.id.menu_pdf_font_size_decrease);
        fontSizeIncreaseView = view.findViewById(R.id.menu_pdf_font_size_increase);
        nightModeView = view.findViewById(R.id.menu_pdf_font_night);
        orientationView = view.findViewById(R.id.menu_pdf_font_orientation);
        advancedSettingsView = view.findViewById(R.id.menu_pdf_font_advanced);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_pdf_font_layout, container, false);
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_pdf_font_layout, view);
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
