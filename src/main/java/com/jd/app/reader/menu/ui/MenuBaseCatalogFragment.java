package com.jd.app.reader.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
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
 * Base for the catalogue panel of the readers (EPUB/TXT, PDF, comics): a header row with the
 * chapter count, the sort order and the download button, the chapter list and an empty view.
 * The subclasses name some views differently, so those fields hold the same view under both names.
 */
public class MenuBaseCatalogFragment extends BaseFragment {
    public LinearLayout extraLayout;
    public TextView chapterCountText;
    /** Same view as chapterCountText. */
    public TextView countView;
    public TextView orderView;
    /** Same view as orderView. */
    public TextView sortView;
    /** Same view as orderView. */
    public TextView sortText;
    public TextView downloadView;
    public ListView listView;
    /** Same view as listView. */
    public ListView catalogListView;
    public TextView emptyView;
    /** Day or night skin, as last applied. */
    public boolean isNightMode;

    protected SkinManager skinManager;

    private void bindViews(View view) {
        extraLayout = view.findViewById(R.id.menu_catalog_extra_layout);
        chapterCountText = view.findViewById(R.id.menu_catalog_count);
        countView = chapterCountText;
        orderView = view.findViewById(R.id.menu_catalog_order);
        sortView = orderView;
        sortText = orderView;
        downloadView = view.findViewById(R.id.menu_catalog_download);
        listView = view.findViewById(R.id.menu_catalog_list);
        catalogListView = listView;
        emptyView = view.findViewById(R.id.menu_catalog_empty);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_catalog_layout, container, false);
        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_catalog_layout, view);
        bindViews(view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent event) {
        isNightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        skinManager.apply(isNightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isNightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
        skinManager.apply(isNightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
    }
}
