/*
 * Turns a tap on a catalog row into an ebook-info request for that row's chapter id.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;

class ChapterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AudioBookDetailCatalogListActivity activity;

    ChapterItemClickListener(AudioBookDetailCatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The item is cast to AudioChapterInfo, so the adapter must hold only that type. Because
        // OrderToggleListener reverses the same list in place, the position always refers to the
        // order currently shown.
        activity.requestEbookInfo(((AudioChapterInfo) activity.catalogAdapter.getItem(position)).getChapterId());
    }
}
