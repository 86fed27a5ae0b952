/*
 * Shows one tab's paged list of removed books for one type and lets the user restore a book or
 * delete it for good. Loading is lazy: the first page is requested once the view exists and the
 * tab is visible. Pull-to-refresh, retry and login reload from page 1, and scrolling to the end
 * appends pages. Requests go out through Router.executeBackground, and LoadCallback,
 * RecoverBooksCallback and DeleteCallback bring the results back to update the adapter. After each
 * refreshed load, row 0 of the adapter data is a placeholder, so book counts and offsets subtract
 * one.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.BookEventCallbacks;
import com.weltetia.app.reader.bookshelf.event.DeleteBooksEvent;
import com.weltetia.app.reader.bookshelf.recoverbooks.adapter.RecoverBooksListAdapter;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.LoadMoreView;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.LoginSuccessEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns the list UI. The shared widgets, page counter and load flags live in
 * RecoverBooksBaseFragment so that the listener and callback classes in this package can reach
 * them.
 */
public class CommonRecoverBooksFragment extends RecoverBooksBaseFragment {
    private String title;
    /**
     * Raw type argument, parsed into recoverType in onCreate.
     */
    private String typeArg;
    /**
     * Current delete confirmation dialog. ChildClickListener sets it, and DeleteConfirmDialog
     * reads it back while building its views.
     */
    BottomDialog deleteDialog;

