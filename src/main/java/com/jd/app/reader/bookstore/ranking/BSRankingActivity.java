/*
 * Ranking screen, reachable through the router path given in the annotation, with three tabbed
 * pages in a ViewPager. onCreate reads the starting tab from the intent extras, binds the views
 * and starts the sort-data request in the background, passing this activity to the callback.
 * setupViewPager does nothing until rankingEntity, its data list and sortEntities are all
 * non-null, so it has to run after both results are in place. It then builds three fragments,
 * attaches them to the pager and tab strip, and opens the starting tab. The empty layout shows the
 * loading and no-network states, and its error tap is wired to a retry listener that holds this
 * activity.
 */
package com.jd.app.reader.bookstore.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSOneSortEntity;
import com.jd.app.reader.bookstore.entity.BSRankingEntity;
import com.jd.app.reader.bookstore.events.RankingEvent;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.FragmentVisibilityListener;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bookstore/BSRankingActivity")
public class BSRankingActivity extends BaseActivity implements FragmentVisibilityListener, CommonTopBarView.OnTopBarClickListener {

    private RelativeLayout topLayout;
    private CommonTopBarView topBar;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    java.util.List<BSOneSortEntity> sortEntities;

    private LinearLayout sortTipLayout;
    EmptyLayout emptyLayout;

    private java.util.List<BSRankingFragment> fragments;

    /**
     * Starts equal to initialPage when the intent carries extras; otherwise both stay 0.
     */
    int selectedPage = 0;
    private int initialPage = 0;
    BSRankingEntity rankingEntity;

    /**
     * Always builds exactly three fragments; index i uses ranking data i and sort entity i only
     * when both lists reach that index. For example, with two ranking entries and three sort
     * entries, the third tab gets BSRankingFragment(0, null, null).
     */
    final void setupViewPager() {
        if (rankingEntity == null || rankingEntity.getData() == null || sortEntities == null)
            return;
        fragments = new ArrayList();
        for (int i = 0; i < 3; i++) {
            if (i < rankingEntity.getData().size() && i < sortEntities.size()) {
                BSRankingEntity.Data data = rankingEntity.getData().get(i);
                fragments.add(new BSRankingFragment(data.getType(), data.getKinds(), sortEntities.get(i).getSubCategory()));
            } else fragments.add(new BSRankingFragment(0, null, null));
        }

        viewPager.setAdapter(new BSRankingAdapter(this, getSupportFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager);
        // Runs after the adapter and tab strip are bound, so the tab requested in the extras is
        // selected on both.
        viewPager.setCurrentItem(initialPage);
        // With only three pages, a limit of 3 keeps every fragment alive when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new RankingPageChangeListener(this));
    }

    private void initViews() {
        this.topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        this.topBar = (CommonTopBarView) findViewById(R.id.mTopBarView);
        this.viewPager = (ViewPager) findViewById(R.id.mViewPager);
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.mSlidingTabLayout);
        this.sortTipLayout = (LinearLayout) findViewById(R.id.mSortTipLayout);
        this.emptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
        // The sort tip stays hidden until other code shows it.
        this.sortTipLayout.setVisibility(View.GONE);

        this.topBar.setTitle(getString(R.string.bookstore_title_ranking));
        this.topBar.setTopBarViewListener(this);
        this.topBar.setHeadLineVisibility(View.GONE);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * Clears any existing error listener and then installs a retry listener that holds this
     * activity.
     */
    final void bindEmptyLayoutRetry() {
        this.emptyLayout.setErrorClickListener(null);
        this.emptyLayout.setErrorClickListener(new ActivityNetworkRetryListener(BSRankingActivity.this));
    }

    /**
     * When offline, it shows the no-network state, arms a retry listener and sends no request.
     * When online, it clears the error listener so that taps do nothing during loading, shows
     * LOADING and posts a RankingEvent in the background.
     */
    final void loadRankingData() {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            emptyLayout.setErrorClickListener(new RankingActivityRetryListener(this));
            return;
        } else emptyLayout.setErrorClickListener(null);

        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        RouterEvent routerEvent = new RankingEvent();
        routerEvent.setCallBack(new RankingLoadCallback(this, this));
        Router.executeBackground(routerEvent);
    }

    /**
     * Unlike the ranking load, this always sends the request and passes the connectivity flag to
     * SortEvent instead of stopping when offline. The AppInfoRequest is fired with no callback.
     */
    private void loadSortData() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        RouterEvent event = new SortEvent(NetWorkUtils.isNetworkConnected(this));
        event.setCallBack(new SortLoadCallback(this, this));
        Router.executeBackground(event);
        Router.executeBackground(new AppInfoRequest());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstore_activity_ranking);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key falls back to the first tab.
            initialPage = extras.getInt("tagRankingPageIndex", 0);
            selectedPage = initialPage;
        }
        // initViews must run after setContentView and before loadSortData, which uses emptyLayout.
        initViews();
        loadSortData();
        if (!NetWorkUtils.isNetworkConnected(this))
            ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
    }
}
