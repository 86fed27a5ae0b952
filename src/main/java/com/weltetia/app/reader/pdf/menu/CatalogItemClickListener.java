/*
 * Handles taps on the PDF catalog list: it maps the tapped row to an outline entry, jumps the
 * reader to that entry's page and schedules the drawer to close.
 */
package com.weltetia.app.reader.pdf.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.artifex.mupdfdemo.OutlineItem;

class CatalogItemClickListener implements AdapterView.OnItemClickListener {

    final PDFCatalogFragment fragment;

    CatalogItemClickListener(PDFCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions include header rows, so the header count is subtracted; e.g. with one
        // header, position 3 maps to adapter item 2, and a tap on the header gives -1, which the
        // bounds check skips.
        int idx = position - fragment.listView.getHeaderViewsCount();
        if (idx >= 0 && idx < fragment.adapter.getCount()) {
            OutlineItem outlineItem = fragment.adapter.getItem(idx);
            fragment.activity.jumpToPage(outlineItem.page);
            // The catalog drawer closes 200 ms after the jump, on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new CatalogCloseDrawerTask(this), 200);
        }
    }
}
