/*
 * Binds recoverable books into a list with two row types. Separator rows show nothing; book rows
 * show the name, a creator line prefixed by file format, a size or word-count line, the cover, an
 * audio badge and a product-type label. Taps on each book row's add-to-shelf and delete-completely
 * views go to the adapter's child-click listener.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class RecoverBooksListAdapter extends BaseMultiItemQuickAdapter<MyBooksEntity.DataBean.ItemsBean, BaseViewHolder> {
    public RecoverBooksListAdapter(Context context, @Nullable List<MyBooksEntity.DataBean.ItemsBean> datas) {
        super(datas);
        // Each item supplies its own type, as BaseMultiItemQuickAdapter requires; type 1 uses the
        // separator layout and type 2 the book row.
        addItemType(1, R.layout.common_separator_layout);
        addItemType(2, R.layout.recoverbook_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBooksEntity.DataBean.ItemsBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                break;
            case 2:
                helper.setText(R.id.book_name, item.getName());
                // The creator prefix depends on format: an illustrator label for comic, a narrator
                // label for mp3 and an author label otherwise; a null author leaves the line
                // empty.
                if ("comic".equals(item.getFileFormat())) {
                    String author = item.getAuthor() != null ? "绘者: " + item.getAuthor() : "";
                    helper.setText(R.id.book_author, author);
                } else if ("mp3".equals(item.getFileFormat())) {
                    String author = item.getAuthor() != null ? "播者: " + item.getAuthor() : "";
                    helper.setText(R.id.book_author, author);
                } else {
                    String author = item.getAuthor() != null ? "作者: " + item.getAuthor() : "";
                    helper.setText(R.id.book_author, author);
                }

                // mp3 rows hide the size line, txt rows show a formatted word count, and every
                // other format shows the file size.
                if ("mp3".equals(item.getFileFormat())) {
                    helper.setVisible(R.id.book_size, false);
                } else if ("txt".equals(item.getFileFormat())) {
                    helper.setVisible(R.id.book_size, true);
                    String size = "字数: " + formatWordCount(item.getWordCount());
                    helper.setText(R.id.book_size, size);
                } else {
                    helper.setVisible(R.id.book_size, true);
                    BigDecimal b = new BigDecimal(item.getFileSize());
                    // ROUND_UP rounds away from zero at two decimals, so a fractional size such as
                    // 1.231 becomes 1.24 and shows as "1.24 MB".
                    double fileSize = b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    String size = "大小：" + String.format(Locale.CHINA, "%.2f MB", fileSize);
                    helper.setText(R.id.book_size, size);
                }

                ImageLoader.load((ImageView) helper.getView(R.id.book_cover), item.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);

                // Unlike the format checks above, this one ignores case, so "MP3" also shows the
                // audio badge.
                if ("mp3".equalsIgnoreCase(item.getFileFormat())) {
                    helper.setVisible(com.jd.app.reader.R.id.iv_book_type, true);
                } else {
                    helper.setVisible(com.jd.app.reader.R.id.iv_book_type, false);
                }
                // Product types 1, 3 and 7 show a purchased label, 2 shows VIP, 6 shows a free
                // label, and any other value clears the label.
                switch (item.getUserProductType()) {
                    case 1:
                    case 3:
                    case 7:
                        helper.setText(R.id.product_type, "已购");
                        break;
                    case 2:
                        helper.setText(R.id.product_type, "VIP");
                        break;
                    case 6:
                        helper.setText(R.id.product_type, "免费");
                        break;
                    default:
                        helper.setText(R.id.product_type, "");
                        break;
                }
                helper.addOnClickListener(R.id.add_bookshelf_textview);
                helper.addOnClickListener(R.id.tv_delete_completely);
                break;
            default:
                break;
        }

    }

    /**
     * Picks a unit by size and keeps one decimal: 1234567 gives 123.5万字, 15000 gives 1.5万字, 2500
     * gives 2.5千字, 999 gives 999字, and zero or a negative count gives 未知.
     */
    public String formatWordCount(long wordCount) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (wordCount >= 1000000) {
            return decimalFormat.format(wordCount / 10000.0) + "万字";
        } else if (wordCount >= 10000) {
            return decimalFormat.format(wordCount / 10000.0) + "万字";
        } else if (wordCount >= 1000) {
            return decimalFormat.format(wordCount / 1000.0) + "千字";
        } else if (wordCount <= 0) {
            return "未知";
        } else {
            return wordCount + "字";
        }
    }
}
