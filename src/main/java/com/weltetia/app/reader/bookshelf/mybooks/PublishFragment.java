/*
 * Shows the user's published ebooks in a paged, swipe-refreshable list and drives their downloads.
 * loadData sends a background MyBooksEvent; its callback hands results to handleBookList, which
 * puts a header row first on refresh, appends rows on load-more, updates the activity's bubble
 * counts and decides when paging ends. Row taps lead to startDownload. Both its response listener
 * and the registered FileDownloader status listener update the row's download model and button
 * status and redraw the row. The status listener is registered in onActivityCreated and removed in
 * onDestroy, and EventBus events trigger reloads or download URL updates.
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

import com.jd.app.reader.downloader.core.DownloadBookManager;
import com.jd.app.reader.downloader.core.FileDownloadInitializeUtil;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.BubbleCount;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;
import com.weltetia.app.reader.bookshelf.event.UpdatePublishBookItemEvent;
import com.weltetia.app.reader.bookshelf.mybooks.adapter.MyBookListAdapter;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.BookLoadMoreView;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.DownloadUrlChangedEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.RefreshBooksEvent;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishFragment extends MyBookBaseFragment {
    /**
     * When non-null, it is sent in an UpdatePublishBookItemEvent on every resume.
     */
    MyBooksEntity.DataBean.ItemsBean selectedBook;
    /**
     * Created once with the fragment, so the same instance is registered with the downloader and
     * later unregistered.
     */
    private InterfFileDownloadStatusListener downloadListener = new PublishDownloadListener(this);
    boolean autoDownload;

    /**
     * This needs swipeRefreshLayout, bookListAdapter and recyclerView to be assigned already, so
     * onActivityCreated calls it after building them.
     */
    private void bindListeners() {
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        bookListAdapter.setOnLoadMoreListener(new LoadMoreListener(this));
        bookListAdapter.setOnItemClickListener(new ItemClickListener(this));
        bookListAdapter.setOnItemLongClickListener(new ItemLongClickListener(this));
        recyclerView.addOnItemTouchListener(new PublishChildClickListener(this));
    }

    final void dismissActionDialog() {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
    }

    final void showLoadingAndLoad() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        loadData(searchText, true);
    }

    public void checkSelectedBook() {
        if (null != selectedBook) {
            UpdatePublishBookItemEvent updatePublishBookItemEvent = new UpdatePublishBookItemEvent(selectedBook);
            updatePublishBookItemEvent.setCallBack(new PendingClearCallback(this, this));
            Router.executeBackground(updatePublishBookItemEvent);
        }
    }

    /**
     * Unlike showLoadingAndLoad, this skips the loading state when emptyLayout is not yet
     * assigned.
     */
    public void refreshData() {
        if (emptyLayout != null) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }
        pageIndex = 1;
        loadData(searchText, true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        emptyLayout = (EmptyLayout) this.rootView.findViewById(R.id.emptyLayout);
        emptyLayout.setErrorClickListener(new PublishRetryListener(this));
        emptyLayout.setBackgroundColor(BaseApplication.getJDApplication().getResources().getColor(R.color.white));
        // The adapter wraps the inherited items list, and handleBookList later replaces or extends
        // it.
        bookListAdapter = new MyBookListAdapter(getActivity(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        bookListAdapter.setLoadMoreView(new BookLoadMoreView());
        bookListAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(bookListAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Runs after the adapter is set so the listeners attach to the configured views. Change
        // animations are turned off just above, so notifyItemChanged calls on every progress
        // update don't cross-fade the row.
        bindListeners();
        // Registers the download status listener; onDestroy unregisters the same instance before
        // calling super.
        FileDownloadInitializeUtil.getImpl().resigerDownloadListerCustom(downloadListener);
        // dataLoaded marks the views as ready. If the page is already visible it loads now;
        // otherwise setUserVisibleHint loads it the first time it is shown.
        dataLoaded = true;
        if (getUserVisibleHint()) {
            showLoadingAndLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_addbook_publish, null);
        loadingDialog = new LoadingDialog(getActivity(), "加载内容，请稍候...");
        loadingDialog.setCancelListener(new LoadingCancelListener(this));
        deleteLocalPromptTextView.setTextColor(getResources().getColor(R.color.sub_text_color));
        deleteLocalPromptTextView.setText(getString(R.string.my_books_recover_book_prompt_desc_str));
        return rootView;
    }

    @Override
    public void onDestroy() {
        FileDownloadInitializeUtil.getImpl().unresigerDownloadListerCustom(downloadListener);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent noteChangedEvent) {
        // Any change to notes reloads the first page with the current search text.
        loadData(searchText, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkSelectedBook();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page becomes visible after its views exist and before any page has
        // arrived. handleBookList sets hasLoadedPage, so later visibility changes don't reload.
        if (isVisibleToUser && dataLoaded && !hasLoadedPage) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            swipeRefreshLayout.setRefreshing(true);
            loadData(searchText, true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshBooksEvent bookEvent) {
        // Only non-null events of type 1 schedule a refresh.
        if (bookEvent != null && bookEvent.getType() == 1) {
            refreshLater();
        }
    }

    /**
     * Builds download parameters from the row's stored download record. With no record it uses id
     * -1, an empty URL and save path, and state -10. Mode 1 shows the loading dialog, which
     * DownloadResponseListener dismisses on either outcome. isPending is passed through only to
     * that listener.
     */
    final void startDownload(MyBooksEntity.DataBean.ItemsBean bean, boolean isPending) {
        JDTheWholeBookStoreModel jdTheWholeBookStoreModel = bean.getDownloadModel();
        int _id = jdTheWholeBookStoreModel != null ? jdTheWholeBookStoreModel.getDownloadId().intValue() : -1;
        String url = jdTheWholeBookStoreModel != null ? jdTheWholeBookStoreModel.getFileDownloadUrl() : "";
        String savePath = jdTheWholeBookStoreModel != null ? jdTheWholeBookStoreModel.getFileDownloadSavePath() : "";
        int downloadStatus = jdTheWholeBookStoreModel != null ? jdTheWholeBookStoreModel.getFileDownloadState() : -10;
        int downloadMode = bean.getDownloadMode();
        if (downloadMode == 1) {
            loadingDialog.show();
        }
        OnDownloadParametersImpl onOnDownloadParameters = new OnDownloadParametersImpl(getContext(), _id, bean.getEbookId(),
                bean.getFileFormat(), UserManager.getInstance().getPin(), downloadStatus, url, savePath, downloadMode);
        DownloadBookManager.getImpl().downloadBusinessManager(onOnDownloadParameters, new DownloadResponseListener(this, jdTheWholeBookStoreModel, bean, isPending));
    }

    void notifyItemChanged(MyBooksEntity.DataBean.ItemsBean itemsBean) {
        // The row is found with the list's equals-based indexOf and redrawn with itself as the
        // payload.
        int index = bookListAdapter.getData().indexOf(itemsBean);
        LogUtils.log(PublishFragment.class.getSimpleName(), "notifyDataItemChangedForList:[" + index + "]");
        bookListAdapter.notifyItemChanged(index, itemsBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadUrlChangedEvent event) {
        // Ignored until the adapter exists.
        if (bookListAdapter == null || bookListAdapter.getData() == null) {
            return;
        }
        int count = bookListAdapter.getData().size();
        for (int i = 0; i < count; i++) {
            MyBooksEntity.DataBean.ItemsBean itemsBean = bookListAdapter.getItem(i);
            // Every row with the event's ebook id gets the new URL. Its stored record, if present,
            // gets the new download id and URL. No row is redrawn here.
            if (itemsBean.getEbookId() == event.getEbookId()) {
                itemsBean.setFileUrl(event.getDownloadUrl());
                JDTheWholeBookStoreModel jdTheWholeBookStoreModel = itemsBean.getDownloadModel();
                if (jdTheWholeBookStoreModel != null) {
                    jdTheWholeBookStoreModel.setDownloadId(event.getDownloadId());
                    jdTheWholeBookStoreModel.setFileDownloadUrl(event.getDownloadUrl());
                }
            }
        }
    }

    /**
     * Tries the id against itemsById first. On a miss, it scans the list for a row whose stored
     * record's download id, as an int, equals the id. Returns null when neither matches.
     */
    MyBooksEntity.DataBean.ItemsBean findBookById(long bookId) {
        MyBooksEntity.DataBean.ItemsBean book = itemsById.get(bookId);
        if (book == null) {
            for (MyBooksEntity.DataBean.ItemsBean item : bookListAdapter.getData()) {
                if (item.getDownloadModel() != null && item.getDownloadModel().getDownloadId().intValue() == bookId) {
                    return item;
                }
            }
        }
        return book;
    }

    /**
     * PublishRedownloadCallback receives the fetched book record, re-adds it locally and restarts
     * the download from a cleared state.
     */
    void openBookDetail(MyBooksEntity.DataBean.ItemsBean bean) {
        if (bean == null) {
            return;
        }
        GetJDBookEvent getJDBookEvent = new GetJDBookEvent(bean.getEbookId());
        getJDBookEvent.setCallBack(new PublishRedownloadCallback(this, this, bean));
        Router.executeBackground(getJDBookEvent);
    }

    @Override
    protected void loadData(String searchText, boolean refresh) {
        if(refresh) {
            pageIndex = 1;
        }
        int offset = refresh?0:bookListAdapter.getData().size()-1;
        MyBooksEvent myBooksEvent = new MyBooksEvent(1, searchText, pageIndex, AppConfig.PAGE_SIZE, offset);
        // The refresh flag travels with the callback, so handleBookList knows whether to replace
        // or append.
        myBooksEvent.setCallBack(new PublishLoadCallback(this, this, refresh));
        Router.executeBackground(myBooksEvent);
    }

    /**
     * Asks for download state 2 for this book id in the background; PublishSuccessCallback
     * receives the result.
     */
    final void requestBookInfo(long bookId) {
        UpdateDownloadStateEvent event = new UpdateDownloadStateEvent(bookId, 2);
        event.setCallBack(new PublishSuccessCallback(this, this, bookId));
        Router.executeBackground(event);
    }

    void handleBookList(MyBooksEntity users, boolean isRefresh) {
        // Set first, so even a failed load stops setUserVisibleHint from loading again.
        hasLoadedPage = true;
        if (bookListAdapter.isLoading()) {
            bookListAdapter.loadMoreComplete();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A null response or null data shows the network error and leaves the current rows in
        // place.
        if (users != null && users.getData() != null) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            List<MyBooksEntity.DataBean.ItemsBean> dataList = users.getData().getItems();
            // A refresh replaces the list with a type 1 header row followed by the page, even when
            // the page is empty. It also pushes the five category totals to the hosting
            // MyBookActivity when attached.
            if (isRefresh) {
                MyBooksEntity.DataBean.ItemsBean headerItem = new MyBooksEntity.DataBean.ItemsBean();
                headerItem.setType(1);
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                dataList.add(0, headerItem);
                bookListAdapter.setNewData(dataList);
                BubbleCount bubbleCount = new BubbleCount();
                bubbleCount.publishCount = users.getData().getPublishTotal();
                bubbleCount.netEbookCount = users.getData().getNetTotal();
                bubbleCount.audioCount = users.getData().getAudioTotal();
                bubbleCount.importCount = users.getData().getImportTotal();
                bubbleCount.comicsCount = users.getData().getComicsTotal();
                if (getActivity() != null) {
                    ((MyBookActivity) getActivity()).updateBubbleCounts(bubbleCount);
                }
            } else {
                // A load-more appends only non-empty pages.
                if (null != dataList && dataList.size() > 0) {
                    bookListAdapter.addData(dataList);
                }
            }
            // A size of 1 means only the header is left, so paging stops and the empty state is
            // shown. Otherwise paging stops once the books (size minus the header) reach the
            // server total; for example, 21 rows against a total of 20 ends paging.
            if (bookListAdapter.getData().size() == 1) {
                bookListAdapter.loadMoreEnd(false);
                showEmptyState();
            } else if (bookListAdapter.getData().size() - 1 >= users.getData().getTotal()) {
                bookListAdapter.loadMoreEnd(false);
            }
        } else {
            showNetworkError();
        }
    }

    private void showEmptyState() {
        // Signed-in users see the no-data state, with a search-specific image when searchText is
        // non-empty. Everyone else sees the login prompt with its click listener.
        if (UserManager.getInstance().hasValidToken()) {
            if (TextUtils.isEmpty(searchText)) {
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.mybooks_nodata_img, "暂无书籍，去书城逛逛吧");
            } else {
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无书籍，去书城逛逛吧");
            }
        } else {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NOLOGIN, R.mipmap.res_no_login_img, "暂未登录，请登录后查看");
            emptyLayout.setLoginClickListener(new PublishLoginClickListener(this));
        }
    }

    void showNetworkError() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }

    private void fetchDownloadInfo(long downloadId, MyBooksEntity.DataBean.ItemsBean itemsBean) {
        // Used when a download completes; PublishStatusCallback receives the result for this row.
        UpdateDownloadStateEvent updateDownloadStateEvent = new UpdateDownloadStateEvent(downloadId, 2);
        updateDownloadStateEvent.setCallBack(new PublishStatusCallback(this, this, itemsBean));
        Router.executeBackground(updateDownloadStateEvent);
    }

    /**
     * Maps a FileDownloader task status onto the row. The stored record first takes the task's
     * state, bytes so far and total bytes. Then pending sets button status 5; started, connected
     * and progress set 4; completed records the file path and fetches download info; error sets 6
     * and shows a toast; paused sets 3. Any other status only updates the record.
     */
    void handleDownloadStatus(BaseDownloadTask baseDownloadTask, MyBooksEntity.DataBean.ItemsBean downloadEntityTag) {
        byte status = baseDownloadTask.getStatus();
        if (null != downloadEntityTag && downloadEntityTag.getDownloadModel() != null && baseDownloadTask != null) {
            downloadEntityTag.getDownloadModel().setFileDownloadState(baseDownloadTask.getStatus());
            downloadEntityTag.getDownloadModel().setProgress(baseDownloadTask.getSmallFileSoFarBytes());
            downloadEntityTag.getDownloadModel().setFileSize(baseDownloadTask.getSmallFileTotalBytes());
        }
        // status codes as reported by the FileDownloader task
        if (status == FileDownloadStatus.pending) {
            // The button status changes only when the row has a stored record, but the row is
            // redrawn either way.
            if (null != downloadEntityTag && downloadEntityTag.getDownloadModel() != null) {
                downloadEntityTag.setButtonStatus(5);
            }
            notifyItemChanged(downloadEntityTag);
        } else if (status == FileDownloadStatus.started
                || status == FileDownloadStatus.connected
                || status == FileDownloadStatus.progress) {
            if (null != downloadEntityTag && downloadEntityTag.getDownloadModel() != null) {
                downloadEntityTag.setButtonStatus(4);
            }
            notifyItemChanged(downloadEntityTag);
        } else if (status == FileDownloadStatus.completed) {
            // On completion the row is not redrawn here. The task path is stored, and the ebook id
            // is passed to fetchDownloadInfo.
            downloadEntityTag.setFilePath(baseDownloadTask.getPath());
            fetchDownloadInfo(downloadEntityTag.getEbookId(), downloadEntityTag);
        } else if (status == FileDownloadStatus.error) {
            downloadEntityTag.setButtonStatus(6);
            notifyItemChanged(downloadEntityTag);
            ToastUtils.showToast(BaseApplication.getJDApplication(), "下载错误，请重试");
        } else if (status == FileDownloadStatus.paused) {
            downloadEntityTag.setButtonStatus(3);
            notifyItemChanged(downloadEntityTag);
        }
    }
}
