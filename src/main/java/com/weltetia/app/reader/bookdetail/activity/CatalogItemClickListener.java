/*
 * Routes a tap on a catalog row by the chapter's access flags. Trial or bought chapters open
 * directly at that chapter through openChapterAtMark. Every other chapter goes to openChapterPage,
 * which handles login and purchase.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.comics.model.ComicChapterInfo;

class CatalogItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ComicBookDetailCatalogListActivity activity;
    CatalogItemClickListener(ComicBookDetailCatalogListActivity comicBookDetailCatalogListActivity) {
        this.activity = comicBookDetailCatalogListActivity;
    }
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ComicChapterInfo comicChapterInfo = (ComicChapterInfo) baseQuickAdapter.getItem(position);
        // Assumes the adapter holds ComicChapterInfo items; only a chapter that is neither trial
        // nor bought takes the purchase path.
        if (!comicChapterInfo.isTry() && !comicChapterInfo.isBuy()) {
            this.activity.openChapterPage(comicChapterInfo);
        } else {
            this.activity.openChapterAtMark(comicChapterInfo.getChapterId());
        }
    }
}
