/*
 * Shows a short chapter list for an audio book: a chapter-count line, a divided RecyclerView of
 * chapters and an all-chapters row. initView inflates the layout and wires the adapter in both
 * constructors, and every other method relies on those fields. Callers pass a BookDetailInfoEntity
 * to setChapterCountTxt for the count text, the adapter's book id and the all-chapters row, then
 * give chapter lists to setChapters. Item clicks reach the caller through an ItemClickForwarder.
 */
package com.weltetia.app.reader.bookdetail.audio.view;

import com.weltetia.app.reader.tools.util.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.adapter.BookDetailAudioCatalogListAdapter;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;

import java.util.List;

/**
 * Audio chapter catalog view, inflated from {@link R.layout#detail_audio_catalog_layout}
 */
public class AudioDetailCatalogView extends FrameLayout {

    private TextView chapterCountText; // 上方 连载至20集
    private RecyclerView chapterRecyclerView; // 第一章, 第二章 ...
    private BookDetailAudioCatalogListAdapter catalogAdapter;
    private RelativeLayout allChapterLayout;
    private TextView allChapterText;

    public AudioDetailCatalogView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout to this frame, so the findViewById
        // calls below can find its children.
        inflate(context, R.layout.detail_audio_catalog_layout, this);
        chapterCountText = findViewById(R.id.bookdetail_book_chapter_count_tv);
        chapterRecyclerView = findViewById(R.id.recyclerview_bookdetail_book_chapter);
        allChapterLayout = findViewById(R.id.bookdetail_all_book_chapter_relativeLayout);
        allChapterText = findViewById(R.id.bookdetail_all_book_chapter_tv);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL);
        // A colour resource serves as the divider drawable between chapter rows.
        itemDecoration.setDrawable(getResources().getDrawable(R.color.color_eeece8));
        chapterRecyclerView.addItemDecoration(itemDecoration);

        // The adapter starts with null data, so rows appear only once setChapters supplies a list.
        catalogAdapter = new BookDetailAudioCatalogListAdapter(
                R.layout.item_audio_chapter_info_layout, null);
        chapterRecyclerView.setAdapter(catalogAdapter);

    }

    public AudioDetailCatalogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * refreshPlayingState runs only when StringUtils.isEmpty(chapterId) is false, and always before setNewData
     * replaces the list.
     */
    public void setChapters(List<AudioChapterInfo> chapters, String chapterId) {

        if (!StringUtils.isEmpty(chapterId)) {
            catalogAdapter.refreshPlayingState();
        }

        catalogAdapter.setNewData(chapters);
    }

    /**
     * Calls only refreshPlayingState, and the list held by the adapter is not replaced.
     */
    public void clearCatalog() {

        catalogAdapter.refreshPlayingState();

    }

    public void setOnAllChapterClickListener(OnClickListener onClickListener) {
        allChapterLayout.setOnClickListener(onClickListener);
    }

    /**
     * Example: chapterCount 20 with netBookStatus 2 uses the audio_chapters_format string, and any
     * other status shows the serial text with 20. A count of 0 or less hides the text.
     */
    public void setChapterCountTxt(BookDetailInfoEntity detailInfoEntity) {
        int chapterCount = detailInfoEntity.getChapterCount();
        int netBookStatus = detailInfoEntity.getNetBookStatus();
        if (chapterCount > 0) {
            if (netBookStatus == 2) {
                chapterCountText.setText(String.format(
                        getResources().getString(R.string.audio_chapters_format),
                        chapterCount));
            } else {
                chapterCountText.setText("连载至" + chapterCount + "集");
            }
        } else {
            chapterCountText.setVisibility(View.GONE);
        }

        // The adapter's book id is set on every call, even when the count text is hidden.
        catalogAdapter.setBookId(detailInfoEntity.getEbookId());

        // Example: a count of 3 hides the all-chapters row and a count of 4 shows it. Both states
        // are set explicitly, so a repeated call updates the row either way.
        if (chapterCount <= 3) {
            allChapterLayout.setVisibility(View.GONE);
        } else {
            allChapterLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setRecyclerViewOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        // The caller's listener is wrapped in an ItemClickForwarder, so the adapter holds the
        // forwarder and not the listener itself.
        catalogAdapter.setOnItemClickListener(new ItemClickForwarder(this, onItemClickListener));
    }
}
