/*
 * Word counter text for the review field. It takes the error color from reviewEditText and builds
 * overflow and remaining labels from the parameters named minWordCount and maxWordCount. The
 * helper text is always empty.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.res.edittext.materialedittext.MaterialEditText;

class ReviewWordCounter extends MaterialEditText.TextCounter {
    final BookReviewToWriteActivity activity;

    ReviewWordCounter(BookReviewToWriteActivity bookReviewToWriteActivity) {
        this.activity = bookReviewToWriteActivity;
    }

    @Override
    public int errorColor(int i) {
        return this.activity.reviewEditText.getErrorColor();
    }

    @Override
    public String formatOverflowText(boolean rtl, int maxWordCount, int currentWordCount, int minWordCount) {
        // When minWordCount is 0 or less, both labels show maxWordCount as a plain number.
        if (minWordCount <= 0) {
            return String.valueOf(maxWordCount);
        }
        // Example: minWordCount 500 and maxWordCount 520 give -20 and the label "已经超出20字". A
        // result of 0 or more gives an empty label. With rtl, the whole string, digits included,
        // is reversed.
        int remaining = minWordCount - maxWordCount;
        if (remaining >= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("已经超出");
        sb.append(Math.abs(remaining));
        sb.append("字");
        return rtl ? sb.reverse().toString() : sb.toString();
    }

    @Override
    public String formatRemainingText(boolean rtl, int maxWordCount, int currentWordCount, int minWordCount) {
        if (minWordCount <= 0) {
            return String.valueOf(maxWordCount);
        }
        // Only a result from 0 to 99 gets a label. For example, 500 and 450 give 50 and
        // "还能再输入50个字", while 500 and 380 give 120 and an empty string.
        int remaining = minWordCount - maxWordCount;
        if (remaining < 0 || remaining >= 100) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("还能再输入");
        sb.append(remaining);
        sb.append("个字");
        return rtl ? sb.reverse().toString() : sb.toString();
    }

    @Override
    public String formatHelperText(boolean rtl, int maxWordCount, int currentWordCount, int minWordCount) {
        return "";
    }
}
