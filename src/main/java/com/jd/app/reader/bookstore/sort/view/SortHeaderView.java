/*
 * Builds the filter header of a second-level sort screen from a sort entity. It inflates the
 * header into a given RelativeLayout and fills up to four tag rows: sub-category, status, price
 * type and sort order. The selected index of each row lives in package fields that the tag click
 * listeners read and write, and every real change is reported through OnSortSelectedListener.
 * setSelection sets the indices from outside without a callback, and getSummary turns them back
 * into text. Adapters exist only once the constructor has run initTags.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSSecoundSortEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.util.StringUtils;

public class SortHeaderView {

    /**
     * Receives all four selected indices each time a tag click changes any one of them.
     */
    public interface OnSortSelectedListener {
        void onSortSelected(int threeSortIndex, int status, int paid, int sequence);
    }

    private BSSecoundSortEntity sortEntity;
    private RelativeLayout rootView;
    private MyTagFlowLayout threeSortTagLayout;
    private MyTagFlowLayout statusTagLayout;
    private MyTagFlowLayout pagTypeTagLayout;
    private TagFlowLayout sequenceTagLayout;
    private ImageView upDownButton;
    /**
     * Sort-order labels: two entries for team users and three otherwise, chosen in initTags.
     */
    String[] sortNames;
    private String[] threeSortNames;
    private String[] statusNames;
    private String[] priceNames;
    OnSortSelectedListener selectListener;
    /**
     * Index into threeSortNames, where 0 is the prepended 全部 entry.
     */
    int selectedThreeSort = 0;
    /**
     * Index into statusNames. It has no initializer, so it starts at the int default 0.
     */
    int selectedStatus;
    /**
     * Index into priceNames.
     */
    int selectedPagType = 0;
    /**
     * This can exceed the last index of sortNames when only two names exist. Every reader here
     * clamps it to the last entry.
     */
    int selectedSequence = 0; //0是 热门 1是最新

    TagAdapter threeSortAdapter;
    TagAdapter statusAdapter;
    TagAdapter pagTypeAdapter;
    TagAdapter sequenceAdapter;

    Context context;
    /**
     * Shared with HeightLimitListener, which may replace its layout params with a capped height.
     */
    ScrollView scrollView;

    /**
     * parent must be a RelativeLayout, because it is cast and the header is added to it. isLine
     * shows the divider and skips the height cap, while hasMore and currentStatus go to
     * updateShowMore on the first three rows.
     */
    public SortHeaderView(Context context, View parent, BSSecoundSortEntity sortEntity, boolean isLine, boolean hasMore, boolean currentStatus) {
        this.context = context;
        this.sortEntity = sortEntity;
        this.rootView = (RelativeLayout) parent;
        // Inflated without a parent, so the header root's own layout attributes are dropped and
        // addView supplies default params.
        View headView = LayoutInflater.from(context).inflate(R.layout.bookstore_activity_sort_secound_audio_books_head, null);
        rootView.addView(headView);
        threeSortTagLayout = (MyTagFlowLayout) headView.findViewById(R.id.mThreeSortTagLayout);
        statusTagLayout = (MyTagFlowLayout) headView.findViewById(R.id.mStatusTagLayout);
        pagTypeTagLayout = (MyTagFlowLayout) headView.findViewById(R.id.mPagTypeTagLayout);
        sequenceTagLayout = (TagFlowLayout) headView.findViewById(R.id.mSeqencingTypeTagLayout);
        upDownButton = (ImageView) headView.findViewById(R.id.mUpDownBtn);
        scrollView = (ScrollView) headView.findViewById(R.id.mScrollView);
        // Starts at full width and content height. For headers without the line,
        // HeightLimitListener may later lower the height.
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        View line = headView.findViewById(R.id.mLineView);
        if (isLine) {
            line.setVisibility(View.VISIBLE);
        }
        // Sets showMoreMark on each row before any adapter is attached in initTags. currentStatus
        // true also removes the line cap on all three rows.
        threeSortTagLayout.updateShowMore(hasMore, currentStatus);
        statusTagLayout.updateShowMore(hasMore, currentStatus);
        pagTypeTagLayout.updateShowMore(hasMore, currentStatus);
        // Listeners are bound before the adapters exist. They only read the adapter fields when a
        // tag is clicked, by which time initTags has filled them.
        bindTagListeners();
        initTags();
        // Only headers without the divider are capped at 70% of the screen height.
        if (!isLine) {
            // 最多显示70%的屏幕高度
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightLimitListener(this));
        }

        // Team users get no price-type row, and initTags gives them only two sort names.
        if (UserManager.getInstance().isTeamUser()) {
            pagTypeTagLayout.setVisibility(View.GONE);
        } else {
            pagTypeTagLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only type 980 or 902 has an effect. With index 3 it calls setUnableView(3), and
     * with any other index it calls setLimit(3).
     */
    private void updateUnableViews(int type, int index) {
        // Type 980 acts on the sequence row and 902 on the price-type row. setSelection passes the
        // new price with 980 and the new sequence with 902.
        if (type == 980) {
            if (index == 3) {
                sequenceTagLayout.setUnableView(3);
            } else {
                sequenceTagLayout.setLimit(3);
            }
        } else if (type == 902) {
            if (index == 3) {
                pagTypeTagLayout.setUnableView(3);
            } else {
                pagTypeTagLayout.setLimit(3);
            }
        }
    }

    /**
     * Sub-category labels get a leading 全部 entry, so tag position i maps to sub-category i - 1.
     * Example: sub-categories [A, B] give [全部, A, B], and position 2 is B.
     */
    private void initTags() {
        if (sortEntity.getSubCategory() != null && sortEntity.getSubCategory().size() > 0) {
            threeSortNames = new String[sortEntity.getSubCategory().size() + 1];
            threeSortNames[0] = "全部";
            for (int i = 0; i < sortEntity.getSubCategory().size(); i++) {
                threeSortNames[i + 1] = sortEntity.getSubCategory().get(i).getName();
            }
            threeSortAdapter = createAdapter(threeSortNames);
            threeSortTagLayout.setAdapter(threeSortAdapter);
            threeSortAdapter.setSelectedList(new int[] {selectedThreeSort});
            // A single sub-category hides the row, but its adapter and selection are still set.
            if (sortEntity.getSubCategory().size() == 1) {
                threeSortTagLayout.setVisibility(View.GONE);
            } else {
                threeSortTagLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // With no sub-categories, threeSortAdapter stays null and threeSortNames stays unset.
            // setSelection and getSummary test the same condition before touching them.
            threeSortTagLayout.setVisibility(View.GONE);
        }

        statusNames = new String[] {
                "全部", "连载中", "已完结"
        };

        priceNames = new String[] {
                "全部", "特价", "免费", "赠一得一"
        };

        if (UserManager.getInstance().isTeamUser()) {
            sortNames = new String[] {
                    "热门", "最新"
            };
        } else {
            sortNames = new String[] {
                    "热门", "最新", "销量"
            };
        }

        statusAdapter = createAdapter(statusNames);
        pagTypeAdapter = createAdapter(priceNames);
        sequenceAdapter = createAdapter(sortNames);
        statusTagLayout.setAdapter(statusAdapter);
        pagTypeTagLayout.setAdapter(pagTypeAdapter);
        sequenceTagLayout.setAdapter(sequenceAdapter);

        statusAdapter.setSelectedList(new int[] {selectedStatus});
        pagTypeAdapter.setSelectedList(new int[] {selectedPagType});
        // Example: a stored sequence of 2 with the two-name list highlights index 1, while the
        // field itself keeps 2.
        if (selectedSequence >= sortNames.length) {
            sequenceAdapter.setSelectedList(new int[] {sortNames.length - 1});
        } else {
            sequenceAdapter.setSelectedList(new int[] {selectedSequence});
        }
    }

    private void bindTagListeners() {
        threeSortTagLayout.setOnTagClickListener(new ThreeSortTagClickListener(this));
        statusTagLayout.setOnTagClickListener(new StatusTagClickListener(this));
        pagTypeTagLayout.setOnTagClickListener(new PagTypeTagClickListener(this));
        sequenceTagLayout.setOnTagClickListener(new SequenceTagClickListener(this));

        // 此处防止点击事件被穿透，向下传递
        rootView.setOnClickListener(new EmptyClickListener(this));
    }


    public View getRootView() {
        return rootView;
    }

    /**
     * The same array is both the adapter data and the source of the tag labels.
     */
    private TagAdapter createAdapter(String[] mVals) {
        return new TextTagAdapter(this, mVals, mVals);
    }

    public void setOnSelectListener(OnSortSelectedListener selectedListener) {
        selectListener = selectedListener;
    }

    /**
     * Stores the four indices and moves each highlight without calling selectListener. The old
     * price and sequence are compared before being overwritten, so updateUnableViews runs only
     * when one of them changes.
     */
    public void setSelection(int threeSortIndex,int status, int price, int sequence){
        selectedThreeSort = threeSortIndex;
        selectedStatus = status;
        if (selectedPagType != price) {
            updateUnableViews(980, price);
        }
        selectedPagType = price;
        if (selectedSequence != sequence) {
            updateUnableViews(902, sequence);
        }
        selectedSequence = sequence;
        statusAdapter.setSelectedList(new int[] {status});
        pagTypeAdapter.setSelectedList(new int[] {price});
        // Example: sequence 2 with two sort names is stored as 2 but highlights index 1.
        if (selectedSequence >= sortNames.length) {
            sequenceAdapter.setSelectedList(new int[] {sortNames.length - 1});
        } else {
            sequenceAdapter.setSelectedList(new int[] {sequence});
        }

        // The sub-category adapter exists only when initTags found sub-categories.
        if (sortEntity.getSubCategory() != null && sortEntity.getSubCategory().size() > 0) {
            threeSortAdapter.setSelectedList(new int[]{threeSortIndex});
        }
    }

    /**
     * Joins the labels of the chosen options with "/", skipping any that equal 全部. Example:
     * sub-category A, status 2, price 0 and sequence 1 give A/已完结/最新. No sort name is 全部, so the
     * sort label is always appended and the result is never empty. The else branch is the same
     * except that it leaves out the sub-category.
     */
    public String getSummary(){
        String summary = "";
        if (sortEntity.getSubCategory() != null && sortEntity.getSubCategory().size() > 0) {
            // Position 0 is 全部, so the default sub-category adds nothing here.
            if (!isAllOption(threeSortNames[selectedThreeSort])) {
                summary = threeSortNames[selectedThreeSort];
            }

            if (!isAllOption(statusNames[selectedStatus])) {
                if (StringUtils.isEmpty(summary)) {
                    summary = statusNames[selectedStatus];
                } else {
                    summary = summary + "/" + statusNames[selectedStatus];
                }
            }

            if (!isAllOption(priceNames[selectedPagType])) {
                if (TextUtils.isEmpty(summary)) {
                    summary = priceNames[selectedPagType];
                } else {
                    summary = summary + "/" + priceNames[selectedPagType];
                }
            }

            // The same clamp as in setSelection keeps a stored 2 within a two-name list.
            int sequence = selectedSequence;
            if (sequence >= sortNames.length) {
                sequence = sortNames.length - 1;
            }
            if (!isAllOption(sortNames[sequence])) {
                if (TextUtils.isEmpty(summary)) {
                    summary = sortNames[sequence];
                } else {
                    summary = summary + "/" + sortNames[sequence];
                }
            }
        } else {
            if (!isAllOption(statusNames[selectedStatus])) {
                summary = statusNames[selectedStatus];
            }
            if (!isAllOption(priceNames[selectedPagType])) {
                if (TextUtils.isEmpty(summary)) {
                    summary = priceNames[selectedPagType];
                } else {
                    summary = summary + "/" + priceNames[selectedPagType];
                }
            }
            int sequence = selectedSequence;
            if (sequence >= sortNames.length) {
                sequence = sortNames.length - 1;
            }
            if (!isAllOption(sortNames[sequence])) {
                if (TextUtils.isEmpty(summary)) {
                    summary = sortNames[sequence];
                } else {
                    summary = summary + "/" + sortNames[sequence];
                }
            }
        }


        return summary;
    }

    /**
     * Only an exact match with 全部 counts as the all option.
     */
    private boolean isAllOption(String name) {
        if (name.equals("全部")) {
            return true;
        }
        return false;
    }

    /**
     * Only the sub-category row receives this listener. MyTagFlowLayout keeps it for callers of
     * getOnMoreClickListener.
     */
    public void setThreeSortTagLayoutOnMoreCLickListener(MyTagFlowLayout.OnMoreClickListener onMoreClickListener) {
        if (threeSortTagLayout != null) {
            threeSortTagLayout.setOnMoreClickListener(onMoreClickListener);
        }
    }

}
