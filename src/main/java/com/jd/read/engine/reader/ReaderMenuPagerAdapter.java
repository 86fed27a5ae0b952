/*
 * Side-drawer menu for the reader with three tabs, catalog, bookmarks and notes, each backed by a
 * fragment. The base menu calls getFragments and getTitles, which lazily build both lists.
 * Fragments the FragmentManager already holds under the pager's switcher tags are reused, so
 * restored instances are kept. openCatalog refreshes the catalog at once and the other two tabs
 * 360 ms later through CatalogRefreshRunnable, then shows the first tab. The bookmark and note
 * fields are package-visible so that runnable can reach them.
 */
package com.jd.read.engine.reader;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jd.app.reader.menu.sidebar.SidebarMenu;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.menu.EpubBookMarkFragment;
import com.jd.read.engine.menu.EpubBookNoteFragment;
import com.jd.read.engine.menu.EpubCatalogFragment;

import java.util.ArrayList;
import java.util.List;

public class ReaderMenuPagerAdapter extends SidebarMenu {

    protected EngineReaderActivity readerActivity;
    private EpubCatalogFragment catalogFragment;
    EpubBookMarkFragment bookMarkFragment;
    EpubBookNoteFragment bookNoteFragment;
    private List<Fragment> fragments;
    private List<String> titles;

    public ReaderMenuPagerAdapter(EngineReaderActivity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
        this.readerActivity = activity;
        initViews();
    }

    private void initFragments() {
        // The lists are built only when either one is missing or does not hold exactly three
        // entries; otherwise the existing lists are returned as they are.
        if (fragments == null || titles == null || fragments.size() != 3 || titles.size() != 3) {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            if (titles == null) {
                titles = new ArrayList<>();
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment fragment;
            // Looking each fragment up by the tag the pager gives its position keeps an instance
            // the FragmentManager restored, instead of creating a second one.
            fragment = manager.findFragmentByTag(getSwitcherTag(viewPager, 0));
            if (fragment instanceof EpubCatalogFragment) {
                catalogFragment = (EpubCatalogFragment) fragment;
            }
            if (catalogFragment == null) {
                // A new fragment is created only when no tagged fragment was found and the field
                // was still null.
                catalogFragment = new EpubCatalogFragment();
            }
            fragments.add(catalogFragment);
            titles.add("目录");
            fragment = manager.findFragmentByTag(getSwitcherTag(viewPager, 1));
            if (fragment instanceof EpubBookMarkFragment) {
                bookMarkFragment = (EpubBookMarkFragment) fragment;
            }
            if (bookMarkFragment == null) {
                bookMarkFragment = new EpubBookMarkFragment();
            }
            fragments.add(bookMarkFragment);
            titles.add("书签");
            fragment = manager.findFragmentByTag(getSwitcherTag(viewPager, 2));
            if (fragment instanceof EpubBookNoteFragment) {
                bookNoteFragment = (EpubBookNoteFragment) fragment;
            }
            if (bookNoteFragment == null) {
                bookNoteFragment = new EpubBookNoteFragment();

            }
            fragments.add(bookNoteFragment);
            titles.add("笔记");
        }
    }

    /**
     * 处理返回键事件
     */
    public boolean handleBackPressed() {
        // The back press is consumed only when the notes tab exists and reports that it closed its
        // export dialog.
        return bookNoteFragment != null && bookNoteFragment.dismissExportDialog();
    }

    /**
     * 打开目录
     */
    public void openCatalog() {
        // Does nothing once the activity is destroyed or finishing, so no refresh is posted for a
        // screen that is going away.
        if (readerActivity == null || readerActivity.isDestroyedOrFinishing()) {
            return;
        }
        if (catalogFragment != null) {
            catalogFragment.refreshChapters(true);
        }
        // The bookmark and note tabs refresh after a 360 ms delay, while the catalog above
        // refreshes at once.
        readerActivity.postDelayed(new CatalogRefreshRunnable(this), 360);
        // Switches to the catalog tab without animation and resets the pager's scroll offset to
        // the origin.
        viewPager.setCurrentItem(0, false);
        viewPager.scrollTo(0, 0);
    }

    @Override
    protected List<Fragment> getFragments() {
        initFragments();
        return fragments;
    }

    @Override
    protected List<String> getTitles() {
        initFragments();
        return titles;
    }

    /**
     * 刷新目录
     */
    public void refreshCatalog(boolean changePosition) {
        // The catalog reloads the same way whatever changePosition is, and postLayoutAdjust runs
        // even when the catalog fragment is null.
        if (catalogFragment != null) {
            if (changePosition) {
                catalogFragment.reload();
            } else {
                catalogFragment.reload();
            }
        }
        postLayoutAdjust();
    }
}
