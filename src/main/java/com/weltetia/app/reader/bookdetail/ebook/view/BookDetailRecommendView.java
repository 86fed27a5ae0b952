/*
 * Shows the recommend-to-members block on the ebook detail page, but only for team users with the
 * recommend permission; every other user gets a hidden view. The entity's read-remind status picks
 * the prompt text and whether the remind toggle is shown and selected. Click listeners are rebuilt
 * on each call with the current entity and activity.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseBookRecommendView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.CoreActivity;

public class BookDetailRecommendView extends BaseBookRecommendView {
    public BookDetailRecommendView(Context context) {
        super(context);
    }

    public BookDetailRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindClickListener(CoreActivity activity, BookDetailInfoEntity bookDetailInfoEntity) {
        remindLayout.setOnClickListener(new ReadRemindClickListener(this, bookDetailInfoEntity, activity));
    }

    public void setRecommendInfo(CoreActivity activity, BookDetailInfoEntity entity) {
        if (!UserManager.getInstance().isTeamUser()) {
            setVisibility(GONE);
            return;
        }
        if (!UserManager.getInstance().isRecommend()) {//权限
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        layout.setVisibility(VISIBLE);
        // Status 0 prompts to recommend to all members and hides the toggle. Status 1 and 2 show
        // the toggle unselected or selected. Any other value shows "continue recommending" without
        // the toggle.
        if (entity.getReadRemindStatus() == 0) {
            text.setText("将此书推荐给全体成员");
            remindLayout.setVisibility(View.GONE);
        } else if (entity.getReadRemindStatus() == 1) {
            text.setText("继续推荐此书");
            remindLayout.setVisibility(View.VISIBLE);
            remindLayout.setSelected(false);
            remindText.setSelected(false);
        } else if (entity.getReadRemindStatus() == 2) {
            text.setText("继续推荐此书");
            remindLayout.setVisibility(View.VISIBLE);
            remindLayout.setSelected(true);
            remindText.setSelected(true);
        } else {
            text.setText("继续推荐此书");
            remindLayout.setVisibility(View.GONE);
        }
        // Listeners are created afresh on every call, so they always carry the latest entity.
        layout.setOnClickListener(new RecommendColumnsClickListener(this, entity, activity));
        bindClickListener(activity, entity);
    }
}
