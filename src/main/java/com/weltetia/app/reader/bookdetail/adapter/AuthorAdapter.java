/*
 * Binds an author section as a list with two view types. Type 0 shows a title entity, and type 1
 * shows a content entity whose text colour depends on whether it has a URL. Each item must be the
 * entity class that matches its type, or the cast in convert throws.
 */
package com.weltetia.app.reader.bookdetail.adapter;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailAuthorContentEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailAuthorTitleEntity;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

public class AuthorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public AuthorAdapter(List<MultiItemEntity> data) {
        super(data);
        // These ids must match what each item's getItemType returns, because convert switches on
        // the same 0 and 1.
        addItemType(0, R.layout.item_bookdetail_author_title_layout);
        addItemType(1, R.layout.item_bookdetail_author_content_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                BookDetailAuthorTitleEntity bookDetailAuthorTitleEntity = (BookDetailAuthorTitleEntity) item;
                helper.setText(R.id.bookdetail_author_title_txt,bookDetailAuthorTitleEntity.getAuthorTitle());

                break;
            case 1:
               BookDetailAuthorContentEntity contentEntity= (BookDetailAuthorContentEntity) item;
                helper.setText(R.id.bookdetail_author_content_txt,contentEntity.getAuthorContent());
                // Content with an empty URL is drawn in the divider colour. Otherwise the text
                // uses the colour the view had from its layout.
                TextView contentTxt = helper.getView(R.id.bookdetail_author_content_txt);
                // The view's original colour list is saved on the view once. Holders are recycled,
                // so a row greyed for an empty URL must be able to get its layout colour back when
                // it is reused for content that has a URL.
                if (contentTxt.getTag(R.id.bookdetail_author_content_txt) == null) {
                    contentTxt.setTag(R.id.bookdetail_author_content_txt, contentTxt.getTextColors());
                }
                if (StringUtils.isEmpty(contentEntity.getContentUrl())) {
                    helper.setTextColor(R.id.bookdetail_author_content_txt,mContext.getResources().getColor(R.color.divider_line));
                } else {
                    // Reads the tag saved above, which is set on first bind and so is never null
                    // here.
                    contentTxt.setTextColor((ColorStateList) contentTxt.getTag(R.id.bookdetail_author_content_txt));
                }

                break;
            // Any other type binds nothing.
            default:
                break;
        }
    }
}
