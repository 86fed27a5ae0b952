/*
 * Pager adapter over a fixed array of prebuilt views: each page's key object is the view itself,
 * added to the pager on instantiate and removed on destroy, and the count is the array length.
 */
package com.jd.app.reader.menu.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

final class ViewArrayPagerAdapter extends PagerAdapter {

    final View[] pages;

    ViewArrayPagerAdapter(View[] pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages[position]);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages[position];
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison holds because instantiateItem returns the exact view it added.
        return view == object;
    }
}
