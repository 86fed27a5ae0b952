/*
 * Abstract base for a tabbed menu page: a ViewPager of child fragments, supplied by subclasses
 * through createFragments, paired with a MagicIndicator tab strip. onCreateView inflates the
 * layout and creates the SkinManager. onViewCreated applies the ink, night or day skin and then
 * builds the pager and indicator. onResume resizes the pager for the screen, using the Activity
 * kept from onAttach. The one fragment list feeds both the pager adapter and the indicator
 * adapter, so tabs and pages share order and count.
 */
package com.jd.app.reader.menu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MenuBasePageFragment extends BaseFragment {

    protected View touchView;
    protected ViewPager viewPager;
    protected LinearLayout magicLayout;
    protected MagicIndicator magicIndicator;
    protected SkinManager skinManager;

    protected boolean nightMode;

    /**
     * Set in onAttach and read in onResume. Attach precedes resume in the fragment lifecycle, so
     * it is set by the time it is used.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        activity = a;
    }

    /**
     * Called once, from onViewCreated. getChildFragmentManager makes the pages children of this
     * fragment rather than of the activity.
     */
    private void initViews(View view) {
        touchView = view.findViewById(R.id.menu_epub_page_touch);

        viewPager = view.findViewById(R.id.menu_epub_page_view);

        magicLayout = view.findViewById(R.id.menu_epub_page_magic_layout);
        magicIndicator = view.findViewById(R.id.menu_epub_page_magic);

        // fragments
        List<Fragment> fragments = createFragments();
        EpubPageAdapter pageAdapter = new EpubPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs across the indicator width. The left padding is 7dp
        // converted to pixels for the current screen density.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(ScreenUtils.dipToPx(getContext(), 7.0F));
        commonNavigator.setAdapter(new PageIndicatorAdapter(this, fragments));
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that swiping pages and selecting tabs move together.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_epub_page_layout, container, false);

        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_epub_page_layout, view);

        return view;
    }

    /**
     * Ink-screen devices get the INK skin whatever the night preference says. Other devices follow
     * the preference, which defaults to day.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent changeEvent) {
        boolean nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = DeviceInfoUtils.isInkScreen() ? SkinManager.Skin.INK
                : (nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
        skinManager.apply(skin);
    }

    @Override
    public void onResume() {
        super.onResume();

        adjustPager(activity);
    }

    public void adjustPager(@NonNull Activity a) {
        ScreenUtils.adjustForScreen(a, viewPager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
        // The skin choice matches the theme handler. The nightMode field is stored even on ink
        // screens, where the skin ignores it.
        if (DeviceInfoUtils.isInkScreen()) {
            skinManager.apply(SkinManager.Skin.INK);
        } else {
            SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
            skinManager.apply(skin);
        }

        // The views are bound and the pager is built only after the first skin has been applied.
        initViews(view);
    }

    /**
     * Pages over the list returned by createFragments. A null list reports zero pages. getItem
     * hands back the stored instance for a position rather than creating a new one.
     */
    protected class EpubPageAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;

        public EpubPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * 生成显示的 fragments
     *
     * @return 待显示的 fragments 列表
     */
    protected abstract List<Fragment> createFragments();
}
