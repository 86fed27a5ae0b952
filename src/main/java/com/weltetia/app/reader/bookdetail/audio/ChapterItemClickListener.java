/*
 * Turns a tap on a chapter row into a request to the owning fragment to open that chapter by its
 * id.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;

class ChapterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AudioDetailFragment fragment;

    ChapterItemClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes every item held by the adapter is an AudioChapterInfo.
        AudioChapterInfo itemChapter = (AudioChapterInfo) adapter.getItem(position);
        fragment.openChapter(itemChapter.getChapterId());
    }
}
