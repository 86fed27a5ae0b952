/*
 * Binds each CommentsEntity into a book-review row: avatar, nickname, optional star rating, VIP
 * and level badges, comment text, relative time, reply and like counters, an optional delete
 * button and a bottom divider. convert reads three private flags, collapsed, hideBottomLine and
 * deleteMode, which all start false; only the last two have getters here. Clicks on the reply,
 * like and (when shown) delete views are registered with addOnClickListener, so the host reacts
 * through the adapter's child-click listener. Any exception while binding is printed and
 * swallowed, which leaves the rest of that row unbound.
 */
package com.weltetia.app.reader.bookdetail.adapter;

import android.text.TextUtils;
import android.widget.TextView;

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

/**
 * 书评
 */
public class BookDetailBookReviewAdapter extends BaseQuickAdapter<CommentsEntity, BaseViewHolder> {
    /**
     * Passes 0 as the layout resource id to BaseQuickAdapter; the constructor is protected, so
     * instances come from subclasses or this package.
     */
    protected BookDetailBookReviewAdapter() {
        super(0);
    }

    private boolean collapsed;
    private boolean hideBottomLine;
    private boolean deleteMode;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentsEntity bookDetailBookReviewEntity) {

        try {
            ImageLoader.load((RoundedImageView) baseViewHolder.getView(R.id.item_bookdetail_book_review_head_sculpture), bookDetailBookReviewEntity.getAvatar()
                    , DefaultImageOptions.getOptions(), null);

            // An empty nickname leaves the view's existing text unchanged.
            if (!TextUtils.isEmpty(bookDetailBookReviewEntity.getNickname())) {
                baseViewHolder.setText(R.id.item_bookdetail_book_review_nikename, bookDetailBookReviewEntity.getNickname());
            }

            // The rating bar is shown only for a positive rate; 0 or a negative rate hides it
            // instead of showing empty stars.
            if (bookDetailBookReviewEntity.getCommentRate() > 0) {
                baseViewHolder.setVisible(R.id.mRatingbar, true);
                baseViewHolder.setRating(R.id.mRatingbar, bookDetailBookReviewEntity.getCommentRate());
            } else {
                baseViewHolder.setVisible(R.id.mRatingbar, false);
            }

            // In this library setGone(id, true) makes the view visible and false makes it gone, so
            // the VIP mark appears only when the comment's author is VIP and the current user is
            // not.
            if (bookDetailBookReviewEntity.isVip() && !VipUtils.isVipUser()) {
                baseViewHolder.setGone(R.id.vip_mark_iv, true);
            } else {
                baseViewHolder.setGone(R.id.vip_mark_iv, false);
            }
            // In the same way, the level badge shows only for a non-VIP current user and a
            // non-zero level; for example, level 3 gives "LV3".
            if (!VipUtils.isVipUser() && bookDetailBookReviewEntity.getExpLevel() != 0) {
                baseViewHolder.setGone(R.id.level_mark_tv, true);
                baseViewHolder.setText(R.id.level_mark_tv, "LV" + bookDetailBookReviewEntity.getExpLevel());
            } else {
                baseViewHolder.setGone(R.id.level_mark_tv, false);

            }

            if (!TextUtils.isEmpty(bookDetailBookReviewEntity.getComment())) {
                // While collapsed is false the text is capped at five lines; when it is true, the
                // view keeps whatever max line count it already had.
                if (!collapsed) {
                    TextView item_bookdetail_book_review_content = baseViewHolder.getView(R.id.item_bookdetail_book_review_content);
                    item_bookdetail_book_review_content.setMaxLines(5);
                }
                baseViewHolder.setText(R.id.item_bookdetail_book_review_content, bookDetailBookReviewEntity.getComment());
            }

            // The age label is computed from the current clock against the entity's created value.
            baseViewHolder.setText(R.id.item_bookdetail_book_review_before_days, TimeUtils.getTimeDescription(System.currentTimeMillis(), bookDetailBookReviewEntity.getCreated()));

            // The delete button is visible only when delete mode is on and this comment allows
            // deletion, and its click is registered only in that case.
            if (isDeleteMode()) {
                if (bookDetailBookReviewEntity.isCanDelete()) {
                    baseViewHolder.setVisible(R.id.item_bookdetail_book_review_delete_txt, true);
                    baseViewHolder.addOnClickListener(R.id.item_bookdetail_book_review_delete_txt);
                } else {
                    baseViewHolder.setVisible(R.id.item_bookdetail_book_review_delete_txt, false);
                }
            } else {
                baseViewHolder.setVisible(R.id.item_bookdetail_book_review_delete_txt, false);
            }

            // A missing or "0" reply count shows the label 评论 instead of a number; a value such as
            // "12" is shown as it is.
            if (StringUtils.isEmpty(bookDetailBookReviewEntity.getReplyCount()) || bookDetailBookReviewEntity.getReplyCount().equals("0")) {
                baseViewHolder.setText(R.id.item_bookdetail_book_review_reviewCounts_txt, "评论");
            } else {
                baseViewHolder.setText(R.id.item_bookdetail_book_review_reviewCounts_txt, bookDetailBookReviewEntity.getReplyCount());
            }

            // The like counter follows the same rule, with 赞 as its fallback label.
            if (StringUtils.isEmpty(bookDetailBookReviewEntity.getLikeCount()) || bookDetailBookReviewEntity.getLikeCount().equals("0")) {
                baseViewHolder.setText(R.id.item_bookdetail_book_review_like_txt, "赞");
            } else {
                baseViewHolder.setText(R.id.item_bookdetail_book_review_like_txt, bookDetailBookReviewEntity.getLikeCount());
            }

            // A like state of 1 paints the counter tomato with the liked background. Any other
            // value sets the main text color and the unliked background, so a reused row does not
            // keep the previous state.
            if (bookDetailBookReviewEntity.getLike() == 1) {//已赞
                baseViewHolder.setTextColor(R.id.item_bookdetail_book_review_like_txt, BaseApplication.getBaseApplication().getResources().getColor(R.color.tomato));
                baseViewHolder.setBackgroundRes(R.id.item_bookdetail_book_review_like_img, R.mipmap.book_review_liked_bg);
            } else {
                baseViewHolder.setBackgroundRes(R.id.item_bookdetail_book_review_like_img, R.mipmap.book_review_unlike_bg);
                baseViewHolder.setTextColor(R.id.item_bookdetail_book_review_like_txt, BaseApplication.getBaseApplication().getResources().getColor(R.color.main_text_color));
            }


            baseViewHolder.addOnClickListener(R.id.item_bookdetail_book_review_reviewCounts_layout);
            baseViewHolder.addOnClickListener(R.id.item_bookdetail_book_review_like_layout);


            // When the divider is not hidden, the last row loses it. indexOf uses equals and
            // returns the first match, so duplicate entities all take the first one's position.
            // When hideBottomLine is true, the divider's visibility is not touched.
            if (!isBottomLineHidden()) {
                int index = getData().indexOf(bookDetailBookReviewEntity);
                if (index == (getData().size() - 1)) {
                    baseViewHolder.setVisible(R.id.item_bookdetail_book_review_bottom_line_txt, false);
                } else {
                    baseViewHolder.setVisible(R.id.item_bookdetail_book_review_bottom_line_txt, true);
                }
            }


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
