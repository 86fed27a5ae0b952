/*
 * Shows recommended books, at most six, each with a cover sized from coverLayoutParams, a name,
 * and an audio mark for mp3 items. coverLayoutParams must be assigned before any row binds,
 * because convert reads its width and applies the same params object to every row's outer cover
 * layout.
 */
package com.weltetia.app.reader.bookdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

public class BookDetailRecommendationAdapter extends BaseQuickAdapter<BookDetailRecommendBooksEntity, BaseViewHolder> {

    /**
     * Package-visible and set by the caller. Every row shares this one params instance.
     */
    LinearLayout.LayoutParams coverLayoutParams;

    @Override
    protected void convert(BaseViewHolder helper, BookDetailRecommendBooksEntity item) {
        helper.getView(R.id.bookdetail_recommended_bookcover_all_layout).setLayoutParams(coverLayoutParams);
        helper.setText(R.id.bookdetail_recommended_bookname, item.getName());

        View coverLayout = helper.getView(R.id.cover_layout);
        int padding = coverLayout.getPaddingLeft() + coverLayout.getPaddingRight();
        // The image width is the outer width minus the cover layout's horizontal padding. For
        // example, 300 with 10 px each side gives 280 wide and 280*4/3 = 373 tall. Multiplying
        // before the integer divide keeps the rounding loss under one pixel.
        int width = coverLayoutParams.width - padding;
        // cover image keeps a 3:4 width-to-height ratio
        int height = width * 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height / 3);
        helper.getView(R.id.bookdetail_recommended_bookcover_img).setLayoutParams(params);
        ImageLoader.load((ImageView) helper
                .getView(R.id.bookdetail_recommended_bookcover_img), item.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);
        // Comparing from the literal handles a null format. Only "mp3" makes the mark visible;
        // anything else sets it GONE.
        if ("mp3".equals(item.getFormat())) {
            helper.setVisible(R.id.bookdetail_recommended_audio_mark, true);
        } else {
            helper.setGone(R.id.bookdetail_recommended_audio_mark, false);
        }
    }


    @Override
    public int getItemCount() {
        // Caps the row count at six, so 9 books give 6 rows, 4 give 4, and null data gives 0.
        int count = getData() == null ? 0 : getData().size();
        return  count > 6? 6 : count;
    }

    /**
     * Passes layout id 0 to the base class; the class is protected to construct, so instances come
     * from this package or subclasses.
     */
    protected BookDetailRecommendationAdapter() {
        super(0);
    }
}
