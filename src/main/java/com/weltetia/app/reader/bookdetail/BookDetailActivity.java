/*
 * Shows the detail screen for one book, identified by the "ebookId" intent extra. It fetches the
 * book's detail info and its first reviews through background Router requests, each with a
 * callback built around this activity. showDetailFragment picks one of three fragments from the
 * entity's format string. On a later load it updates the fragment already present instead of
 * adding a second one. detailInfo is stored in showDetailFragment, and shareBook depends on it
 * being loaded. A floating player view is refreshed on resume and on audio-info events and reset
 * on stop, while book-update events reload the details without the loading overlay.
 */
package com.weltetia.app.reader.bookdetail;

import android.animation.ObjectAnimator;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookDetailInfoRequest;
import com.weltetia.app.reader.bookdetail.event.BookReviewListRequest;
import com.weltetia.app.reader.bookdetail.audio.AudioDetailFragment;
import com.weltetia.app.reader.bookdetail.base.BaseCoverView;
import com.weltetia.app.reader.bookdetail.base.BaseHeaderView;
import com.weltetia.app.reader.bookdetail.utils.BookUtils;
import com.weltetia.app.reader.bookdetail.comics.BookComicsDetailFragment;
import com.weltetia.app.reader.bookdetail.ebook.BookDetailFragment;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.PlayerStatusSuspendedView;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.AudioInfoChangedEvent;
import com.weltetia.app.reader.tools.event.EbookUpdateEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(
    path = "/bookdetail/BookDetailActivity"
)
public class BookDetailActivity extends BaseActivity {
    EmptyLayout emptyLayout;
    private PlayerStatusSuspendedView playerView;
    private ObjectAnimator animator;
    /**
     * Null until showDetailFragment has run once, and while it is null shareBook returns without
     * doing anything.
     */
    BookDetailInfoEntity detailInfo;
    EbookCommentResult commentResult;
    /**
     * Read from the intent in onCreate; a missing extra leaves -1, which makes onCreate finish
     * before any view lookup or request.
     */
    private long ebookId;

    private void resetPlayerStatus() {
        // Called from onStop, so the player view is put back to status 0 whenever the screen is
        // hidden; onResume then calls refreshAudioInfo on it again.
        this.playerView.setStatus(0);
    }

    private void initPlayerView() {
        this.playerView = (PlayerStatusSuspendedView)this.findViewById(R.id.player_suspended);
        // Album clicks go to a listener that holds this activity; the status-change side uses the
        // view's default listener.
        this.playerView.setAlbumOnClickListener(new BookDetailAudioClickListener(this));
        this.playerView.setDefaultStatusChangeListener();
    }

    private void refreshPlayer() {
        this.playerView.refreshAudioInfo();
    }

    public EbookCommentResult getCommentResult() {
        return this.commentResult;
    }

    public BookDetailInfoEntity getDetailInfo() {
        return this.detailInfo;
    }

    public void loadComments() {
        // Sent through Router.executeBackground, so the reviews arrive only by way of
        // BookDetailCommentCallback and never as a return value here.
        RouterEvent request = new BookReviewListRequest(this.ebookId, 1, 3, 0);
        request.setCallBack(new BookDetailCommentCallback(this, this));
        Router.executeBackground(request);
    }

