/*
 * Catalog section of the comic detail page: a heading, a chapter-count label, a short chapter
 * RecyclerView and an all-chapters row. Both constructors run initView, which inflates the layout
 * and attaches the adapter, so the setters can be used any time after construction. The host
 * supplies rows through setCatalogChapter. setChapterCountTxt sets the count text, the adapter's
 * book id and the all-chapters row, and click handlers are attached through the two listener
 * setters.
 */
package com.weltetia.app.reader.bookdetail.comics.view;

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
import com.weltetia.app.reader.bookdetail.adapter.BookDetailComicCatalogListAdapter;
import com.weltetia.app.reader.bookdetail.comics.model.ComicChapterInfo;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;

import java.util.List;

public class ComicsDetailCatalogView extends FrameLayout {

    private TextView chapterCountText;
    private RecyclerView chapterList;
    private BookDetailComicCatalogListAdapter chapterAdapter;
    private RelativeLayout allChaptersLayout;
    private TextView allChaptersText;

    public ComicsDetailCatalogView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ComicsDetailCatalogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates detail_audio_catalog_layout as children of this view, so the findViewById
        // lookups that follow search that layout; the heading text is overwritten in code right
        // after.
        inflate(context, R.layout.detail_audio_catalog_layout, this);
        TextView bookdetail_book_chapter_tv = (TextView) findViewById(R.id.bookdetail_book_chapter_tv);
        bookdetail_book_chapter_tv.setText("目录");
        chapterCountText = (TextView) findViewById(R.id.bookdetail_book_chapter_count_tv);
        chapterList = (RecyclerView) findViewById(R.id.recyclerview_bookdetail_book_chapter);
        allChaptersLayout = (RelativeLayout) findViewById(R.id.bookdetail_all_book_chapter_relativeLayout);
        allChaptersText = (TextView) findViewById(R.id.bookdetail_all_book_chapter_tv);

        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // Rows are separated by a vertical-list divider whose drawable comes from a color
        // resource.
        decoration.setDrawable(getResources().getDrawable(R.color.color_eeece8));
        chapterList.addItemDecoration(decoration);
        // The adapter starts with no data; rows arrive later through setCatalogChapter.
        chapterAdapter = new BookDetailComicCatalogListAdapter(R.layout.item_comic_chapter_info_layout, null);
        chapterList.setAdapter(chapterAdapter);
    }

    public void setCatalogChapter(List<ComicChapterInfo> list) {
        chapterAdapter.setNewData(list);
    }

    public void setChapterCountTxt(BookDetailInfoEntity entity) {
        int chapterCount = entity.getChapterCount();
        int status = entity.getNetBookStatus();
        // Example: chapterCount 12 with status 2 uses the comics_chapters_format string; any other
        // status shows 连载至12话; a count of 0 or less hides the label instead.
        if (chapterCount > 0) {
            if (status == 2) {
                chapterCountText.setText(String.format(getResources().getString(R.string.comics_chapters_format), chapterCount));
            } else {
                chapterCountText.setText("连载至" + chapterCount + "话");
            }
        } else {
            chapterCountText.setVisibility(View.GONE);
        }
        chapterAdapter.setBookId(entity.getEbookId());
        // The all-chapters row shows only when there are more than three chapters: a count of 3
        // hides it and 4 shows it.
        if (chapterCount <= 3) {
            allChaptersLayout.setVisibility(View.GONE);
        } else {
            allChaptersLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnAllChapterClickListener(View.OnClickListener listener) {
        allChaptersLayout.setOnClickListener(listener);
    }

    public void setRecyclerViewOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        chapterAdapter.setOnItemClickListener(new CatalogItemClickListener(this, listener));
    }
}
