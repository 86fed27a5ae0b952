/*
 * Shows a paged, pull-to-refresh list of comments fetched in the background through a
 * BookCommentEvent, and posts a title text with the total count after each successful load.
 * loadComments requests page 1 on refresh or the current page otherwise. Its callback hands the
 * result to showComments, which replaces or appends adapter data and turns load-more off at the
 * last page. Like and reply updates arrive as CommentLikeEvent on the main thread and patch the
 * matching row in place. Item and child clicks go to a CommentActionHelper, whose delete callback
 * updates the count or closes the activity.
 */
package com.weltetia.app.reader.bookdetail.comment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.comment.callback.DeleteCommentCallback;
import com.weltetia.app.reader.bookdetail.comment.listener.CommentActionHelper;
import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.entity.personalcenter.PersonCenterBookCommentEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.LoadMoreView;
import com.weltetia.app.reader.router.event.personalcenter.BookCommentEvent;
import com.weltetia.app.reader.router.event.personalcenter.TextEvent;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;
import com.weltetia.app.reader.tools.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path lets the router create this fragment from that path string rather than from a
 * class reference.
 */
@Route(path = "/bookdetail/BookCommentFragment")
public class BookCommentFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    EmptyLayout emptyLayout;
    BookCommentAdapter adapter;
    /**
     * Total from the last successful load. It is decremented locally on each deletion so the
     * posted title stays in step without a reload.
     */
    int totalCount;
    /**
     * One-based number of the page last requested for appending.
     */
    int page = 1;
    private CommentActionHelper presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.book_detail_comment_layout, container, false);
    }


    /**
     * 评论点赞和回复响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentLikeEvent event) {
        // Only type 1 events are handled; all others are ignored.
        if (event.getType() == 1) {
            if (adapter == null || adapter.getData() == null) {
                return;
            }
            CommentsEntity entity = null;
            // The event's position is only a hint. It is used if it is in range and that row's id
            // matches the event's comment id.
            if (event.getPosition() >= 0 && event.getPosition() < adapter.getData().size()) {
                entity = adapter.getData().get(event.getPosition());
            }
            // Otherwise rows are scanned by id and the event position is rewritten to the match.
            // For example, a hint of 2 for a comment now at index 0 becomes 0, so
            // notifyItemChanged refreshes the right row.
            if (entity == null || (entity != null && entity.getId() != event.getCommentId())) {
                int size = adapter.getData().size();
                for (int i = 0; i < size; i++) {
                    entity = adapter.getData().get(i);
                    if (entity != null && entity.getId() == event.getCommentId()) {
                        event.setPosition(i);
                        break;
                    }
                }
            }
            // After a scan with no match, entity holds the last row, or null for an empty list.
            // Either way this check fails and nothing is changed.
            if (entity == null || (entity != null && entity.getId() != event.getCommentId())) {
                return;
            }
            // Empty counts in the event keep the row's current values, but the like flag is always
            // copied.
            if (!StringUtils.isEmpty(event.getLikeCount())) {
                entity.setLikeCount(event.getLikeCount());
            }
            if (!StringUtils.isEmpty(event.getReplyCount())) {
                entity.setReplyCount(event.getReplyCount());
            }
            entity.setLike(event.getLike());
            adapter.notifyItemChanged(event.getPosition());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.book_comment_recycler_view);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        // Change animations are switched off on the next line so the notifyItemChanged from like
        // updates redraws a row in place without a change animation.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Mode 2 hides the first separator and shows the second on every row. fullContent stays
        // false, so text is capped at five lines.
        adapter = new BookCommentAdapter(R.layout.item_book_comment, 2);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreView());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments(true);
            }
        });
        emptyLayout.setErrorClickListener(new EmptyLayout.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                // Retrying from the error view shows the loading state, then reloads page 1.
                emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
                loadComments(true);
            }
        });


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request, and onFail steps it back. For example,
                // page 3 requests 4, and a failure returns it to 3, so the next load-more retries
                // page 4.
                page += 1;
                loadComments(false);
            }
        });
        presenter = new CommentActionHelper(adapter, activity, new DeleteCommentCallback() {
            @Override
            public void onCommentDeleted(BookDeleteCommentResult.DeleteCommentEntity result) {
                // If the list is empty when the callback runs, the hosting activity closes.
                // Otherwise the total drops by one before posting, so 10 becomes "我的评论(9)" and 9
                // is stored.
                if (adapter.getData().size() == 0) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    EventBus.getDefault().post(new TextEvent("我的评论(" + (--totalCount) + ")"));
                }
            }
        });

        // The helper's listeners receive clicks on the child views the adapter registered with
        // addOnClickListener.
        adapter.setOnItemChildClickListener(presenter.getItemChildClickListener());
        adapter.setOnItemClickListener(presenter.getItemClickListener());
        recyclerView.setAdapter(adapter);
        // The first load is a refresh, so it requests page 1 and replaces any data.
        loadComments(true);
    }

    private void loadComments(boolean isRefresh) {
        // A refresh always asks for page 1 whatever page holds; page itself is reset to 1 only
        // when the refresh succeeds.
        RouterEvent event = new BookCommentEvent(isRefresh ? 1 : page, AppConfig.pageSize);
        event.setCallBack(new BookCommentEvent.BookCommentCallback(this) {
            @Override
            public void onSuccess(PersonCenterBookCommentEntity.DataBean successResult) {
                // The result can arrive after the fragment is destroyed. showComments touches its
                // views, so such results are dropped.
                if (!BookCommentFragment.this.isFragmentDestroyed()) {
                    showComments(successResult, isRefresh);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (!isRefresh) {
                    page -= 1;
                }
                if (!BookCommentFragment.this.isFragmentDestroyed()) {
                    showComments(null, isRefresh);
                }
            }
        });
        Router.executeBackground(event);
    }

    final void showComments(PersonCenterBookCommentEntity.DataBean data, boolean isRefresh) {
        // The spinner and load-more footer are stopped before the null check so a failed request
        // leaves neither running.
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
        // A null result means failure. The no-network state is shown, and data, page and total are
        // left unchanged.
        if (data == null) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            return;
        }
        totalCount = data.getTotal();
        // A successful refresh resets paging and re-enables load-more, which may have been turned
        // off after reaching the last page.
        if (isRefresh) {
            page = 1;
            adapter.setEnableLoadMore(true);
        }
        EventBus.getDefault().post(new TextEvent("我的评论(" + totalCount + ")"));
        if (data.getItems() != null) {
            // setNewData replaces the list and addData appends to it. A null item list leaves the
            // data as it was, while the empty and last-page checks below still run.
            if (isRefresh) {
                adapter.setNewData(data.getItems());
            } else {
                adapter.addData(data.getItems());
            }
        }
        if (adapter.getData().size() == 0) {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review, "还没写过什么评论");
        }
        // With totalPage 3 and page 3 loaded, load-more is turned off. A totalPage of 0 also turns
        // it off, since page is never below 1.
        if (page >= data.getTotalPage()) {
            adapter.setEnableLoadMore(false);
        }
    }
}
