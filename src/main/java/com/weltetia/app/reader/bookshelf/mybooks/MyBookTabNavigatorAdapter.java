/*
 * Builds the tab bar above the activity's ViewPager: one title view per page with its badge count,
 * plus a line indicator under the selected tab. Titles and badges come from the pager's
 * MyBookFragmentAdapter, and each title view gets a MyBookTabClickListener for its index.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.content.Context;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.adapter.MyBookFragmentAdapter;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 我的书栏目导航适配器。
 */
class MyBookTabNavigatorAdapter extends CommonNavigatorAdapter {

    final MyBookActivity activity;

    MyBookTabNavigatorAdapter(MyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // With no pager adapter set, there are no tabs.
        return activity.viewPager.getAdapter() == null ? 0 : activity.viewPager.getAdapter().getCount();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CharSequence title;
        // The pager's adapter is cast to MyBookFragmentAdapter, so the pager must hold that type
        // when one is set.
        MyBookFragmentAdapter adapter = (MyBookFragmentAdapter) activity.viewPager.getAdapter();
        int badgeCount = 0;
        // Without an adapter, indices 0 to 4 fall back to fixed titles, any other index gets an
        // empty title, and badgeCount stays 0.
        if (adapter == null) {
            switch (index) {
                case 0:
                    title = "出版";
                    break;
                case 1:
                    title = "网络小说";
                    break;
                case 2:
                    title = "有声";
                    break;
                case 3:
                    title = "漫画";
                    break;
                case 4:
                    title = "个人导入";
                    break;
                default:
                    title = "";
                    break;
            }
        } else {
            title = adapter.getPageTitle(index);
            badgeCount = adapter.getBadgeCount(index);
        }
        MyBookTabTitleView titleView = new MyBookTabTitleView(context);
        // 10 dp of padding separates neighbouring titles: the first tab gets it only on the right,
        // the last only on the left, and the rest on both sides. With a single tab, index 0 takes
        // the first branch.
        if (index == 0) {
            titleView.setPadding(0, 0, ScreenUtils.dp2px(context, 10.0f), 0);
        } else if (index == getCount() - 1) {
            titleView.setPadding(ScreenUtils.dp2px(context, 10.0f), 0, 0, 0);
        } else {
            titleView.setPadding(ScreenUtils.dp2px(context, 10.0f), 0, ScreenUtils.dp2px(context, 10.0f), 0);
        }
        titleView.setText(title);
        titleView.setBubbleNumber(badgeCount);
        titleView.setOnClickListener(new MyBookTabClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Integer.valueOf(activity.getResources().getColor(R.color.color_272726)));
        indicator.setMode(1);
        indicator.setLineHeight(ScreenUtils.dp2px(context, 2.0f));
        return indicator;
    }
}
