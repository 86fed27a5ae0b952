/*
 * Builds the catalog row of the ebook detail page. One of two ViewStubs is inflated, chosen by
 * whether the current user can comment, and a thin divider is appended below it. When comments are
 * allowed, only a fixed-height close-comment layout exists. Otherwise the catalog text, rating
 * bar, rating number and review views are bound. Callers then pass data through
 * setCatalogAndReviewInfo and attach click handlers, and those methods check for the fields the
 * chosen stub left null.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class BookDetailCatalogView extends LinearLayout {
    protected RatingBar ratingBar;
    protected TextView ratingNum;
    protected TextView reviewMine;
    protected TextView catalogText;
    protected RelativeLayout reviewLayout;
    protected RelativeLayout closeCommentLayout;

    private ViewStub defaultStub, closeCommentStub;


    public BookDetailCatalogView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BookDetailCatalogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.white));
        setOrientation(VERTICAL);
        inflate(context, R.layout.detail_book_catalog_layout, this);
        // The divider is created here but added last, after stub inflation, so it sits at the
        // bottom of this vertical layout.
        View line = new View(context);
        line.setBackgroundColor(context.getResources().getColor(R.color.border_line));
        defaultStub = findViewById(R.id.viewStubDefault);
        closeCommentStub = findViewById(R.id.viewStubForCloseComment);

        // Only one stub is ever inflated, so the fields of the other branch stay null for the life
        // of the view.
        if (UserManager.getInstance().canComment()) {
            closeCommentStub.inflate();
            closeCommentLayout = findViewById(R.id.detail_book_catalog_close_comment);
            // The cast to LinearLayout params works because the inflated layout takes the stub's
            // place inside a LinearLayout; it then gets a fixed height and a top margin from
            // dimension resources.
            LayoutParams params = (LayoutParams) closeCommentLayout.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_50);
            params.setMargins(0, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10), 0, 0);
            closeCommentLayout.setLayoutParams(params);
        } else {
            defaultStub.inflate();
            catalogText = findViewById(R.id.book_detail_catalog_text);
            ratingBar = findViewById(R.id.book_detail_rating_bar_view);
            ratingNum = findViewById(R.id.book_detail_rating_bar_num);
            reviewMine = findViewById(R.id.book_detail_review_mine);
            reviewLayout = findViewById(R.id.book_detail_review_layout);
        }


        // The height is 0.5dp converted to pixels, so the line's pixel thickness depends on screen
        // density.
        addView(line, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 0.5f)));
    }

    /**
     * The score is halved for the bar, so for example a score of 7.5 shows the text "7.5" and sets
     * the rating to 3.75.
     */
    private void setCommentStar(float starts) {
        if (ratingBar == null) return;
        ratingBar.setVisibility(VISIBLE);
        LayerDrawable starDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        if (starts > 0.0f) {
            ratingNum.setVisibility(VISIBLE);
            // String.valueOf(10f) gives "10.0", so the top score is printed as "10"; other values
            // keep their decimal, for example 8.0 shows "8.0".
            ratingNum.setText(starts == 10 ? "10" : String.valueOf(starts));
            // With DST the filter leaves layer 0 of the star drawable unchanged; for a zero or
            // negative score SRC_ATOP tints layer 0 gray instead.
            starDrawable.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.DST);
        } else {
            ratingNum.setVisibility(GONE);
            starDrawable.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        }
        ratingBar.setRating(starts / 2);
    }

    public void setCatalogAndReviewInfo(BookDetailInfoEntity entity) {
        // Returns at once when the close-comment stub was chosen, because catalogText then doesn't
        // exist.
        if (catalogText == null) return;
        setCommentStar(entity.getStarNew());
        if (entity.isNetBook()) {
            // Net book status 1 reads "serialized up to N chapters"; any other status reads "N
            // chapters in total", for example 120 gives 共120章. Non-net books just read "catalog".
            if (entity.getNetBookStatus() == 1) {
                catalogText.setText("连载至" + entity.getChapterCount() + "章");
            } else {
                catalogText.setText("共" + entity.getChapterCount() + "章");
            }
        } else {
            catalogText.setText("目录");
        }
    }

    public void setOnCatalogListener(View.OnClickListener listener) {
        // Relies on canComment giving the same answer as in initView, since the view of the other
        // branch is null.
        if (UserManager.getInstance().canComment()) {
            closeCommentLayout.setOnClickListener(listener);
        } else {
            catalogText.setOnClickListener(listener);
        }
    }

    public void setOnReviewListener(View.OnClickListener listener) {
        if (reviewLayout != null) {
            reviewLayout.setOnClickListener(listener);
        }
    }
}
