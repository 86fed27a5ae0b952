/*
 * Shows one ranking page: a narrow column of ranking names beside a pull-to-refresh book list with
 * period and sort filters. The content is built lazily. Becoming visible queues handler message 1,
 * FragmentMessageCallback then calls setupContent, and that method inflates the layout, picks the
 * first ranking, period and sort as defaults, and starts loadBooks. loadBooks sends a
 * RankingBookListEvent in the background, and BookListCallback writes the result back through the
 * package-visible fields. Ranking clicks and filter changes update the shared selection fields
 * (rankingIndex, periodIndex, currentPeriod, currentSecondSort) and reload from page 1.
 */
package com.jd.app.reader.bookstore.ranking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSPeriodsEntity;
import com.jd.app.reader.bookstore.entity.BSRankingBookListEntity;
import com.jd.app.reader.bookstore.entity.BSRankingNameEntity;
import com.jd.app.reader.bookstore.entity.BSSecoundSortEntity;
import com.jd.app.reader.bookstore.events.RankingBookListEvent;
import com.jd.app.reader.bookstore.ranking.view.RankingFilterHeader;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.LoadMoreView;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

@SuppressLint("ValidFragment")
@Route(path = "/bookstore/BSRankingFragment")
public class BSRankingFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page starts as an empty RelativeLayout that setupContent fills later, so a zero
        // child count means the page has not been built yet.
        pageLayout = (RelativeLayout) inflater.inflate(R.layout.bookstore_fragment_page,
                container, false);
        return pageLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Setup is queued only while the page has no children. Removing any pending message
            // first keeps at most one queued, and becoming hidden cancels it, so setupContent runs
            // 50 ms after the page is shown.
            if (pageLayout == null || (pageLayout != null && pageLayout.getChildCount() <= 0)) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, messageDelay);
            }
        } else {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending setup message so setupContent cannot run after the fragment is
        // destroyed.
        handler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Requests one page of books for the current ranking, period and sort. With isLoadMore false
     * it is a fresh load that replaces bookList; with true the next page is appended by the same
     * BookListCallback.
     */
    void loadBooks(boolean isLoadMore) {
        // Only a first-page load is blocked when offline: it hides the list, shows the no-network
        // state and installs a retry listener. A load-more request is sent regardless.
        if (!NetWorkUtils.isNetworkConnected(getActivity()) && !isLoadMore) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getInstance().getString(R.string.network_connect_error));
            emptyLayout.setErrorClickListener(new FragmentErrorRetryListener(this));
            return;
        }

        // Removes the retry listener that the offline branch may have installed, now that a
        // request is going out.
        emptyLayout.setErrorClickListener(null);
        if (!isLoadMore) {
            bookList = null;
            refreshLayout.post(new RefreshStartRunnable(this));
        }

        RankingBookListEvent rankingBookListEvent = new RankingBookListEvent();
        rankingBookListEvent.setType(sortType);
        rankingBookListEvent.setKind(rankingKind);
        rankingBookListEvent.setPeriod(currentPeriod);
        rankingBookListEvent.setPage(pageNo);
        rankingBookListEvent.setPageSize(pageSize);

        // The category id is sent only when a sort is chosen and the ranking has a name other than
        // 飙升榜. That ranking is queried without a category, which matches its collapsed filter
        // header in RankingNameClickListener.
        if (currentSecondSort != null && !StringUtils.isEmpty(rankingName) && !rankingName.equals("飙升榜")) {
            rankingBookListEvent.setCatId(currentSecondSort.getId());
        }

        // The fragment is both the receiver of the results and the lifecycle owner passed to the
        // callback.
        rankingBookListEvent.setCallBack(new BookListCallback(this, this, isLoadMore));
        Router.executeBackground(rankingBookListEvent);
    }

    /**
     * Builds a new layout manager and adapter for every first-page result instead of updating the
     * old adapter. An empty or missing page shows the no-data state.
     */
    final void bindBookList() {
        if (bookList != null && bookList.getData() != null && bookList.getData().size() != 0) {
            bookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter receives bookList's own data list. BookListCallback appends later pages
            // to this same list before calling loadMoreComplete.
            bookAdapter = new BSRankingBookListAdapter(getActivity(), bookList.getData());

            bookAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            LoadMoreView view = new LoadMoreView();
            bookAdapter.setLoadMoreView(view);
            bookAdapter.setEnableLoadMore(true);

            bookRecyclerView.setAdapter(bookAdapter);

            bindBookListeners();
        } else {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_sort_nodata_icon, "去看看其它排行榜吧");
        }
    }

    private void bindBookListeners() {
        bookAdapter.setOnItemClickListener(new RankingItemClickListener(this));
        bookAdapter.setOnLoadMoreListener(new RankingLoadMoreListener(this));
    }

    private final int firstPage = 1;

    private int sortType;

    private BSPeriodsEntity currentPeriods;

    private BSSecoundSortEntity currentSecondSort;

    int pageNo = 1;

    private int pageSize = 20;

    int pageCount = 10;

    /**
     * Index into rankingNames of the selected ranking; updatePeriodAndSort reads its periods from
     * this entry.
     */
    int rankingIndex = 0;

    /**
     * Last tapped ranking-name position. It is -1 until the first tap, and a second tap on the
     * same position is ignored.
     */
    int selectedIndex = -1;

    List<BSRankingNameEntity> rankingNames;

    private View rootView;
    ListView rankingNameList;
    RecyclerView bookRecyclerView;
    SwipeRefreshLayout refreshLayout;
    EmptyLayout emptyLayout;
    private AppBarLayout appBarLayout;
    private RelativeLayout filterHeadLayout;
    RelativeLayout filterFloatLayout;
    RankingFilterHeader headFilterView, floatFilterView;
    CollapsingToolbarLayout toolbarLayout;

    ViewGroup tipLayout;
    private TextView tipText;
    RankingNameAdapter rankingNameAdapter;
    BSRankingBookListAdapter bookAdapter;
    BSRankingBookListEntity bookList;
    private CoordinatorLayout coordinatorLayout;
    private RelativeLayout pageLayout;
    private List<BSSecoundSortEntity> secondSorts;

    int rankingKind;
    int pageKind;

    String currentPeriod;
    String rankingName;
    /**
     * Index of the chosen period. It is kept across ranking switches, so the same slot is reused
     * when the new ranking has that many periods.
     */
    int periodIndex;
    /**
     * Delay in milliseconds before a queued setup message runs. It is used on becoming visible and
     * when setupContent retries.
     */
    private final int messageDelay = 50;

    Handler handler = new Handler(new FragmentMessageCallback(this));

    public BSRankingFragment() {
    }

    /**
     * Inserts an entry named 全部 at index 0 of the given sort list. This changes the caller's list
     * itself, and that entry becomes the default sort picked in setupContent.
     */
    public BSRankingFragment(int sortType, List<BSRankingNameEntity> rankingNames, List<BSSecoundSortEntity> secondSorts) {
        this.sortType = sortType;
        this.rankingNames = rankingNames;
        this.secondSorts = secondSorts;
        if (this.secondSorts != null) {
            BSSecoundSortEntity sort = new BSSecoundSortEntity();
            sort.setName("全部");
            this.secondSorts.add(0, sort);
        }
    }

    final void hideFilterLayout() {
        if (filterFloatLayout != null && filterFloatLayout.getVisibility() == View.VISIBLE) {
            filterFloatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the page once both the activity and pageLayout exist. Otherwise it queues message 1
     * again and retries 50 ms later.
     */
    final void setupContent() {
        handler.removeMessages(1);
        if (getActivity() != null && pageLayout != null) {
            // Views are looked up only on the first build. A later call reuses rootView and first
            // detaches it from its current parent so it can be added again below.
            if (pageLayout.getChildCount() <= 0) {
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.bookstore_fragment_ranking,
                        pageLayout, false);
                rankingNameList = (ListView) rootView.findViewById(R.id.mRankingNameList);
                bookRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRankingBookList);
                refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
                emptyLayout = (EmptyLayout) rootView.findViewById(R.id.mEmptyLayout);
                toolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.toolbar_layout);
                appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar);
                coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.mCoordinatorLayout);
                filterHeadLayout = (RelativeLayout) rootView.findViewById(R.id.mFilterHeadLayout);
                filterFloatLayout = (RelativeLayout) rootView.findViewById(R.id.mFilterLayoutFayer);
                tipLayout = (ViewGroup) rootView.findViewById(R.id.mTipLayout);
                tipText = (TextView) rootView.findViewById(R.id.mTipText);
            } else {
                RelativeLayout parent = (RelativeLayout) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            }

            pageLayout.removeAllViews();
            pageLayout.addView(rootView);


            ((SimpleItemAnimator) bookRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            //error
            if (rankingNames == null || (rankingNames != null && rankingNames.size() <= 0)
                    || secondSorts == null || secondSorts.size() == 0) {
                // With no ranking names or no sorts the page stops at the no-data state, before
                // any filter views, listeners or loads are set up.
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_sort_nodata_icon, "去看看其它排行榜吧");
                return;
            }

            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);

            // The header filter and the floating filter are both built from the first ranking's
            // periods and both start on period 0 and sort 0.
            headFilterView = new RankingFilterHeader(getContext(),
                    filterHeadLayout, rankingNames.get(0).getPeriods(), secondSorts,
                    true, false, true);
            headFilterView.setSelection(0, 0);

            floatFilterView = new RankingFilterHeader(getContext(),
                    filterFloatLayout, rankingNames.get(0).getPeriods(), secondSorts,
                    false, true, false);
            floatFilterView.setSelection(0, 0);

            //初始化默认值
            currentPeriods = rankingNames.get(0).getPeriods().get(0);
            currentSecondSort = secondSorts.get(0);
            rankingKind = rankingNames.get(0).getKind();
            rankingName = rankingNames.get(0).getName();
            // Every ranking needs at least one period, because each entry's first period is read
            // and stored as its current period. Ranking 0's first period also becomes
            // currentPeriod.
            for (int i = 0; i < rankingNames.size(); i++) {
                List<BSPeriodsEntity> items = rankingNames.get(i).getPeriods();
                String period = items.get(0).getPeriod();
                rankingNames.get(i).setCurPeriod(period);
                if (i == 0) {
                    currentPeriod = period;
                }
            }

            // The name column takes 23% of the screen width. For example, 0.23 × 1080 px = 248.4,
            // which is truncated to 248 px.
            double width = 0.23 * ScreenUtils.getScreenWidth(getActivity());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rankingNameList.setLayoutParams(layoutParams);

            rankingNameAdapter = new RankingNameAdapter(getActivity(), rankingNames);
            rankingNameList.setAdapter(rankingNameAdapter);

            // The first load starts before the click, refresh, scroll and filter listeners below
            // are attached.
            loadBooks(false);

            rankingNameList.setOnItemClickListener(new RankingNameClickListener(this));

            tipLayout.setOnClickListener(new FilterToggleListener(this));

            refreshLayout.setOnRefreshListener(new RankingRefreshListener(this));

            appBarLayout.addOnOffsetChangedListener(new RankingOffsetListener(this));

            bookRecyclerView.addOnScrollListener(new RankingScrollListener(this));

            headFilterView.setOnFilterSelectedListener(new HeadFilterSelectedListener(this));
            floatFilterView.setOnFilterSelectedListener(new FloatFilterSelectedListener(this));

            updateTipText();
        } else {
            handler.sendEmptyMessageDelayed(1, messageDelay);
        }
    }

    /**
     * Hides the tip bar only when it is showing, and expands the app bar at the same time.
     */
    final void hideTip() {
        if (tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
            appBarLayout.setExpanded(true);
        }
    }

    final void updateTipText() {
        tipText.setText(headFilterView.getSelectionText());
    }

    /**
     * Applies a filter choice. It updates the tip text and the selection fields, closes the
     * floating filter, hides the tip when shouldScroll is set, and reloads from page 1.
     */
    final void refreshSelection(int first, int second, boolean shouldScroll) {
        updateTipText();
        updatePeriodAndSort(first, second);
        hideFilterLayout();
        if (shouldScroll)
            hideTip();
        pageNo = 1;
        loadBooks(false);
    }

    /**
     * Maps indexes to entities: period indexes the current ranking's periods, and sort indexes
     * secondSorts. For example, period 1 and sort 2 on ranking 0 select rankingNames[0].periods[1]
     * and secondSorts[2]. A sort index past the end leaves currentSecondSort unchanged.
     */
    private void updatePeriodAndSort(int period, int sort) {
        if (rankingNames != null && rankingIndex < rankingNames.size()) {
            currentPeriods = rankingNames.get(rankingIndex).getPeriods().get(period);
            currentPeriod = currentPeriods.getPeriod();
            this.periodIndex = period;
        }
        if (secondSorts != null && sort < secondSorts.size()) {
            currentSecondSort = secondSorts.get(sort);
        }
    }
}
