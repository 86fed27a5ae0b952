/*
 * Toggles the selected flag of the tapped preference entry, redraws the whole list and lets the
 * activity update its OK button through refreshOkButton. A position outside entities is ignored
 * and changes nothing.
 */
package com.jd.app.reader.bookstore;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PreferenceItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BSPreferenceSettingActivity activity;

    PreferenceItemClickListener(BSPreferenceSettingActivity preferenceActivity) {
        super();
        activity = preferenceActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(position < 0 || position >= activity.entities.size())
            return;
        boolean selected = activity.entities.get(position).isSelected();
        activity.entities.get(position).setSelected(!selected);
        activity.adapter.notifyDataSetChanged();
        activity.refreshOkButton();
    }
}
