/*
 * Builds the filter header inside a given RelativeLayout, with a sub-category row, a pag-type row
 * and a sequencing row, all inside a ScrollView. The constructor inflates the header, sets
 * listeners and adapters, and may add HeightLimitLayoutListener to cap the scroll view's height.
 * Team users, as reported by UserManager, get a hidden pag-type row and two sequencing options
 * instead of four. The tag listeners read and update the package-private index fields and then
 * call OnSecondSelectionChangedListener. setSelection restores state, and getSelectedText builds a
 * "/"-joined summary.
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

public class SecondSortView {
    /**
     * This may exceed the last sequencing position, for example when set from outside for a team
     * user. Readers clamp it to sequencingNames.length - 1.
     */
    int sequencingIndex;
    String[] sequencingNames;
    private BSSecoundSortEntity sortEntity;
    private String[] subCategoryNames;
    TagAdapter subCategoryAdapter;
    private MyTagFlowLayout subCategoryLayout;
    private RelativeLayout root;
    Context context;
    ScrollView scrollView;
    TagAdapter pagTypeAdapter;
    private String[] pagTypeNames;
    TagAdapter sequencingAdapter;
    private MyTagFlowLayout pagTypeLayout;
    private TagFlowLayout sequencingLayout;
    private ImageView upDownButton;
    /**
     * Position 0 is the prepended "全部" entry, and entity item k sits at k + 1.
     */
    int subCategoryIndex = 0;
    int pagTypeIndex = 0;
    /**
     * Gets the sub-category, pag-type and sequencing indices after a tag click changes one of
     * them.
     */
    OnSecondSelectionChangedListener changeListener;

    public interface OnSecondSelectionChangedListener {
        void onSelectionChanged(int subCategory, int pagType, int sequencing);
    }

    /**
     * The view must be a RelativeLayout, and the inflated header must contain each looked-up id,
     * since the results are used without null checks.
     */
    public SecondSortView(Context context, View view, BSSecoundSortEntity bSSecoundSortEntity, boolean showLine, boolean showMore, boolean moreChecked) {
        this.context = context;
        this.sortEntity = bSSecoundSortEntity;
        this.root = (RelativeLayout) view;
        View headerLayout = LayoutInflater.from(context).inflate(R.layout.bookstore_activity_sort_secound_head, null);
        this.root.addView(headerLayout);
        this.subCategoryLayout = headerLayout.findViewById(R.id.mThreeSortTagLayout);
        this.pagTypeLayout = headerLayout.findViewById(R.id.mPagTypeTagLayout);
        this.sequencingLayout = headerLayout.findViewById(R.id.mSeqencingTypeTagLayout);
        this.upDownButton = headerLayout.findViewById(R.id.mUpDownBtn);
        ScrollView scrollView = headerLayout.findViewById(R.id.mScrollView);
        this.scrollView = scrollView;
        // Starts the scroll view at wrap-content height, so HeightLimitLayoutListener can measure
        // its natural height and replace the params only when that height is too tall.
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        View lineView = headerLayout.findViewById(R.id.mLineView);
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        }
        // The show-more flags go to the sub-category and pag-type rows only.
        this.subCategoryLayout.updateShowMore(showMore, moreChecked);
        this.pagTypeLayout.updateShowMore(showMore, moreChecked);
        setupListeners();
        setupAdapters();
        // The height cap is added only when no line is shown.
        if (!showLine) {
            this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightLimitLayoutListener(this));
        }
        // Team users cannot see the pag-type row. Its adapter is still built, so pagTypeIndex
        // keeps indexing pagTypeNames.
        if (UserManager.getInstance().isTeamUser()) {
            this.pagTypeLayout.setVisibility(View.GONE);
        } else {
            this.pagTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setThreeSortTagLayoutOnMoreCLickListener(MyTagFlowLayout.OnMoreClickListener onMoreClickListener) {
        MyTagFlowLayout myTagFlowLayout = this.subCategoryLayout;
        if (myTagFlowLayout != null) {
            myTagFlowLayout.setOnMoreClickListener(onMoreClickListener);
        }
    }

    private void setupListeners() {
        this.subCategoryLayout.setOnTagClickListener(new SubCategoryTagListener(this));
        this.pagTypeLayout.setOnTagClickListener(new PagTypeTagListener(this));
        this.sequencingLayout.setOnTagClickListener(new SequencingTagListener(this));
        this.root.setOnClickListener(new SecondRootClickListener(this));
    }

    private void setupAdapters() {
        // With no sub-categories the row is hidden and its adapter and names stay null.
        // setSelection and getSelectedText check the same condition.
        if (this.sortEntity.getSubCategory() == null || this.sortEntity.getSubCategory().size() <= 0) {
            this.subCategoryLayout.setVisibility(View.GONE);
        } else {
            this.subCategoryNames = new String[this.sortEntity.getSubCategory().size() + 1];
            this.subCategoryNames[0] = "全部";
            for (int i = 0; i < this.sortEntity.getSubCategory().size(); i++) {
                String[] names = this.subCategoryNames;
                names[i + 1] = this.sortEntity.getSubCategory().get(i).getName();
            }
            this.subCategoryAdapter = createAdapter(this.subCategoryNames);
            this.subCategoryLayout.setAdapter(this.subCategoryAdapter);
            this.subCategoryAdapter.setSelectedList(new int[]{this.subCategoryIndex});
            this.subCategoryLayout.setVisibility(View.VISIBLE);
        }
        // Index 0 is "全部", which getSelectedText leaves out.
        this.pagTypeNames = new String[]{"全部", "VIP", "特价", "免费", "赠一得一"};
        // The option list depends on the user type at construction time. A team user gets 2
        // labels, so any sequencing index of 2 or more shows the last one.
        if (UserManager.getInstance().isTeamUser()) {
            this.sequencingNames = new String[]{"热门", "最新"};
        } else {
            this.sequencingNames = new String[]{"热门", "最新", "销量", "价格"};
        }
        this.pagTypeAdapter = createAdapter(this.pagTypeNames);
        this.sequencingAdapter = createAdapter(this.sequencingNames);
        this.pagTypeLayout.setAdapter(this.pagTypeAdapter);
        this.sequencingLayout.setAdapter(this.sequencingAdapter);
        this.pagTypeAdapter.setSelectedList(new int[]{this.pagTypeIndex});
        // Clamps an out-of-range sequencingIndex to the last tag for display, while the field
        // itself is left unchanged.
        if (this.sequencingIndex >= this.sequencingNames.length) {
            int[] selection = {this.sequencingNames.length - 1};
            this.sequencingAdapter.setSelectedList(selection);
        } else {
            this.sequencingAdapter.setSelectedList(new int[]{this.sequencingIndex});
        }
    }

    public View getRoot() {
        return this.root;
    }

    /**
     * Dispatches on an integer type code. Code 980 acts on the sequencing row and 902 on the
     * pag-type row: index 3 calls setUnableView(3) on that row, and any other index calls
     * setLimit(3). Other codes do nothing.
     */
    final void updateUnableTags(int type, int index) {
        // Called with 980 from PagTypeTagListener and setSelection when the pag type changes.
        if (type == 980) {
            if (index == 3) {
                this.sequencingLayout.setUnableView(3);
            } else {
                this.sequencingLayout.setLimit(3);
            }
        } else if (type == 902) {
            if (index == 3) {
                this.pagTypeLayout.setUnableView(3);
            } else {
                this.pagTypeLayout.setLimit(3);
            }
        }
    }

    private TagAdapter createAdapter(String[] names) {
        return new SecondSortTagAdapter(this, names, names);
    }

    public void setChangeListener(OnSecondSelectionChangedListener onSecondSelectionChangedListener) {
        this.changeListener = onSecondSelectionChangedListener;
    }

    /**
     * Restores outside state without notifying changeListener. The adapters must already exist.
     */
    public void setSelection(int subCategory, int pagType, int sequencing) {
        this.subCategoryIndex = subCategory;
        // updateUnableTags runs only on a real change, and it must run before the field is
        // overwritten, or the comparison would always be equal.
        if (this.pagTypeIndex != pagType) {
            updateUnableTags(980, pagType);
        }
        this.pagTypeIndex = pagType;
        if (this.sequencingIndex != sequencing) {
            updateUnableTags(902, sequencing);
        }
        this.sequencingIndex = sequencing;
        this.pagTypeAdapter.setSelectedList(new int[]{this.pagTypeIndex});
        // Display is clamped as in setupAdapters, while the raw sequencing value stays stored.
        if (this.sequencingIndex >= this.sequencingNames.length) {
            int[] selection = {this.sequencingNames.length - 1};
            this.sequencingAdapter.setSelectedList(selection);
        } else {
            this.sequencingAdapter.setSelectedList(new int[]{this.sequencingIndex});
        }
        // The sub-category adapter exists only when the entity has sub-categories.
        if (this.sortEntity.getSubCategory() != null && this.sortEntity.getSubCategory().size() > 0) {
            this.subCategoryAdapter.setSelectedList(new int[]{this.subCategoryIndex});
        }
    }

    /**
     * Joins the chosen non-"全部" labels with "/" in row order: sub-category, pag type, then
     * sequencing. Unlike the online header, names are not shortened here.
     */
    public String getSelectedText() {
        String text;
        // With no sub-categories subCategoryNames is null, so only pag type and sequencing are
        // used.
        if (this.sortEntity.getSubCategory() == null || this.sortEntity.getSubCategory().size() <= 0) {
            text = "";
            if (!isAllOption(this.pagTypeNames[this.pagTypeIndex])) {
                text = this.pagTypeNames[this.pagTypeIndex];
            }
            int i = this.sequencingIndex;
            if (i >= this.sequencingNames.length) {
                i = this.sequencingNames.length - 1;
            }
            if (!isAllOption(this.sequencingNames[i])) {
                if (TextUtils.isEmpty(text)) {
                    text = this.sequencingNames[i];
                } else {
                    text = text + "/" + this.sequencingNames[i];
                }
            }
        } else {
            // The sub-category name starts the summary, unless it is the "全部" entry, in which case
            // the summary starts empty.
            String partial = isAllOption(this.subCategoryNames[this.subCategoryIndex]) ? "" : this.subCategoryNames[this.subCategoryIndex];
            if (!isAllOption(this.pagTypeNames[this.pagTypeIndex])) {
                if (TextUtils.isEmpty(partial)) {
                    partial = this.pagTypeNames[this.pagTypeIndex];
                } else {
                    partial = partial + "/" + this.pagTypeNames[this.pagTypeIndex];
                }
            }
            int sequencing = this.sequencingIndex;
            if (sequencing >= this.sequencingNames.length) {
                sequencing = this.sequencingNames.length - 1;
            }
            // No sequencing label is "全部", so one is always appended. For example, VIP with index
            // 1 gives "VIP/最新".
            if (!isAllOption(this.sequencingNames[sequencing])) {
                if (TextUtils.isEmpty(partial)) {
                    partial = this.sequencingNames[sequencing];
                } else {
                    partial = partial + "/" + this.sequencingNames[sequencing];
                }
            }
            text = partial;
        }
        return text;
    }

    /**
     * Detects the "全部" label at index 0 of the sub-category and pag-type rows.
     */
    private boolean isAllOption(String option) {
        return option.equals("全部");
    }
}
