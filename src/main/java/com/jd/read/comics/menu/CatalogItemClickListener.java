/*
 * Handles taps on catalog list rows: it turns the row position into an adapter index, jumps the
 * reader to that chapter's start, then closes the drawer 180 ms later.
 */
package com.jd.read.comics.menu;

import android.view.View;
import android.widget.AdapterView;

import com.jd.read.comics.model.ComicsChapter;

class CatalogItemClickListener implements AdapterView.OnItemClickListener {
  final ComicsCatalogFragment fragment;

  CatalogItemClickListener(ComicsCatalogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // Rows below the header count are header rows. With one header, a tap at 0 gives -1 and is
    // ignored, and a tap at 3 reads adapter item 2.
    if (position - fragment.listView.getHeaderViewsCount() < 0) {
      return;
    }
    ComicsChapter chapter = (ComicsChapter) fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
    if (chapter == null) {
      return;
    }
    fragment.activity.jumpToChapterStart(chapter);
    fragment.activity.runDelayed(new CatalogHideRunnable(this), 180);
  }
}
