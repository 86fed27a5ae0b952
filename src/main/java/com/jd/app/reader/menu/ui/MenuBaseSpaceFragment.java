/*
 * Base for a spacing menu with four rows: line height, paragraph margin, vertical block spacing
 * and horizontal block spacing. Each row is a layout holding a label, lower and add icons and a
 * value text, and the value texts are public so other classes can update them. onCreateView
 * creates the SkinManager and binds every row. onViewCreated and each ThemeChangeEvent apply the
 * night or day skin from the preference. Each onResume resizes the four row layouts for the screen
 * through the Activity kept from onAttach.
 */
package com.jd.app.reader.menu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuBaseSpaceFragment extends BaseFragment {

    /**
     * Bound to the layout's touch area. This class only binds it and leaves any handling to
     * subclasses.
     */
    protected View touchView;
    protected LinearLayout lineHeightLayout;
    protected TextView lineHeightText;
    protected ImageView lineHeightLower;
    public TextView lineHeightNum;
    protected ImageView lineHeightAdd;
    protected LinearLayout paraMarginLayout;
    protected TextView paraMarginText;
    protected ImageView paraMarginLower;
    public TextView paraMarginNum;
    protected ImageView paraMarginAdd;
    protected LinearLayout blockVerticalLayout;
    protected TextView blockVerticalText;
    protected ImageView blockVerticalLower;
    public TextView blockVerticalNum;
    protected ImageView blockVerticalAdd;
    protected LinearLayout blockHorizontalLayout;
    protected TextView blockHorizontalText;
    protected ImageView blockHorizontalLower;
    public TextView blockHorizontalNum;
    protected ImageView blockHorizontalAdd;

    protected SkinManager skinManager;

    /**
     * Binds five views per row, always in the order layout, label, lower, number, add. An id
     * missing from the layout leaves that field null.
     */
    private void initViews(View view) {
        touchView = view.findViewById(R.id.menu_epub_space_touch);

        lineHeightLayout = view.findViewById(R.id.menu_space_line_height_layout);
        lineHeightText = view.findViewById(R.id.menu_space_line_height_text);
        lineHeightLower = view.findViewById(R.id.menu_space_line_height_lower);
        lineHeightNum = view.findViewById(R.id.menu_space_line_height_num);
        lineHeightAdd = view.findViewById(R.id.menu_space_line_height_add);

        paraMarginLayout = view.findViewById(R.id.menu_space_para_margin_layout);
        paraMarginText = view.findViewById(R.id.menu_space_para_margin_text);
        paraMarginLower = view.findViewById(R.id.menu_space_para_margin_lower);
        paraMarginNum = view.findViewById(R.id.menu_space_para_margin_num);
        paraMarginAdd = view.findViewById(R.id.menu_space_para_margin_add);

        blockVerticalLayout = view.findViewById(R.id.menu_space_block_vertical_layout);
        blockVerticalText = view.findViewById(R.id.menu_space_block_vertical_text);
        blockVerticalLower = view.findViewById(R.id.menu_space_block_vertical_lower);
        blockVerticalNum = view.findViewById(R.id.menu_space_block_vertical_num);
        blockVerticalAdd = view.findViewById(R.id.menu_space_block_vertical_add);

        blockHorizontalLayout = view.findViewById(R.id.menu_space_block_horizontal_layout);
        blockHorizontalText = view.findViewById(R.id.menu_space_block_horizontal_text);
        blockHorizontalLower = view.findViewById(R.id.menu_space_block_horizontal_lower);
        blockHorizontalNum = view.findViewById(R.id.menu_space_block_horizontal_num);
        blockHorizontalAdd = view.findViewById(R.id.menu_space_block_horizontal_add);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_epub_space_layout, container, false);

        // Built before the views are bound. onViewCreated later applies the first skin through it.
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_epub_space_layout, view);

        initViews(view);

        return view;
    }

    /**
     * Re-reads the night-mode preference on each posted theme change, with day as the default, and
     * reapplies the skin. Unlike the note and TTS menus, no nightMode field is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent changeEvent) {
        boolean nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
    }

    /**
     * Kept from onAttach so that onResume can pass it to adjustLayouts. Attach always precedes
     * resume in the fragment lifecycle.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        activity = a;
    }

    /**
     * Runs on every resume, not only the first, so the rows are adjusted again each time the
     * fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        adjustLayouts(activity);
    }

    /**
     * Public, so callers can rerun the adjustment with another Activity. It adjusts only the four
     * row containers, not the labels, icons or value texts inside them.
     */
    public void adjustLayouts(@NonNull Activity a) {
        ScreenUtils.adjustForScreen(a, lineHeightLayout);
        ScreenUtils.adjustForScreen(a, paraMarginLayout);
        ScreenUtils.adjustForScreen(a, blockVerticalLayout);
        ScreenUtils.adjustForScreen(a, blockHorizontalLayout);
    }

    /**
     * Applies the initial skin once the view exists. The row views were already bound in
     * onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean nightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
    }
}
