/*
 * Shows the book's table of contents in a reader menu, highlights the current chapter, and can
 * flip between ascending and descending order. refreshChapters loads the activity's chapter list
 * into ChapterAdapter. sortChapters then reorders the adapter's list in place, works out which row
 * holds the current chapter, and can post a delayed scroll to that row. ChapterAdapter indents
 * each row by level, enables or disables it, and shows either purchase markers for NetNovelChapter
 * items or a page number.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.ui.MenuBaseCatalogFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.Collections;
import java.util.List;

public class EpubCatalogFragment extends MenuBaseCatalogFragment {
    ChapterAdapter catalogAdapter;
    protected EngineReaderActivity readerActivity;
    /**
     * The current chapter's row position in the displayed order; convert compares each row
     * position against it to set the highlight.
     */
    int currentChapterPos;
    /**
     * Flipped only when sortChapters is called with sort=true.
     */
    boolean sortDescending = false; // 默认正序

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter(view);
        bindListeners(view);
    }

    private void initAdapter(View view) {
        catalogAdapter = new ChapterAdapter(readerActivity);
        listView.setAdapter(catalogAdapter);
        // The download button is shown only for source-0 books whose format is exactly "txt"; this
        // check is case-sensitive, unlike the one in the adapter.
        ViewUtils.setVisible(downloadView, readerActivity.getBookSource() == 0 && "txt".equals(readerActivity.getBookFormat()));
    }

    public void toggleSortOrder(boolean refresh) {
        // The flag is passed as the sort argument: true flips the order, false reapplies the
        // current one, and neither call scrolls.
        sortChapters(refresh, false);
    }

    /**
     * 刷新章节导航
     */
    public void refreshChapters(boolean scrollToChapter) {
        if (readerActivity == null || catalogAdapter == null) {
            return;
        }
        List<ChapterInfo> chapters = readerActivity.getChapterList();

        // A null or empty list leaves the adapter and the count text as they were.
        if (CollectionUtils.isEmptyCollection(chapters)) {
            return;
        }
        catalogAdapter.setData(chapters);
        sortChapters(false, scrollToChapter);

        chapterCountText.setText("共" + chapters.size() + "章");
    }

    /**
     * 刷新章节导航
     */
    public void reload() {
        refreshChapters(false);
    }

    /**
     * 章节排序
     */
    public void sortChapters(boolean sort, boolean scrollToChapter) {
        if (sort) {
            sortDescending = !sortDescending;
        }
        // Sorting works on the adapter's own list, so notifyDataSetChanged is enough to redraw it.
        List<ChapterInfo> chapterInfoList = catalogAdapter.getData();
        // 根据当前章节判断选中第几项
        if (sortDescending) {
            Collections.sort(chapterInfoList, new ChapterDescComparator(this));
            catalogAdapter.notifyDataSetChanged();
            // 倒序时，当前章节在列表中的位置需要反转
            int chapterIndex = readerActivity.getReadViewManager().getCurrentChapter();
            // The row is mirrored for descending order; e.g. with 20 rows and current chapter 4,
            // the row is 20 - 4 - 1 = 15.
            currentChapterPos = catalogAdapter.getCount() - chapterIndex - 1;

            // The scroll is posted 180 ms later, and only when the computed row falls inside the
            // list range.
            if (scrollToChapter && (currentChapterPos >= 0 && currentChapterPos < catalogAdapter.getCount() + listView.getHeaderViewsCount())) {
                readerActivity.postDelayed(new CatalogScrollUpRunnable(this), 180L);
            }
        } else {
            Collections.sort(chapterInfoList, new ChapterAscComparator(this));
            catalogAdapter.notifyDataSetChanged();
            currentChapterPos = readerActivity.getReadViewManager().getCurrentChapter();

            if (scrollToChapter && (currentChapterPos >= 0 && currentChapterPos < catalogAdapter.getCount() + listView.getHeaderViewsCount())) {
                readerActivity.postDelayed(new CatalogScrollDownRunnable(this), 180L);
            }
        }
    }

    private void bindListeners(View view) {
        listView.setOnItemClickListener(new CatalogItemClickListener(this));
        orderView.setOnClickListener(new CatalogOrderClickListener(this));
        downloadView.setOnClickListener(new CatalogDownloadClickListener(this));
    }

    // epub目录，适配器
    public class ChapterAdapter extends SimpleListAdapter<ChapterInfo> {
        /**
         * Holds 8 dp converted to pixels; each catalog level adds this much left padding.
         */
        private int indentPx;
        // 来源类型为1或2的txt书籍，章节不存在时仍可点击
        private boolean txtBook;

        public ChapterAdapter(Context context) {
            super(context, R.layout.menu_book_catalog_item);
            indentPx = ScreenUtils.dp2px(EpubCatalogFragment.this.context, 8f);
            // True only for source 1 or 2 books whose format is "txt" in any letter case.
            txtBook = (readerActivity.getBookSource() == 1
                    || readerActivity.getBookSource() == 2)
                    && "txt".equalsIgnoreCase(readerActivity.getBookFormat());
        }

        @Override
        public void convert(ViewHolder2 holder, int position, ChapterInfo item) {
            TextView text = (TextView) holder.getView(R.id.menu_catalog_item_text);
            ImageView buy = (ImageView) holder.getView(R.id.menu_catalog_item_no_buy);
            TextView has_buy = (TextView) holder.getView(R.id.menu_catalog_item_buy_tag);
            TextView num = (TextView) holder.getView(R.id.menu_catalog_item_num);
            final View v = holder.getItemView();
            new SkinManager(v.getContext(), layoutId, v).apply(isNightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
            // 设置缩进
            int indentation = 0;
            // Padding equals level times indentPx, e.g. level 2 gives 16 dp; a level of zero or
            // below gives no indent.
            for (int i = 0; i < item.getLevel(); i++) {
                indentation += indentPx;
            }

            String title = item.getTitle();
            if (TextUtils.isEmpty(title)) {
                // When a chapter has no title, its index is shown as the text instead.
                title = item.getIndex() + "";
            }

            // 章节是否有效
            if (item.isExists() || txtBook) {
                // 设置颜色
                text.setEnabled(true);
                // Only enabled rows, those that exist or belong to a txtBook, can carry the
                // current-chapter highlight; disabled rows are always unselected.
                if (position == currentChapterPos) {
                    text.setSelected(true);
                } else {
                    text.setSelected(false);
                }
            } else {
                text.setEnabled(false);
                text.setSelected(false);
            }

            text.setText(title);
            text.setPadding(indentation, 0, 0, 0);

            // 是否购买
            if (item instanceof NetNovelChapter) {
                // For NetNovelChapter items the page number is hidden. isFeel hides both purchase
                // markers, a bought chapter shows the bought tag, and any other chapter shows the
                // not-bought icon.
                ViewUtils.setVisible(num, false);
                NetNovelChapter netNovelChapter = (NetNovelChapter) item;
                if (netNovelChapter.isFeel()) {
                    ViewUtils.setVisible(buy, false);
                    ViewUtils.setVisible(has_buy, false);
                } else if (netNovelChapter.isBuy()) {
                    ViewUtils.setVisible(buy, false);
                    ViewUtils.setVisible(has_buy, true);
                } else {
                    ViewUtils.setVisible(buy, true);
                    ViewUtils.setVisible(has_buy, false);
                }
            } else {
                ViewUtils.setVisible(has_buy, false);
                ViewUtils.setVisible(buy, false);
                // Other chapters show no purchase markers and show their page number only when it
                // is positive.
                if (item.getPageNum() > 0) {
                    ViewUtils.setVisible(num, true);
                    num.setText(item.getPageNum() + "");
                } else {
                    ViewUtils.setVisible(num, false);
                }
            }
        }
    }
}
