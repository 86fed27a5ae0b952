/*
 * Lists suggested books by name, colouring the first case-insensitive occurrence of the keyword in
 * each name in tomato.
 */
package com.jd.app.reader.bookstore.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.R;
import com.weltetia.app.reader.data.entity.bookstore.BSSearchSuggestInfoEntity;

import java.util.List;

public class SearchSuggestBookListAdapter extends BaseQuickAdapter<BSSearchSuggestInfoEntity, BaseViewHolder> {

    private String keyword;
    private Context mContext;

    public SearchSuggestBookListAdapter(Context context, List<BSSearchSuggestInfoEntity> data, String keyword) {
        super(R.layout.bookstore_fragment_search_suggesty_info, data);
        this.keyword = keyword;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BSSearchSuggestInfoEntity entity) {

        String bookName = entity.getProductName();
        // Example: the name "Java Guide" with keyword "java" gives index 0 and colours characters
        // 0 to 4. A name that does not contain the keyword is set as plain text.
        if (bookName.toLowerCase().contains(keyword.toLowerCase())) {
            try {
                int index = bookName.toLowerCase().indexOf(keyword.toLowerCase());
                SpannableString keySpan = new SpannableString(bookName);
                keySpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tomato)), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mBookName, keySpan);
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.mBookName, bookName);
            }
        } else {
            helper.setText(R.id.mBookName, bookName);
        }

    }
}
