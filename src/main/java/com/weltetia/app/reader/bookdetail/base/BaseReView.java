/*
 * Shows a book's review section: title, count, a write link, a non-scrolling list of review items,
 * and either a see-all link or an empty-state layout. The constructors inflate the layout and give
 * the RecyclerView a NonScrollLayoutManager and a ReviewAdapter, so the list grows with the page
 * rather than scrolling on its own. setReviewData is the main entry point. It numbers the items,
 * decides which of the count, see-all link and empty-state views to show, and hands the list to
 * the adapter.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.util.List;

public abstract class BaseReView extends FrameLayout {
    // 标题
    protected TextView reviewTitle;
    // 数量
    protected TextView reviewNum;
    // 写书评
    protected TextView reviewWrite;
    // 书评 RecyclerView
    protected RecyclerView reviewRecyclerView;
    // 无数据时显示
    protected LinearLayout noDataLayout;
    // 查看更多
    protected TextView allMore;
    /**
     * Set by setReviewData. It is true when the book's total review count exceeds the number of
     * non-editor reviews just loaded, and false for an empty or null list.
     */
    protected boolean hasMoreReviews;

    protected BaseQuickAdapter<CommentsEntity, BaseViewHolder> reviewAdapter;

    public BaseReView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseReView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View inflateView = inflate(context, R.layout.detail_review_layout, this);
        reviewTitle = inflateView.findViewById(R.id.detail_review_title);
        reviewNum = inflateView.findViewById(R.id.detail_review_num);
        reviewWrite = inflateView.findViewById(R.id.detail_review_write);
        reviewRecyclerView = inflateView.findViewById(R.id.detail_review_recycler_view);
        allMore = inflateView.findViewById(R.id.detail_review_all_more);
        noDataLayout = inflateView.findViewById(R.id.detail_review_no_data_layout);
        NonScrollLayoutManager manager = new NonScrollLayoutManager(this, context);
        reviewRecyclerView.setLayoutManager(manager);
        // Turning off change animations stops an item from cross-fading when it is refreshed in
        // place.
        RecyclerView.ItemAnimator itemAnimator = reviewRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        reviewAdapter = new ReviewAdapter(this, R.layout.detail_review_item);
        reviewRecyclerView.setAdapter(reviewAdapter);
    }

    public BaseQuickAdapter<CommentsEntity, BaseViewHolder> getDetailBaseQuickAdapter() {
        return reviewAdapter;
    }

    public TextView getDetailReviewAllMore() {
        return allMore;
    }

    public TextView getDetailReviewNum() {
        return reviewNum;
    }

    public RecyclerView getDetailReviewRecyclerView() {
        return reviewRecyclerView;
    }

    public TextView getDetailReviewTitle() {
        return reviewTitle;
    }

    public TextView getDetailReviewWrite() {
        return reviewWrite;
    }

    public void setDetailReviewNum(String detailReviewNum) {
        reviewNum.setText(detailReviewNum);
    }

    public void setDetailReviewTitle(String detailReviewTitle) {
        reviewTitle.setText(detailReviewTitle);
    }

    /**
     * Example: five reviews, one of them an editor review, with a total of 12. The items get index
     * 0 to 4 and the non-editor count is 4. The count label reads 12条, and since 12 > 4 the
     * see-all link shows the formatted total and load-more is enabled on the adapter.
     */
    public void setReviewData(List<CommentsEntity> datas,int BookCommonCount) {
        // A null list counts as empty and takes the else branch, which clears the adapter and
        // shows the empty-state layout.
        int datasSize = datas == null ? 0 : datas.size();
        if (datasSize > 0) {
            // Each item records its position in the list, editor reviews included.
            for (int i = 0; i < datasSize; i++) {
                datas.get(i).setIndex(i);
            }
            // Editor reviews are left out of the count used for visibility and for the
            // more-reviews comparison, but they stay in the list given to the adapter.
            for (CommentsEntity data : datas) {
                if (data.isEditorReView()) {
                    datasSize -= 1;
                }
            }
            // If every item is an editor review, the count label is hidden while the list itself
            // still shows and the empty-state layout stays hidden.
            if (datasSize > 0) {
                reviewNum.setVisibility(View.VISIBLE);
            } else {
                reviewNum.setVisibility(View.GONE);
            }
            reviewNum.setText(BookCommonCount+"条");
            hasMoreReviews = BookCommonCount > datasSize;
            if (hasMoreReviews) {
                String showContent = BaseApplication.getBaseApplication()
                        .getResources()
                        .getString(R.string.bookdetail_all_bookreview_counts_str);
                allMore.setText(String.format(showContent, BookCommonCount));
                allMore.setVisibility(View.VISIBLE);
                reviewAdapter.setEnableLoadMore(true);
            } else {
                allMore.setVisibility(View.GONE);
            }
            reviewAdapter.setNewData(datas);
            noDataLayout.setVisibility(View.GONE);
        } else {
            reviewNum.setVisibility(View.GONE);
            hasMoreReviews = false;
            allMore.setVisibility(View.GONE);
            reviewAdapter.setNewData(null);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

}
