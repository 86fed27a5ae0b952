/*
 * Shows the PDF outline as an indented list, in outline order or in reversed page order, and
 * highlights and selects the entry that holds the current page. refreshCatalog copies the
 * activity's outline into the adapter and calls sortCatalog(false). That call sorts the adapter's
 * list in place, computes currentIndex and, if it is in range, schedules a delayed select or
 * scroll through the activity. The adapter's bindView compares each row position with currentIndex
 * to decide the highlight.
 */
package com.weltetia.app.reader.pdf.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.artifex.mupdfdemo.OutlineItem;
import com.jd.app.reader.menu.ui.MenuBaseCatalogFragment;
import com.weltetia.app.reader.pdf.R;
import com.weltetia.app.reader.pdf.ui.PDFActivity;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PDFCatalogFragment extends MenuBaseCatalogFragment {
    protected PDFActivity activity;
    /**
     * Row position of the current page's outline entry in the list's present order. It is shared
     * with CatalogAdapter for highlighting.
     */
    int currentIndex;
    CatalogAdapter adapter;
    boolean reversed = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PDFActivity) {
            this.activity = (PDFActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {
        ViewUtils.setVisible(extraLayout, false);
        adapter = new CatalogAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CatalogItemClickListener(this));
        orderView.setOnClickListener(new CatalogOrderClickListener(this));
    }

    /**
     * Passing true flips the order. Passing false sorts again in the current order, which
     * refreshCatalog relies on after loading new data.
     */
    public void sortCatalog(boolean doReverse) {
        if (doReverse) {
            reversed = !reversed;
        }
        List<OutlineItem> items = adapter.getData();
        if (reversed) {
            Collections.sort(items, new CatalogPageComparator(this));
            adapter.notifyDataSetChanged();
            currentIndex = activity.getChapterIndex(activity.getCurrentPage());
            // The index is mirrored for the reversed list. With 10 items and entry 3 current, the
            // row becomes 10 - 3 - 1 = 6.
            currentIndex = items.size() - currentIndex - 1;
            // The upper bound includes the list's header views as well as the adapter rows.
            if (currentIndex >= 0 && currentIndex < adapter.getCount() + listView.getHeaderViewsCount()) {
                // The selection runs through the activity after 180 ms rather than at once.
                activity.runDelayed(new CatalogSelectRunnable(this), 180L);
            }
        } else {
            Collections.sort(items, new OutlineItemComparator(this));
            adapter.notifyDataSetChanged();
            currentIndex = activity.getChapterIndex(activity.getCurrentPage());
            if (currentIndex >= 0 && currentIndex < adapter.getCount() + listView.getHeaderViewsCount()) {
                activity.runDelayed(new CatalogScrollTask(this), 180L);
            }
        }
    }

    public void refreshCatalog() {
        if (activity != null && adapter != null) {
            ArrayList<OutlineItem> outlines = activity.getOutline();
            // An empty or null outline returns early and keeps the data and count already shown.
            if (CollectionUtils.isEmptyCollection(outlines)) {
                return;
            }
            adapter.setData(outlines);
            sortCatalog(false);
            countView.setText("共" + outlines.size() + "章");
        }
    }


    public class CatalogAdapter extends SimpleListAdapter<OutlineItem> {
        public CatalogAdapter(Context context) {
            super(context, R.layout.menu_book_catalog_item);
        }

        @Override
        public void bindView(SimpleListAdapter.ViewHolder holder, int position, OutlineItem item) {
            View view = holder.getConvertView();
            SkinManager skinManager = new SkinManager(view.getContext(), layoutId, view);
            skinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

            TextView textView = (TextView) holder.getView(R.id.menu_catalog_item_text);
            StringBuffer sb = new StringBuffer();
            // Each outline level adds one tab before the title.
            for (int i = 0; i < item.level; i++) {
                sb.append('\t');
            }
            String title = item.title;
            // An entry with an empty title shows its page number instead.
            title = TextUtils.isEmpty(title) ? "" + item.page : title;

            if (position == currentIndex) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            textView.setText(sb.toString() + title);
        }
    }
}
