package com.jd.app.reader.bookstore;

import android.content.Context;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Supplies the tab titles and the underline indicator for the store's channel navigator. The tab
 * count follows the pager adapter, and is 0 until the pager has one.
 */
class ChannelTabAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    final BookStoreFragment fragment;

    ChannelTabAdapter(BookStoreFragment BookStoreFragment) {
        super();
        fragment = BookStoreFragment;
    }

    @Override
    public int getCount() {
        return fragment.viewPager.getAdapter() != null ? fragment.viewPager.getAdapter().getCount() : 0;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int position) {
        ColorTransitionPagerTitleView colortransitionpagertitleview = new ColorTransitionPagerTitleView(context);
        try {
            // If getting the title fails, the tab is left blank and the navigator is still built.
            colortransitionpagertitleview.setText(fragment.bookStoreAdapter.getPageTitle(position));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        colortransitionpagertitleview.setSelectedColor(context.getResources().getColor(R.color.color_272726));
        colortransitionpagertitleview.setNormalColor(context.getResources().getColor(R.color.color_FF93918C));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text size is 16sp.
        colortransitionpagertitleview.setTextSize(2, 16F);
        colortransitionpagertitleview.setOnClickListener(new TabClickListener(this, position));
        return colortransitionpagertitleview;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linepagerindicator = new LinePagerIndicator(context);
        linepagerindicator.setLineHeight(ScreenUtils.dip2px(context, 2.0F));
        linepagerindicator.setLineWidth(ScreenUtils.dip2px(context, 20F));
        // Mode 2 draws the line at the fixed 20dp width set above.
        linepagerindicator.setMode(2);
        linepagerindicator.setColors(context.getResources().getColor(R.color.color_272726));
        return linepagerindicator;
    }
}
