/*
 * Opens the team recommendation columns screen for the current book, leaving the bookmark menu
 * open.
 */
package com.jd.read.engine.ui;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.BookIdParser;

class TeamRecommendClickListener implements View.OnClickListener {
    final BookmarkMenu panel;

    TeamRecommendClickListener(BookmarkMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The server id is converted by BookIdParser.toLong with no local exception handling,
        // unlike BookDetailClickListener, which catches parse errors.
        bundle.putLong("bookServerIdTag", BookIdParser.toLong(panel.activity.getBookServerId()));
        ActivityRouter.startActivityWithBundle(panel.activity, ActivityTag.JD_TEAM_RECOMMEND_COLUMNS_ACTIVITY, bundle);
    }
}
