/*
 * Shows a comic's chapter list in the reader menu's catalog panel. refreshChapters loads the
 * chapter list from the host activity's data manager into the adapter, and sortChapters orders it
 * ascending or descending and works out which row is the current chapter. The inner adapter then
 * draws each row with its indentation, enabled state and purchase markers. The reversed flag and
 * selectedIndex are shared between sorting and row binding, so a row is highlighted only after
 * sortChapters has set selectedIndex. The host must be a JdBookComicsActivity, since chapter state
 * is read through it.
 */
package com.jd.read.comics.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseCatalogFragment;
import com.jd.read.comics.R;
import com.jd.read.comics.model.ComicsChapter;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.Collections;
import java.util.List;

public class ComicsCatalogFragment extends MenuBaseCatalogFragment {

    /**
     * Current sort direction; only a call with toggle true flips it, so refreshes keep the chosen
     * order.
     */
    boolean reversed = false;
    ComicsChapterAdapter adapter;
    /**
     * Adapter position of the current chapter after the last sort; onBindItem highlights the row
     * whose position equals it.
     */
    int selectedIndex;
    protected JdBookComicsActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof JdBookComicsActivity) {
            this.activity = (JdBookComicsActivity) activity;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter(view);
        bindListeners(view);
    }

    private void setupAdapter(View view) {
        adapter = new ComicsChapterAdapter(activity);
        catalogListView.setAdapter(adapter);
        ViewUtils.setVisible(emptyView, false);
    }

    public void toggleSort(boolean sortValue) {
        sortChapters(sortValue, false);
    }

    public void refreshChapters(boolean scrollToCurrent) {
        // Skips the refresh before attach or view creation, and also when the data manager has no
        // chapters, leaving the previous list on screen.
        if (activity == null || adapter == null) return;
        List<ComicsChapter> chapters = activity.getComicsDataManager().getChapters();
        if (CollectionUtils.isEmptyCollection(chapters)) return;
        adapter.setData(chapters);
        // Passing toggle false re-sorts the new data in the current direction instead of flipping
        // it.
        sortChapters(false, scrollToCurrent);
        // While the downloading flag is set, the header says the series has reached N chapters;
        // otherwise it shows a total of N chapters.
        if (activity.isDownloadingFlag()) {
            chapterCountText.setText("连载至" + chapters.size() + "话");//连载至1336话
        } else {
            chapterCountText.setText("共" + chapters.size() + "话");
        }
    }

    public void reload() {
        refreshChapters(false);
    }

    /**
     * Sorts the adapter's list in place, redraws it and derives selectedIndex from the activity's
     * current chapter index. When scrollToCurrent is set and the index is in range, it schedules a
     * scroll through the activity after 180 ms.
     */
    public void sortChapters(boolean toggle, boolean scrollToCurrent) {
        if (toggle)
            reversed = !reversed;
        List<ComicsChapter> chapters = adapter.getData();
        if (reversed) {
            Collections.sort(chapters, new DescendingChapterComparator(this));
            adapter.notifyDataSetChanged();
            int chapterIndex = activity.getCurrentChapterIndex();
            // Mirrors the chapter index for the reversed list: 10 chapters with current index 2
            // give 10 - 2 - 1 = 7. This matches the right row only when the descending order is
            // the exact reverse of the ascending one.
            selectedIndex = adapter.getCount() - chapterIndex - 1;

            if (scrollToCurrent && selectedIndex >= 0 && selectedIndex < adapter.getCount() + catalogListView.getHeaderViewsCount()) {
                activity.runDelayed(new ScrollToPositionRunnable(this), 180L);
            }
        } else {
            Collections.sort(chapters, new AscendingChapterComparator(this));
            adapter.notifyDataSetChanged();
            // In ascending order, the row position is the chapter index itself.
            selectedIndex = activity.getCurrentChapterIndex();

            if (scrollToCurrent && selectedIndex >= 0 && selectedIndex < adapter.getCount() + catalogListView.getHeaderViewsCount()) {
                activity.runDelayed(new ScrollToOffsetPositionRunnable(this), 180L);
            }
        }
    }

    private void bindListeners(View view) {
        catalogListView.setOnItemClickListener(new CatalogItemClickListener(this));
        sortView.setOnClickListener(new ChapterOrderClickListener(this));
        emptyView.setOnClickListener(new CatalogEmptyClickListener(this));
    }

    public class ComicsChapterAdapter extends SimpleListAdapter<ComicsChapter> {
        /**
         * Indent step per level: 8 dp converted to pixels using the fragment's context.
         */
        private int indentPx = ScreenUtils.dp2px(ComicsCatalogFragment.this.context, 8.0F);

        private boolean allowUnavailable = false;

        public ComicsChapterAdapter(Context context) {
            super(context, R.layout.menu_book_catalog_item);
        }

        @Override
        public void onBindItem(ViewHolder2 holder, final int positionInAdapter, ComicsChapter data) {
            TextView nameText = (TextView) holder.getView(R.id.menu_catalog_item_text);
            ImageView noBuyView = (ImageView) holder.getView(R.id.menu_catalog_item_no_buy);
            TextView buyTag = (TextView) holder.getView(R.id.menu_catalog_item_buy_tag);
            View view = holder.getConvertView();

            // Reapplies the day or night skin on every bind, so a reused row view always matches
            // the fragment's current night mode.
            new SkinManager(view.getContext(), layoutId, view).apply(ComicsCatalogFragment.this.isNightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
            int level = data.getLevel();
            int padding = 0;
            // Padding grows by one indent per level; level 2 with an 8 dp step gives 16 dp, and
            // level 0 gives none.
            for (int i = 0; i < level; i++) {
                padding += indentPx;
            }
            String name = data.getTitle();
            // Chapters with no title are labelled by their index number.
            if (TextUtils.isEmpty(name))
                name = data.getIndex() + "";
            // The current chapter stays enabled and selected even if it does not exist. Other rows
            // are disabled when the chapter does not exist and allowUnavailable is false.
            if (positionInAdapter == selectedIndex) {
                nameText.setSelected(true);
                nameText.setEnabled(true);
            } else {
                if (!data.isExists() && !allowUnavailable) {
                    nameText.setEnabled(false);
                    nameText.setSelected(false);
                } else {
                    nameText.setEnabled(true);
                    nameText.setSelected(false);
                }
            }
            nameText.setText(name);
            nameText.setPadding(padding, 0, 0, 0);
            // Trial chapters show neither marker. Paid chapters hide noBuyView and show buyTag
            // unless the activity flags the book as paid. All other chapters show only noBuyView.
            if (data.isTryRead()) {
                ViewUtils.setVisible(noBuyView, false);
                ViewUtils.setVisible(buyTag, false);
            } else if (data.isPayCompleted()) {
                ViewUtils.setVisible(noBuyView, false);
                if (ComicsCatalogFragment.this.activity.isPayBookFlag()) {
                    ViewUtils.setVisible(buyTag, false);
                } else {
                    ViewUtils.setVisible(buyTag, true);
                }
            } else {
                ViewUtils.setVisible(noBuyView, true);
                ViewUtils.setVisible(buyTag, false);
            }
        }


    }

}
