/*
 * Reader "more" popup that shows or hides entries for the open book and wires each entry to a
 * click listener. On creation it reads the current page's bookmarks from the engine, labels the
 * bookmark entry as add or delete, and marks the remind entry from the activity state. Reminder
 * updates, sharing and bookmark deletion go out as Router events run in the background, with
 * callbacks that receive this menu and the activity.
 */
package com.jd.read.engine.ui;

import android.view.View;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.ui.MoreMenuPopup;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.entity.EngineBookmarkType;
import com.jd.read.engine.jni.BookmarkInfo;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.read.BookUpdateRemindEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BookmarkMenu extends MoreMenuPopup {

    EngineReaderActivity activity;

    /**
     * Bookmarks on the current page as of the last refresh; deleteBookmarks removes exactly these.
     */
    List<BookmarkInfo> bookmarks = new ArrayList<>();

    public BookmarkMenu(EngineReaderActivity activity) {
        super(activity);
        this.activity = activity;
        // updateVisibility also binds the listeners, and the next call binds the same listeners
        // again; each call replaces the earlier listener.
        updateVisibility(contentView);
        bindListeners();
        refreshBookmarkButton();
        refreshSelectedState();
    }

    private void bindListeners() {
        setOnDismissListener(new PanelDismissListener(this));
        searchText.setOnClickListener(new SearchClickListener(this));
        shareText.setOnClickListener(new BookShareClickListener(this));
        aboutText.setOnClickListener(new BookDetailClickListener(this));
        markText.setOnClickListener(new ToggleSelectClickListener(this));
        remindText.setOnClickListener(new ClickDismissListener(this));
        hideOtherNoteText.setOnClickListener(new HideOtherNotesClickListener(this));
        recommendText.setOnClickListener(new TeamRecommendClickListener(this));
    }

    final void updateBookRemind() {

        // Without a network connection only a toast is shown and no request is sent.
        if (!NetWorkUtils.isNetworkConnected(this.activity)) {
            ToastUtils.showToast(this.activity.getAppContext(), activity.getResources().getString(R.string.network_connect_error));
            return;
        }

        // The remind flag sent is the inverse of isMenuOpen, the same state refreshSelectedState
        // shows on the remind entry, so each request flips it.
        RouterEvent busEvent = new BookUpdateRemindEvent(1, this.activity.getBookServerId());
        ((BookUpdateRemindEvent) busEvent).setRemind(!this.activity.isMenuOpen());
        ((BookUpdateRemindEvent) busEvent).setCallBack(new RemindCallback(this, this.activity));
        Router.executeBackground(busEvent);

    }

    final void requestBookShare() {
        RouterEvent busEvent = new BookShareRequest(Long.valueOf(this.activity.getBookServerId()));
        busEvent.setCallBack(new ShareCallback(this, this.activity));
        Router.executeBackground(busEvent);
    }

    private void updateVisibility(View contentView) {
        // About and share appear only when getBookFrom is 0. Remind also needs the txt format,
        // compared ignoring case.
        ViewUtils.setVisible(aboutText, this.activity.getBookFrom() == 0);
        ViewUtils.setVisible(shareText, this.activity.getBookFrom() == 0);
        ViewUtils.setVisible(remindText, "txt".equalsIgnoreCase(this.activity.getBookFormat()) && this.activity.getBookFrom() == 0);
        ViewUtils.setVisible(recommendText, this.isRecommendUser());
        bindListeners();
    }

    private void refreshBookmarkButton() {
        if (activity.getReadViewManager() == null) {
            return;
        }
        bookmarks.clear();
        // Replaces the cache with the engine's bookmarks for the current page. A null or empty
        // result leaves the cache empty, so the entry reads as add rather than delete.
        ArrayList<BookmarkInfo> bookmarksList = activity.getReadViewManager().getDocView().getCurrentPageBookmarks();
        if (!CollectionUtils.isEmptyCollection(bookmarksList)) {
            bookmarks.addAll(bookmarksList);
        }
        markText.setSelected(bookmarks.size() > 0);
        markText.setText(bookmarks.size() > 0 ? "删除书签" : "添加书签");
    }

    private void refreshSelectedState() {
        if (this.activity.isMenuOpen()) {
            remindText.setSelected(true);
        } else {
            remindText.setSelected(false);
        }
    }

    final void deleteBookmarks() {
        // An empty cache sends nothing. Otherwise each bookmark's id is widened to long for the
        // delete request.
        if (CollectionUtils.isEmptyCollection(bookmarks)) {
            return;
        }
        Long[] ids = new Long[bookmarks.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (long) bookmarks.get(i).getiId();
        }
        RouterEvent busEvent = new DeleteBookMarkEventParams(ids);
        busEvent.setCallBack(new DeleteBookmarkCallback(this, this.activity));
        Router.executeBackground(busEvent);
    }

    private boolean isRecommendUser() {
        // The recommend entry needs both team membership and a team record flagged as
        // recommending.
        boolean isTeamUser = UserManager.getInstance().isTeamUser();
        if (!isTeamUser) {
            return false;
        }
        PersonalCenterUserDetailInfoEntity.TeamBean teamBean = UserManager.getInstance().getTeamBean();
        return teamBean != null && teamBean.isRecommend();
    }

    final void addBookmark() {
        // Saves a manual bookmark, passing the ordinal of BK_MANUALBOOKMARK as the type code.
        activity.saveBookmarkAt(EngineBookmarkType.BK_MANUALBOOKMARK.ordinal(), new AddBookmarkCallback(this, activity));
    }
}
