/*
 * Binds each review entry to one list row: avatar, name, badges, like and reply counts, elapsed
 * time, delete link, rating and text. Each part is shown or hidden from the entry's fields.
 * setGone(id, false) removes a view from layout, while setVisible(id, true) shows it. The like,
 * reply, delete and avatar views are registered with the base adapter's child-click handling, so
 * taps reach whatever item-child click listener the adapter has.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.config.UserBadgeConfig;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.DateParser;

class ReviewAdapter extends BaseQuickAdapter<CommentsEntity, BaseViewHolder> {

    final BaseReView reView;

    ReviewAdapter(BaseReView view, int layoutId) {
        super(layoutId);
        reView = view;
    }

    @Override
    protected void convert(final BaseViewHolder holder, CommentsEntity item) {
        ImageLoader.load((ImageView) holder.getView(R.id.detail_review_user_head), item.getAvatar(),
                DefaultImageConfigs.getDefaultHeadConfig(), null);
        holder.setText(R.id.detail_review_user_name, item.getNickname());
        // When badges are hidden globally, both the VIP mark and the level are removed, whatever
        // the entry holds.
        if (UserBadgeConfig.isBadgeHidden()) {
            holder.setGone(R.id.detail_review_user_vip_mark, false);
            holder.setGone(R.id.detail_review_user_level, false);
        } else {
            if (item.isVip()) {
                holder.setVisible(R.id.detail_review_user_vip_mark, true);
            } else {
                holder.setGone(R.id.detail_review_user_vip_mark, false);
            }
            // A level of 0 or below hides the level label; a positive level is shown as plain
            // digits, e.g. 7 becomes "7".
            if (item.getExpLevel() > 0) {
                holder.setVisible(R.id.detail_review_user_level, true);
                holder.setText(R.id.detail_review_user_level, item.getExpLevel() + "");
            } else {
                holder.setGone(R.id.detail_review_user_level, false);
            }
        }
        // The divider is removed only for the row whose index equals the last position in mData,
        // e.g. index 4 in a five-entry list. This relies on getIndex() matching the entry's list
        // position.
        if (mData.size() - 1 == item.getIndex()) {
            holder.setGone(R.id.detail_review_line_view, false);
        } else {
            holder.setGone(R.id.detail_review_line_view, true);
        }
        // Editor reviews drop the whole bottom bar, so their likes, replies and time are never
        // bound.
        if (item.isEditorReView()) {
            holder.setGone(R.id.detail_review_bottom_layout, false);
        } else {
            holder.setVisible(R.id.detail_review_bottom_layout, true);
            // A count that is empty or exactly "0" shows blank text rather than a zero.
            if (!TextUtils.isEmpty(item.getLikeCount()) && !item.getLikeCount().equals("0")) {
                holder.setText(R.id.detail_review_like_text, item.getLikeCount());
            } else {
                holder.setText(R.id.detail_review_like_text, "");
            }
            if (!TextUtils.isEmpty(item.getReplyCount()) && !item.getReplyCount().equals("0")) {
                holder.setText(R.id.detail_review_reply_text, item.getReplyCount());
            } else {
                holder.setText(R.id.detail_review_reply_text, "");
            }
            // A like value of 1 or more switches to tomato text and the liked icon; anything below
            // uses the main text color and the unlike icon.
            if (item.getLike() >= 1) {
                holder.setTextColor(R.id.detail_review_like_text, BaseApplication.getBaseApplication().getResources().getColor(R.color.tomato));
                holder.setImageResource(R.id.detail_review_like_img, R.mipmap.book_review_liked_bg);
            } else {
                holder.setTextColor(R.id.detail_review_like_text, BaseApplication.getBaseApplication().getResources().getColor(R.color.main_text_color));
                holder.setImageResource(R.id.detail_review_like_img, R.mipmap.book_review_unlike_bg);
            }
            holder.addOnClickListener(R.id.detail_review_like_layout);
            holder.addOnClickListener(R.id.detail_review_reply_layout);

            // Only a positive modified timestamp is formatted, as time elapsed relative to the
            // current clock.
            if (item.getModified() > 0) {
                holder.setVisible(R.id.detail_review_time_text, true);
                holder.setText(R.id.detail_review_time_text, DateParser.formatElapsedTime(System.currentTimeMillis(), item.getModified()));
            } else {
                holder.setGone(R.id.detail_review_time_text, false);
            }
        }
        if (item.isCanDelete()) {
            holder.setVisible(R.id.detail_review_delete_text, true);
        } else {
            holder.setGone(R.id.detail_review_delete_text, false);
        }

        // Delete and avatar clicks are registered on every row, even when the delete text is gone.
        holder.addOnClickListener(R.id.detail_review_delete_text);
        holder.addOnClickListener(R.id.detail_review_user_head);

        // The rating bar appears only for a positive rate; zero or negative removes it.
        if (item.getCommentRate() > 0) {
            holder.setVisible(R.id.detail_review_rating_bar, true);
            holder.setRating(R.id.detail_review_rating_bar, item.getCommentRate());
        } else {
            holder.setGone(R.id.detail_review_rating_bar, false);
        }

        if (!TextUtils.isEmpty(item.getComment())) {
            holder.setVisible(R.id.detail_review_content_text, true);
            holder.setText(R.id.detail_review_content_text, item.getComment());
        } else {
            holder.setGone(R.id.detail_review_content_text, false);
        }
    }
}