    public void shareBook() {
        // When checkNetwork is false, none of the steps below run.
        if(this.checkNetwork()) {
            if(this.detailInfo == null) {
                return;
            }

            // status 2: the book has been taken off sale
            if(this.detailInfo.getStatus() == 2) {
                ToastUtils.showToast(this.getApplication(), "此书已下柜，无法分享");
                return;
            }

            // The share payload is built from the loaded detail entity, and the entity's info text
            // is set on the request separately.
            BookShareRequest request = new BookShareRequest(BookUtils.toJDBook(this.detailInfo));
            request.setInfo(this.detailInfo.getInfo());
            request.setCallBack(new ShareEntityCallback(this, this));
            Router.executeBackground(request);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.detail_content_layout);
        this.applyNightTheme();
        if(this.getIntent() != null) {
            this.ebookId = this.getIntent().getLongExtra("ebookId", -1L);
        }

        // Any negative id, including the -1 default, ends the activity here, so neither request is
        // sent for it.
        if(this.ebookId < 0L) {
            this.finish();
        } else {
            this.emptyLayout = (EmptyLayout)this.findViewById(R.id.detail_empty_layout);
            this.initPlayerView();
            // When online, the detail and review requests both start at once and the first one
            // shows the loading overlay; when offline, a toast and the NONETWORK state are shown
            // instead. The error-click listener below is attached in both cases.
            if(NetWorkUtils.isNetworkConnected(this)) {
                this.loadDetailInfo(true);
                this.loadComments();
            } else {
                ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getResources().getString(R.string.network_connect_error));
                this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            }

            this.emptyLayout.setErrorClickListener(new BookDetailNetworkRetryListener(this));
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(AudioInfoChangedEvent event) {
        // Keeps the floating player in step with audio info changed elsewhere in the app.
        this.refreshPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.resetPlayerStatus();
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(EbookUpdateEvent event) {
        // The event carries the id as a String, so this compares text ignoring case; for example,
        // ebookId 123 matches "123". The reload passes false, so the content already on screen
        // stays visible without the overlay.
        if(String.valueOf(this.ebookId).equalsIgnoreCase(event.getEbookId())) {
            this.loadDetailInfo(false);
        }

    }

    public void loadDetailInfo(boolean showLoading) {
        // Only a showing load paints the white background and the LOADING overlay; the same flag
        // is also passed on to the callback.
        if(showLoading) {
            this.emptyLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
            this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }

        RouterEvent request = new BookDetailInfoRequest(this.ebookId);
        request.setCallBack(new BookDetailLoadCallback(this, this, showLoading));
        Router.executeBackground(request);
    }

    void showDetailFragment(@NonNull BookDetailInfoEntity entity) {
        this.detailInfo = entity;
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        // "mp3" selects AudioDetailFragment, "comic" selects BookComicsDetailFragment, and
        // anything else, including a null format, selects BookDetailFragment. Calling equals on
        // the literal keeps a null format from throwing.
        if("mp3".equals(entity.getFormat())) {
            // Each fragment is tagged with its class name. A second load, such as one after an
            // EbookUpdateEvent, therefore finds the existing fragment, updates it, and returns
            // before the transaction is committed, so no duplicate is added.
            fragment = this.findFragmentByTag(AudioDetailFragment.class.getName());
            if(fragment instanceof AudioDetailFragment) {
                ((AudioDetailFragment)fragment).updateBookInfo(entity);
                return;
            }

            transaction.add(R.id.detail_content_layout, new AudioDetailFragment(), AudioDetailFragment.class.getName());
        } else if("comic".equals(entity.getFormat())) {
            fragment = this.findFragmentByTag(BookComicsDetailFragment.class.getName());
            if(fragment instanceof BookComicsDetailFragment) {
                ((BookComicsDetailFragment)fragment).updateBookInfo(entity);
                return;
            }

            transaction.add(R.id.detail_content_layout, new BookComicsDetailFragment(), BookComicsDetailFragment.class.getName());
        } else {
            fragment = this.findFragmentByTag(BookDetailFragment.class.getName());
            if(fragment instanceof BookDetailFragment) {
                ((BookDetailFragment)fragment).updateBookInfo(entity);
                return;
            }

            transaction.add(R.id.detail_content_layout, new BookDetailFragment(), BookDetailFragment.class.getName());
        }

        // commitAllowingStateLoss lets the add go through even when the background callback
        // arrives after the activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    public void bindHeaderViews(BaseHeaderView headerView, Toolbar toolbar, BaseCoverView coverView) {
        // This is skipped if the activity has finished or if any of the three views is null.
        // Posting to headerView runs ToolbarInsetRunnable later on the UI thread instead of
        // immediately.
        if(!this.isActivityFinished() && headerView != null && toolbar != null && coverView != null) {
            headerView.post(new ToolbarInsetRunnable(this, headerView, toolbar, coverView));
        }

    }
}
