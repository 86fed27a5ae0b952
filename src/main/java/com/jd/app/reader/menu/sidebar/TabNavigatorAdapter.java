/*
 * A CommonNavigatorAdapter that builds the sidebar tab strip from the title list and from the
 * colors and pixel sizes SidebarMenu computes. Each title view fades between the normal and
 * selected colors, uses 15 sp text with horizontal padding, and switches the pager through a
 * TabClickListener that holds its index. The single indicator is a rounded line of fixed width in
 * the selected color. All values are final, so SidebarMenu creates a new adapter whenever the
 * colors change.
 */
package com.jd.app.reader.menu.sidebar;

import android.content.Context;
import android.util.TypedValue;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

class TabNavigatorAdapter extends CommonNavigatorAdapter {

    final SidebarMenu host;
    final List titles;
    final int normalColor;
    final int selectedColor;
    final int padding;
    final int lineHeight;
    final int lineWidth;
    final int roundRadius;

    TabNavigatorAdapter(SidebarMenu host,
                        List titles,
                        int normalColor,
                        int selectedColor,
                        int padding,
                        int lineHeight,
                        int lineWidth,
                        int roundRadius
    ) {
        this.host = host;
        this.titles = titles;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.padding = padding;
        this.lineHeight = lineHeight;
        this.lineWidth = lineWidth;
        this.roundRadius = roundRadius;
    }

    @Override
    public int getCount() {
        // The tab count follows the title list only.
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(normalColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSelectedColor(selectedColor);
        titleView.setText((CharSequence) titles.get(index));
        // Padding is horizontal only, so tab spacing is set by the 32 dp SidebarMenu passes in and
        // the vertical size is left to the strip.
        titleView.setPadding(padding, 0, padding, 0);
        // Each view gets its own listener that captures its index; for example, the third tab gets
        // index 2.
        titleView.setOnClickListener(new TabClickListener(this,index));
        return titleView;

    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(selectedColor);
        indicator.setLineHeight(lineHeight);
        indicator.setLineWidth(lineWidth);
        indicator.setRoundRadius(roundRadius);
        // MODE_EXACTLY draws the line at lineWidth instead of stretching it to the width of the
        // title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return indicator;
    }
}
