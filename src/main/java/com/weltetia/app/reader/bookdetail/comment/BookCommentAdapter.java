/*
 * Binds one comment record to each list row: avatar, nickname, optional star rating, comment text
 * with an optional coloured reply prefix, time, VIP and level badges, reply and like counters, a
 * delete button and an optional attached book card. The constructor's mode decides which separator
 * lines show. The fullContent flag switches between a compact row and a full view. The compact row
 * caps text at five lines and shows a "回复" label when there are no replies. The full view also
 * makes the user info and text clickable. Clicks on the child views registered here reach the base
 * adapter's item-child click listener, so the owning screen decides what each one does.
 */
package com.weltetia.app.reader.bookdetail.comment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.StringUtils;

/**
 * Each visibility, text and colour is set on both branches of every check because row views are
 * recycled. A branch that left a property untouched would keep the value from whatever comment the
 * row showed before.
 */
public class BookCommentAdapter extends BaseQuickAdapter<CommentsEntity, BaseViewHolder> {

    /**
     * Separator selector: convert handles only 1 and 2. Any other value leaves both separator
     * lines as the layout defines them.
     */
    private int mode;
    /**
     * When false, comment text is limited to five lines and zero replies show a "回复" label. When
     * true, the reply counter is hidden at zero, and the user info and text areas report clicks.
     */
    private boolean fullContent;
    /**
     * Read only in mode 1. While it is false, its default, row 0 hides its first separator line.
     */
    private boolean firstLineHidden;

    public boolean isFullContent() {
        return fullContent;
    }

    public boolean isFirstLineHidden() {
        return firstLineHidden;
    }

    public void setFullContent(boolean fullContent) {
        this.fullContent = fullContent;
    }

