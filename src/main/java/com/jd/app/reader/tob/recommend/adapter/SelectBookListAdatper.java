/*
 * Binds each selectable book row with its cover, name and author. It shows a current-selection
 * mark on the row whose ebookId equals the id given at construction. That id is fixed for the
 * adapter's lifetime, and an id of 0 or below marks no row.
 */
package com.jd.app.reader.tob.recommend.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.tob.R;
import com.weltetia.app.reader.data.entity.tob.TobSelectBookListResult;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

public class SelectBookListAdatper extends BaseQuickAdapter<TobSelectBookListResult.DataBean.ItemsBean, BaseViewHolder> {

    /**
     * Captured from the activity's ebookId when the adapter is created and never updated
     * afterwards.
     */
    private long selectedEbookId;
    public SelectBookListAdatper(long ebookId , int layoutResId)
    {
        super(layoutResId);
        this.selectedEbookId = ebookId;
    }

    @Override
    protected void convert(BaseViewHolder helper, TobSelectBookListResult.DataBean.ItemsBean item) {

        ImageLoader.load((ImageView)helper.getView(R.id.item_book_cover_img), item.getLargeImageUrl(), DefaultImageConfigs.getDefaultHeadConfig(), null);
        helper.setText(R.id.item_book_name_tv, item.getName());
        helper.setText(R.id.item_book_author_tv, item.getAuthor());

        //显示已选中书籍
        if(selectedEbookId > 0 && selectedEbookId == item.getEbookId())
        {
            // Both branches set the mark, so a recycled row does not keep it.
            helper.setGone(R.id.item_current_selected_book,true);
        }else
        {
            helper.setGone(R.id.item_current_selected_book,false);
        }
    }
}
