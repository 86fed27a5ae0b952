/*
 * Lays out the cover area of a book detail page. This covers the cover image with VIP and audio
 * marks, the name, a rating bar, source and category lines, per-chapter and whole-book purchase
 * blocks, and two limit-free countdown views. initViews inflates one layout into this frame and
 * caches each child, and both constructors call it, so the fields are set before any public method
 * runs. The public methods hand out cached views, load the cover through ImageLoader, turn a list
 * of labels into one clickable line, or pause and resume both countdowns together. Subclasses fill
 * in the remaining views.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.comment.limitfree.LimitFreeTimeView;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.imageloader.LoadCallback;

import java.util.List;

public abstract class BaseCoverView extends FrameLayout
{
    protected RelativeLayout coverLayout;
    protected ImageView coverImage;
    protected ImageView vipMark;
    protected TextView audioMark;
    protected TextView nameText;
    protected RatingBar audioBar;
    protected TextView audioBarText;
    protected TextView sourceText;
    protected TextView classifyText;
    protected RelativeLayout branchPurchaseLayout;
    protected TextView branchPurchasePrice;
    /**
     * Unlike the other countdown field, this one is public, so code outside the subclasses can
     * reach it directly.
     */
    public LimitFreeTimeView limitFreeTime;
    protected LimitFreeTimeView publicLimitFreeTime;
    protected TextView purchaseStatusText;
    protected LinearLayout fullPurchaseLayout;
    protected TextView fullPurchaseDiscountText;
    protected TextView fullPurchaseDiscountPriceText;
    protected TextView fullPurchaseOriginalPriceText;
    protected TextView fullPurchaseVipText;

    public BaseCoverView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View root = inflate(context, R.layout.detail_base_cover_layout, this);
        this.coverLayout = root.findViewById(R.id.detail_cover_img_layout);
        this.coverImage = root.findViewById(R.id.detail_cover_img);
        this.vipMark = root.findViewById(R.id.detail_cover_vip_mark);
        this.audioMark = root.findViewById(R.id.detail_cover_audio_mark);
        this.nameText = root.findViewById(R.id.detail_cover_name_text);
        this.audioBar = root.findViewById(R.id.detail_cover_audio_bar);
        this.audioBarText = root.findViewById(R.id.detail_cover_audio_bar_text);
        this.sourceText = root.findViewById(R.id.detail_cover_source_text);
        this.classifyText = root.findViewById(R.id.detail_cover_classify_text);
        this.branchPurchaseLayout = root.findViewById(R.id.detail_cover_branch_purchase_layout);
        this.branchPurchasePrice = root.findViewById(R.id.detail_cover_branch_purchase_price);
        this.limitFreeTime = root.findViewById(R.id.detail_cover_branch_purchase_limit_free_time_text);
        this.publicLimitFreeTime = root.findViewById(R.id.detail_cover_branch_purchase_public_limit_free_time_text);
        this.purchaseStatusText = root.findViewById(R.id.detail_cover_purchase_status_text);
        this.fullPurchaseLayout = root.findViewById(R.id.detail_full_purchase_layout);
        this.fullPurchaseDiscountText = root.findViewById(R.id.detail_full_purchase_discount_text);
        this.fullPurchaseDiscountPriceText = root.findViewById(R.id.detail_full_purchase_discount_price_text);
        this.fullPurchaseOriginalPriceText = root.findViewById(R.id.detail_full_purchase_original_price_text);
        this.fullPurchaseVipText = root.findViewById(R.id.detail_full_purchase_vip_text);
    }

    /**
     * Only countdowns that are currently VISIBLE are resumed, and hidden ones are skipped. The
     * null checks cover a layout that lacks either view.
     */
    public void resumeLimitFreeTimers() {
        if (this.limitFreeTime != null && this.limitFreeTime.getVisibility() == View.VISIBLE) {
            this.limitFreeTime.resumeCountdown();
        }
        if (this.publicLimitFreeTime != null && this.publicLimitFreeTime.getVisibility() == View.VISIBLE) {
            this.publicLimitFreeTime.resumeCountdown();
        }
    }

    public TextView getDetailCoverClassifyText() {
        return this.classifyText;
    }

    public TextView getDetailCoverSourceText() {
        return this.sourceText;
    }

    public void setBookCoverListener(View.OnClickListener listener) {
        this.coverImage.setOnClickListener(listener);
    }

    public void setDetailCoverAudioMarkText(String text) {
        this.audioMark.setText(text);
    }

    public BaseCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The default cover config from DefaultImageConfigs is used, and callback is passed straight
     * to ImageLoader.
     */
    public void loadCover(String url, LoadCallback callback) {
        ImageLoader.load(this.coverImage, url, DefaultImageConfigs.getDefaultCoverConfig(), callback);
    }

    /**
     * Joins texts into one line with " | " between entries and makes every entry clickable through
     * a span that holds the whole listeners list. The target is hidden instead when either list is
     * null, when listeners is empty, or when there are fewer texts than listeners. More texts than
     * listeners is allowed.
     */
    public void setClickableTexts(TextView target, List<String> texts, List<View.OnClickListener> listeners) {
        if (texts == null || listeners == null || texts.size() < listeners.size() || listeners.size() <= 0) {
            target.setVisibility(View.GONE);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int highlightColor = BaseApplication.getBaseApplication().getResources().getColor(R.color.bookdetail_text_color_blue);
        String sourceText = texts.get(0);
        // The first entry gets a CoverLinkSpan and later entries get a CoverClickSpan. Each span
        // receives this view, the highlight colour and every listener.
        CoverLinkSpan firstSpan = new CoverLinkSpan(this, highlightColor, listeners);
        int start = 0;
        // Example: texts ["A", "B"] give "A | B". Here "A" spans 0 to 1, and start then becomes 1.
        int end = sourceText.length() + start;
        builder.append(sourceText);
        builder.setSpan(firstSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start += sourceText.length();
        // further entries are separated by " | ", each with its own clickable span
        for (int i = 1; i < texts.size(); i++) {
            // The separator belongs to the following entry's span, so for "B" the span covers " |
            // B" from 1 to 5, and start moves to 5.
            sourceText = " | " + texts.get(i);
            end = start + sourceText.length();
            builder.append(sourceText);
            builder.setSpan(new CoverClickSpan(this, highlightColor, listeners), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            start = end;
        }
        target.setVisibility(View.VISIBLE);
        target.setText(builder);
        // LinkMovementMethod makes the TextView pass taps to its clickable spans. Without it, the
        // spans would not respond.
        target.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Mirrors resumeLimitFreeTimers: it stops only the visible countdowns and skips missing or
     * hidden ones.
     */
    public void stopLimitFreeTimers() {
        if (this.limitFreeTime != null && this.limitFreeTime.getVisibility() == View.VISIBLE) {
            this.limitFreeTime.stopCountdown();
        }
        if (this.publicLimitFreeTime != null && this.publicLimitFreeTime.getVisibility() == View.VISIBLE) {
            this.publicLimitFreeTime.stopCountdown();
        }
    }
}
