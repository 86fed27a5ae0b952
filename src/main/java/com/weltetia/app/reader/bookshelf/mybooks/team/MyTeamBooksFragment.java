/*
 * Shows the user's books in a paged RecyclerView with pull-to-refresh, load-more, and empty, login
 * and no-network states, and drives downloads for each row. loadData posts a MyBooksEvent on the
 * background router, and handleBooksResult renders the returned page. After a successful refresh
 * the list holds a placeholder item of type 1 at index 0, so book counts subtract one. The first
 * load waits until the views exist (dataLoaded) and the page is visible, and hasLoadedPage stops
 * it from repeating. A download listener registered in onActivityCreated and removed in onDestroy
 * works with handleDownloadTask to turn task states into row button states, while EventBus events
 * reload the list or patch download URLs.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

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
import com.weltetia.app.reader.bookshelf.mybooks.MyBookBaseFragment;
import com.weltetia.app.reader.bookshelf.mybooks.adapter.MyBookListAdapter;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.CustomLoadMoreView;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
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

public class MyTeamBooksFragment extends MyBookBaseFragment {

    /**
     * Book re-queried on each onResume by refreshCurrentBook; while it is null the refresh is
     * skipped.
     */
    MyBooksEntity.DataBean.ItemsBean currentBook;
    boolean loadingCancelled;

    /**
     * Held in a field so the very same object is registered in onActivityCreated and unregistered
     * in onDestroy.
     */
    private InterfFileDownloadStatusListener downloadStatusListener = new DownloadStatusListener(this);

    /**
     * actionDialog may be absent or already closed, so both cases are checked before dismissing.
     */
    final void dismissLoadingDialog() {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
    }

    /**
     * Shows the loading state and runs a full refresh with the current search text.
     */
    final void reloadBooks(){
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        loadData(searchText, true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView was inflated in onCreateView, so its child views are looked up here.
        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        emptyLayout = (EmptyLayout)rootView.findViewById(R.id.emptyLayout);

        emptyLayout.setErrorClickListener(new RetryListener(this));
        emptyLayout.setBackgroundColor(BaseApplication.getJDApplication().getResources().getColor(R.color.white));
        bookListAdapter = new MyBookListAdapter(getActivity(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        bookListAdapter.setLoadMoreView(new CustomLoadMoreView());
        bookListAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(bookListAdapter);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        setListeners();

        // Paired with the unregister call in onDestroy.
        FileDownloadInitializeUtil.getImpl().resigerDownloadListerCustom(downloadStatusListener);

        // Marks the views as ready. If the fragment is already visible, the first load starts
        // here; otherwise setUserVisibleHint starts it once the fragment becomes visible.
        dataLoaded = true;
        if(getUserVisibleHint()){
            reloadBooks();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_addbook_publish, null);

        loadingDialog = new LoadingDialog(getActivity(), "加载内容，请稍候...");
        loadingDialog.setCancelListener(new LoadingDialogCancelListener(this));

        deleteLocalPromptTextView.setTextColor(getResources().getColor(R.color.sub_text_color));
        deleteLocalPromptTextView.setText(getString(R.string.my_books_recover_book_prompt_desc_str));

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so download callbacks no longer arrive at this
        // fragment.
        FileDownloadInitializeUtil.getImpl().unresigerDownloadListerCustom(downloadStatusListener);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent notesChangedEvent) {
        // Any notes change reloads the list from the first page.
        loadData(searchText, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCurrentBook();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the views exist, the fragment is shown and no page result has arrived
        // yet. Example: visible with dataLoaded true and hasLoadedPage false shows the spinner and
        // runs a full refresh.
        if(isVisibleToUser && dataLoaded && !hasLoadedPage){
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            swipeRefreshLayout.setRefreshing(true);
            loadData(searchText, true);
        }
    }

    private void setListeners(){
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        bookListAdapter.setOnLoadMoreListener(new LoadMoreListener(this));
        bookListAdapter.setOnItemClickListener(new ItemClickListener(this));
        bookListAdapter.setOnItemLongClickListener(new ItemLongClickListener(this));
        recyclerView.addOnItemTouchListener(new ItemChildClickListener(this));
    }

    private void showEmptyState(){
        // A logged-in user gets a no-books message that differs for team users, with a
        // search-specific image when searchText is set. A logged-out user gets a login prompt with
        // a login click handler.
        if (UserManager.getInstance().hasValidToken()) {
            String msg = UserManager.getInstance().isTeamUser() ? getString(R.string.common_no_book_go_to_library_desc) : getString(R.string.common_no_book_go_to_book_store_desc);
            if(TextUtils.isEmpty(searchText)){
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.mybooks_nodata_img, msg);
            }else{
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, msg);
            }
        } else {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NOLOGIN, R.mipmap.res_no_login_img, "暂未登录，请登录后查看");
            emptyLayout.setLoginClickListener(new LoginRedirectListener(this));
        }
    }

    private void showNoNetworkState(){
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }

    public void refreshCurrentBook(){
        if(currentBook != null){
            // Asks the router in the background to refresh the stored book;
            // SelectedBookResetCallback receives the outcome.
            RouterEvent event = new UpdatePublishBookItemEvent(currentBook);
            event.setCallBack(new SelectedBookResetCallback(this, MyTeamBooksFragment.this));
            Router.executeBackground(event);
        }
    }


    /**
     * Entry point for the activity's search after it has set searchText; shows loading and reloads
     * from page 1.
     */
    public void resetAndLoad(){
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        pageIndex = 1;
        loadData(searchText, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshBooksEvent refreshBooksEvent) {
        // Only refresh events whose comeFrom equals 1 are handled here; null events are ignored.
        if (refreshBooksEvent != null && refreshBooksEvent.getComeFrom() == 1) {
            refreshLater();
        }
    }

    /**
     * Builds the download parameters for one row and hands them to DownloadBookManager with a
     * PayDownloadListener that carries the row, its model and the auto-buy flag.
     */
    final void startDownload(final MyBooksEntity.DataBean.ItemsBean modelItem, boolean isEnableUseAutoBuy) {
        JDTheWholeBookStoreModel downloadModel = modelItem.getDownloadModel();
        // With no download model yet, defaults are used: id -1, empty URL and save path, and state
        // -10.
        int downloadId = (downloadModel == null ? -1 : downloadModel.getDownloadId());
        String fileDownloadUrl = (downloadModel == null) ? "" : downloadModel.getFileDownloadUrl();
        String fileDownloadSavePath = (downloadModel == null) ? "" : downloadModel.getFileDownloadSavePath();
        int fileDownloadState = (downloadModel == null) ? -10 : downloadModel.getFileDownloadState();

        int fileDownloadMode = modelItem.getDownloadMode();
        // Only download mode 1 shows the loading dialog before the request.
        if (fileDownloadMode == 1) {
            loadingDialog.show();
        }
        OnDownloadParametersImpl onDownload = new OnDownloadParametersImpl(getContext(), downloadId, modelItem.getEbookId(), modelItem.getFileFormat(), UserManager.getInstance().getPin(), fileDownloadState, fileDownloadUrl, fileDownloadSavePath, fileDownloadMode);
        DownloadBookManager.getImpl().downloadBusinessManager(onDownload, new PayDownloadListener(MyTeamBooksFragment.this, downloadModel, modelItem, isEnableUseAutoBuy));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadUrlChangedEvent event) {
        if(bookListAdapter != null && bookListAdapter.getData() != null){
            // Updates every row with the event's ebook id, since the loop does not stop at the
            // first match. Rows without a download model get only the new file URL.
            for(int i = 0, size = bookListAdapter.getData().size(); i < size; i++){
                MyBooksEntity.DataBean.ItemsBean itemsBean = bookListAdapter.getItem(i);
                if(itemsBean.getEbookId() == event.getEbookId()){
                    itemsBean.setFileUrl(event.getDownloadUrl());
                    JDTheWholeBookStoreModel downloadModel = itemsBean.getDownloadModel();
                    if(downloadModel != null){
                        downloadModel.setDownloadId(event.getDownloadId());
                        downloadModel.setFileDownloadUrl(event.getDownloadUrl());
                    }
                }
            }
        }
    }

    void refreshItem(MyBooksEntity.DataBean.ItemsBean item){
        // Finds the row's list position and passes the item as payload, so the adapter can do a
        // partial rebind.
        int position = bookListAdapter.getData().indexOf(item);
        LogUtils.log(MyTeamBooksFragment.class.getSimpleName(), "notifyDataItemChangedForList:[" + position + "]");
        bookListAdapter.notifyItemChanged(position, item);
    }

    /**
     * Null items are ignored; otherwise book details are requested in the background and handled
     * by DownloadBookCallback.
     */
    void fetchBookInfo(MyBooksEntity.DataBean.ItemsBean bookItem){
        if(bookItem == null){
            return;
        }
        RouterEvent event = new GetJDBookEvent(bookItem.getEbookId());
        event.setCallBack(new DownloadBookCallback(this, MyTeamBooksFragment.this, bookItem));
        Router.executeBackground(event);
    }

    MyBooksEntity.DataBean.ItemsBean findBookByDownloadId(long downloadId){
        // Looks in itemsById first, then falls back to scanning the list by each download model's
        // id. Returns null when neither finds the book.
        MyBooksEntity.DataBean.ItemsBean result = itemsById.get(downloadId);
        if(result == null){
            for(MyBooksEntity.DataBean.ItemsBean book: bookListAdapter.getData()){
                if(book.getDownloadModel() != null && book.getDownloadModel().getDownloadId() == downloadId){
                    result = book;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void loadData(String searchText, boolean refresh) {
        // A refresh resets paging and empties the list before the request is sent.
        if(refresh){
            pageIndex = 1;
            bookListAdapter.getData().clear();
        }
        // Sends the count of loaded books without the placeholder at index 0. After a refresh the
        // list is empty, so 0 is sent; with 21 items (placeholder plus 20 books), a load-more
        // sends 20.
        int requestPage = refresh ? bookListAdapter.getData().size() : bookListAdapter.getData().size() - 1;
        RouterEvent event = new MyBooksEvent(1, searchText, pageIndex, AppConfig.PAGE_SIZE, requestPage);
        // BooksLoadCallback receives the answer along with the refresh flag.
        event.setCallBack(new BooksLoadCallback(MyTeamBooksFragment.this, this, refresh));
        Router.executeBackground(event);
    }

    final void fetchDownloadStatus(long downloadId){
        // Requests the download state for this id with argument 2; EbookInfoCallback handles the
        // reply.
        RouterEvent event = new UpdateDownloadStateEvent(downloadId, 2);
        event.setCallBack(new EbookInfoCallback(this, MyTeamBooksFragment.this, downloadId));
        Router.executeBackground(event);
    }

    void handleBooksResult(MyBooksEntity data, boolean refresh){
        // Set even when the request failed, so setUserVisibleHint will not start another load by
        // itself.
        hasLoadedPage = true;
        // Ends the load-more footer and the pull-to-refresh spinner whichever way the request
        // went.
        if(bookListAdapter.isLoading()){
            bookListAdapter.loadMoreComplete();
        }
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        if(data != null && data.getData() != null){
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);

            List<MyBooksEntity.DataBean.ItemsBean> result = data.getData().getItems();
            if(refresh){
                // On refresh, a type 1 placeholder is put at index 0 ahead of the books, creating
                // a list when the server sent none.
                MyBooksEntity.DataBean.ItemsBean addPublishItem = new MyBooksEntity.DataBean.ItemsBean();
                addPublishItem.setType(1);
                if(result == null){
                    result = new ArrayList<>();
                }
                result.add(0, addPublishItem);
                bookListAdapter.setNewData(result);

                BubbleCount bubbleCount = new BubbleCount();
                bubbleCount.publishCount = data.getData().getPublishTotal();
                bubbleCount.netEbookCount = data.getData().getNetTotal();
                bubbleCount.importCount = data.getData().getImportTotal();

            }else if(result != null && result.size() > 0){
                bookListAdapter.addData(result);
            }
            // Only the placeholder left means there are no books, so loading more is stopped and
            // the empty view is shown.
            if(bookListAdapter.getData().size() == 1){
                bookListAdapter.loadMoreEnd(false);
                showEmptyState();
            }else if(bookListAdapter.getData().size() - 1 >= data.getData().getTotal()){
                bookListAdapter.loadMoreEnd(false);
            }
        }else{
            // With no usable data, a logged-in user sees the no-network view and a logged-out user
            // sees the login prompt.
            if(UserManager.getInstance().hasValidToken()){
                showNoNetworkState();
            }else{
                showEmptyState();
            }
        }

    }

    void handleDownloadTask(BaseDownloadTask task, MyBooksEntity.DataBean.ItemsBean itemBook){
        // Copies the task's state, bytes so far and total bytes into the row's download model,
        // then sets the row's button status from the task state and redraws the row.
        byte result = task.getStatus();

        if(itemBook != null && itemBook.getDownloadModel() != null && task != null){
            itemBook.getDownloadModel().setFileDownloadState(task.getStatus());
            itemBook.getDownloadModel().setProgress(task.getSmallFileSoFarBytes());
            itemBook.getDownloadModel().setFileSize(task.getSmallFileTotalBytes());
        }

        // Status mapping: pending gives 5; started, connected or progress gives 4; error gives 6
        // plus a toast; paused gives 3.
        if(result == FileDownloadStatus.pending){
            if(itemBook != null && itemBook.getDownloadModel() != null){
                itemBook.setButtonStatus(5);
            }
            refreshItem(itemBook);
        }else if(result == FileDownloadStatus.started || result == FileDownloadStatus.connected || result == FileDownloadStatus.progress){
            if(itemBook != null && itemBook.getDownloadModel() != null){
                itemBook.setButtonStatus(4);
            }
            refreshItem(itemBook);
        }else if(result == FileDownloadStatus.completed){
            // On completion the file path is stored and the row is re-queried through
            // bindDownloadTask, using its ebook id.
            itemBook.setFilePath(task.getPath());
            bindDownloadTask(itemBook.getEbookId(), itemBook);
        }else if(result == FileDownloadStatus.error){
            itemBook.setButtonStatus(6);
            refreshItem(itemBook);
            ToastUtils.showToast(BaseApplication.getJDApplication(), "下载错误，请重试");
        }else if(result == FileDownloadStatus.paused){
            itemBook.setButtonStatus(3);
            refreshItem(itemBook);
        }
    }

    /**
     * Requests the download state in the background; AddedBookCallback receives the reply together
     * with the row.
     */
    private void bindDownloadTask(long downloadId, MyBooksEntity.DataBean.ItemsBean itemsBean){
        RouterEvent event = new UpdateDownloadStateEvent(downloadId, 2);
        event.setCallBack(new AddedBookCallback(this, MyTeamBooksFragment.this, itemsBean));
        Router.executeBackground(event);
    }

}
