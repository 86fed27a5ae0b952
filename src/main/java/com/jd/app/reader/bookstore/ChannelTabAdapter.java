/*
 * Builds the tab strip that drives the fragment's ViewPager. The tab count follows the pager
 * adapter, each title text comes from bookStoreAdapter.getPageTitle, and each title gets a
 * TabClickListener bound to its own position so a tap switches pages. The indicator is a short
 * underline in the same dark color used for the selected title.
 */
package com.jd.app.reader.bookstore;

import android.content.Context;
import android.util.TypedValue;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

class ChannelTabAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    final BookStoreFragment fragment;

    ChannelTabAdapter(BookStoreFragment bookStoreFragment) {
        super();
        fragment = bookStoreFragment;
    }

    @Override
    public int getCount() {
        // With no pager adapter set yet, zero tabs are reported, so nothing is drawn until the
        // pager has an adapter.
        return fragment.viewPager.getAdapter() != null ? fragment.viewPager.getAdapter().getCount() : 0;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int position) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        // A failure while reading the title is printed and the tab is still returned, only without
        // text, so one bad title does not break the strip.
        try {
            titleView.setText(fragment.bookStoreAdapter.getPageTitle(position));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The selected and normal colors come from resources for each tab, and the text size is
        // fixed at 16sp.
        titleView.setSelectedColor(context.getResources().getColor(R.color.color_272726));
        titleView.setNormalColor(context.getResources().getColor(R.color.color_FF93918C));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
        // The position is captured per tab, so each listener always selects the page it was built
        // for.
        titleView.setOnClickListener(new TabClickListener(this, position));
        return titleView;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The 2dp height and 20dp width are converted to pixels for the current screen density.
        indicator.setLineHeight(ScreenUtils.dip2px(context, 2.0F));
        indicator.setLineWidth(ScreenUtils.dip2px(context, 20F));
        // MODE_EXACTLY draws the line at the fixed 20dp width set above.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.color_272726));
        return indicator;
    }
}
