/*
 * Opens the team recommend columns activity from the reader menu. It passes the book's server id,
 * converted by BookIdParser.toLong, under the bookServerIdTag key. Unlike the detail item, it does
 * not close the popup first.
 */
package com.weltetia.app.reader.pdf.ui;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.BookIdParser;

class TeamRecommendClickListener
    implements View.OnClickListener
{

    final ReaderMenuPopup popup;

    TeamRecommendClickListener(ReaderMenuPopup readermenupopup)
    {
        popup = readermenupopup;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("bookServerIdTag", BookIdParser.toLong(popup.activity.getBookServerId()));
        ActivityRouter.startActivityWithBundle(popup.activity, ActivityTag.JD_TEAM_RECOMMEND_COLUMNS_ACTIVITY, bundle);
    }
}
