/*
 * Sidebar menu for the PDF reader with two tabs, a catalog and a bookmark list. The tab fragments
 * and titles are built lazily when the SidebarMenu base asks for them, and fragments the
 * FragmentManager already holds under the pager's tags are reused, so restored instances are kept.
 * refreshPages reloads both tabs and returns the pager to the first one.
 */
package com.weltetia.app.reader.pdf.menu;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jd.app.reader.menu.sidebar.SidebarMenu;
import com.weltetia.app.reader.pdf.ui.PDFActivity;

import java.util.ArrayList;
import java.util.List;

public class PDFMenuPager extends SidebarMenu {

    protected PDFActivity pdfActivity;
    List<Fragment> fragments;
    List<String> titles = new ArrayList<>();
    PDFCatalogFragment catalogFragment;
    PDFBookMarkFragment bookMarkFragment;

    public PDFMenuPager(PDFActivity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
        pdfActivity = activity;
        initViews();
    }

    private void initTabs() {
        // Once both lists hold two entries the work is done, so repeated calls from getFragments
        // and getTitles add no duplicates.
        if (fragments != null && titles != null && fragments.size() == 2 && titles.size() == 2)
            return;
        if (fragments == null)
            fragments = new ArrayList<>();
        if (titles == null)
            titles = new ArrayList<>();
        FragmentManager manager = activity.getSupportFragmentManager();
        // Looks up the fragment saved under the pager's tag for position 0, so after recreation
        // the existing catalog instance is reused instead of a second one being made.
        Fragment catalogTmp = manager.findFragmentByTag(getSwitcherTag(viewPager, 0));
        if (catalogTmp instanceof PDFCatalogFragment) {
            catalogFragment = (PDFCatalogFragment) catalogTmp;
        }
        // A field set by an earlier call is kept; a new fragment is created only when none exists.
        if (catalogFragment == null)
            catalogFragment = new PDFCatalogFragment();
        fragments.add(catalogFragment);
        titles.add("目录");

        Fragment bookmarkTmp = manager.findFragmentByTag(getSwitcherTag(viewPager, 1));
        if (bookmarkTmp instanceof PDFBookMarkFragment) {
            bookMarkFragment = (PDFBookMarkFragment) bookmarkTmp;
        }
        if (bookMarkFragment == null)
            bookMarkFragment = new PDFBookMarkFragment();
        fragments.add(bookMarkFragment);
        titles.add("书签");
    }

    public void refreshPages() {
        // Each tab is refreshed only if its fragment has been created.
        if (catalogFragment != null)
            catalogFragment.refreshCatalog();
        if (bookMarkFragment != null)
            bookMarkFragment.loadMarks();
        // Jumps to the catalog tab without animation.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected List<Fragment> getFragments() {
        // Both getters call initTabs, so whichever one the base calls first builds both lists.
        initTabs();
        return fragments;
    }

    @Override
    protected List<String> getTitles() {
        initTabs();
        return titles;
    }

}
