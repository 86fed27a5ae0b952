/*
 * Handles a tap on a catalog row. It converts the list position to an adapter index, then opens
 * the chapter at once if the chapter source has it ready, or requests it otherwise. Finally it
 * posts a runnable that closes the drawer after a delay.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weltetia.app.reader.data.entity.reader.ChapterInfo;

class CatalogItemClickListener implements AdapterView.OnItemClickListener {
    final EpubCatalogFragment fragment;

    CatalogItemClickListener(EpubCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // 点击的是列表头部
        if (index - fragment.catalogListView.getHeaderViewsCount() < 0) {
            return;
        } else {
            // Header rows come first in the list, so with one header a tap at position 3 reads
            // adapter item 2.
            index = index - fragment.catalogListView.getHeaderViewsCount();
        }
        ChapterInfo chapterInfo = (ChapterInfo) fragment.catalogAdapter.getItem(index);
        // A ready chapter is opened by posting message 1 with its index in the bundle; otherwise
        // requestChapterAt loads it, with 0 as the second argument.
        if (fragment.readerActivity.getReadViewManager().getChapterSource().isChapterReady(chapterInfo.getIndex())) {
            Bundle bundle = new Bundle();
            bundle.putInt("chapterIndex", chapterInfo.getIndex());
            fragment.readerActivity.getReadViewManager().postMessage(1, bundle);
        } else {
            fragment.readerActivity.getReadViewManager().requestChapterAt(chapterInfo.getIndex(), 0);
        }
        // The drawer is closed by the runnable after a delay of 180 rather than immediately.
        Runnable runnable = new TtsDelayedRefreshRunnable(this);
        fragment.readerActivity.postDelayed(runnable, 180L);
    }
}
