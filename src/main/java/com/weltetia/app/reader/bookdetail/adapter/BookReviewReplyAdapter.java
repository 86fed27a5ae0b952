/*
 * Binds each CommentsEntity into a reply row under a book review, following the same pattern as
 * the review rows. A row holds avatar, nickname, VIP and level badges, a comment optionally
 * prefixed by the replied-to nickname, relative time, like counter and state, an optional delete
 * button and a bottom divider. Two flags, hideBottomLine and deleteMode, start false and have only
 * getters here. Reply, like and delete views feed the adapter's child-click listener, and any
 * exception while binding is printed and swallowed.
 */
package com.weltetia.app.reader.bookdetail.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.res.image.DefaultImageOptions;
import com.weltetia.app.reader.tools.vip.VipUtils;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class BookReviewReplyAdapter extends BaseQuickAdapter<CommentsEntity, BaseViewHolder> {

    /**
     * Passes layout id 0 to BaseQuickAdapter; since the constructor is protected, construction
     * goes through subclasses or this package.
     */
    protected BookReviewReplyAdapter() {
        super(0);
    }

    private boolean hideBottomLine = false, deleteMode = false;

    @Override
    protected void convert(BaseViewHolder helper, CommentsEntity item) {
        try {
            ImageLoader.load((RoundedImageView) helper.getView(R.id.item_book_review_head_sculpture), item.getAvatar(),
                    DefaultImageOptions.getOptions(), null);
            if (!TextUtils.isEmpty(item.getNickname()))
                helper.setText(R.id.item_book_review_nikename, item.getNickname());

            // setGone(id, true) shows the view, so the VIP mark appears only for a VIP author seen
            // by a non-VIP user.
            if (item.isVip() && !VipUtils.isVipUser()) {
                helper.setGone(R.id.vip_mark_iv, true);
            } else {
                helper.setGone(R.id.vip_mark_iv, false);
            }
            // The level badge shows only for a non-VIP user and a non-zero level; level 2 reads
            // "LV2".
            if (!VipUtils.isVipUser() && item.getExpLevel() != 0) {
                helper.setGone(R.id.level_mark_tv, true);
                helper.setText(R.id.level_mark_tv, "LV" + item.getExpLevel());
            } else {
                helper.setGone(R.id.level_mark_tv, false);
            }

            if (!TextUtils.isEmpty(item.getComment())) {
                // The prefix stays empty unless there is a replied-to nickname, in which case it
                // reads 回复 followed by that nickname and a colon.
                String commentReviewStr = "";
                if (!StringUtils.isEmpty(item.getRepliedNickname()))
                    commentReviewStr = "回复" + item.getRepliedNickname() + ":";

                String commentStr = commentReviewStr + item.getComment();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(commentStr);
                // Only the prefix is colored. For nickname "Ann" and comment "ok" the text is
                // 回复Ann:ok, and the span covers 0 to 6: two characters of 回复, three letters and
                // the colon. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
                // the color.
                if (!StringUtils.isEmpty(commentReviewStr)) {
                    int textColor = BaseApplication.getBaseApplication().getResources().getColor(R.color.sub_text_color);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
                    spannableString.setSpan(foregroundColorSpan, 0, commentReviewStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.item_book_review_content, spannableString);
            }

            helper.setText(R.id.item_book_review_before_days, TimeUtils.getTimeDescription(System.currentTimeMillis(), item.getCreated()));
            // A missing or "0" like count shows the label 赞; any other string is shown as it is.
            if (!StringUtils.isEmpty(item.getLikeCount()) && !item.getLikeCount().equals("0"))
                helper.setText(R.id.item_book_review_like_txt, item.getLikeCount());
            else
                helper.setText(R.id.item_book_review_like_txt, "赞");

            // Like state 1 gives tomato text and the liked background; every other value resets
            // both, so a reused row does not keep the previous state.
            if (item.getLike() == 1) {//已赞
                helper.setTextColor(R.id.item_book_review_like_txt, BaseApplication.getBaseApplication().getResources().getColor(R.color.tomato));
                helper.setBackgroundRes(R.id.item_book_review_like_img, R.mipmap.book_review_liked_bg);
            } else {
                helper.setBackgroundRes(R.id.item_book_review_like_img, R.mipmap.book_review_unlike_bg);
                helper.setTextColor(R.id.item_book_review_like_txt, BaseApplication.getBaseApplication().getResources().getColor(R.color.main_text_color));
            }

            // The delete button is visible and clickable only in delete mode and only for replies
            // that allow deletion.
            if (isDeleteMode()) {
                if (item.isCanDelete()) {
                    helper.setVisible(R.id.item_book_review_delete_txt, true);
                    helper.addOnClickListener(R.id.item_book_review_delete_txt);
                } else {
                    helper.setVisible(R.id.item_book_review_delete_txt, false);
                }
            } else {
                helper.setVisible(R.id.item_book_review_delete_txt, false);
            }

            // The last item found by indexOf, which matches the first equal entity, drops its
            // divider. When hideBottomLine is true, the divider is left as it was.
            if (!isBottomLineHidden()) {
                int index = getData().indexOf(item);
                if (index == (getData().size() - 1)) {
                    helper.setVisible(R.id.item_book_review_bottom_line_txt, false);
                } else {
                    helper.setVisible(R.id.item_book_review_bottom_line_txt, true);
                }
            }

            helper.addOnClickListener(R.id.item_book_review_reviewCounts_layout);
            helper.addOnClickListener(R.id.item_book_review_like_layout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public boolean isBottomLineHidden() {
        return hideBottomLine;
    }
}
