/*
 * Pager adapter that serves the picture activity's pages from a list of fragments it is given.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

class BookEpubPagerAdapter extends FragmentPagerAdapter {
    final BookEpubPictureActivity activity;
    /**
     * Raw list whose items must be Fragment instances, because getItem casts each one and would
     * throw ClassCastException otherwise.
     */
    final List pages;

    BookEpubPagerAdapter(BookEpubPictureActivity bookEpubPictureActivity, FragmentManager fragmentManager, List list) {
        super(fragmentManager);
        this.activity = bookEpubPictureActivity;
        this.pages = list;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        // The page count follows the list's size at call time.
        return this.pages.size();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        return (Fragment) this.pages.get(i);
    }
}
