/*
 * Sidebar menu with a single catalog tab. The fragment and title lists are built lazily by the
 * first getFragments or getTitles call. A catalog fragment that the fragment manager restored
 * under the pager's tag is reused instead of being created again. refreshCatalog either reloads or
 * re-sorts that fragment and then adjusts the layout.
 */
package com.jd.read.comics.manager2;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.jd.app.reader.menu.sidebar.SidebarMenu;
import com.jd.read.comics.menu.ComicsCatalogFragment;
import com.jd.read.comics.ui.JdBookComicsActivity;

import java.util.ArrayList;
import java.util.List;

public class ComicsMenuManager extends SidebarMenu {
    protected JdBookComicsActivity comicsActivity;
    private ComicsCatalogFragment catalogFragment;
    private List<Fragment> fragments;
    private List<String> titles;
    private boolean initialized;

    public ComicsMenuManager(JdBookComicsActivity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
        this.comicsActivity = activity;
        initialized = false;
        initViews();
    }

    private void ensureCatalogTab() {
        // The first call finds both lists null and adds the one entry; later calls return here
        // once each list holds exactly one item.
        if (fragments != null && titles != null && fragments.size() == 1 && titles.size() == 1) {
            return;
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (titles == null) {
            titles = new ArrayList<>();
        }
        // Looks up the fragment at pager position 0, so a fragment restored after the activity is
        // recreated is reused rather than duplicated.
        Fragment existing = activity.getSupportFragmentManager()
                .findFragmentByTag(getSwitcherTag(viewPager, 0L));
        if (existing instanceof ComicsCatalogFragment) {
            catalogFragment = (ComicsCatalogFragment) existing;
        }
        if (catalogFragment == null) {
            catalogFragment = new ComicsCatalogFragment();
        }
        fragments.add(catalogFragment);
        titles.add("目录");
    }

    @Override
    protected List<Fragment> getFragments() {
        ensureCatalogTab();
        return fragments;
    }

    @Override
    protected List<String> getTitles() {
        ensureCatalogTab();
        return titles;
    }

    public void refreshCatalog(boolean force) {
        // Stays null until the tab lists are built; in that case only the layout adjustment runs.
        if (catalogFragment != null) {
            if (force) {
                catalogFragment.reload();
            } else {
                // Without force, the loaded chapters are only re-sorted, with sortChapters(false,
                // true), instead of being reloaded.
                catalogFragment.sortChapters(false, true);
            }
        }
        postLayoutAdjust();
    }
}
