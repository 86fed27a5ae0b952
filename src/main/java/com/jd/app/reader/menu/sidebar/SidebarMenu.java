/*
 * Base for a drawer sidebar with tabbed pages. Subclasses supply fragments and matching titles,
 * and initViews wires them into a ChildViewPager and a MagicIndicator tab strip. The pager
 * adapter, the navigator adapter and the tab click listener all reach back into this object's
 * package-visible fields. initViews must run after the sidebar layout is in the activity, because
 * applySkin, setEditMode, setSelectedNum and setEditModeCancel use the views and navigator it sets
 * up. Edit mode replaces the tab strip with a selected-count label and a cancel control, and it
 * locks paging.
 */
package com.jd.app.reader.menu.sidebar;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.res.views.ChildViewPager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public abstract class SidebarMenu {

    protected ChildViewPager viewPager;
    protected FragmentActivity activity;
    protected DrawerLayout drawerLayout;
    protected MagicIndicator magicIndicator;
    protected TextView selectedNumView;
    protected TextView cancelView;
    View rootView;
    protected CommonNavigator navigator;
    protected SkinManager skinManager;

    public SidebarMenu(FragmentActivity activity, DrawerLayout layout) {
        this.activity = activity;
        this.drawerLayout = layout;

        // The skin manager is tied to the sidebar layout inside the drawer, so applySkin can
        // restyle it for day or night.
        skinManager = new SkinManager(activity, R.layout.menu_sidebar_layout, layout);
    }

    protected void initViews() {
        rootView = activity.findViewById(R.id.menu_catalog_root_layout);
        magicIndicator = activity.findViewById(R.id.menu_sidebar_header_magic);
        viewPager = activity.findViewById(R.id.menu_sidebar_view_pager);
        selectedNumView = activity.findViewById(R.id.menu_sidebar_header_selected_num);
        cancelView = activity.findViewById(R.id.menu_sidebar_header_selected_cancel);
        viewPager.setViewGroup(drawerLayout);
        // Keeps two pages on each side of the current one alive, so with three tabs every fragment
        // stays created while the user switches between them.
        viewPager.setOffscreenPageLimit(2);

        List<Fragment> fragmentList = getFragments();
        List<String> titles = getTitles();

        // Null lists or a count mismatch end setup silently, leaving the pager without an adapter,
        // navigator unset and no layout adjustment posted.
        if (fragmentList == null || titles == null || fragmentList.size() != titles.size()) return;

        SidebarPagerAdapter adapter = new SidebarPagerAdapter(this,
                activity.getSupportFragmentManager(),
                fragmentList,
                titles);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);

        navigator = new CommonNavigator(activity);
        // The navigator starts with the day colors; applySkin later rebuilds the adapter with the
        // colors for the current mode.
        navigator.setAdapter(createNavigatorAdapter(
                titles,
                -14211290,
                -7106421));
        navigator.getTitleContainer();

        magicIndicator.setNavigator(navigator);
        // Binding makes the indicator follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        postLayoutAdjust();
    }

    public void applySkin() {
        // Night mode is read from shared preferences on each call and defaults to day.
        boolean isNight = SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = isNight ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(skin);
        // At night the selected and normal colors are the same, so only the indicator line marks
        // the current tab; the day pair matches the one initViews uses.
        int selectColor = isNight ? -7895161 : -14211290;

        int normalColor = isNight ? -7895161 : -7106421;
        // Titles are fetched from the subclass again, and a fresh adapter replaces the old one
        // because TabNavigatorAdapter's colors are final.
        navigator.setAdapter(createNavigatorAdapter(getTitles(), selectColor, normalColor));
    }

    public void setEditModeCancel(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    /**
     * Builds the tag FragmentPagerAdapter gives its fragments, so a subclass can find an existing
     * page through the FragmentManager; for example, pager id 5 and item id 1 give
     * android:switcher:5:1.
     */
    protected String getSwitcherTag(ViewPager viewPager, long id) {
        return "android:switcher:" + viewPager.getId() + ":" + id;
    }

    public final void postLayoutAdjust() {
        // Each call posts another adjustment on the window's decor view, delayed by 300 ms.
        activity.getWindow().getDecorView().postDelayed(new PostLayoutRunnable(this), 300);
    }

    private CommonNavigatorAdapter createNavigatorAdapter(List<String> titles, int selectedColor, int normalColor) {
        // The sizes are converted from dp on every call: a 2 dp line height, a 20 dp line width, a
        // 1 dp corner radius and 32 dp of side padding per tab.
        final int lineHeight = ScreenUtils.dpToPx(activity, 2);
        final int lineWidth = ScreenUtils.dpToPx(activity, 20);
        final int roundRadius = ScreenUtils.dpToPx(activity, 1);
        final int padding = ScreenUtils.dpToPx(activity, 32);

        return new TabNavigatorAdapter(
                this,
                titles,
                normalColor,
                selectedColor,
                padding,
                lineHeight,
                lineWidth,
                roundRadius
        );
    }

    public void setEditMode(boolean edit) {
        // INVISIBLE rather than GONE keeps the tab strip's space reserved while the count and
        // cancel views are shown.
        magicIndicator.setVisibility(edit ? View.INVISIBLE : View.VISIBLE);
        selectedNumView.setVisibility(edit ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Page swiping is turned off for the whole of edit mode and turned back on when it ends.
        viewPager.setSlide(!edit);
    }

    public void setSelectedNum(String num) {
        selectedNumView.setText(num);
    }

    /**
     * Must return the same number of items as getTitles, in the same order, or initViews sets
     * nothing up.
     */
    protected abstract List<Fragment> getFragments();

    /**
     * Called by initViews and again by every applySkin call.
     */
    protected abstract List<String> getTitles();
}