    public BookCommentAdapter(int layoutResId, int mode) {
        super(layoutResId);
        this.mode = mode;

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsEntity item) {

        // The boolean passed to setGone says whether the view is visible. In mode 1 the second
        // separator is hidden, and the first is hidden on row 0 only. Mode 2 hides the first
        // separator and shows the second on every row.
        if (mode == 1) {
            helper.setGone(R.id.item_separation_second_line_tv, false);
            // indexOf scans the whole list with equals on every bind. Its cost grows with list
            // size, and an item equal to an earlier one reports the earlier index.
            if (mData.indexOf(item) == 0 && !isFirstLineHidden()) {
                helper.setGone(R.id.item_separation_first_line_tv, false);
            } else {
                helper.setGone(R.id.item_separation_first_line_tv, true);
            }
        } else if (mode == 2) {
            helper.setGone(R.id.item_separation_first_line_tv, false);
            helper.setGone(R.id.item_separation_second_line_tv, true);
        }

        ImageLoader.load((ImageView) helper.getView(R.id.item_comments_user_head_photo_iv), item.getAvatar(), DefaultImageConfigs
                .getDefaultHeadConfig(), null);
        helper.setText(R.id.item_comments_user_nikename_tv, item.getNickname());

        // A rate of zero or below means no rating, so the star bar is removed rather than drawn
        // empty.
        if(item.getCommentRate() > 0) {
            helper.setGone(R.id.item_comments_star_rb, true);
            helper.setRating(R.id.item_comments_star_rb, item.getCommentRate());
        } else {
            helper.setGone(R.id.item_comments_star_rb, false);
        }

        if (!StringUtils.isEmpty(item.getComment())) {
            // Example: a replied nickname of "Ann" gives "回复Ann:", six characters long. The colour
            // span below covers offsets 0 to 6, so the comment itself keeps the default colour.
            String repliedName = "";
            if (!StringUtils.isEmpty(item.getRepliedNickname())) {
                repliedName = "回复" + item.getRepliedNickname() + ":";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(repliedName + item.getComment());
            //设置字体颜色
            if (!StringUtils.isEmpty(repliedName)) {
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(BaseApplication.getBaseApplication().getResources().getColor(R.color.sub_text_color));
                builder.setSpan(blueSpan, 0, repliedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only the compact view caps the text height; the full view does not touch maxLines
            // here.
            if (!isFullContent()) {
                TextView textView = (TextView) helper.getView(R.id.item_comments_contents_tv);
                textView.setMaxLines(5);
            }
            helper.setText(R.id.item_comments_contents_tv, builder);
        } else {
            // A missing or empty comment clears the text so a recycled row does not keep the
            // previous comment.
            helper.setText(R.id.item_comments_contents_tv, "");
        }

        helper.setText(R.id.item_comments_create_time_tv, DateParser.formatTime(System.currentTimeMillis(), item.getModified()));
        // The VIP mark and level text appear together, and only for VIP users while
        // TeamUtils.isSpecialVersion() is false; otherwise both are hidden. For example, expLevel
        // 3 shows "LV3".
        if (item.isVip() && !TeamUtils.isSpecialVersion()) {
            helper.setGone(R.id.item_comments_user_vip_mark_iv, true);
            helper.setText(R.id.item_comments_user_level_mark_tv, "LV" + item.getExpLevel());
            helper.setGone(R.id.item_comments_user_level_mark_tv, true);
        } else {
            helper.setGone(R.id.item_comments_user_level_mark_tv, false);
            helper.setGone(R.id.item_comments_user_vip_mark_iv, false);
        }
        // Counts arrive as strings, and null, empty or "0" all mean no replies. With none, the
        // full view hides the counter, while the compact view shows the "回复" label instead.
        if (!StringUtils.isEmpty(item.getReplyCount()) && !item.getReplyCount().equals("0")) {
            helper.setGone(R.id.item_comments_reply_counts_tv, true);
            helper.setText(R.id.item_comments_reply_counts_tv, item.getReplyCount());
        } else {
            if (isFullContent()) {
                helper.setGone(R.id.item_comments_reply_counts_tv, false);
            } else {
                helper.setText(R.id.item_comments_reply_counts_tv, "回复");
            }
        }
        // Likes follow the same rule: a count of "12" is shown as is, and no likes shows the "赞"
        // label.
        if (!StringUtils.isEmpty(item.getLikeCount()) && !item.getLikeCount().equals("0")) {
            helper.setText(R.id.item_comments_like_counts_tv, item.getLikeCount());
        } else {
            helper.setText(R.id.item_comments_like_counts_tv, "赞");
        }

        // Only a like value of 1 is drawn as liked. Any other value gets the unliked background
        // and the main text colour.
        if (item.getLike() == 1) {
            helper.setTextColor(R.id.item_comments_like_counts_tv, BaseApplication.getBaseApplication().getResources().getColor(R.color.tomato));
            helper.setBackgroundRes(R.id.item_comments_like_iv, R.mipmap.book_review_liked_bg);
        } else {
            helper.setBackgroundRes(R.id.item_comments_like_iv, R.mipmap.book_review_unlike_bg);
            helper.setTextColor(R.id.item_comments_like_counts_tv, BaseApplication.getBaseApplication().getResources().getColor(R.color.main_text_color));
        }

        // The delete view gets a click listener only when it is shown, so the owner hears about
        // deletes only for comments marked deletable.
        if (item.isCanDelete()) {
            helper.setGone(R.id.item_comments_delete_tv, true);
            helper.addOnClickListener(R.id.item_comments_delete_tv);
        } else {
            helper.setGone(R.id.item_comments_delete_tv, false);
        }
        if (item.getEbookBo() != null) {
            helper.setGone(R.id.book_layout, true);
            ImageLoader.load((ImageView) helper.getView(R.id.books_cover_iv), item.getEbookBo().getImageUrl(), DefaultImageConfigs
                    .getDefaultCoverConfig(), null);
            // The type icon is shown only for the "mp3" format, compared ignoring case.
            if ("mp3".equalsIgnoreCase(item.getEbookBo().getFormat())) {
                helper.setGone(R.id.books_type_iv, true);
            } else {
                helper.setGone(R.id.books_type_iv, false);
            }
            helper.setText(R.id.author_tv, item.getEbookBo().getAuthor());
            helper.setText(R.id.books_name_tv, item.getEbookBo().getName());
            helper.addOnClickListener(R.id.book_layout);

        } else {
            helper.setGone(R.id.book_layout, false);
        }
        // The reply and like areas report clicks in both views; the user info and text areas
        // report them only in the full view.
        helper.addOnClickListener(R.id.item_comments_reply_counts_layout);
        helper.addOnClickListener(R.id.item_comments_like_layout);
        if (isFullContent()) {
            helper.addOnClickListener(R.id.item_comments_user_info_layout);
            helper.addOnClickListener(R.id.item_comments_contents_tv);
        }
    }

}
