/*
 * Receives item clicks from the plugin list adapter and keeps a reference to PluginManageActivity.
 * Its click handler performs no action.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PluginItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PluginManageActivity activity;

    PluginItemClickListener(PluginManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
