/*
 * Shows a list of schools in a RecyclerView, with one item_school row per SchoolBean that displays
 * its name. Tapping a row's content view passes that row's bean, through a SchoolClickListener, to
 * the OnSchoolSelectedListener given at construction.
 */
package com.jd.app.reader.login.campus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.weltetia.app.reader.data.entity.login.SchoolBean;

import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> {

    protected Context context;

    protected List<SchoolBean> schools;

    protected LayoutInflater inflater;

    /**
     * Package-private so SchoolClickListener can read it on each click; it may be null, and then
     * taps do nothing.
     */
    OnSchoolSelectedListener listener;

    public SchoolAdapter(Context context, OnSchoolSelectedListener listener, List<SchoolBean> schools) {
        this.context = context;
        this.listener = listener;
        this.schools = schools;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return schools != null ? schools.size() : 0;
    }

    /**
     * Swaps the list and returns this for chaining; it does not notify the adapter, so the caller
     * has to trigger a refresh itself.
     */
    public SchoolAdapter setSchools(List<SchoolBean> schools) {
        this.schools = schools;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_school, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SchoolBean bean = schools.get(position);
        holder.schoolNameView.setText(bean.getName());
        // A fresh listener per bind keeps the click tied to the bean now shown, since recycled
        // holders are rebound to other positions.
        holder.contentView.setOnClickListener(new SchoolClickListener(this, bean));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView schoolNameView;
        View contentView;

        public ViewHolder(View w) {
            super(w);

            schoolNameView = (TextView) w.findViewById(R.id.schoolName);
            contentView = w.findViewById(R.id.content);
        }
    }

    public interface OnSchoolSelectedListener {
        public void onSchoolSelected(SchoolBean school);
    }
}
