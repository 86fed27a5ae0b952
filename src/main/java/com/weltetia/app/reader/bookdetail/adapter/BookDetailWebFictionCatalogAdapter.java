package com.weltetia.app.reader.bookdetail.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;

import java.util.List;

/**
 * Chapter rows of a web novel's catalogue. On a book on sale (status 1) chapters that are neither
 * free nor bought carry the lock tag.
 */
public class BookDetailWebFictionCatalogAdapter extends BaseQuickAdapter<NetNovelChapter, BaseViewHolder> {
    private final int ebookStatus;

    public BookDetailWebFictionCatalogAdapter(int layoutResId, @Nullable List<NetNovelChapter> data, int ebookStatus) {
        super(layoutResId, data);
        this.ebookStatus = ebookStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, NetNovelChapter item) {
        helper.setText(R.id.item_publish_book_catalog_list_chapter_title_tv,
                TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        helper.setGone(R.id.item_publish_book_catalog_list_no_buy_tag_iv,
                ebookStatus == 1 && !item.isFeel() && !item.isBuy());
    }
}
