/*
 * Shows book search results for a keyword, with sort tabs and type filter tabs, and builds the
 * paged search request. onCreateView inflates the layout, looks up the tabs and list, then picks
 * the tab colours. search() and searchDelayed() send a background request whose callback receives
 * this fragment, and showResults() renders whatever searchBookList holds. The sort field, type
 * code, page index and keyword are shared state: tab taps change them, reset the page to 1 and
 * search again, while resetTabs() restores the defaults without searching.
 */
package com.jd.app.reader.bookstore.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.LoadMoreView;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Suppresses the lint check that objects to fragments with non-default constructors, such as the
 * one taking an initial type.
 */
@SuppressLint("ValidFragment")
public class SearchResultFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView colligateTab, hotTab, newTab, salesVolumeTab;
    private TextView allTab, vipTab, audioTab, comicsTab;
    private LinearLayout vipLayout;
    RecyclerView recyclerView;
    SearchResuleBookListAdatper bookListAdapter;
    SearchBookListEntity searchBookList;
    String keyword;
    private int unselectedColor, selectedColor;
    /**
     * Sort field sent with each request. The empty string is the order chosen by the first sort
     * tab; the other tabs use "read_num", "created" and "sale_num".
     */
    private String sortType = "";
    /**
     * Type codes compared in search(): typeAll adds no filter, typeVip sets the VIP flag, and
     * typeAudio and typeComics set a book type.
     */
    private int typeAll = 1;
    private int typeVip = 2;
    private int typeAudio = 3;
    private int typeComics = 20;
    private int currentType = typeAll;
    /**
     * One-based page number sent with each request. Every tab change and resetTabs() set it back
     * to 1.
     */
    int pageIndex = 1;
    private int pageSize = 20;
    EmptyLayout emptyLayout;

    private int initialType = 1;

    protected Loader searchDataSource = new DefaultLoader();


    /**
     * Receives the message that searchDelayed() posts.
     */
    Handler handler = new SearchResultHandler(SearchResultFragment.this);

    /**
     * A null entity, null data, null product list or empty list each show the no-data state with
     * the list hidden. Otherwise a fresh layout manager, adapter and header are built on every
     * call, replacing the previous list rather than appending to it.
     */
    final void showResults() {

        if (searchBookList == null) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无匹配书籍");

        } else if (searchBookList.getData() == null) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无匹配书籍");
        } else if (searchBookList.getData().getProductSearchInfos() == null) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无匹配书籍");
        } else if (searchBookList.getData().getProductSearchInfos().size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无匹配书籍");
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            bookListAdapter = new SearchResuleBookListAdatper(getActivity(), searchBookList.getData().getProductSearchInfos(), sortType);
            bookListAdapter.openLoadAnimation(1);
            bookListAdapter.setLoadMoreView(new LoadMoreView());
            bookListAdapter.setEnableLoadMore(true);
            View head = LayoutInflater.from(getContext()).inflate(R.layout.bookstore_fragment_search_head_line, null);
            bookListAdapter.addHeaderView(head);
            recyclerView.setAdapter(bookListAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            // Listeners are attached only here, so the tabs stay inert until the first non-empty
            // result is shown. The adapter must already exist because its item and load-more
            // listeners are set on it.
            bindClickListeners();
        }
    }

    private void bindClickListeners() {
        colligateTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        salesVolumeTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        vipTab.setOnClickListener(this);
        audioTab.setOnClickListener(this);
        comicsTab.setOnClickListener(this);
        bookListAdapter.setOnItemClickListener(new ResultBookItemClickListener(this));
        bookListAdapter.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    private void initViews() {
        colligateTab = rootView.findViewById(R.id.mColligateTv);
        hotTab = rootView.findViewById(R.id.mHotTv);
        newTab = rootView.findViewById(R.id.mNewTv);
        salesVolumeTab = rootView.findViewById(R.id.mSalesVolumeTv);

        allTab = rootView.findViewById(R.id.mAllTv);
        vipTab = rootView.findViewById(R.id.mVipTv);
        audioTab = rootView.findViewById(R.id.mAudioTv);
        comicsTab = rootView.findViewById(R.id.mComicsTv);

        recyclerView = rootView.findViewById(R.id.mSearchBookListView);
        emptyLayout = rootView.findViewById(R.id.mEmptyLayout);
        vipLayout = rootView.findViewById(R.id.mVipLayout);
        // When VIP content is hidden, the VIP type row and the sales-volume sort tab are hidden
        // together.
        if (UserManager.getInstance().isVipHidden()) {
            vipLayout.setVisibility(View.GONE);
            salesVolumeTab.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            salesVolumeTab.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.mColligateTv) {
            onSortSelected(viewId, "");
        } else if (viewId == R.id.mHotTv) {
            onSortSelected(viewId, "read_num");
        } else if (viewId == R.id.mNewTv) {
            onSortSelected(viewId, "created");
        } else if (viewId == R.id.mSalesVolumeTv) {
            onSortSelected(viewId, "sale_num");
        } else if (viewId == R.id.mAllTv) {
            onTypeSelected(viewId, typeAll);
        } else if (viewId == R.id.mVipTv) {
            onTypeSelected(viewId, typeVip);
        } else if (viewId == R.id.mAudioTv) {
            onTypeSelected(viewId, typeAudio);
        } else if (viewId == R.id.mComicsTv) {
            onTypeSelected(viewId, typeComics);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bookstore_fragment_search_result, container, false);
        initViews();
        // Colours are read once here, so a night-mode change takes effect only when the view is
        // created again.
        initColors();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initColors() {
        // Night mode uses white for the selected tab and the main text colour for the others; day
        // mode uses tomato and a grey.
        if (DeviceInfoUtils.isNightMode()) {
            selectedColor = getResources().getColor(R.color.white);
            unselectedColor = getResources().getColor(R.color.main_text_color);
        } else {
            selectedColor = getResources().getColor(R.color.tomato);
            unselectedColor = getResources().getColor(R.color.color_93918c);
        }
    }

    public void resetTabs() {

        // Returns early, leaving all state untouched, when the fragment is invalid or its views do
        // not exist yet.
        if (isFragmentInvalid()) return;

        if (allTab == null || colligateTab == null) {
            return;
        }
        // Only the state and tab colours are reset; no search is started here.
        currentType = typeAll;
        allTab.setTextColor(selectedColor);
        vipTab.setTextColor(unselectedColor);
        audioTab.setTextColor(unselectedColor);
        comicsTab.setTextColor(unselectedColor);


        sortType = "";
        colligateTab.setTextColor(selectedColor);
        hotTab.setTextColor(unselectedColor);
        newTab.setTextColor(unselectedColor);
        salesVolumeTab.setTextColor(unselectedColor);
        pageIndex = 1;
    }


    /**
     * Stores the keyword and replaces any pending message 1 with a new one due in 10 ms, so
     * repeated calls within that window leave a single message.
     */
    public void searchDelayed(String keyword) {
        this.keyword = keyword;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10);
    }

    public void search(final String keyword, boolean isDelayed) {

        this.keyword = keyword;
        // Clears the retry listener left by an earlier error state before the new request.
        emptyLayout.setErrorClickListener(null);

        // Delayed searches skip the loading state, so the current content stays visible while the
        // request runs.
        if (!isDelayed) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }

        SearchBookListRequest request = new SearchBookListRequest();
        request.setKeyword(keyword);
        request.setSortField(sortType);

        // typeAll sets neither the VIP flag nor a book type, so the request carries no type
        // filter.
        if (currentType == typeVip) { //vip
            request.setVip(1);
        } else if (currentType == typeAudio) { //onlyAudio
            request.setBookType("au");
        } else if (currentType == typeComics) { //onlyComics
            request.setBookType("co");
        }

        request.setPage(pageIndex);
        request.setPageSize(pageSize);
        // The callback receives this call's keyword and delayed flag as arguments; the keyword
        // field may already hold a newer keyword by the time the response arrives.
        request.setCallBack(new SearchResultCallback(this, this, isDelayed, keyword));
        Router.executeBackground(request);

    }


    public SearchResultFragment() {
    }

    /**
     * Stores the initial type only; currentType still starts as typeAll.
     */
    public SearchResultFragment(int initialType) {
        this.initialType = initialType;
    }


    /**
     * The network check comes first, so an offline tap only shows a toast and leaves the sort and
     * colours unchanged. Tapping the already selected sort also does nothing. Example: with
     * sortType "", a tap on the hot tab sets "read_num", colours only that tab, resets the page to
     * 1 and searches with the loading state.
     */
    private void onSortSelected(int viewId, String type) {

        if (!NetWorkUtils.isConnected(getContext())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
            return;
        }

        if (type.equals(sortType)) {
            return;
        }
        sortType = type;
        colligateTab.setTextColor(unselectedColor);
        hotTab.setTextColor(unselectedColor);
        newTab.setTextColor(unselectedColor);
        salesVolumeTab.setTextColor(unselectedColor);

        if (viewId == R.id.mColligateTv) {
            colligateTab.setTextColor(selectedColor);
        } else if (viewId == R.id.mHotTv) {
            hotTab.setTextColor(selectedColor);
        } else if (viewId == R.id.mNewTv) {
            newTab.setTextColor(selectedColor);
        } else if (viewId == R.id.mSalesVolumeTv) {
            salesVolumeTab.setTextColor(selectedColor);
        }
        pageIndex = 1;
        search(keyword, false);
    }

    /**
     * Works like onSortSelected for the type row. Offline or repeated taps are ignored; otherwise
     * the type code changes, only the tapped tab is coloured, the page resets to 1 and a
     * non-delayed search runs with the current sort.
     */
    private void onTypeSelected(int viewId, int type) {

        if (!NetWorkUtils.isConnected(getContext())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.network_connect_error));
            return;
        }

        if (currentType == type) return;

        currentType = type;
        allTab.setTextColor(unselectedColor);
        vipTab.setTextColor(unselectedColor);
        audioTab.setTextColor(unselectedColor);
        comicsTab.setTextColor(unselectedColor);

        if (viewId == R.id.mAllTv) {
            allTab.setTextColor(selectedColor);
        } else if (viewId == R.id.mVipTv) {
            vipTab.setTextColor(selectedColor);
        } else if (viewId == R.id.mAudioTv) {
            audioTab.setTextColor(selectedColor);
        } else if (viewId == R.id.mComicsTv) {
            comicsTab.setTextColor(selectedColor);
        }
        pageIndex = 1;
        search(keyword, false);
    }
}
