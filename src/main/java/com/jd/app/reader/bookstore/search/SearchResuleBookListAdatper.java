/*
 * Binds each book search result into a card: a cover sized from the screen width, the name, author
 * and summary, a status label, and a read or play button. The constructor precomputes the paddings
 * and a cover size template, and convert applies them on every bind; the first row gets extra top
 * padding. The status label depends on bookshelf membership, ownership, and the orderType sort key
 * given to the constructor. Each read button gets a BookOpener that asks the router for the book's
 * info and hands the result to the adapter's context as a FragmentActivity.
 */
package com.jd.app.reader.bookstore.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.R;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListInfoEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SearchResuleBookListAdatper extends BaseQuickAdapter<SearchBookListInfoEntity,BaseViewHolder>{
    /**
     * Must be a FragmentActivity, because BookOpener casts it when clicked.
     */
    Context mContext;
    private int horizontalPadding;
    private int verticalPadding;
    /**
     * Chooses the status label for items that are neither on the shelf nor owned: "created",
     * "sale_num", or any other value for empty text. It must be non-null once such an item is
     * bound.
     */
    private String orderType;
    ConstraintLayout.LayoutParams coverLayoutParams;

    public SearchResuleBookListAdatper(Context context, @Nullable List<SearchBookListInfoEntity> data,String orderType) {
        super(R.layout.search_fragment_booklist_info, data);
        mContext=context;
        this.orderType=orderType;
        // 20 dp is used for the sides and as the first row's top padding; 10 dp is the usual top
        // and bottom padding.
        horizontalPadding = ScreenUtils.dp2px(BaseApplication.getJDApplication(), 20.0F);
        verticalPadding = ScreenUtils.dp2px(BaseApplication.getJDApplication(), 10.0F);
        // With a 1080 px wide screen the cover is 224 px wide (224.64 truncated) and 297 px tall
        // (224 × 1.33 = 297.92 truncated).
        int coverWidth = (int) (ScreenUtils.getScreenWidth(BaseApplication.getInstance())*0.208);
        // Template LayoutParams; each cover image gets its own copy.
        coverLayoutParams=new ConstraintLayout.LayoutParams(coverWidth, (int) (coverWidth*1.33));
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBookListInfoEntity item) {
        ConstraintLayout mainLayout=helper.getView(R.id.mMainLayout);
        // Only the first row gets the larger top gap; it is reset on every bind because rows are
        // recycled.
        if (helper.getLayoutPosition()==0){
            mainLayout.setPadding(horizontalPadding,horizontalPadding,horizontalPadding,verticalPadding);
        }else {
            mainLayout.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
        }
        ImageView imageView = helper.getView(R.id.mBookCover);
        TextView readButton=helper.getView(R.id.mReadBtn);
        // A new listener on each bind carries this item's product id, so a recycled row never
        // opens the previous book.
        readButton.setOnClickListener(new BookOpener(item.getProductId()));
        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(coverLayoutParams));
        if (!StringUtils.isNullString(item.getProductName())) {
            helper.setText(R.id.mBookName, item.getProductName());
        } else {
            helper.setText(R.id.mBookName, "");
        }
        // All three product type branches fall back to the same placeholder author text.
        if (5 == item.getProductType()) {
            if (!StringUtils.isNullString(item.getAuthor())) {
                helper.setText(R.id.mBookAuthor, item.getAuthor());
            } else {
                helper.setText(R.id.mBookAuthor, "佚名");
            }
        } else if (2 == item.getProductType()) {//音频
            if (!StringUtils.isNullString(item.getAuthor())) {
                helper.setText(R.id.mBookAuthor, item.getAuthor());
            } else {
                helper.setText(R.id.mBookAuthor, "佚名");
            }
        } else {
            if (!StringUtils.isNullString(item.getAuthor())) {
                helper.setText(R.id.mBookAuthor, item.getAuthor());
            } else {
                helper.setText(R.id.mBookAuthor, "佚名");
            }
        }
        if (!StringUtils.isNullString(item.getContentInfo())) {
            helper.setText(R.id.mBookDetail, item.getContentInfo());
        } else {
            helper.setText(R.id.mBookDetail, "");
        }

        // In this library, setGone's flag means visible: true shows the view and false hides it.
        // Shelf items show the read button and hide the label.
        if (item.isBookShelfExist()) {
            readButton.setVisibility(View.VISIBLE);
            helper.setGone(R.id.mOrderByName,false);
        }
        else {
            readButton.setVisibility(View.GONE);
            helper.setGone(R.id.mOrderByName,true);
            // An ownType of 1 gives the purchased text. Any other positive value leaves the buffer
            // empty, which clears the label but keeps it shown.
            if (item.getOwnType() > 0) {
                StringBuilder buffer = new StringBuilder(5);
                switch (item.getOwnType()) {

                    case 1:
                        buffer.append("已购");
                        break;
                }
                helper.setText(R.id.mOrderByName, buffer.toString());
            }
            else {
                // For "created" the label shows the creation description, or is hidden when there
                // is none.
                if (orderType.equals("created")) {
                    if (!StringUtils.isNullString(item.getCreatedDesc())) {
                        helper.setGone(R.id.mOrderByName,true);
                        helper.setText(R.id.mOrderByName, item.getCreatedDesc());
                    } else {
                        helper.setGone(R.id.mOrderByName,false);
                    }
                } else if (orderType.equals("sale_num")) {
                    // For example, 12345 comments gives "1.2" followed by the ten-thousand unit
                    // suffix; a zero count hides the label.
                    if (item.getCommentCount() > 0) {
                        helper.setGone(R.id.mOrderByName,true);
                        helper.setText(R.id.mOrderByName, formatCommentCount(item.getCommentCount()));
                    } else {
                        helper.setGone(R.id.mOrderByName,false);
                    }
                } else {
                    helper.setText(R.id.mOrderByName, "");
                }
            }
        }

        // The mark is shown only for type 1 products that list related products.
        if (item.getProductType() == 1 && !CollectionUtils.isEmptyCollection(item.getRelProducts())) {
            helper.setGone(R.id.audioBookMark,true);
        } else {
            helper.setGone(R.id.audioBookMark,false);
        }

        // Type 2 items show the audio icon and the play text, and every other type shows the read
        // text. Both branches set the text so recycled rows stay correct.
        if (item.getProductType() == 2) {
            helper.setGone(R.id.audioBookImg, true);
            readButton.setText("播放");
        } else {
            helper.setGone(R.id.audioBookImg, false);
            readButton.setText("阅读");
        }

        ImageLoader.load(imageView, item.getLogo(), DefaultImageConfigs.getDefaultCoverConfig(), null);
    }

    /**
     * Counts of 10000 or more are divided by 10000 and formatted with one decimal, so 15000 gives
     * "1.5" plus the suffix. Counts from 1 to 9999 are printed as-is, and zero or negative counts
     * give an empty string.
     */
    public static String formatCommentCount(long count) {
        DecimalFormat df = new DecimalFormat("0.0");
        String countText = "";
        if (count >= 10000) {
            countText = df.format((double) count / 10000) + "万条评论";
        } else if (count < 10000 && count > 0) {
            countText = count + "条评论";
        } else {
            countText = "";
        }
        return countText;
    }

    /**
     * Click handler bound to one product id.
     */
    class BookOpener implements View.OnClickListener {
        /** The adapter's (activity) context, for the callback that opens the book. */
        final Context context = mContext;
        private long productId;

        public BookOpener(long productId) {
            this.productId = productId;
        }

        @Override
        public void onClick(View v) {
            // The id is sent as a string, and the result goes to a RouteResultCallback built with
            // this listener and the activity.
            RouterEvent routerEvent = new EbookInfoRequest(String.valueOf(productId));
            routerEvent.setCallBack(new RouteResultCallback(this, (FragmentActivity) mContext));
            Router.executeBackground(routerEvent);
        }
    }
}
