/*
 * Lists a published book's chapters by title, with an optional lock badge. While showLockTag is
 * false, which is the default, no row shows the badge. While it is true, chapters with a nonzero
 * lock show it and register a child click on their separation view.
 */
package com.weltetia.app.reader.bookdetail.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailPublishBookCatalogResultEntity;

import java.util.List;

public class BookDetailBookCatalogListAdapter extends BaseQuickAdapter<BookDetailPublishBookCatalogResultEntity.DataBean.ChapterInfoBean, BaseViewHolder> {
    private boolean showLockTag;

    public BookDetailBookCatalogListAdapter(int layoutResId, @Nullable List<BookDetailPublishBookCatalogResultEntity.DataBean.ChapterInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDetailPublishBookCatalogResultEntity.DataBean.ChapterInfoBean item) {

        // An empty or null name clears the title, so a recycled row never keeps another chapter's
        // text.
        if (!TextUtils.isEmpty(item.getChapterName()))
            helper.setText(R.id.item_publish_book_catalog_list_chapter_title_tv, item.getChapterName());
        else
            helper.setText(R.id.item_publish_book_catalog_list_chapter_title_tv, "");

        // In setGone the boolean means "visible": true shows the badge and false removes it from
        // layout.
        if (showLockTag) {
            if (item.getLock() == 0) {
                helper.setGone(R.id.item_publish_book_catalog_list_no_buy_tag_iv, false);
            } else {
                helper.setGone(R.id.item_publish_book_catalog_list_no_buy_tag_iv, true);
                // Only locked rows register this child click, so the adapter's child-click
                // listener fires for them alone.
                helper.addOnClickListener(R.id.item_publish_book_catalog_list_separation_tv);
            }
        } else {
            helper.setGone(R.id.item_publish_book_catalog_list_no_buy_tag_iv, false);
        }
    }


    /**
     * The flag is read only in convert, so rows already bound keep their badges until they are
     * rebound.
     */
    public void setShowLockTag(boolean showLockTag) {
        this.showLockTag = showLockTag;
    }
}
