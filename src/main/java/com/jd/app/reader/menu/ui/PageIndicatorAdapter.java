/*
 * Adapter for a MagicIndicator `CommonNavigator` that builds one checkbox-style title per entry in
 * `items`, with no indicator line drawn under the titles. Each title takes its colours from the
 * night-mode flag as it is built. It gets a page listener that switches its text and checked
 * state, and a click listener that moves the fragment's `viewPager` to its page.
 */
package com.jd.app.reader.menu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

class PageIndicatorAdapter extends CommonNavigatorAdapter {

    final MenuBasePageFragment fragment;
    final List items;

    PageIndicatorAdapter(MenuBasePageFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is counted as zero titles rather than failing.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means the navigator draws no indicator.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        View customLayout = LayoutInflater.from(context).inflate(R.layout.menu_page_indicator_layout, null);
        CheckBox checkBox = (CheckBox) customLayout.findViewById(R.id.pageIndicator);
        // The flag is read for each title as it is built, so titles already built keep the colours
        // they were given.
        if (SpUtils.getBoolean(fragment.getContext(), SpKey.APP_NIGHT_MODE, false)) {
            checkBox.setTextColor(fragment.getResources().getColor(R.color.menu_page_indicator_text_color_night));
            checkBox.setBackgroundResource(R.drawable.menu_page_indicator_layout_bg_night);
        } else {
            checkBox.setTextColor(fragment.getResources().getColor(R.color.menu_page_indicator_text_color_day));
            checkBox.setBackgroundResource(R.drawable.menu_page_indicator_layout_bg);
        }
        titleView.setContentView(customLayout);
        titleView.setOnPagerTitleChangeListener(new PageIndicatorPageListener(this, checkBox));
        // The index is captured per title, so clicking the third title (index 2) calls
        // `setCurrentItem(2)`.
        titleView.setOnClickListener(new PageIndicatorClickListener(this, index));
        return titleView;
    }
}
