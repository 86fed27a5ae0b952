/*
 * Base for a reading-progress menu, marked deprecated. It inflates the progress layout, binds the
 * chapter and page labels, back and next controls and a seek bar into protected fields for
 * subclasses, and skins the view. onCreateView creates the SkinManager and binds the views.
 * onViewCreated and each ThemeChangeEvent then apply the night or day skin from the stored
 * preference.
 */
package com.jd.app.reader.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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

@Deprecated
public abstract class MenuBaseProgressFragment extends BaseFragment {

    protected View touchLayout;
    protected RelativeLayout tipLayout;
    protected TextView chapterName;
    protected TextView pageName;
    protected ImageView backForwardIcon;
    protected LinearLayout progressLayout;
    protected TextView backText;
    protected SeekBar seekBar;
    protected TextView nextText;

    /**
     * Private, so subclasses cannot apply skins through it directly. Only this class's two
     * handlers use it.
     */
    private SkinManager skinManager;

    private void initViews(View view) {
        touchLayout = view.findViewById(R.id.menu_progress_touch_layout);
        tipLayout = view.findViewById(R.id.menu_progress_tip_layout);
        chapterName = view.findViewById(R.id.menu_progress_chapter_name);
        pageName = view.findViewById(R.id.menu_progress_page_name);
        backForwardIcon = view.findViewById(R.id.menu_progress_back_forward);
        progressLayout = view.findViewById(R.id.menu_progress_layout);
        backText = view.findViewById(R.id.menu_progress_back);
        seekBar = view.findViewById(R.id.menu_progress_seek_bar);
        nextText = view.findViewById(R.id.menu_progress_next);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_progress_layout, container, false);

        // Built before initViews and before onViewCreated, which applies the first skin through
        // it.
        skinManager = new SkinManager(container.getContext(), R.layout.menu_progress_layout, view);

        initViews(view);

        return view;
    }

    /**
     * Each posted theme change re-reads the night-mode preference, which defaults to day, and
     * reapplies the skin. No flag is kept between calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent changeEvent) {
        boolean nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
    }

    /**
     * Applies the initial skin once the view exists, using the same choice as the theme handler.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
    }
}
