/*
 * Shows the imported-books page. It pages a book list from MyBooksEvent into MyBookListAdapter,
 * always keeping a synthetic type-1 row at index 0, and drives each row's button status from
 * download progress events. Listener and callback classes in this package call back into its
 * package-private methods: loadData and handleBookList for paging, downloadBook and openBook for
 * row actions, and dismissDownloadPrompt for the network prompt. onActivityCreated must run before
 * any load, because it finds the views, builds the adapter and binds the listeners. The download
 * listener is registered there and removed in onDestroy.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jd.app.reader.downloader.core.FileDownloadInitializeUtil;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.BubbleCount;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.CloudBookDownloadUrlEvent;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;
import com.weltetia.app.reader.bookshelf.mybooks.adapter.MyBookListAdapter;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.BookListLoadMoreView;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.ActivityDestroyEvent;
import com.weltetia.app.reader.tools.event.DownloadUrlChangedEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImportBookFragment extends MyBookBaseFragment {


    /**
     * Must run after bookListAdapter and swipeRefreshLayout exist, which onActivityCreated
     * ensures. Each listener holds this fragment and calls back into it.
     */
    private void bindListeners() {
        //刷新监听
        swipeRefreshLayout.setOnRefreshListener(new ImportBookRefreshListener(this));
        //加载更多监听
        bookListAdapter.setOnLoadMoreListener(new ImportBookLoadMoreListener(this));
        //条目长点击监听
        bookListAdapter.setOnItemLongClickListener(new ImportBookItemLongClickListener(this));
        //条目子任务点击监听
        bookListAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));
    }

    /**
     * Logged-in users get the no-data state, with a search-specific image when searchText is
     * non-empty. Everyone else gets the not-logged-in state with a LoginClickListener attached.
     */
    private void updateEmptyState() {
        if (UserManager.getInstance().hasValidToken()) {
            if (TextUtils.isEmpty(searchText)) {
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.mybooks_nodata_img, "暂无书籍，去书城逛逛吧");
            } else {
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无书籍，去书城逛逛吧");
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
     * Does nothing when actionDialog is null or already hidden, so both prompt listeners can call
     * it unconditionally.
     */
    final void dismissDownloadPrompt() {
        if (null != actionDialog) {
            if (actionDialog.isShowing()) {
                actionDialog.dismiss();
            }
        }
    }

    /**
     * loadData(searchText, true) resets pageIndex to 1 as well, so this and loadData() both fetch
     * from the first page.
     */
    public void reload() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        pageIndex = 1;
        loadData(searchText, true);
    }

    /**
     * Shows the loading state and refetches from page 1 with the current search text.
     */
    public void loadData() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        loadData(searchText, true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These views come from rootView, which onCreateView inflates.
        swipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        emptyLayout.setErrorClickListener(new ImportBookRetryListener(this));
        emptyLayout.setBackgroundColor(BaseApplication.getJDApplication().
                getResources().getColor(R.color.white));

        bookListAdapter = new MyBookListAdapter(getActivity(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        bookListAdapter.setLoadMoreView(new BookListLoadMoreView());
        bookListAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(bookListAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false); //防止条目更新部分时条目闪动的问题

        bindListeners();

        // dataLoaded tells setUserVisibleHint that the views now exist. Loading starts here only
        // if the page is already visible; otherwise the first visibility change triggers it.
        dataLoaded = true;
        if (getUserVisibleHint()) {
            loadData();
        }
        // The same listener instance is removed in onDestroy, and it holds this fragment.
        FileDownloadInitializeUtil.getImpl().resigerDownloadListerCustom(downloadListener);
    }

    /**
     * Created with the fragment, so one instance is both registered and unregistered.
     */
    private InterfFileDownloadStatusListener downloadListener = new ImportBookDownloadListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied to the root view.
        rootView = inflater.inflate(R.layout.fragment_addbook_publish, null);
        deleteLocalPromptTextView.setTextColor(getResources().getColor(R.color.tomato));
        deleteLocalPromptTextView.setText(R.string.my_books_delete_book_prompt_desc_str);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        FileDownloadInitializeUtil.getImpl().unresigerDownloadListerCustom(downloadListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityDestroyEvent activityDestroyEvent) {
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //setUserVisibleHint()方法在UI初始化之前的调用顺序在 OnCreate() 之前，所以要先判断。
        if (isVisibleToUser) {
            // Loads only the first time the page becomes visible after the views exist.
            // handleBookList sets hasLoadedPage, which stops repeat loads.
            if (dataLoaded && !hasLoadedPage) {
                emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
                swipeRefreshLayout.setRefreshing(true);
                loadData(searchText, true);
            }
        }
    }

    final void downloadBook(MyBooksEntity.DataBean.ItemsBean item, boolean isDownLoadAgain) {
        // The download URL is requested in the background by document id. BookDownloadCallback
        // receives the result together with isDownLoadAgain, which only the status-4 tap in
        // ItemChildClickListener sets to true.
        RouterEvent event = new CloudBookDownloadUrlEvent(item.getDocumentId());
        event.setCallBack(new BookDownloadCallback(this, this, item, isDownLoadAgain));
        Router.executeBackground(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent notesChangedEvent) {
        // A notes change refreshes from page 1 without switching the empty view to loading.
        loadData(searchText, true);
    }

    void refreshItem(MyBooksEntity.DataBean.ItemsBean itemsBean) {
        // The row is found with indexOf, that is by equals. The item is passed as the payload so
        // the adapter can do a partial bind.
        int itemPosition = bookListAdapter.getData().indexOf(itemsBean);
        LogUtils.log(PublishFragment.class.getSimpleName(), "notifyDataItemChangedForList:[" + itemPosition + "]");
        bookListAdapter.notifyItemChanged(itemPosition, itemsBean);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadUrlChangedEvent downloadUrlChangeEvent) {
        if (null != bookListAdapter && null != bookListAdapter.getData()) {
            // Every row whose ebook id matches is updated, not just the first. Each gets the new
            // file URL, and where a download model exists, the new download id and URL are set on
            // it as well.
            for (int i = 0, len = bookListAdapter.getData().size(); i < len; i++) {
                MyBooksEntity.DataBean.ItemsBean items = bookListAdapter.getItem(i);
                if (items.getEbookId() == downloadUrlChangeEvent.getEbookId()) {
                    items.setFileUrl(downloadUrlChangeEvent.getDownloadUrl());
                    JDTheWholeBookStoreModel ebookFileDownloadEntity = items.getDownloadModel();
                    if (null != ebookFileDownloadEntity) {
                        ebookFileDownloadEntity.setDownloadId(downloadUrlChangeEvent.getDownloadId());
                        ebookFileDownloadEntity.setFileDownloadUrl(downloadUrlChangeEvent.getDownloadUrl());
                    }
                }
            }
        }
    }

    MyBooksEntity.DataBean.ItemsBean findItemByDownloadId(long downloadId) {
        // itemsById is checked first, then the adapter rows are scanned. The scan compares each
        // model's download id as an int, widened back to long, with downloadId. Returns null when
        // neither lookup finds a row.
        MyBooksEntity.DataBean.ItemsBean result = itemsById.get(downloadId);
        if (result == null) {
            for (MyBooksEntity.DataBean.ItemsBean item : bookListAdapter.getData()) {
                if (item.getDownloadModel() != null && item.getDownloadModel().getDownloadId().intValue() == downloadId) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    void openBook(MyBooksEntity.DataBean.ItemsBean itemsBean) {
        // A null item is ignored. DownloadBookCallback then re-registers the returned book and
        // starts a fresh download.
        if (null == itemsBean) return;
        RouterEvent event = new GetJDBookEvent(itemsBean.getDocumentId());
        event.setCallBack(new DownloadBookCallback(this, this, itemsBean));
        Router.executeBackground(event);
    }

    @Override
    protected void loadData(String keywords, final boolean isRefresh) {
        if (isRefresh) {
            //刷新
            pageIndex = 1;
        }

        // The offset counts loaded rows minus the type-1 row at index 0, so 21 rows give an offset
        // of 20. A refresh always starts at 0.
        int offset = isRefresh ? 0 : bookListAdapter.getData().size() - 1;

        // Load-more callers increment pageIndex before calling here, so pageIndex and offset both
        // describe the next page.
        RouterEvent event = new MyBooksEvent(3, keywords, pageIndex, AppConfig.pageSize, offset);
        event.setCallBack(new ImportBookCallback(this, this, isRefresh));
        Router.executeBackground(event);
    }

    /**
     * Marks the page as loaded here and on a parent ImportBookMainFragment, stops both loading
     * indicators, then either replaces or appends rows.
     */
    void handleBookList(MyBooksEntity myBooksEntity, boolean isRefresh) {
        hasLoadedPage = true;
        if (getParentFragment() != null && getParentFragment() instanceof ImportBookMainFragment) {
            ((ImportBookMainFragment) getParentFragment()).hasLoadedPage = true;
        }

        //隐藏loadingview
        if (bookListAdapter.isLoading()) {
            bookListAdapter.loadMoreComplete();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // A null entity or null data shows the network-error view instead, with the indicators
        // already stopped.
        if (myBooksEntity != null && myBooksEntity.getData() != null) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            List<MyBooksEntity.DataBean.ItemsBean> items = myBooksEntity.getData().getItems();

            if (isRefresh) {
                //在集合开头插入类型为1的条目
                MyBooksEntity.DataBean.ItemsBean adItem = new MyBooksEntity.DataBean.ItemsBean();
                adItem.setType(1);
                // A null item list becomes an empty list, so the type-1 row is still placed at
                // index 0. The row is inserted into the list taken from the response.
                if (null == items) {
                    items = new ArrayList<>();
                }
                items.add(0, adItem);
                //刷新
                bookListAdapter.setNewData(items);
                //更新各分类数量
                BubbleCount bubbleCount = new BubbleCount();
                bubbleCount.publishCount = myBooksEntity.getData().getPublishTotal();
                bubbleCount.netEbookCount = myBooksEntity.getData().getNetTotal();
                bubbleCount.audioCount = myBooksEntity.getData().getAudioTotal();
                bubbleCount.importCount = myBooksEntity.getData().getImportTotal();
                bubbleCount.comicsCount = myBooksEntity.getData().getComicsTotal();
                // The cast assumes the host activity is a MyBookActivity.
                if (null != getActivity()) {
                    ((MyBookActivity) getActivity()).updateBubbleCounts(bubbleCount);
                }
            } else {
                //加载更多
                if (items != null && items.size() > 0) {
                    // Empty or null pages add nothing.
                    bookListAdapter.addData(items);
                }
            }

            // A size of 1 means only the type-1 row is left, so the empty state is shown and
            // load-more ends. Otherwise load-more ends once the real rows reach the server total;
            // for example, 41 rows against a total of 40 gives 40 >= 40.
            if (bookListAdapter.getData().size() == 1) { //集合中只剩开头插入的条目
                updateEmptyState();
                bookListAdapter.loadMoreEnd(false);
            } else if (bookListAdapter.getData().size() - 1 >= myBooksEntity.getData().getTotal()) {
                //提示加载完全
                bookListAdapter.loadMoreEnd(false);
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * First copies the task's status, bytes so far and total bytes into the row's download model.
     * It then maps the status to a button status and refreshes the row: pending gives 5, started
     * or progress gives 4, error gives 6 with a toast, and paused gives 3. Completed instead
     * stores the file path and passes the row to fetchDownloadUrl, with no refresh here.
     */
    final void onDownloadStatusChanged(int status, BaseDownloadTask task, MyBooksEntity.DataBean.ItemsBean itemsBean) {

        if (null != itemsBean
                && null != itemsBean.getDownloadModel()
                && task != null) {
            JDTheWholeBookStoreModel ebookFileDownloadEntity = itemsBean.getDownloadModel();
            ebookFileDownloadEntity.setFileDownloadState(task.getStatus());
            ebookFileDownloadEntity.setProgress(task.getSmallFileSoFarBytes());
            ebookFileDownloadEntity.setFileSize(task.getSmallFileTotalBytes());
        }

        if (status == FileDownloadStatus.pending) { //正在等待

            if (null != itemsBean && null != itemsBean.getDownloadModel()) {
                // Pending and downloading change the status only when a download model exists, but
                // the row is refreshed either way.
                itemsBean.setButtonStatus(5);
            }
            refreshItem(itemsBean);

        } else if (status == FileDownloadStatus.started || status == FileDownloadStatus.progress) {  //下载中

            if (null != itemsBean && null != itemsBean.getDownloadModel()) {
                itemsBean.setButtonStatus(4);
            }

            refreshItem(itemsBean);

        } else if (status == FileDownloadStatus.completed && null != itemsBean) { //下载完成
            itemsBean.setFilePath(task.getPath());
            fetchDownloadUrl(itemsBean.getDocumentId(), itemsBean);
        } else if (status == FileDownloadStatus.error && null != itemsBean) {  //下载错误

            itemsBean.setButtonStatus(6);
            refreshItem(itemsBean);
            ToastUtils.showToast(BaseApplication.getJDApplication(), "下载错误，请重试");
        } else if (status == FileDownloadStatus.paused && null != itemsBean) {//下载中断

            itemsBean.setButtonStatus(3);
            refreshItem(itemsBean);

        }
    }

    /**
     * Records download state 2 for the book in the background. ImportBookDownloadStateCallback
     * then handles the row.
     */
    private void fetchDownloadUrl(long ebookId, MyBooksEntity.DataBean.ItemsBean itemsBean) {
        RouterEvent event = new UpdateDownloadStateEvent(ebookId, 2);
        event.setCallBack(new ImportBookDownloadStateCallback(this, this, itemsBean));
        Router.executeBackground(event);
    }
}
