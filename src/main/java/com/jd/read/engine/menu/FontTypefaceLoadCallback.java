/*
 * Receives the loaded typeface list, sizes the font RecyclerView from the item count, collects
 * positive font percents keyed by typeface id, and fills the adapter. A null or empty list is
 * routed to onFail instead, which leaves everything unchanged.
 */
package com.jd.read.engine.menu;

import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Notify the adapter with the new list of typefaces and adjust the
 * list height (or fill by weight) based on how many items exist.
 */
class FontTypefaceLoadCallback extends com.weltetia.app.reader.router.event.read.GetFontFaceEvent.Callback {

    final ReaderFontTypefaceFragment fragment;

    FontTypefaceLoadCallback(ReaderFontTypefaceFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<JDFontTypeface> list) {
        if (list == null || list.size() == 0) {
            onFail(-1, "Null");
            return;
        }
        // Each item counts as sidePadding pixels; 5 items with sidePadding 100 give 500. Once that
        // reaches contentWidth, height 0 with weight 1 makes the list fill the remaining space
        // instead.
        int totalHeight = list.size() * fragment.sidePadding;
        float weight = 0.0f;
        int height;
        if (totalHeight >= fragment.contentWidth) {
            height = 0;
            weight = 1.0f;
        } else {
            height = totalHeight;
        }
        // The list always takes the full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.weight = weight;
        fragment.fontRecyclerView.setLayoutParams(params);

        Map<String, Integer> percentMap = new HashMap<>();
        Iterator<JDFontTypeface> iter = list.iterator();
        while (iter.hasNext()) {
            JDFontTypeface tf = iter.next();
            // Only positive percents are kept; the map is handed to the adapter through
            // putAllProgress before setData supplies the list.
            if (tf.getFontPercent() > 0) {
                percentMap.put(tf.getFontTypefaceId(), tf.getFontPercent());
            }
        }
        fragment.typefaceAdapter.putAllProgress(percentMap);
        fragment.typefaceAdapter.setData(list);
    }

    /**
     * Failures, including the empty result passed from onSuccess, do nothing, so the previous list
     * and sizing remain.
     */
    @Override
    public void onFail(int code, String message) {
    }
}
