/*
 * Module view for a banner carousel: each bind inflates the banner layout into the container only
 * once, then reconfigures an auto-scrolling ViewPager with a fresh adapter whose pages are colored
 * ImageViews over an effectively endless page count. The pager is sized to the full display width
 * with a height of 0.418 times that width, and one page-change listener is registered on first
 * use. releaseImage and showImage call the base class, then log the module type.
 */
package com.jd.app.reader.bookstore.channel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSChildModuleEntity;
import com.weltetia.app.reader.tools.util.LogUtils;

public class BSBannerModuleView extends BSBaseModuleView {
    private Context context;
    private RelativeLayout container;
    private AutoScrollViewPager pager;
    private BannerPageChangeListener pageChangeListener;
    /**
     * Auto-scroll interval handed to the pager, 3000 ms between automatic page flips.
     */
    private final int interval = 3000;

    public BSBannerModuleView(Context context, View view) {
        super(view);
        this.context = context;
        container = (RelativeLayout) view;
    }

    private void initBanner() {
        // Inflation happens only while the container is empty, so a rebind reuses the existing
        // pager instead of stacking a second layout; pager is only assigned here, so the first
        // bind must pass through this branch.
        if (container.getChildCount() <= 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.bookstore_channel_module_banner, null);
            container.addView(itemView);
            pager = itemView.findViewById(R.id.mAutoScrollViewPager);
        }
        // A new adapter is set on every bind, so the pages are rebuilt each time.
        pager.setAdapter(new BannerPagerAdapter());
        pager.setInterval(interval);// 滚动间隔时间
        pager.setCycle(true);// 循环切换
        pager.setBorderAnimation(true);// 不是最后一张图时不播放滑动效果
        // 调用滑动时，用户触摸时停止滑动
        pager.setStopScrollWhenTouch(true);
        pager.setDirection(1);

        pager.b();

        pager.setBorderAnimation(true);// 不是最后一张图时不播放滑动效果

        // Casting context to Activity means this view must be created with an Activity context, or
        // a ClassCastException is thrown.
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Height keeps a fixed ratio to width: a 1080 px wide display gives (int)(1080 * 0.418) =
        // 451 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 0.418));
        pager.setLayoutParams(layoutParams);
        // The null check keeps repeated binds from adding the same listener again.
        if (pageChangeListener == null) {
            pageChangeListener = new BannerPageChangeListener(this);
            pager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void releaseImage() {
        super.releaseImage();
        LogUtils.log("devuser", "Banner view releaseImage " + moduleEntity.moduleType);
    }

    @Override
    public void showImage() {
        super.showImage();
        LogUtils.log("devuser", "Banner view showImage " + moduleEntity.moduleType);
    }

    @Override
    public void bindModule(BSChildModuleEntity module) {
        super.bindModule(module);
        initBanner();
    }

    /**
     * Creates pages on demand; position % 4 picks one of four background colors, so page 5 is red
     * and page 8 is yellow.
     */
    class BannerPagerAdapter extends PagerAdapter {
        public BannerPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position, keeping adds and
            // removes balanced.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(context);
            switch (position % 4) {
                case 0:
                    view.setBackgroundColor(Color.YELLOW);
                    break;
                case 1:
                    view.setBackgroundColor(Color.RED);
                    break;
                case 2:
                    view.setBackgroundColor(Color.BLUE);
                    break;
                case 3:
                    view.setBackgroundColor(Color.BLACK);
                    break;
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages let the pager keep advancing without reaching an end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, as returned by instantiateItem.
            return view == object;
        }
    }

}
