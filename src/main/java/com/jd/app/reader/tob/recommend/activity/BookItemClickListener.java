/*
 * Handles a tap on a book row in the picker. A tap on the book that is already chosen does
 * nothing. Any other row opens the write-review screen with that row's ebookId and then closes the
 * picker.
 */
package com.jd.app.reader.tob.recommend.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class BookItemClickListener implements BaseQuickAdapter.OnItemClickListener{

    final SelectBookForWriteCommentActivity activity;

    BookItemClickListener(SelectBookForWriteCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside 0..size-1 of the adapter's data list are ignored, so a stale or header
        // position never indexes the list.
        if(position < activity.adapter.getData().size() && position > -1)
        {
            if(activity.adapter.getData().get(position).getEbookId() == activity.ebookId)
            {
                //选中了已经选中的书籍，这个时候不需要操作
                return;
            }
            //选中了书籍，
            Bundle args = new Bundle();
            args.putLong("ebookId",activity.adapter.getData().get(position).getEbookId());
            args.putBoolean("TAG_BOOK_FROM",true);
            args.putInt("FROM_WRITE_BOOK_REVIEW",3);
            ActivityRouter.startActivity(activity, ActivityTag.JD_BOOKREVIEW_TO_WRITE_ACTIVITY, args);
            // Finishing the picker removes it from the back stack, so going back from the review
            // screen does not return here.
            activity.finish();
        }
    }
}
