/*
 * Binds the user's book list, where each entry is either a plain separator row or a book row. A
 * book row shows the name, the author with a prefix chosen by format, a word count or file size, a
 * cover and an ownership label. It also shows one action button whose text depends on shelf
 * status, product type, download mode and button status. Covers load by URL; on failure,
 * CoverLoadListener and CoverLoadCallback generate one in the background and match the result to
 * its row through the view tag holding the document id. formatWordCount turns a raw count into a
 * short label.
 */
package com.weltetia.app.reader.bookshelf.mybooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.MathUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class MyBookListAdapter extends BaseMultiItemQuickAdapter<MyBooksEntity.DataBean.ItemsBean, BaseViewHolder> {

    public MyBookListAdapter(Context context, @Nullable List<MyBooksEntity.DataBean.ItemsBean> data) {
        super(data);

        // Item type 1 maps to the separator layout and type 2 to a book row; convert binds nothing
        // for type 1.
        addItemType(1, R.layout.common_separator_layout);
        addItemType(2, R.layout.mybook_list_item);
    }

    /**
     * Gives the base adapter's context to CoverLoadListener, which uses it as the lifecycle owner
     * for cover generation.
     */
    Context getAdapterContext() {
        return mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBooksEntity.DataBean.ItemsBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                break;

            case 2:

                //书名
                helper.setText(R.id.book_name, item.getName());

                // 判断漫画
                if ("comic".equals(item.getFileFormat())) {
                    //作者名
                    helper.setText(R.id.book_author, item.getAuthor() != null ? String.format("绘者：%s", item.getAuthor()) : "");
                } else if ("mp3".equals(item.getFileFormat())) {
                    //作者名
                    helper.setText(R.id.book_author, item.getAuthor() != null ? String.format("播者：%s", item.getAuthor()) : "");
                } else {
                    //作者名
                    helper.setText(R.id.book_author, item.getAuthor() != null ? String.format("作者：%s", item.getAuthor()) : "");
                }

                // The size slot is hidden for mp3, shows the word count for txt books of product
                // type 3, and shows the file size for everything else.
                if ("mp3".equals(item.getFileFormat())) {
                    // 设置大小
                    helper.setVisible(R.id.book_size, false);
                } else if ("txt".equals(item.getFileFormat()) && item.getUserProductType() == 3) {
                    // 显示字数
                    // 设置大小
                    helper.setVisible(R.id.book_size, true);
                    // 格式化显示字数，并设置大小
                    helper.setText(R.id.book_size, "字数：" + formatWordCount(item.getWordCount()));
                } else {
                    // 否则，显示大小
                    // 设置大小
                    helper.setVisible(R.id.book_size, true);

                    // 格式化文件大小，并设置大小
                    BigDecimal b = new BigDecimal(item.getFileSize());
                    // ROUND_UP rounds away from zero at two decimals, so 1.231 shows as "1.24 MB".
                    double value = b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    // Locale.CHINA keeps '.' as the decimal point whatever the device locale.
                    helper.setText(R.id.book_size, "大小：" + String.format(Locale.CHINA, "%.2f MB", value));
                }

                // 设置书籍图片
                ImageView coverView = helper.getView(R.id.book_cover);

                // Cover sources are tried in order: imageUrl, then largeImageUrl, then a local
                // file URI in the cover directory named by Md5Utils.md5 of the name followed by
                // the document id.
                String coverImageUrl;
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    coverImageUrl = item.getImageUrl();
                } else if (!TextUtils.isEmpty(item.getLargeImageUrl())) {
                    coverImageUrl = item.getLargeImageUrl();
                } else {
                    try {
                        String coverPath = StoragePaths.getBookCoverDir() + File.separator + Md5Utils.md5(item.getName() + item.getDocumentId());
                        coverImageUrl = Uri.fromFile(new File(coverPath)).toString();
                    } catch (Throwable e) {
                        // Any failure while building the local path leaves an empty URL for the
                        // loader.
                        coverImageUrl = "";
                        e.printStackTrace();
                    }
                }

                // 判断播书
                if ("mp3".equalsIgnoreCase(item.getFileFormat())) {
                    // The audio badge uses a case-insensitive match, while the format checks above
                    // compare "mp3" exactly.
                    helper.setVisible(com.jd.app.reader.R.id.iv_book_type, true);
                } else {
                    helper.setVisible(com.jd.app.reader.R.id.iv_book_type, false);
                }

                // 异步加载封面图
                coverView.setTag(R.id.tag_first, item.getDocumentId());
                // The tag set just above records which book this view now shows. The listener and
                // the generation callback compare it with their own document id before touching
                // the view, so results arriving for a recycled row are dropped.
                ImageLoader.load(coverView, coverImageUrl, null,
                        new CoverLoadListener(this, coverView, item));

                // 书籍的类型
                switch (item.getUserProductType()) {
                    // Product types 1, 3, 7 and 8 share the purchased label; any type not listed
                    // gets an empty label.
                    case 1:                         // 已购
                    case 3:
                    case 7:
                    case 8:
                        helper.setText(R.id.product_type, "已购");
                        break;
                    case 2:                         // 会员
                        helper.setText(R.id.product_type, "VIP");
                        break;
                    case 6:                         // 免费
                        helper.setText(R.id.product_type, "免费");
                        break;
                    case 4:                         // 用户上传
                        helper.setText(R.id.product_type, "已上传云盘");
                        break;
                    default:                        // 其它类型
                        helper.setText(R.id.product_type, "");
                        break;
                }

                // 非会员 会员书籍
                if (item.getUserProductType() == 2 && !UserManager.getInstance().isVip()
                        && (item.getStatus() == 2)) {
                    // 不在书架上的会员书籍，不显示下载进度按钮
                    helper.setGone(R.id.my_book_list_out_of_book_shelf_mark_tv, true);
                    // A product type 2 book with status 2, seen by a user who is not VIP, shows
                    // the off-shelf mark instead of the action area, and no click listener is
                    // registered for it.
                    helper.setVisible(R.id.my_book_list_download_progress_layout, false);
                } else {
                    helper.setGone(R.id.my_book_list_out_of_book_shelf_mark_tv, false);
                    // In every other case the action area shows and the progress bar starts
                    // hidden; only button statuses 3 and 4 show it again.
                    helper.setVisible(R.id.my_book_list_download_progress_layout, true);
                    // 更新下载进度
                    helper.setVisible(R.id.download_progressbar, false);                // 隐藏下载进度
                    // 更新下载按钮
                    if (item.getButtonStatus() == 0) {                                    // 没有在书架
                        // Button status 0 always means add to shelf, whatever the format or mode.
                        helper.setText(R.id.add_bookshelf_textview, "加入书架");
                        helper.setBackgroundRes(R.id.add_bookshelf_textview, R.drawable.btn_red_round_selector);
                    } else {
                        // For any other status the first match wins: product type 8, then mp3,
                        // then download mode 1, then download modes 0 and 830. Only that last
                        // branch reads the button status, and other modes set no text here.
                        if(item.getUserProductType() == 8){
                            helper.setText(R.id.add_bookshelf_textview, "阅读");
                            helper.setBackgroundRes(R.id.add_bookshelf_textview, R.drawable.btn_red_round_selector);

                        }else if("mp3".equals(item.getFileFormat())){
                            helper.setText(R.id.add_bookshelf_textview, "播放");
                            helper.setBackgroundRes(R.id.add_bookshelf_textview, R.drawable.btn_red_round_selector);
                        }else if (item.getDownloadMode() == 1) {
                            helper.setText(R.id.add_bookshelf_textview, "阅读");
                            helper.setBackgroundRes(R.id.add_bookshelf_textview, R.drawable.btn_red_round_selector);
                        } else if (item.getDownloadMode() == 0 || item.getDownloadMode() == 830) {
                            // The whole-book background applies to every status in this branch.
                            helper.setBackgroundRes(R.id.add_bookshelf_textview, R.drawable.btn_red_round_selector_for_the_whole_books);
                            if (1 == item.getButtonStatus()) {
                                // An exact "mp3" was already caught by the earlier branch, so only
                                // other casings such as "MP3" reach this case.
                                if ("mp3".equalsIgnoreCase(item.getFileFormat())) {
                                    helper.setText(R.id.add_bookshelf_textview, "播放");
                                } else {
                                    helper.setText(R.id.add_bookshelf_textview, "阅读");
                                }

                            } else if (5 == item.getButtonStatus()) {  // 等待中
                                helper.setText(R.id.add_bookshelf_textview, "等待");
                            } else if (6 == item.getButtonStatus()) { // 失败，显示重试按钮
                                helper.setText(R.id.add_bookshelf_textview, "重试");
                            } else if (2 == item.getButtonStatus()) { // 显示下载按钮
                                helper.setText(R.id.add_bookshelf_textview, "下载");
                            } else if (3 == item.getButtonStatus()) {
                                helper.setText(R.id.add_bookshelf_textview, "继续下载");
                                if (item.getDownloadModel() != null) {
                                    helper.setVisible(R.id.download_progressbar, true);
                                    int progress = 0;
                                    // A missing size is replaced on the model itself by
                                    // prepareFileSize when that is positive, otherwise by 0. The
                                    // change outlasts this bind.
                                    if (item.getDownloadModel().getFileSize() <= 0) {
                                        item.getDownloadModel().setFileSize(item.getDownloadModel().getPrepareFileSize() > 0 ?
                                                item.getDownloadModel().getPrepareFileSize() : 0);
                                    }
                                    if (item.getDownloadModel().getFileSize() > 0 && item.getDownloadModel().getProgress() > 0) {
                                        // Progress is the downloaded share of the size, passed
                                        // through MathUtils.roundTo with 2, multiplied by 100 and
                                        // truncated, so 250 of 1000 gives 0.25 and a bar at 25. A
                                        // size of 0 skips the division and leaves the bar at 0.
                                        float p = MathUtils.roundTo(Float.parseFloat("" + item.getDownloadModel().getProgress()) / Float.parseFloat("" + item.getDownloadModel().getFileSize()), 2) * 100;
                                        progress = (int) p;
                                    }
                                    ((ProgressBar) helper.getView(R.id.download_progressbar)).setProgress(progress);
                                }
                            } else if (4 == item.getButtonStatus()) {
                                helper.setText(R.id.add_bookshelf_textview, "下载中");
                                if (item.getDownloadModel() != null) {
                                    helper.setVisible(R.id.download_progressbar, true);
                                    int progress = 0;
                                    if (item.getDownloadModel().getFileSize() <= 0) {
                                        item.getDownloadModel().setFileSize(item.getDownloadModel().getPrepareFileSize() > 0 ?
                                                item.getDownloadModel().getPrepareFileSize() : 0);
                                    }

                                    if (item.getDownloadModel().getFileSize() > 0 && item.getDownloadModel().getProgress() > 0) {
                                        // Same calculation as for status 3.
                                        float p = MathUtils.roundTo(Float.parseFloat("" + item.getDownloadModel().getProgress()) / Float.parseFloat("" + item.getDownloadModel().getFileSize()), 2) * 100;
                                        progress = (int) p;
                                    }
                                    ((ProgressBar) helper.getView(R.id.download_progressbar)).setProgress(progress);
                                } else {
                                    // Without a download model the bar still shows, at 0.
                                    helper.setVisible(R.id.download_progressbar, true);
                                    ((ProgressBar) helper.getView(R.id.download_progressbar)).setProgress(0);
                                }

                            }
                        }


                    }

                    helper.addOnClickListener(R.id.add_bookshelf_textview);
                }

                break;
        }
    }

    /**
     * 格式化字数
     */
    public static String formatWordCount(long wordCount) {
        // Counts of 0 or below keep the "未知" text.
        String wordCountStr = "未知";
        DecimalFormat df =   new DecimalFormat("0.0");
        // From 10,000 up, the count is shown in ten-thousands with one decimal: 1,234,567 gives
        // "123.5万字" and 12,345 gives "1.2万字".
        if (wordCount>= 1000000){ //大于100万字
            double wordCountDouble = wordCount;
            wordCountStr = df.format(wordCountDouble/10000) + "万字";
        }else if (wordCount>= 10000){ // 大于10000字
            double wordCountDouble = wordCount;
            wordCountStr = df.format(wordCountDouble/10000) + "万字";
        }else if (wordCount>= 1000){ // 大于1000字
            double wordCountDouble = wordCount;
            wordCountStr = df.format(wordCountDouble/1000) + "千字";
        }else if (wordCount > 0){ // 大于0字
            wordCountStr = wordCount + "字";
        }

        return wordCountStr;
    }

}
