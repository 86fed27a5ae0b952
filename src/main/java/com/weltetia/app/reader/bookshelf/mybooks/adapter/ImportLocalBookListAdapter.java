/*
 * Binds imported local books to list rows, showing name, author, size and cover. Each book's
 * upload state becomes a label, a progress bar, a percentage and an upload or cancel button.
 * Presses on that button reach the base adapter's child-click handling.
 */
package com.weltetia.app.reader.bookshelf.mybooks.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.cover.BookCoverLoader;
import com.weltetia.app.reader.bookshelf.entity.ImportBookEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.tools.util.FileSizeUtils;

import java.util.List;

public class ImportLocalBookListAdapter extends BaseQuickAdapter<ImportBookEntity, BaseViewHolder> {

    public ImportLocalBookListAdapter(Context context, @Nullable List<ImportBookEntity> data) {
        super(R.layout.importbook_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ImportBookEntity item) {
        JDBook book = item.getJdBook();
        // Every field below comes from the book, so an entry without one binds nothing.
        if (book == null) {
            return;
        }

        //书名
        helper.setText(R.id.book_name, book.getBookName());
        // 作者名
        helper.setText(R.id.book_author, book.getAuthor() != null ? book.getAuthor() : "");

        // 设置大小
        helper.setVisible(R.id.book_size, true);
        // The size is converted by FileSizeUtils.toMegabytes and shown with an MB suffix.
        helper.setText(R.id.book_size, "大小：" + FileSizeUtils.toMegabytes(book.getSize()) + " MB");
        // 异步加载书籍图片
        final ImageView bookImageView = helper.getView(R.id.book_cover);
        BookCoverLoader.loadBookCover(bookImageView, book);

        // 书籍的上传状态
        helper.setVisible(R.id.product_type, false);
        // All five upload widgets start hidden so a recycled row drops its previous state. Each
        // branch below shows only what its state needs, and states outside 0 to 4 leave them all
        // hidden.
        helper.setVisible(R.id.upload_state, false);
        helper.setVisible(R.id.upload_progress, false);
        helper.setVisible(R.id.upload_percent, false);
        helper.setVisible(R.id.upload_btn, false);
        // State 0, local only: the label and the upload button, with no progress.
        if (item.getUploadState() == 0) {  // 默认(仅本地)
            helper.setText(R.id.product_type, "仅本地");
            helper.setVisible(R.id.product_type, true);
            helper.setVisible(R.id.upload_btn, true);
            helper.setImageResource(R.id.upload_btn, R.mipmap.upload_btn); // 待上传
        } else if (item.getUploadState() == 1) {  // 等待中
            helper.setText(R.id.upload_state, "等待中…");
            helper.setVisible(R.id.upload_state, true);
            helper.setVisible(R.id.upload_progress, true);
            helper.setProgress(R.id.upload_progress, item.getUploadProgress());
            helper.setVisible(R.id.upload_btn, true);
            helper.setImageResource(R.id.upload_btn, R.mipmap.upload_cancel_btn); // 待取消
        } else if (item.getUploadState() == 2) {  // 上传中
            helper.setText(R.id.upload_state, "上传中…");
            helper.setVisible(R.id.upload_state, true);
            helper.setVisible(R.id.upload_progress, true);
            helper.setVisible(R.id.upload_percent, true);
            helper.setProgress(R.id.upload_progress, item.getUploadProgress());
            helper.setText(R.id.upload_percent, item.getUploadProgress() + "%");
            helper.setVisible(R.id.upload_btn, true);
            helper.setImageResource(R.id.upload_btn, R.mipmap.upload_cancel_btn); // 待取消
        } else if (item.getUploadState() == 3) {  // 上传完成
            helper.setText(R.id.product_type, "上传完成");
            helper.setVisible(R.id.product_type, true);
        } else if (item.getUploadState() == 4) {  // 上传失败
            helper.setText(R.id.product_type, "上传失败");
            helper.setVisible(R.id.product_type, true);
            helper.setVisible(R.id.upload_btn, true);
            helper.setImageResource(R.id.upload_btn, R.mipmap.upload_btn); // 待上传
        }

        // Registered on every bind, including state 3 where the button stays hidden.
        helper.addOnClickListener(R.id.upload_btn); // 取消或上传按钮
    }

}
