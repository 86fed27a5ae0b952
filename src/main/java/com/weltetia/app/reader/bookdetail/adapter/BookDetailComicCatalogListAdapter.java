/*
 * Binds comic chapters to rows that show a name, a date and one of two purchase badges. The badge
 * rule matches the audio list: a trial chapter shows none, a bought chapter shows the buy tag, and
 * any other chapter shows the not-bought icon.
 */
package com.weltetia.app.reader.bookdetail.adapter;

import com.weltetia.app.reader.tools.util.StringUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.comics.model.ComicChapterInfo;

import java.util.List;

public class BookDetailComicCatalogListAdapter extends BaseQuickAdapter<ComicChapterInfo, BaseViewHolder> {

    private long bookId;

    public BookDetailComicCatalogListAdapter(int layoutResId, @Nullable List<ComicChapterInfo> data) {
        super(layoutResId, data);
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicChapterInfo item) {

        // The name is written only when non-empty; unlike the audio list, the view is not cleared
        // otherwise.
        if (!StringUtils.isEmpty(item.getChapterName())) {
            helper.setText(R.id.item_comic_chapter_name_tv, item.getChapterName());
        }

        // The modified date is preferred over the created date. If both are empty, the
        // date view is left untouched.
        if (!StringUtils.isEmpty(item.getModified())) {
            helper.setText(R.id.item_comic_chapter_date_tv, item.getModified());
        } else if (!StringUtils.isEmpty(item.getCreated())) {
            helper.setText(R.id.item_comic_chapter_date_tv, item.getCreated());
        }

        ImageView isNotBuy = helper.getView(R.id.item_comic_chapter_not_buy);
        TextView isBuyTag = helper.getView(R.id.item_comic_chapter_buy);
        // isTry is checked first, so a trial chapter hides both badges whatever isBuy returns.
        if (item.isTry()) {
            isNotBuy.setVisibility(View.GONE);
            isBuyTag.setVisibility(View.GONE);
        } else if (item.isBuy()) {
            isBuyTag.setVisibility(View.VISIBLE);
            isNotBuy.setVisibility(View.GONE);
        } else {
            isBuyTag.setVisibility(View.GONE);
            isNotBuy.setVisibility(View.VISIBLE);
        }
    }
}