    /**
     * Must run after onActivityCreated has created the adapter and views, because each listener is
     * attached to one of them.
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        adapter.setOnLoadMoreListener(new LoadMoreListener(this));
        adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.addOnItemTouchListener(new ChildClickListener(this));
    }

    /**
     * Picks the empty view by login state. A signed-in user sees the no-data view, with a search
     * image instead when keyword is set. A signed-out user sees the login prompt, wired to
     * LoginClickListener.
     */
    final void showEmptyState() {
        if (UserManager.getInstance().hasValidToken()) {
            if (TextUtils.isEmpty(keyword)) {
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.mybooks_nodata_img, "暂无已删除书籍");
            } else {
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无已删除书籍");
            }
        } else {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NOLOGIN, R.mipmap.res_no_login_img, "暂未登录，请登录后查看");
            emptyLayout.setLoginClickListener(new LoginClickListener(this));
        }
    }

    void showNetworkError() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }

    /**
     * Used for the first show, for retry and after login, so it always restarts from page 1 with
     * the loading view on top.
     */
    final void showLoading() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        loadData(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = mView.findViewById(R.id.recyclerView);
        emptyLayout = mView.findViewById(R.id.emptyLayout);

        emptyLayout.setErrorClickListener(new ErrorRetryListener(this));

        emptyLayout.setBackgroundColor(BaseApplication.getJDApplication().getResources().getColor(R.color.white));
        // The adapter starts over the base fragment's items list. Each refresh later swaps in new
        // data through setNewData.
        adapter = new RecoverBooksListAdapter(getActivity(), items);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);

        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        bindListeners();
        // Works together with setUserVisibleHint: whichever of the two runs once the view is ready
        // and the tab is visible starts the first load.
        viewCreated = true;
        if (getUserVisibleHint()) {
            showLoading();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keys match newInstance. A type that fails to parse leaves recoverType at its default
            // of 0.
            title = getArguments().getString("param1");
            typeArg = getArguments().getString("param2");
            if (!StringUtils.isEmpty(typeArg)) {
                try {
                    recoverType = Integer.parseInt(typeArg);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the first inflated view and returns it on later calls, so the list and its state
        // survive when the pager drops and rebuilds this page's view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_common_recover_books, container, false);
        }
        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * After a login event, reloads from page 1 on the main thread, replacing the not-logged-in
     * empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginSuccessEvent loginSuccessEvent) {
        showLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the tab becomes visible after the view exists and no result has arrived
        // yet. dataLoaded, set in handleLoadResult, stops later tab switches from reloading.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            refreshLayout.setRefreshing(true);
            loadData(true);
        }
    }

    // lets the listener classes start a load
    static void requestLoad(CommonRecoverBooksFragment fragment, boolean isRefresh) {
        fragment.loadData(isRefresh);
    }

    protected void deleteBook(MyBooksEntity.DataBean.ItemsBean itemsBean) {
        // Without a connection it only shows a toast and leaves the row untouched.
        if (!NetWorkUtils.isConnected(context)) {
            ToastUtils.showToast(context, getString(R.string.network_connect_error));
            return;
        }

        // DeleteCallback clears this flag on failure. On success it removes the row instead.
        itemsBean.setDeleting(true);
        // Built the same way as in recoverBook except for the first constructor argument and the
        // callback.
        BookEventCallbacks bookEventCallbacks = new BookEventCallbacks(2, 0, null, itemsBean.getEbookId());
        // Book type: recoverType 8 gives 3. Otherwise a row with an empty sign gives 2 for mp3
        // files and 0 for other formats, and a row with a sign gives 1. For example, an mp3 row
        // with an empty sign on the type-4 tab maps to 2.
        if (recoverType == 8) {
            bookEventCallbacks.setBookType(3);
        } else if (TextUtils.isEmpty(itemsBean.getSign())) {
            if ("mp3".equals(itemsBean.getFileFormat())) {
                bookEventCallbacks.setBookType(2);
            } else {
                bookEventCallbacks.setBookType(0);
            }
        } else {
            bookEventCallbacks.setBookType(1);
        }
        bookEventCallbacks.setCallBack(new DeleteCallback(this, this, itemsBean));


        Router.executeBackground(bookEventCallbacks);

    }

    protected void recoverBook(MyBooksEntity.DataBean.ItemsBean itemsBean) {
        // Marked before the request (ChildClickListener skips it meanwhile); a failure clears it.
        itemsBean.setRecovering(true);
        BookEventCallbacks bookEventCallbacks = new BookEventCallbacks(0, 0, null, itemsBean.getEbookId());
        // Same book type mapping as deleteBook.
        if (recoverType == 8) {
            bookEventCallbacks.setBookType(3);
        } else if (TextUtils.isEmpty(itemsBean.getSign())) {
            if ("mp3".equals(itemsBean.getFileFormat())) {
                bookEventCallbacks.setBookType(2);
            } else {
                bookEventCallbacks.setBookType(0);
            }
        } else {
            bookEventCallbacks.setBookType(1);
        }
        bookEventCallbacks.setCallBack(new RecoverBooksCallback(this, this, itemsBean));

        Router.executeBackground(bookEventCallbacks);

    }

    // lets the load callback hand its result back
    static void deliverLoadResult(CommonRecoverBooksFragment fragment, MyBooksEntity result, boolean isRefresh) {
        fragment.handleLoadResult(result, isRefresh);
    }

    /**
     * Stores title and type as string arguments under param1 and param2, which onCreate reads back
     * and parses into recoverType.
     */
    public static CommonRecoverBooksFragment newInstance(String title, String typeArg) {
        CommonRecoverBooksFragment fragment = new CommonRecoverBooksFragment();
        Bundle args = new Bundle();
        args.putString("param1", title);
        args.putString("param2", typeArg);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On refresh, page is reset to 1 and the old rows are cleared before the request, so offset is
     * 0. On load more, offset is the row count minus the placeholder: the placeholder plus 20
     * books sends an offset of 20.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            adapter.getData().clear();
        }
        int offset = 0;
        if (isRefresh) {
            offset = adapter.getData().size();
        } else {
            offset = adapter.getData().size() - 1;
        }
        // LoadCallback keeps isRefresh so that the result is merged the same way the request was
        // made.
        RouterEvent getMyBooksEvent = new DeleteBooksEvent(recoverType, page, AppConfig.PAGE_SIZE, offset);
        getMyBooksEvent.setCallBack(new LoadCallback(this, this, isRefresh));
        Router.executeBackground(getMyBooksEvent);
    }

    /**
     * Runs for success and failure alike (a failure arrives as null). So it first ends the
     * load-more footer and the refresh spinner, and marks the data as loaded.
     */
    private void handleLoadResult(MyBooksEntity result, boolean isRefresh) {
        dataLoaded = true;
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // A null result or null data shows the network error view and keeps the current rows.
        if (result == null || result.getData() == null) {
            showNetworkError();
            return;
        }

        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        List<MyBooksEntity.DataBean.ItemsBean> books = result.getData().getItems();
        if (isRefresh) {
            // the first list entry is a placeholder row
            if (books == null) {
                books = new ArrayList<>();
            }
            MyBooksEntity.DataBean.ItemsBean newBook = new MyBooksEntity.DataBean.ItemsBean();
            newBook.setType(1);
            // A refresh replaces the whole list, so the placeholder is inserted again at index 0
            // each time.
            books.add(0, newBook);
            adapter.setNewData(books);
        } else {
            // Load more appends only non-empty pages. The end checks below then decide whether
            // loading stops.
            if (books != null && books.size() > 0)
                adapter.addData(books);
        }

        // Only the placeholder remains, meaning no books: load more is closed and the empty view
        // is shown.
        if (adapter.getData().size() == 1) {//空数据的时候
            adapter.loadMoreEnd(false);
            showEmptyState();
        } else if (adapter.getData().size() - 1 >= result.getData().getTotal()) {
            adapter.loadMoreEnd(false);
        }
    }

    /**
     * Lets the row be restored again by clearing the flag that ChildClickListener checks. Skipped
     * once the page is destroyed.
     */
    protected void resetRecoveringState(MyBooksEntity.DataBean.ItemsBean itemsBean) {
        if(!isPageDestroyed()) {
            itemsBean.setRecovering(false);
        }
    }

}
