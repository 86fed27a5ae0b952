/*
 * Extends the header/footer wrapper around a RecyclerView adapter. The rows it binds through
 * convert get their data cast to String and set on the schoolName view. Data of any other type
 * throws ClassCastException at that cast.
 */
package com.jd.app.reader.login.campus;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.login.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.jd.app.reader.login.utils.ViewHolder;

class CampusSchoolWrapperAdapter extends HeaderRecyclerAndFooterWrapperAdapter {
    final SignUpCampusSchoolListActivity activity;

    CampusSchoolWrapperAdapter(SignUpCampusSchoolListActivity activity, RecyclerView.Adapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, int position, int layoutId, Object data) {
        holder.setText(R.id.schoolName, (String) data);
    }
}
