/*
 * Adapts a list of strings into spinner rows built from one item layout, drawing the row at the
 * selected position in a highlight color and every other row in opaque black.
 */
package com.weltetia.app.reader.input.local.adapter;

import android.content.Context;
import android.widget.TextView;

import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;

import java.util.List;

public class LocalFileSpinnerAdapter extends SimpleListAdapter<String> {
    private int selectedPosition = 0;

    /**
     * Triggers a full rebind through notifyDataSetChanged, so the old and new selected rows both
     * pick up the right color; no bounds check, so an out-of-range position just leaves every row
     * black.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public LocalFileSpinnerAdapter(Context c, List<String> list) {
        super(c, R.layout.local_file_spinner_item,list);
    }

    @Override
    public void bindView(ViewHolder2 holder, int position, String item) {
        TextView textView = (TextView)holder.getView(R.id.local_file_spinner_text);
        textView.setText(item);
        textView.setTextColor(position == selectedPosition ? 0xffef3c3c:0xff000000);
    }
}
