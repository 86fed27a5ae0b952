/*
 * Binds each book row of a second-level category list: title, HTML-rendered intro, author, cover
 * image and one "order by" label. The constructor turns 20dp and 10dp into pixel paddings once.
 * convert then fills each recycled row, clears the order label and lets bindOrderByText pick a
 * value from listType and sortMode. setDisplayMode swaps both values without notifying the list,
 * so only rows bound after the call show the new label.
 */
package com.jd.app.reader.bookstore.sort;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSSecoundSortListInfoEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 二级分类书籍列表
 */

public class BSSecoundSortAdapter extends BaseQuickAdapter<BSSecoundSortListInfoEntity, BaseViewHolder> {

    private Context mContext;
    private int sortMode = 0 ;
    /**
     * Together with sortMode, picks the order-by field in bindOrderByText; the value 2 also turns
     * on the play-count mark in convert.
     */
    private int listType;
    /**
     * Padding in pixels from 20dp, so convert does no unit conversion per row.
     */
    private int largePadding;
    private int smallPadding;
    public BSSecoundSortAdapter(Context mContext, @Nullable List<BSSecoundSortListInfoEntity> data, int listType, int sortMode) {
        super(R.layout.bookstore_activity_sort_secound_item, data);
        this.mContext = mContext;
        this.sortMode = sortMode;
        this.listType = listType;
        largePadding = ScreenUtils.dip2px(mContext, 20);
        smallPadding = ScreenUtils.dip2px(mContext, 10);
    }

    // 按列表类型和排序方式显示排序依据
    private void bindOrderByText(BaseViewHolder helper, BSSecoundSortListInfoEntity item){
        // Each branch writes the label only when the chosen description is non-empty; otherwise it
        // keeps the empty text convert set. Pairs not listed here leave it blank, for example
        // listType 2 with sortMode 3.
        if(listType == 1) {
            switch (sortMode) {
                case 0:
                    helper.setText(R.id.mOrderByName, "");
                    break;
                // For listType 1, modes 2 and 3 both show the word-count text.
                case 2:
                case 3:
                    if (!StringUtils.isNullString(item.getWordCountDesc())) helper.setText(R.id.mOrderByName, item.getWordCountDesc());
                    break;
                case 1:
                    if (!StringUtils.isNullString(item.getCreatedDesc())) {
                        helper.setText(R.id.mOrderByName, item.getCreatedDesc());
                    }
                    break;
            }
        }else if(listType == 0){
            switch (sortMode){
                case 0:
                    helper.setText(R.id.mOrderByName, "");
                    break;
                case 3:
                    //价格排序
                    int price = item.getPromotionPrice();
                    // The server's price text is preferred. Otherwise the int is divided by 100,
                    // rounded to two places and stripped: 1990 gives 19.90, then "19.9"; 1000
                    // gives 10.00, which stripTrailingZeros makes 1E+1, and toPlainString prints
                    // as "10". A price of zero or below leaves the label blank.
                    if (!StringUtils.isNullString(item.getPromotionPriceDesc())) helper.setText(R.id.mOrderByName, StringUtils.formatPriceText(item.getPromotionPriceDesc(), false));
                    else if (price>0) helper.setText(R.id.mOrderByName, "\uffe5"+ BigDecimal.valueOf(price/100.00).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                    break;
                case 2:
                    //好评排序
                    if (!StringUtils.isNullString(item.getCommentCountDesc())) helper.setText(R.id.mOrderByName, item.getCommentCountDesc());
                    break;
                case 1:
                    //最新排序
                    if(!StringUtils.isNullString(item.getCreatedDesc())) helper.setText(R.id.mOrderByName, item.getCreatedDesc());
                    break;
            }
        }else if(listType == 2){
            switch (sortMode) {
                case 0:
                    helper.setText(R.id.mOrderByName, "");
                    break;
                case 1:
                    if (!StringUtils.isNullString(item.getCreatedDesc())) {
                        helper.setText(R.id.mOrderByName, item.getCreatedDesc());
                    }
                    break;
                case 2:
                    if (!StringUtils.isNullString(item.getCommentCountDesc())) helper.setText(R.id.mOrderByName, item.getCommentCountDesc());
                    break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final BSSecoundSortListInfoEntity item) {
        ConstraintLayout mLinearLayout = helper.getView(R.id.mMainLayout);
        ImageView mImageView = helper.getView(R.id.mBookCover);
        // Only layout position 1 gets the 20dp top padding; every other row, including position 0,
        // gets 10dp.
        if (1 == helper.getLayoutPosition()) {// 位置1的条目顶部使用较大间距
            mLinearLayout.setPadding(largePadding, largePadding, largePadding, smallPadding);
        } else {
            mLinearLayout.setPadding(largePadding, smallPadding, largePadding, smallPadding);
        }
        // The cover is 20.8% of screen width with a 1.33 aspect ratio: a 1080 px screen gives
        // (int)224.64 = 224 wide and (int)297.92 = 297 high.
        int width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.208);
        int height = (int) (width * 1.33);
        // Fresh params carry no constraints, so they replace whatever the layout file gave the
        // cover; only the 10dp right margin is set.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
        params.setMargins(0, 0, ScreenUtils.dip2px(mContext, 10), 0);
        mImageView.setLayoutParams(params);
        helper.setText(R.id.mBookName, item.getName());
        if (!StringUtils.isNullString(item.getInfo())) {
            // The intro may contain markup, so it is rendered through Html.fromHtml instead of set
            // as plain text.
            helper.setText(R.id.mBookDetail, Html.fromHtml(item.getInfo()));
        } else {
            helper.setText(R.id.mBookDetail,"");
        }
        // Rows are recycled and bindOrderByText may write nothing, so clearing first keeps a
        // previous book's label from staying visible.
        helper.setText(R.id.mOrderByName, "");
        bindOrderByText(helper, item);
        ImageLoader.load(mImageView, item.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);
        // The play-count mark is turned on only for listType 2 and turned off for every other
        // type.
        if (listType == 2) {
            helper.setGone(R.id.audioMark, true);
            TextView audioMarkView = helper.getView(R.id.audioMark);
            // With no play count, the drawable padding goes to 0 so no gap is left beside the
            // icon.
            if(StringUtils.isEmpty(item.getPlayCount())){
                helper.setText(R.id.audioMark, "");
                audioMarkView.setCompoundDrawablePadding(0);
            }else {
                helper.setText(R.id.audioMark, item.getPlayCount());
                audioMarkView.setCompoundDrawablePadding(BaseApplication.getBaseApplication().getResources().getDimensionPixelSize(R.dimen.dp_5));
            }
        }else{
            helper.setGone(R.id.audioMark, false);
        }
        // Cleared explicitly when missing so a recycled row does not keep another book's author.
        if(!StringUtils.isNullString(item.getAuthor())) {
            helper.setText(R.id.mBookAuthor, item.getAuthor());
        }else{
            helper.setText(R.id.mBookAuthor, "");
        }
    }

    /**
     * Does not notify the adapter; the caller must refresh the list for bound rows to pick up the
     * new label.
     */
    public void setDisplayMode(int listType, int sortMode){
        this.sortMode = sortMode;
        this.listType = listType;
    }

}
