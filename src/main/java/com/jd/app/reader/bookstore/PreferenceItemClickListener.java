package com.jd.app.reader.bookstore;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Toggles the selected flag of the tapped preference entry, redraws the list and lets the activity
 * refresh its OK button.
 */
class PreferenceItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BSPreferenceSettingActivity activity;

    PreferenceItemClickListener(BSPreferenceSettingActivity bspreferencesettingactivity) {
        super();
        activity = bspreferencesettingactivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter basequickadapter, View view, int i) {
        // Positions outside the entity list are ignored.
        if(i < 0 || i >= activity.entities.size())
            return;
        boolean flag = activity.entities.get(i).isSelected();
        activity.entities.get(i).setSelected(!flag);
        activity.adapter.notifyDataSetChanged();
        activity.refreshOkButton();
    }
}
