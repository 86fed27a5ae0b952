/*
 * Fills the end-of-book cover card from a book info entity. Every purchase and VIP element is
 * hidden. The audio mark, cover, name and star rating are set, and source and category are then
 * delegated to BookDetailCoverHelper.
 */
package com.weltetia.app.reader.bookdetail.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseCoverView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.review.BookDetailCoverHelper;
import com.weltetia.app.reader.tools.base.BaseActivity;

public class EndBookCoverView extends BaseCoverView {

    public EndBookCoverView(@NonNull Context context) {
        super(context);
    }

    public EndBookCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called after the view is inflated, because it writes to the base class's child
     * views.
     */
    public void bindData(BaseActivity activity, BookDetailInfoEntity infoEntity) {
        vipMark.setVisibility(GONE);
        purchaseStatusText.setVisibility(GONE);
        branchPurchaseLayout.setVisibility(GONE);
        fullPurchaseLayout.setVisibility(GONE);
        // An empty format marks audio; its play count is shown in the audio mark.
        if ("".equals(infoEntity.getFormat())) {
            audioMark.setVisibility(View.VISIBLE);
            audioMark.setText(infoEntity.getPlayCount());
        } else {
            audioMark.setVisibility(View.GONE);
        }
        loadCover(infoEntity.getLargeImageUrl(), null);
        nameText.setText(infoEntity.getName());
        // Visibility is decided by getStar(), but the value shown comes from getStarNew(). That
        // value is on a 10-point scale, halved for the five-star bar: 8.6 fills 4.3 stars and
        // labels "8.6", while 10 or more labels "10". Below 10 a whole number still prints with a
        // decimal, e.g. "9.0".
        if (infoEntity.getStar() != 0) {
            audioBar.setVisibility(VISIBLE);
            float starNew = infoEntity.getStarNew();
            audioBar.setRating(starNew / 2);
            if (starNew >= 10) {
                audioBarText.setText("10");
            } else {
                audioBarText.setText(starNew + "");
            }
        } else {
            audioBar.setVisibility(GONE);
            audioBarText.setText("");
        }
        BookDetailCoverHelper coverHelper = new BookDetailCoverHelper();
        coverHelper.showSource(activity, this, infoEntity);
        coverHelper.showCategory(activity, this, infoEntity);
    }
}
