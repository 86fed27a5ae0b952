/*
 * Fills the publication details of a non-serial ebook and hides the whole view for net books. Each
 * field shows the entity's value, or a shared "unknown" string resource when the value is empty or
 * not positive, so no field keeps text from an earlier call.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.base.BaseBookInfoView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.utils.BookUtils;

public class BookDetailInfoView extends BaseBookInfoView {

    public BookDetailInfoView(Context context) {
        super(context);
    }

    public BookDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBookDetailInfo(BookDetailInfoEntity entity) {
        if (entity.getIsNetBook()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (entity.getFileSize() > 0) {
                // The file size gets "M" appended, for example 12 becomes "12M"; a zero or
                // negative size counts as unknown.
                fileSizeText.setText(entity.getFileSize() + "M");
            } else {
                fileSizeText.setText(R.string.bookdetail_unknown_des_str);
            }
            if (!TextUtils.isEmpty(entity.getIsbn())) {
                isbnText.setText(entity.getIsbn());
            } else {
                isbnText.setText(R.string.bookdetail_unknown_des_str);
            }
            // A word count of 0 or less counts as unknown; positive counts go through
            // BookUtils.formatCount.
            if (entity.getWordCount() > 0) {
                wordAmountText.setText(BookUtils.formatCount(entity.getWordCount()));
            } else {
                wordAmountText.setText(R.string.bookdetail_unknown_des_str);
            }
            if (!TextUtils.isEmpty(entity.getPublishTime())) {
                dateText.setText(entity.getPublishTime());
            } else {
                dateText.setText(R.string.bookdetail_unknown_des_str);
            }
            if (!TextUtils.isEmpty(entity.getFormat())) {
                // The format is shown with "(加密)" (encrypted) appended, for example EPUB becomes
                // "EPUB(加密)".
                formatText.setText(entity.getFormat() + "(加密)");
            } else {
                formatText.setText(R.string.bookdetail_unknown_des_str);
            }
            if (!TextUtils.isEmpty(entity.getEdition())) {
                editionTimesText.setText(entity.getEdition());
            } else {
                editionTimesText.setText(R.string.bookdetail_unknown_des_str);
            }

        }
    }
}
