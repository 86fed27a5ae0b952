/*
 * Chapter-list item handler that either sends the tapped chapter to the fragment's payment flow or
 * opens it in the reader.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.comics.model.ComicChapterInfo;

class ChapterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookComicsDetailFragment fragment;

    ChapterItemClickListener(BookComicsDetailFragment bookComicsDetailFragment) {
        fragment = bookComicsDetailFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ComicChapterInfo comicChapterInfo = (ComicChapterInfo) baseQuickAdapter.getItem(position);
        // A chapter is readable if it is a trial chapter or already bought; only when both flags
        // are false does the tap go to payForChapter.
        if(!comicChapterInfo.isTry() && !comicChapterInfo.isBuy()) {
            fragment.payForChapter(comicChapterInfo);
        } else {
            fragment.openReader(comicChapterInfo.getChapterId());
        }
    }
}
