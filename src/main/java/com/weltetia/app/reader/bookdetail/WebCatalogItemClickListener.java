/*
 * Opens a tapped chapter from the web fiction catalog. Chapters marked by isFeel() or isBuy() open
 * directly. Otherwise nothing happens unless ebookStatus is 1. Then a user with no valid token and
 * no limitFreeInfo goes to login. An unpurchased chapter with no limitFreeInfo goes to the net
 * novel pay screen, and with limitFreeInfo set the chapter opens.
 */
package com.weltetia.app.reader.bookdetail;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class WebCatalogItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookDetailWebFictionCatalogActivity activity;

    WebCatalogItemClickListener(BookDetailWebFictionCatalogActivity bookDetailWebFictionCatalogActivity) {
        this.activity = bookDetailWebFictionCatalogActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Returns without doing anything when checkNetwork() reports no network.
        if (!this.activity.checkNetwork()) {
            return;
        }
        // The bound comes from getChapterList() but the chapter is read from chapterList, so the
        // two must have the same size.
        if (position >= this.activity.getChapterList().size()) {
            return;
        }
        NetNovelChapter netNovelChapter = this.activity.chapterList.get(position);
        // Free-marked or bought chapters open whatever the ebook status or login state.
        if (netNovelChapter.isFeel() || netNovelChapter.isBuy()) {
            this.activity.openChapter(netNovelChapter);
        } else if (this.activity.ebookStatus == 1) {
            // Login is required only when limitFreeInfo is also absent; with it set, users without
            // a token still reach the chapter.
            if (!UserManager.getInstance().hasValidToken() && this.activity.limitFreeInfo == null) {
                ActivityRouter.startActivity(this.activity, ActivityTag.JD_LOGIN_ACTIVITY);
                return;
            }
            if (netNovelChapter == null) {
                return;
            }
            // The pay screen gets the chapter's id, title and index, the total chapter count, and
            // fixed source and format tags.
            if (!netNovelChapter.isFeel() && !netNovelChapter.isBuy() && this.activity.limitFreeInfo == null) {
                String startChapterId = String.valueOf(netNovelChapter.getChapterId());
                Bundle bundle = new Bundle();
                // The ebookId comes from getEbookId().
                bundle.putLong("ebookId", this.activity.getEbookId());
                bundle.putString("startChapterId", startChapterId);
                bundle.putString("title_name", netNovelChapter.getTitle());
                bundle.putInt("startChapterIndex", netNovelChapter.getIndex());
                bundle.putInt("chapterCount", this.activity.chapterList.size());
                bundle.putString("tagPayFrom", "网文目录");
                bundle.putString("tagPayFormat", "txt");
                ActivityRouter.startActivityWithBundle(this.activity, ActivityTag.JD_PAY_NETNOVEL_ACTIVITY, bundle);
                return;
            }
            // Reached when limitFreeInfo is set, so the chapter opens without payment.
            this.activity.openChapter(netNovelChapter);
        }
    }
}
