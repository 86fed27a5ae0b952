/*
 * Binds magazine entries to inner_magazine_list_item rows, filling in name, author, size and
 * cover, and turning each item's downloadMode, buttonStatus and download model into the text and
 * progress bar of the add-to-bookshelf button. The cover view carries the loaded ebook id as a tag
 * so rebinding the same item does not reload the image. Taps on the button reach whoever
 * registered an item-child click listener on the adapter, keyed by add_bookshelf_textview.
 */
package com.jd.app.reader.bookstore.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.MathUtils;

import java.util.List;

/**
 * 书店杂志列表适配器
 */
public class InnerMagzzineListAdapter extends BaseQuickAdapter<InnerMagazineResultEntity.DataBean.ItemBean, BaseViewHolder> {
    public InnerMagzzineListAdapter(@Nullable List<InnerMagazineResultEntity.DataBean.ItemBean> data) {
        super(R.layout.inner_magazine_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InnerMagazineResultEntity.DataBean.ItemBean item) {
        //书名
        helper.setText(R.id.book_name, item.getName());
        //作者名
        helper.setText(R.id.book_author, String.format("作者：%s", item.getAuthor() != null ? item.getAuthor() : ""));
        //格式
        helper.setGone(R.id.book_format, false);
        //大小文件
        helper.setText(R.id.book_size, String.format("大小：%s", item.getFileSize() + " MB"));
        //封面
        ImageView bookCoverImageView = helper.getView(R.id.book_cover);
        // The tag holds the ebook id the cover was last loaded for; the image is only reloaded
        // when the tag is missing or names another id.
        Object coverTag = bookCoverImageView.getTag(R.id.tag_first_magazine);
        if (coverTag == null || (coverTag != null && Long.parseLong(coverTag.toString()) != item.getEbookId())) {
            ImageLoader.load(bookCoverImageView, item.getImageUrl(), null, null);
            if (item.getEbookId() > 0) {
                bookCoverImageView.setTag(R.id.tag_first_magazine, item.getEbookId());
            } else {
                // Ids of zero or less are not remembered, so such items reload their cover on
                // every bind.
                bookCoverImageView.setTag(R.id.tag_first_magazine, null);
            }
        }
        //出馆
        helper.setGone(R.id.my_book_list_out_of_book_shelf_mark_tv, false);
        // Views are recycled, so every bind resets the progress layout to visible and the bar to
        // hidden before the status branches decide.
        helper.setVisible(R.id.my_book_list_download_progress_layout, true);
        helper.setVisible(R.id.download_progressbar, false);
        int downloadMode = item.getDownloadMode();
        // Only these four modes set the button background and label; for any other mode neither is
        // set here.
        if (downloadMode == 0 || downloadMode == 830 || downloadMode == 410 || downloadMode == 420) {
            helper.setBackgroundRes(R.id.add_bookshelf_textview, R.drawable.btn_red_round_selector_for_the_whole_books);
            if (1 == item.getButtonStatus()) {
                //阅读
                helper.setText(R.id.add_bookshelf_textview, "阅读");
            } else if (5 == item.getButtonStatus()) {
                //等待
                helper.setText(R.id.add_bookshelf_textview, "等待");
            } else if (6 == item.getButtonStatus()) {
                // Status 6 labels the button for a retry.
                helper.setText(R.id.add_bookshelf_textview, "重试");
            } else if (2 == item.getButtonStatus()) {
                //下载
                helper.setText(R.id.add_bookshelf_textview, "下载");
            } else if (3 == item.getButtonStatus()) {
                //继续下载
                helper.setText(R.id.add_bookshelf_textview, "继续下载");
                if (item.getDownloadModel() != null) {
                    helper.setVisible(R.id.download_progressbar, true);
                    if (item.getDownloadModel().getFileSize() <= 0) {
                        // When the model has no size yet, prepareFileSize is written into the
                        // model itself, or 0 if that is not positive as well.
                        item.getDownloadModel().setFileSize(item.getDownloadModel().getPrepareFileSize() > 0 ? item.getDownloadModel().getPrepareFileSize() : 0);
                    }
                    // Progress stays 0 unless both the size and the downloaded amount are
                    // positive, which also keeps the division away from zero.
                    int progress = 0;
                    if (item.getDownloadModel().getFileSize() > 0 && item.getDownloadModel().getProgress() > 0) {
                        // The downloaded amount is divided by the file size, passed to
                        // MathUtils.roundTo with 2 places and scaled by 100; 512 of 2048 gives
                        // 0.25 and a bar value of 25.
                        progress = (int) (MathUtils.roundTo((Float.parseFloat("" + item.getDownloadModel().getProgress()) / Float.parseFloat("" + item.getDownloadModel().getFileSize())), 2) * 100);
                    }
                    ProgressBar downloadbar = (ProgressBar) helper.getView(R.id.download_progressbar);
                    downloadbar.setProgress(progress);
                }
            } else if (4 == item.getButtonStatus()) {
                //下载中
                helper.setText(R.id.add_bookshelf_textview, "下载中");
                // Same size fallback and percentage as the resume branch above.
                if (item.getDownloadModel() != null) {
                    helper.setVisible(R.id.download_progressbar, true);
                    if (item.getDownloadModel().getFileSize() <= 0) {
                        item.getDownloadModel().setFileSize(item.getDownloadModel().getPrepareFileSize() > 0 ? item.getDownloadModel().getPrepareFileSize() : 0);
                    }
                    int progress = 0;
                    if (item.getDownloadModel().getFileSize() > 0 && item.getDownloadModel().getProgress() > 0) {
                        progress = (int) (MathUtils.roundTo((Float.parseFloat("" + item.getDownloadModel().getProgress()) / Float.parseFloat("" + item.getDownloadModel().getFileSize())), 2) * 100);
                    }
                    ProgressBar downloadbar = (ProgressBar) helper.getView(R.id.download_progressbar);
                    downloadbar.setProgress(progress);
                } else {
                    // Without a download model the bar is still shown while downloading, at zero.
                    helper.setVisible(R.id.download_progressbar, true);
                    ProgressBar downloadbar = (ProgressBar) helper.getView(R.id.download_progressbar);
                    downloadbar.setProgress(0);
                }
            }
        }
        // Registers add_bookshelf_textview with the adapter so its taps go to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.add_bookshelf_textview);

    }
}
