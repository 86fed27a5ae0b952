/*
 * Fragment that shows one paged book list, requested through MyBooksEvent with type 2, with
 * pull-to-refresh, load-more, and empty, login and network-error states. onCreateView inflates the
 * layout and loading dialog. onActivityCreated finds the views, builds the adapter over the shared
 * items list and loads the first page if the tab is visible; otherwise setUserVisibleHint loads it
 * when the tab first becomes visible. Each load runs in the background with a
 * NetNovelLoadCallback. handleResult then replaces or appends rows, keeps a placeholder row at
 * position 0, and passes per-kind totals to MyBookActivity.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.BubbleCount;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;
import com.weltetia.app.reader.bookshelf.mybooks.adapter.MyBookListAdapter;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.CommonLoadMoreView;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.RefreshBooksEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetNovelFragment extends MyBookBaseFragment {

    private void bindListeners() {
        swipeRefreshLayout.setOnRefreshListener(new NetNovelRefreshListener(this));
        bookListAdapter.setOnLoadMoreListener(new NetNovelLoadMoreListener(this));
        bookListAdapter.setOnItemLongClickListener(new NetNovelLongClickListener(this));
        bookListAdapter.setOnItemClickListener(new NetNovelItemClickListener(this));
        bookListAdapter.setOnItemChildClickListener(new NetNovelItemChildClickListener(this));
    }

    private void showEmptyState() {
        if (UserManager.getInstance().hasValidToken()) {
            if (TextUtils.isEmpty(searchText)) {
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.mybooks_nodata_img, "暂无书籍，去书城逛逛吧");
            } else {
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无书籍，去书城逛逛吧");
            }
        } else {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NOLOGIN, R.mipmap.res_no_login_img, "暂未登录，请登录后查看");
            emptyLayout.setLoginClickListener(new NetNovelLoginListener(this));
        }
    }


    private void showNetworkError() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }


    final void loadPage() {
        // Shows the loading state and reloads from the first page, since loadData with true resets
        // pageIndex.
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        loadData(searchText, true);
    }


    public void refresh() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        pageIndex = 1;
        loadData(searchText, true);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.emptyLayout);
        emptyLayout.setErrorClickListener(new NetNovelRetryListener(this));
        emptyLayout.setBackgroundColor(BaseApplication.getJDApplication().getResources().getColor(R.color.white));
        bookListAdapter = new MyBookListAdapter(getActivity(), items);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        bookListAdapter.setLoadMoreView(new CommonLoadMoreView());
        bookListAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(bookListAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        bindListeners();
        dataLoaded = true;
        // This covers a tab that is already visible before the views exist. Otherwise
        // setUserVisibleHint starts the first load, which it can only do once dataLoaded is set
        // above.
        if (getUserVisibleHint()) {
            loadPage();
        }
    }

    // 自行处理布局
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent; the view is kept in rootView for onActivityCreated to
        // search.
        rootView = inflater.inflate(R.layout.fragment_addbook_publish, null);
        loadingDialog = new LoadingDialog(getActivity(), "加载内容，请稍候...");
        loadingDialog.setCancelListener(new NetNovelClickListener(this));

        // deleteLocalPromptTextView exists here because onAttach, which runs before onCreateView,
        // has already built the delete dialog; this fragment sets its own color and text on the
        // prompt.
        deleteLocalPromptTextView.setTextColor(getResources().getColor(R.color.sub_text_color));
        deleteLocalPromptTextView.setText(getString(R.string.my_books_recover_book_prompt_desc_str));
        return rootView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshBooksEvent event) {
        // Only refresh events of type 2 schedule refreshLater's delayed runnable.
        if (event != null && event.getType() == 2) {
            refreshLater();
        }
    }

    // tab 显示时进入界面
    @Override
    public void setUserVisibleHint(boolean isUserVisiable) {
        super.setUserVisibleHint(isUserVisiable);
        // Loads only when the tab is shown, the views exist (dataLoaded) and no result has arrived
        // yet (hasLoadedPage), so coming back to the tab later does not reload. The dataLoaded
        // check also keeps emptyLayout from being used before onActivityCreated assigns it.
        if (isUserVisiable && dataLoaded && !hasLoadedPage) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            swipeRefreshLayout.setRefreshing(true);
            loadData(searchText, true);
        }
    }

    static void onBooksLoaded(NetNovelFragment fragment, MyBooksEntity myBooksEntity, boolean isClear) {
        // Static entry point that forwards straight to handleResult.
        fragment.handleResult(myBooksEntity, isClear);
    }

    @Override
    protected void loadData(final String keyWord, boolean isClear) {
        if (isClear) {
            pageIndex = 1;
        }
        // lastIndex is 0 for a fresh load; otherwise it is the last adapter position. For example,
        // 21 rows give 20.
        int lastIndex = isClear ? 0 : bookListAdapter.getData().size() - 1;

        // Page size comes from AppConfig.PAGE_SIZE; the keyword is searchText, which is null or
        // empty when not searching.
        RouterEvent booksEvent = new MyBooksEvent(2, keyWord, pageIndex, AppConfig.PAGE_SIZE, lastIndex);
        booksEvent.setCallBack(new NetNovelLoadCallback(this, this, isClear));
        Router.executeBackground(booksEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        // Any notes change reloads from the first page with the current search text.
        loadData(searchText, true);
    }


    void handleResult(MyBooksEntity myBooksEntity, boolean isClear) {
        // Set before the result is checked, so even a failed load stops setUserVisibleHint from
        // loading again.
        hasLoadedPage = true;
        // The load-more and pull-to-refresh spinners are both stopped first, whatever the outcome.
        if (bookListAdapter.isLoading()) {
            bookListAdapter.loadMoreComplete();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (myBooksEntity != null && myBooksEntity.getData() != null) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            List<MyBooksEntity.DataBean.ItemsBean> itemsBeans = myBooksEntity.getData().getItems();
            if (isClear) {
                // A response with no item list still gets an empty list, so the placeholder can be
                // added.
                if (itemsBeans == null) {
                    itemsBeans = new ArrayList<>();
                }
                // A type-1 item is inserted at position 0 after each fresh load, so the adapter
                // holds one row more than the books; the size checks below rely on this.
                MyBooksEntity.DataBean.ItemsBean itemsBean = new MyBooksEntity.DataBean.ItemsBean();
                itemsBean.setType(1);
                itemsBeans.add(0,itemsBean);
                bookListAdapter.setNewData(itemsBeans);
                // The per-kind totals from the response go to MyBookActivity.updateBubbleCounts;
                // the cast requires the fragment to be hosted by MyBookActivity.
                BubbleCount bubbleCount = new BubbleCount();
                bubbleCount.publishCount = myBooksEntity.getData().getPublishTotal();
                bubbleCount.netEbookCount = myBooksEntity.getData().getNetTotal();
                bubbleCount.audioCount = myBooksEntity.getData().getAudioTotal();
                bubbleCount.importCount = myBooksEntity.getData().getImportTotal();
                bubbleCount.comicsCount = myBooksEntity.getData().getComicsTotal();
                if (getActivity() != null){
                    ((MyBookActivity)getActivity()).updateBubbleCounts(bubbleCount);
                }

            } else {
                // An appended page that is null or empty adds nothing.
                if (itemsBeans != null && itemsBeans.size() > 0) {
                    bookListAdapter.addData(itemsBeans);
                }
            }
            //如果加载下来是空的,那么显示暂无书籍
            if (bookListAdapter.getData().size() == 1) {
                // Only the placeholder is left, so load-more ends and the empty state replaces the
                // list.
                bookListAdapter.loadMoreEnd(false);
                showEmptyState();
            } else if (bookListAdapter.getData().size() - 1 >= myBooksEntity.getData().getTotal()) {
                // Load-more ends once the book rows (adapter size minus the placeholder) reach the
                // server total. For example, with a total of 45, 46 rows end it, while 41 rows let
                // paging continue.
                bookListAdapter.loadMoreEnd(false);
            }

        } else { //出错
            // A null response, or one without data, shows the network error; rows already in the
            // adapter stay in place.
            showNetworkError();
        }
    }
}
