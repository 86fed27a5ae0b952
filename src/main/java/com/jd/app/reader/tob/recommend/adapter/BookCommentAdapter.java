/*
 * Binds one review entry to a list row. The row shows the reviewer's avatar, nickname, rating,
 * text and time, an optional book card, reply and like counts, the like state and a delete button.
 * Counts that are empty or "0" are replaced by the labels 回复 and 赞. The delete, reply, like and
 * book-card views are registered as child-click targets, so taps on them reach the adapter's
 * item-child click listener.
 */
package com.jd.app.reader.tob.recommend.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.tob.R;
import com.weltetia.app.reader.data.entity.tob.TobCommentInfoEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.StringUtils;

public class BookCommentAdapter extends BaseQuickAdapter<TobCommentInfoEntity, BaseViewHolder> {

    public BookCommentAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TobCommentInfoEntity item) {
        //头像
        ImageLoader.load((ImageView)helper.getView(R.id.photo_iv),item.getAvatar(),DefaultImageConfigs.getDefaultHeadConfig(),null);
        helper.setText(R.id.user_nikename_tv,item.getNickname());

        helper.setRating(R.id.mRatingbar,item.getCommentRate());

        helper.setText(R.id.my_comments_content_tv,item.getComment());
        // The time text is computed against the clock at bind time and changes only when the row
        // is bound again.
        helper.setText(R.id.write_notes_time_tv, DateParser.formatTime(System.currentTimeMillis(), item.getCreated()));//时间

        // The VIP and level marks are always hidden in this list.
        helper.setGone(R.id.vip_mark_iv,false);
        helper.setGone(R.id.level_mark_tv,false);

        // Rows are recycled, so both branches set the book card's visibility; a row reused for a
        // comment without a book must hide the card.
        if(item.getEbookInfo() != null)
        {
            helper.setVisible(R.id.book_layout,true);
            //封面
            ImageLoader.load((ImageView)helper.getView(R.id.books_cover_iv), item.getEbookInfo().getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);

            helper.setText(R.id.books_name_tv, item.getEbookInfo().getName());
            helper.setText(R.id.author_tv, item.getEbookInfo().getAuthor());
        }else
        {
            helper.setVisible(R.id.book_layout,false);
        }

        //点赞数量 回复数量

        if(!StringUtils.isEmpty(item.getReplyCount()) && !item.getReplyCount().equals("0"))
        {
            // Non-zero counts are shown as the raw strings from the entity.
            helper.setText(R.id.item_my_comments_review_reviewCounts_txt,item.getReplyCount());
        }else
        {
            helper.setText(R.id.item_my_comments_review_reviewCounts_txt,"回复");
        }

        if(!StringUtils.isEmpty(item.getLikeCount()) && !item.getLikeCount().equals("0"))
        {
            helper.setText(R.id.item_my_comments_review_like_txt,item.getLikeCount());
        }else
        {
            helper.setText(R.id.item_my_comments_review_like_txt,"赞");
        }

        // Only a value of 1 means liked. Both branches set both the color and the icon, so a
        // recycled row does not keep the previous like state.
        if (item.getLike() == 1) {
            // 已赞
            helper.setTextColor(R.id.item_my_comments_review_like_txt, BaseApplication.getBaseApplication().getResources().getColor(R.color.tomato)); // 已赞
            helper.setBackgroundRes(R.id.item_my_comments_review_like_img, R.mipmap.book_review_liked_bg); // 已赞
        } else {
            // 未赞
            helper.setBackgroundRes(R.id.item_my_comments_review_like_img, R.mipmap.book_review_unlike_bg);
            helper.setTextColor(R.id.item_my_comments_review_like_txt, BaseApplication.getBaseApplication().getResources().getColor(R.color.main_text_color));
        }

        if(item.isCanDelete())
        {
            //显示删除按钮
            helper.setGone(R.id.comment_delete_tv,true);
            // The delete tap is registered only when deletion is allowed; otherwise the button is
            // gone.
            helper.addOnClickListener(R.id.comment_delete_tv);
        }else
        {
            helper.setGone(R.id.comment_delete_tv,false);
        }

        //回复
        helper.addOnClickListener(R.id.item_book_comments_reviewCounts_layout);
        //点赞
        helper.addOnClickListener(R.id.item_book_comment_like_layout);

        // The book card is registered on every bind, including when it is hidden.
        helper.addOnClickListener(R.id.book_layout);

    }
}
