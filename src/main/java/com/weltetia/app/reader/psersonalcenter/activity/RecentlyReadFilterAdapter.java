/*
 * Adapter for the recently-read filter popup, which shows exactly two rows, "读过" and "读完". Each
 * row gets the highlight color when its label matches the activity's current filter header, and
 * only the last row hides its bottom divider. Tapping a row goes to a FilterOptionClickListener,
 * which writes the choice back to the activity.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.app.reader.psersonalcenter.R;

class RecentlyReadFilterAdapter extends BaseAdapter {
    final PersonalCenterRecentlyReadListActivity activity;
    String[] filterOptions = {"读过", "读完"};

    RecentlyReadFilterAdapter(PersonalCenterRecentlyReadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return filterOptions.length;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return an empty string rather than throwing, so such a row would
        // show blank text.
        if (position < filterOptions.length && position >= 0) {
            return filterOptions[position];
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, and only a new one is inflated.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_layout_recent_book_filter, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.tv_text);
        View bottomView = convertView.findViewById(R.id.v_bottomView);
        // With two options, only position 1 hides its divider.
        if (position == getCount() - 1) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }

        String label = getItem(position).toString();
        textView.setText(label);
        // Right after "读完" is chosen, that row gets the highlight color and "读过" gets the normal
        // color.
        if (label.equals(activity.filterTypeView.getText())) {
            textView.setTextColor(activity.getResources().getColor(R.color.color_ef3c3c));
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.color_93918c));
        }

        // A new listener is set on every bind, because a reused view may now show a different
        // label.
        convertView.setOnClickListener(new FilterOptionClickListener(this, textView));
        return convertView;
    }
}
