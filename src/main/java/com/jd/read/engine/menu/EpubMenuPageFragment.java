package com.jd.read.engine.menu;

import androidx.fragment.app.Fragment;

import com.jd.app.reader.menu.ui.MenuBasePageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The font tab of the reader menu: font, spacing and page-turn pages.
 */
public class EpubMenuPageFragment extends MenuBasePageFragment {

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new EpubMenuFontFragment());
        fragments.add(new EpubMenuSpaceFragment());
        fragments.add(new EpubMenuAnimFragment());
        return fragments;
    }
}
