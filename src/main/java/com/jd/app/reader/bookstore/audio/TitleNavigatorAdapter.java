/*
 * Supplies the tab titles and the underline indicator for a CommonNavigator strip above the
 * channel pager. There is one title per pager page, and each title's text is read from the
 * fragment's pagerAdapter. Each title view gets a ChannelClickListener for its index.
 */
package com.jd.app.reader.bookstore.audio;

import android.content.Context;
import android.util.TypedValue;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 滑动Title适配器
 */
class TitleNavigatorAdapter extends CommonNavigatorAdapter {

    final BookAudioFragment fragment;

    TitleNavigatorAdapter(BookAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Mirrors the pager adapter's page count, or 0 while no adapter is set, so the strip never
        // asks for titles of pages that don't exist.
        return fragment.viewPager.getAdapter() == null ? 0 : fragment.viewPager.getAdapter().getCount();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        // Any error while reading the page title is printed and the title is left without text, so
        // building the strip does not fail.
        try {
            simplePagerTitleView.setText(fragment.pagerAdapter.getPageTitle(i));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The selected color is also the indicator line color below, so the active tab and its
        // underline match.
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_272726));
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_FF93918C));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        simplePagerTitleView.setOnClickListener(new ChannelClickListener(this, i));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(ScreenUtils.dpToPx(context, 2.0F));
        indicator.setLineWidth(ScreenUtils.dpToPx(context, 20.0F));
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.color_272726));
        return indicator;
    }
}
