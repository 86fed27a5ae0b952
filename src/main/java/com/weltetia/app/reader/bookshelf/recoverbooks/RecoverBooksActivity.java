/*
 * Hosts the recover-books screen: a toolbar with a back button and a pager of
 * CommonRecoverBooksFragment pages. Non-team users get one page per entry of tabTitles and
 * tabTypes, linked to a sliding tab strip, and an optional intent extra picks the starting tab by
 * type. Team users get a single page of type 1 with the tab strip hidden. TabPagerAdapter serves
 * the pages from mFragments and their titles from tabTitles.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.BaseActivity;

import java.util.ArrayList;

@Route(path = "/bookshelf/RecoverBooksActivity")
public class RecoverBooksActivity extends BaseActivity implements com.flyco.tablayout.a.b_2 {

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Parallel to tabTypes: index i pairs a tab title with the type passed to that tab's fragment.
     */
    private final String[] tabTitles = new String[]{"出版", "网文", "有声", "漫画"};
    /**
     * The intent extra below uses the same values to choose the starting tab.
     */
    private final int[] tabTypes = new int[]{1, 2, 4, 8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_books);

        findViewById(R.id.toolBar_back_iv).setOnClickListener(new BackClickListener(this));

        TextView toolBarTitle = (TextView) findViewById(R.id.toolBar_title_tv);
        toolBarTitle.setText(R.string.had_deleted_books_desc_str);

        viewPager = findViewById(R.id.books_vp);

        if (!UserManager.getInstance().isTeamUser()) {
            SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
            for (int i = 0; i < tabTitles.length; i++) {
                // The type is passed as a string, for example "4" for the third tab, and the
                // fragment parses it back into recoverType.
                mFragments.add(CommonRecoverBooksFragment.newInstance(tabTitles[i], tabTypes[i] + ""));
            }
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to two pages on each side of the current one, so switching between nearby
            // tabs does not rebuild their fragments.
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setViewPager(viewPager);
            // select the tab matching the requested recover type
            if (getIntent() != null && getIntent().hasExtra("tagRecoverTypeKey")) {
                // Type 1 selects index 0, 2 selects 1, 4 selects 2 and 8 selects 3. Any other
                // value leaves the pager on its first page.
                int currenRecoverType = getIntent().getIntExtra("tagRecoverTypeKey", -1);
                if (currenRecoverType == 1) {
                    viewPager.setCurrentItem(0);
                } else if (currenRecoverType == 2) {
                    viewPager.setCurrentItem(1);
                } else if (currenRecoverType == 4) {
                    viewPager.setCurrentItem(2);
                } else if (currenRecoverType == 8) {
                    viewPager.setCurrentItem(3);
                }
            }
        } else {
            SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
            // Only one page exists in this branch, so the tab strip is hidden.
            mFragments.add(CommonRecoverBooksFragment.newInstance("我的团队书籍", "1"));
            tabLayout.setVisibility(View.GONE);
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
        }

    }

    @Override
    public void a(int position) {

    }

    @Override
    public void b(int position) {

    }


    /**
     * Reads mFragments directly, so the list must be filled before the adapter is set on the
     * pager, as onCreate does in both branches.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
