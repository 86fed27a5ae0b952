/*
 * Opens the recommended-columns screen for the book when a view is tapped. onClick packs the
 * book's ebookId into a Bundle and hands it to ActivityRouter, along with the activity as the
 * starting context and the route tag.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.CoreActivity;

class RecommendColumnsClickListener implements View.OnClickListener {

    final BookDetailRecommendView recommendView;
    final BookDetailInfoEntity bookInfo;
    final CoreActivity activity;

    RecommendColumnsClickListener(BookDetailRecommendView bookDetailRecommendView, BookDetailInfoEntity bookInfo, CoreActivity activity) {
        this.recommendView = bookDetailRecommendView;
        this.bookInfo = bookInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //打开推荐专栏页面
        Bundle bundle = new Bundle();
        // The id goes in as a long under "bookServerIdTag", so any screen that reads it must use
        // the same key and type.
        bundle.putLong("bookServerIdTag", bookInfo.getEbookId());
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_TEAM_RECOMMEND_COLUMNS_ACTIVITY, bundle);
    }
}
