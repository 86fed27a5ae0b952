/*
 * Span-size lookup installed by the header/footer adapter on grid layouts. Positions whose view
 * type is a header or footer key take the grid's full span count, and every other position defers
 * to the lookup the grid had before.
 */
package com.jd.app.reader.login.utils;

import androidx.recyclerview.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HeaderRecyclerAndFooterWrapperAdapter adapter;
    final GridLayoutManager layoutManager;
    final GridLayoutManager.SpanSizeLookup originalLookup;

    HeaderSpanSizeLookup(HeaderRecyclerAndFooterWrapperAdapter adapter, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = this.adapter.getItemViewType(position);
        if (this.adapter.headerLayouts.get(viewType) != null) {
            return this.layoutManager.getSpanCount();
        } else if (this.adapter.footerViews.get(viewType) != null) {
            return this.layoutManager.getSpanCount();
        } else {
            // With no earlier lookup an inner item takes a single span.
            return originalLookup != null ? originalLookup.getSpanSize(position) : 1;
        }
    }
}
