/*
 * Click handler for one team row: it forwards the position captured at bind time to the adapter's
 * itemClickListener, which initView sets right after creating the adapter.
 */
package com.weltetia.app.reader.res.company;

import android.view.View;

class TeamItemClickListener implements View.OnClickListener {
    final TeamDialog.TeamAdapter adapter;
    final int position;

    TeamItemClickListener(TeamDialog.TeamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onTeamSelected(position);
    }
}
