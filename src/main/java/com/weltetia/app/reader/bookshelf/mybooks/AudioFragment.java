/*
 * Shows a paged list of the user's books in a pull-to-refresh RecyclerView, filtered by searchText
 * and requested through the Router as MyBooksEvent type 4. onCreateView inflates the layout and
 * loading dialog. onActivityCreated then wires the views, adapter and listeners, and loads page 1
 * right away only if the fragment is already visible; otherwise setUserVisibleHint starts the
 * first load. Each reply goes to handleResult, which stops the spinners, adds a type 1 header on
 * refresh, sends category totals to MyBookActivity, and shows the list, an empty or login prompt,
 * or a network error. EventBus events trigger reloads, and onResume re-checks selectedBean.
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
import com.weltetia.app.reader.bookshelf.event.UpdatePublishBookItemEvent;
import com.weltetia.app.reader.bookshelf.mybooks.adapter.MyBookListAdapter;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.CustomLoadMoreView;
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

public class AudioFragment extends MyBookBaseFragment {
  /**
   * Book that checkSelectedBook re-queries on each resume; while it is null, no request is sent.
   */
  MyBooksEntity.DataBean.ItemsBean selectedBean;
  
  /**
   * Attaches five listeners, each holding this fragment. The adapter and swipe layout must already
   * exist, so this runs in onActivityCreated after both are created.
   */
  private void bindListeners() {
    this.swipeRefreshLayout.setOnRefreshListener(new AudioRefreshListener(this));
    this.bookListAdapter.setOnLoadMoreListener(new AudioLoadMoreListener(this));
    this.bookListAdapter.setOnItemLongClickListener(new AudioItemLongClickListener(this));
    this.bookListAdapter.setOnItemClickListener(new AudioItemClickListener(this));
    this.bookListAdapter.setOnItemChildClickListener(new AudioItemChildClickListener(this));
  }
  
  /**
   * Chooses the empty view. With a valid token, it shows the search image when searchText is
   * non-empty and the default no-books image otherwise. Without a token, it shows the
   * not-logged-in view and adds a login click listener.
   */
  private void showEmptyState() {
    if (UserManager.getInstance().hasValidToken()) {
      if (!TextUtils.isEmpty(this.searchText)) {
        this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "\u6682\u65e0\u4e66\u7c4d\uff0c\u53bb\u4e66\u57ce\u901b\u901b\u5427");
        return;
      }
      this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.mybooks_nodata_img, "\u6682\u65e0\u4e66\u7c4d\uff0c\u53bb\u4e66\u57ce\u901b\u901b\u5427");
      return;
    }
    this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NOLOGIN, R.mipmap.res_no_login_img, "\u6682\u672a\u767b\u5f55\uff0c\u8bf7\u767b\u5f55\u540e\u67e5\u770b");
    this.emptyLayout.setLoginClickListener(new AudioEmptyLoginListener(this));
  }
  
  /**
   * Used when a reply has no entity or no data.
   */
  private void showNetworkError() {
    this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
  }
  
  /**
   * Shows the loading view and requests page 1; loadData resets pageIndex itself when refresh is
   * true.
   */
  final void showLoadingAndRefresh() {
    this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
    loadData(this.searchText, true);
  }
  
  /**
   * Sends UpdatePublishBookItemEvent for selectedBean on a background route; AudioBookCallback,
   * built with this fragment, receives the reply.
   */
  public void checkSelectedBook() {
    if (this.selectedBean != null) {
      RouterEvent updatePublishBookItemEvent = new UpdatePublishBookItemEvent(this.selectedBean);
      updatePublishBookItemEvent.setCallBack(new AudioBookCallback(this, this));
      Router.executeBackground(updatePublishBookItemEvent);
    } 
  }
  
  /**
   * Shows the loading view and reloads from page 1 and offset 0 with the current keyword.
   */
  public void reloadFirstPage() {
    this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
    this.pageIndex = 1;
    loadData(this.searchText, true);
  }
  
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Looks views up in rootView, so onCreateView must have run first.
    this.swipeRefreshLayout = (SwipeRefreshLayout)this.rootView.findViewById(R.id.mSwipeRefreshLayout);
    this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recyclerView);
    this.emptyLayout = (EmptyLayout)this.rootView.findViewById(R.id.emptyLayout);
    this.emptyLayout.setErrorClickListener(new AudioRetryListener(this));
    this.emptyLayout.setBackgroundColor(BaseApplication.getJDApplication().getResources().getColor(R.color.white));
    // The adapter starts on the inherited items list; each refresh replaces its data through
    // setNewData.
    this.bookListAdapter = new MyBookListAdapter(getActivity(), this.items);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    this.recyclerView.setLayoutManager(linearLayoutManager);
    this.bookListAdapter.setLoadMoreView(new CustomLoadMoreView());
    this.bookListAdapter.setEnableLoadMore(true);
    this.recyclerView.setAdapter(this.bookListAdapter);
    ((SimpleItemAnimator)this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    bindListeners();
    // dataLoaded tells setUserVisibleHint the views are ready. If the fragment is already visible
    // here, it loads now, because an earlier visibility hint found no views and did nothing.
    this.dataLoaded = true;
    if (getUserVisibleHint())
      showLoadingAndRefresh(); 
  }
  
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflates with a null parent, so layout params from container are not applied to rootView.
    this.rootView = inflater.inflate(R.layout.fragment_addbook_publish, null);
    this.loadingDialog = new LoadingDialog(getActivity(), "\u52a0\u8f7d\u5185\u5bb9\uff0c\u8bf7\u7a0d\u5019...");
    this.loadingDialog.setCancelListener(new AudioNoOpClickListener(this));
    this.deleteLocalPromptTextView.setTextColor(getResources().getColor(R.color.sub_text_color));
    this.deleteLocalPromptTextView.setText(getString(R.string.my_books_recover_book_prompt_desc_str));
    return this.rootView;
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(RefreshBooksEvent event) {
    if (event != null && event.getType() == 4)
      refreshLater(); 
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Every resume re-sends the check for selectedBean, if one is set.
    checkSelectedBook();
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // This load fires only when the fragment becomes visible after the views exist and before any
    // reply has arrived. handleResult sets hasLoadedPage on the first reply, even a failed one, so
    // later visibility changes skip this load.
    if (isVisibleToUser && this.dataLoaded && !this.hasLoadedPage) {
      this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
      this.swipeRefreshLayout.setRefreshing(true);
      loadData(this.searchText, true);
    } 
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(NotesChangedEvent event) {
    loadData(this.searchText, true);
  }
  
  /**
   * indexOf finds the row by equals. itemsBean is passed as the payload, so only that row rebinds.
   */
  void refreshItem(MyBooksEntity.DataBean.ItemsBean itemsBean) {
    int position = this.bookListAdapter.getData().indexOf(itemsBean);
    this.bookListAdapter.notifyItemChanged(position, itemsBean);
  }
  
  @Override
  protected void loadData(String keyword, boolean refresh) {
    if (refresh)
      this.pageIndex = 1; 
    // offset excludes the leading header item
    int offset;
    if (refresh) {
      offset = 0;
    } else {
      // Example: header plus 20 books gives a size of 21, so the next request starts at offset 20.
      offset = this.bookListAdapter.getData().size() - 1;
    } 
    // Type 4 selects this fragment's category. The refresh flag goes into AudioEntityCallback so
    // the reply can be handled as a refresh or an append.
    RouterEvent routerEvent = new MyBooksEvent(4, keyword, this.pageIndex, AppConfig.PAGE_SIZE, offset);
    routerEvent.setCallBack(new AudioEntityCallback(this, this, refresh));
    Router.executeBackground(routerEvent);
  }
  
  /**
   * Stops the load-more and swipe spinners before anything else, so a failed reply does not leave
   * them running. A null entity or null data shows the network error and leaves the list as it
   * was.
   */
  void handleResult(MyBooksEntity entity, boolean refresh) {
    // Set on every reply, so setUserVisibleHint never auto-loads again.
    this.hasLoadedPage = true;
    if (this.bookListAdapter.isLoading())
      this.bookListAdapter.loadMoreComplete(); 
    if (this.swipeRefreshLayout.isRefreshing())
      this.swipeRefreshLayout.setRefreshing(false); 
    if (entity == null || entity.getData() == null) {
      showNetworkError();
      return;
    } 
    this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    List<MyBooksEntity.DataBean.ItemsBean> list = entity.getData().getItems();
    if (refresh) {
      // type 1 item stays on top of the list, so a list of size 1 holds no books
      if (list == null)
        list = new ArrayList<>();
      MyBooksEntity.DataBean.ItemsBean itemsBean = new MyBooksEntity.DataBean.ItemsBean();
      itemsBean.setType(1);
      list.add(0, itemsBean);
      this.bookListAdapter.setNewData(list);
      // Category totals from this reply update the counts in the host activity. The cast assumes
      // the host is MyBookActivity, and a detached fragment skips the update.
      BubbleCount bubbleCount = new BubbleCount();
      bubbleCount.publishCount = entity.getData().getPublishTotal();
      bubbleCount.netEbookCount = entity.getData().getNetTotal();
      bubbleCount.importCount = entity.getData().getImportTotal();
      bubbleCount.audioCount = entity.getData().getAudioTotal();
      bubbleCount.comicsCount = entity.getData().getComicsTotal();
      if (getActivity() != null)
        ((MyBookActivity)getActivity()).updateBubbleCounts(bubbleCount); 
    } else if (list != null && list.size() > 0) {
      // Load-more appends the new page. A null or empty page adds nothing, and the size checks
      // below decide whether paging ends.
      this.bookListAdapter.addData(list);
    } 
    if (this.bookListAdapter.getData().size() == 1) {
      // Only the header is left, so paging stops and the empty or login prompt replaces the list.
      this.bookListAdapter.loadMoreEnd(false);
      showEmptyState();
      return;
    } 
    // The size includes the header. With 20 books the size is 21, so paging ends when the total is
    // 20 or less.
    if (this.bookListAdapter.getData().size() - 1 >= entity.getData().getTotal())
      this.bookListAdapter.loadMoreEnd(false); 
  }
}
