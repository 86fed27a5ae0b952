package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.app.reader.tools.base.BaseFragment;

/**
 * "Imported" tab of My Books: two pages, the imported books kept in the cloud (ImportBookFragment)
 * and the files on this device (LocalBookFragment). The search text is handed to both.
 */
public class ImportBookMainFragment extends BaseFragment {
    public String searchText;
    public boolean hasLoadedPage = false;
    private ImportBookFragment cloudFragment;
    private LocalBookFragment localFragment;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (cloudFragment == null) {
            cloudFragment = new ImportBookFragment();
            localFragment = new LocalBookFragment();
            if (getArguments() != null) {
                cloudFragment.setArguments(new Bundle(getArguments()));
                localFragment.setArguments(new Bundle(getArguments()));
            }
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(inflater.getContext());
        tabs.addView(createTab(inflater, "云盘", 0), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(createTab(inflater, "本地", 1), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tabs);
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? cloudFragment : localFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private View createTab(LayoutInflater inflater, String title, int page) {
        TextView tab = new TextView(inflater.getContext());
        tab.setText(title);
        tab.setGravity(android.view.Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        tab.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(page);
            }
        });
        return tab;
    }

    /** Passes the search text to both pages and marks them for reloading. */
    public void refresh() {
        if (cloudFragment == null) {
            return;
        }
        cloudFragment.searchText = searchText;
        localFragment.searchText = searchText;
        cloudFragment.hasLoadedPage = hasLoadedPage;
        localFragment.hasLoadedPage = hasLoadedPage;
    }

    /** Reloads the first page of the page being shown. */
    public void reloadFirstPage() {
        if (cloudFragment == null) {
            return;
        }
        refresh();
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            if (localFragment.isAdded()) {
                localFragment.refresh();
            }
        } else if (cloudFragment.isAdded()) {
            cloudFragment.reload();
        }
    }
}
