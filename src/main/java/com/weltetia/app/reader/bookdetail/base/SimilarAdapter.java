/*
 * Binds recommended books into grid cells with a shared size, a name, a cover and an audio badge.
 * Each cell's root is clickable through the base adapter's child-click handling.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

class SimilarAdapter extends BaseQuickAdapter<BookDetailRecommendBooksEntity, BaseViewHolder> {

    final BaseSimilarView similarView;
    final LinearLayout.LayoutParams layoutParams;

    SimilarAdapter(BaseSimilarView view, int layoutId, LinearLayout.LayoutParams params) {
        super(layoutId);
        similarView = view;
        layoutParams = params;
    }

    @Override
    protected void convert(final BaseViewHolder holder, BookDetailRecommendBooksEntity item) {
        // The same LayoutParams instance is applied to every cell's root, so all cells take the
        // size it was built with.
        holder.getView(R.id.detail_similar_root_layout).setLayoutParams(layoutParams);
        holder.addOnClickListener(R.id.detail_similar_root_layout);
        holder.setText(R.id.detail_similar_name, item.getName());
        ImageLoader.load((ImageView) holder.getView(R.id.detail_similar_cover_img), item.getImageUrl(),
                DefaultImageConfigs.getDefaultCoverConfig(), null);
        // An empty format string marks an audio title, which shows the audio icon; any other
        // format removes it.
        if ("".equals(item.getFormat())) {
            holder.setVisible(R.id.detail_similar_audio_img, true);
        } else {
            holder.setGone(R.id.detail_similar_audio_img, false);
        }
    }
}
