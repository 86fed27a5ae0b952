/*
 * Renders local books in the suggestion header. Each row shows the name with the keyword's first
 * case-insensitive match coloured, the author, the cover loaded by the image loader, an audio mark
 * and button label chosen by format, and a read button. The button's visibility follows the file
 * state, and its taps go to the item-child click listener.
 */
package com.jd.app.reader.bookstore.search;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.R;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

import java.util.List;

public class SearchSuggestLocalBookListAdapter extends BaseQuickAdapter<JDBook, BaseViewHolder> {

    private String keyword;

    public SearchSuggestLocalBookListAdapter(List<JDBook> data, String keyword) {
        super(R.layout.bookstore_fragment_search_suggesty_head_info, data);
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, JDBook entity) {

        String bookName = entity.getBookName();
        if (bookName.toLowerCase().contains(keyword.toLowerCase())) {
            try {
                int index = bookName.toLowerCase().indexOf(keyword.toLowerCase());
                SpannableString keySpan = new SpannableString(bookName);
                // mContext is the context field inherited from the base adapter, since this class
                // declares none.
                keySpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tomato)), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mBookName, keySpan);
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.mBookName, bookName);
            }
        } else {
            helper.setText(R.id.mBookName, bookName);
        }

        helper.setText(R.id.mBookAuthor, entity.getAuthor());

        ImageView headImg = helper.getView(R.id.icon);
        ImageLoader.load(headImg, entity.getBigImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);

        // Only the exact format "mp3" counts as audio: it shows the audio mark and the play label.
        // Any other or null format shows the read label.
        if ("mp3".equals(entity.getFormat())) {
            helper.getView(R.id.audio_mark).setVisibility(View.VISIBLE);
            helper.setText(R.id.mReadBtn, "播放");
        } else {
            helper.getView(R.id.audio_mark).setVisibility(View.GONE);
            helper.setText(R.id.mReadBtn, "阅读");
        }

        // The button is shown only when the file state is exactly 2, though its label was set
        // above for every row.
        if (entity.getFileState() == 2) {
            helper.getView(R.id.mReadBtn).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mReadBtn).setVisibility(View.GONE);
        }
        // Registers the button as a child view so the adapter's item-child click listener receives
        // its taps. Registration happens even when the button is hidden.
        helper.addOnClickListener(R.id.mReadBtn);
    }


}
