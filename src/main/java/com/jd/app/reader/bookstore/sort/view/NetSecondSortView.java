/*
 * Builds the online-book filter header inside a given RelativeLayout, with tag rows for
 * sub-category, word count, status and update time, plus a sort row with an up/down icon. The
 * constructor inflates the header, attaches the tag-click listeners, and then fills every row
 * through NetSortTagAdapter. The selected positions are package-private fields that the listeners
 * read and update before calling OnSelectionChangedListener. setSelection pushes outside state
 * back into the rows. getSelectedText joins the chosen labels with "/" into a summary.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSSecoundSortEntity;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;

public class NetSecondSortView {
    /**
     * This holds the sort tag position 0–2, or 3 for the second state of tag 2 (down icon). Every
     * reader clamps it to sortNames.length - 1 before indexing.
     */
    int sortIndex;
    String[] sortNames;
    int statusIndex;
    int updateTimeIndex;
    int wordCountIndex;
    Context context;
    OnSelectionChangedListener changeListener;
    /**
     * Index into subCategoryNames, where 0 is the prepended "全部" entry and entity item k sits at k
     * + 1.
     */
    int subCategoryIndex = 0;
    TagAdapter subCategoryAdapter;
    private MyTagFlowLayout subCategoryLayout;
    private BSSecoundSortEntity sortEntity;
    private String[] subCategoryNames;
    private RelativeLayout root;
    TagAdapter wordCountAdapter;
    private String[] wordCountNames;
    TagAdapter statusAdapter;
    private String[] statusNames;
    TagAdapter updateTimeAdapter;
    private String[] updateTimeNames;
    private MyTagFlowLayout wordCountLayout;
    private MyTagFlowLayout statusLayout;
    private MyTagFlowLayout updateTimeLayout;
    TagAdapter sortAdapter;
    private TagFlowLayout sortLayout;
    private ImageView upDownButton;

    /**
     * Receives all five indices after a tag click, with the sort index possibly 3 as described on
     * sortIndex.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int subCategory, int wordCount, int status, int updateTime, int sort);
    }

    /**
     * The view must be a RelativeLayout, or the cast fails. The inflated layout must contain each
     * looked-up id, because the tag layouts are used without null checks.
     */
    public NetSecondSortView(Context context, View view, BSSecoundSortEntity bSSecoundSortEntity, boolean showLine, boolean showMore, boolean moreChecked) {
        this.context = context;
        this.sortEntity = bSSecoundSortEntity;
        this.root = (RelativeLayout) view;
        // The header is inflated with a null parent, so it gets no layout params from XML. The
        // next line therefore sets full width and wrap-content height explicitly.
        View childLayout = LayoutInflater.from(context).inflate(R.layout.bookstore_activity_sort_net_secound_head, null);
        childLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.root.addView(childLayout);
        this.subCategoryLayout = (MyTagFlowLayout) childLayout.findViewById(R.id.mThreeSortTagLayout);
        this.wordCountLayout = (MyTagFlowLayout) childLayout.findViewById(R.id.mWordsTagLayout);
        this.statusLayout = (MyTagFlowLayout) childLayout.findViewById(R.id.mStatusTagLayout);
        this.updateTimeLayout = (MyTagFlowLayout) childLayout.findViewById(R.id.mUpdateTimeLayout);
        this.sortLayout = (TagFlowLayout) childLayout.findViewById(R.id.mSortLayout);
        this.upDownButton = (ImageView) childLayout.findViewById(R.id.mUpDownBtn);
        View lineView = childLayout.findViewById(R.id.mLineView);
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        }
        // The same show-more flags go to the four filter rows but not to the sort row, which is a
        // plain TagFlowLayout.
        this.subCategoryLayout.updateShowMore(showMore, moreChecked);
        this.wordCountLayout.updateShowMore(showMore, moreChecked);
        this.statusLayout.updateShowMore(showMore, moreChecked);
        this.updateTimeLayout.updateShowMore(showMore, moreChecked);
        // Listeners are attached before the adapters. setupAdapters must run before setSelection
        // or getSelectedText, since both use the adapters and name arrays it creates.
        setupListeners();
        setupAdapters();
    }

    public void setThreeSortTagLayoutOnMoreCLickListener(MyTagFlowLayout.OnMoreClickListener onMoreClickListener) {
        MyTagFlowLayout myTagFlowLayout = this.subCategoryLayout;
        if (myTagFlowLayout != null) {
            myTagFlowLayout.setOnMoreClickListener(onMoreClickListener);
        }
    }

    /**
     * Updates sortIndex and the up/down icon for a click on sort tag i. It returns true only when
     * a tag other than 2 is clicked again, which tells SortTagListener to skip notifying.
     */
    boolean applySortSelection(int i) {
        // Tag 2 toggles. From any other index it goes to 2 with the up icon. When already 2 it
        // goes to 3 with the down icon, and from 3 a later click goes back to 2.
        if (i == 2) {
            if (this.sortIndex == i) {
                if (this.sortIndex == 2) {
                    this.sortIndex = 3;
                    this.upDownButton.setBackgroundResource(R.mipmap.bookstore_netbook_sort_down_icon);
                    return false;
                }
                this.sortIndex = 2;
                this.upDownButton.setBackgroundResource(R.mipmap.bookstore_netbook_sort_up_icon);
                return false;
            }
            this.sortIndex = i;
            this.upDownButton.setBackgroundResource(R.mipmap.bookstore_netbook_sort_up_icon);
            return false;
        } else if (this.sortIndex == i) {
            return true;
        } else {
            this.sortIndex = i;
            this.upDownButton.setBackgroundResource(R.mipmap.bookstore_netbook_sort_gray_icon);
            return false;
        }
    }

    /**
     * Creates the option arrays and adapters for every row and selects the current index in each
     * one.
     */
    private void setupAdapters() {
        // With no sub-categories the row is hidden and subCategoryAdapter and subCategoryNames
        // stay null. Later code checks the same condition before touching them.
        if (this.sortEntity.getSubCategory() == null || this.sortEntity.getSubCategory().size() <= 0) {
            this.subCategoryLayout.setVisibility(View.GONE);
        } else {
            // One slot larger than the entity list, so that "全部" can sit at index 0. For example,
            // 3 sub-categories give 4 labels.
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
        // These rows have fixed labels, each starting with "全部", which getSelectedText leaves out
        // of the summary.
        this.wordCountNames = new String[]{"全部", "<20万字", "20-100万字", ">100万字"};
        this.statusNames = new String[]{"全部", "连载中", "已完结"};
        this.updateTimeNames = new String[]{"全部", "7日内更新", "30日内更新"};

        this.sortNames = new String[]{"热门", "最新", "字数"};
        this.wordCountAdapter = createAdapter(this.wordCountNames);
        this.statusAdapter = createAdapter(this.statusNames);
        this.updateTimeAdapter = createAdapter(this.updateTimeNames);
        this.sortAdapter = createAdapter(this.sortNames);
        this.wordCountLayout.setAdapter(this.wordCountAdapter);
        this.statusLayout.setAdapter(this.statusAdapter);
        this.updateTimeLayout.setAdapter(this.updateTimeAdapter);

        this.sortLayout.setAdapter(this.sortAdapter);
        this.wordCountAdapter.setSelectedList(new int[]{this.wordCountIndex});
        this.statusAdapter.setSelectedList(new int[]{this.statusIndex});
        this.updateTimeAdapter.setSelectedList(new int[]{this.updateTimeIndex});
        // A sortIndex of 3 (tag 2, down state) is shown on the last tag, 2.
        if (this.sortIndex >= this.sortNames.length) {
            int[] selection = {this.sortNames.length - 1};
            this.sortAdapter.setSelectedList(selection);
        } else {
            this.sortAdapter.setSelectedList(new int[]{this.sortIndex});
        }
    }

    /**
     * Each row gets its own listener object holding this view, which reads and writes the shared
     * index fields.
     */
    private void setupListeners() {
        this.subCategoryLayout.setOnTagClickListener(new NetSubCategoryTagListener(this));
        this.wordCountLayout.setOnTagClickListener(new NetWordCountTagListener(this));
        this.statusLayout.setOnTagClickListener(new NetStatusTagListener(this));
        this.updateTimeLayout.setOnTagClickListener(new UpdateTimeTagListener(this));
        this.sortLayout.setOnTagClickListener(new SortTagListener(this));
        this.root.setOnClickListener(new NetRootClickListener(this));
    }

    public View getRoot() {
        return this.root;
    }

    /**
     * The same array serves as adapter data and as display labels.
     */
    private TagAdapter createAdapter(String[] names) {
        return new NetSortTagAdapter(this, names, names);
    }

    public void setChangeListener(OnSelectionChangedListener onSelectionChangedListener) {
        this.changeListener = onSelectionChangedListener;
    }

    /**
     * Applies outside state to every row without notifying changeListener. The adapters must
     * already exist.
     */
    public void setSelection(int subCategory, int wordCount, int status, int updateTime, int sort) {
        this.subCategoryIndex = subCategory;
        this.wordCountIndex = wordCount;
        this.statusIndex = status;
        this.updateTimeIndex = updateTime;
        this.wordCountAdapter.setSelectedList(new int[]{this.wordCountIndex});
        this.statusAdapter.setSelectedList(new int[]{this.statusIndex});
        this.updateTimeAdapter.setSelectedList(new int[]{this.updateTimeIndex});

        int selected = sort;
        if (selected >= this.sortNames.length) {
            int length = this.sortNames.length - 1;
            selected = length;
        }
        this.sortAdapter.setSelectedList(new int[]{selected});
        // The sub-category adapter exists only when the entity has sub-categories.
        if (this.sortEntity.getSubCategory() != null && this.sortEntity.getSubCategory().size() > 0) {
            this.subCategoryAdapter.setSelectedList(new int[]{this.subCategoryIndex});
        }
        // Setting sortIndex to -1 makes the next applySortSelection always see a change, so the
        // icon is redrawn even when sort equals the old index.
        this.sortIndex = -1;
        applySortSelection(selected);
        if (sort > selected) {
            applySortSelection(selected);
        }
        // The raw value is stored, so a value above 3 survives here and is clamped again by its
        // readers.
        this.sortIndex = sort;
    }

    /**
     * Joins the chosen non-"全部" labels with "/" in row order: sub-category, word count, status,
     * update time, then sort. An empty part is skipped, so no separator appears at the start.
     */
    public String getSelectedText() {
        String text;
        String joined;
        // With no sub-categories subCategoryNames is null, so this branch builds the text from the
        // other rows only.
        if (this.sortEntity.getSubCategory() == null || this.sortEntity.getSubCategory().size() <= 0) {
            text = "";
            if (!isAllOption(this.wordCountNames[this.wordCountIndex])) {
                if (TextUtils.isEmpty(text)) {
                    text = this.wordCountNames[this.wordCountIndex];
                } else {
                    text = text + "/" + this.wordCountNames[this.wordCountIndex];
                }
            }
            if (!isAllOption(this.statusNames[this.statusIndex])) {
                if (TextUtils.isEmpty(text)) {
                    text = this.statusNames[this.statusIndex];
                } else {
                    text = text + "/" + this.statusNames[this.statusIndex];
                }
            }
            if (!isAllOption(this.updateTimeNames[this.updateTimeIndex])) {
                text = TextUtils.isEmpty(text) ? this.updateTimeNames[this.updateTimeIndex] : text + "/" + this.updateTimeNames[this.updateTimeIndex];
            }
            // Clamps the sort index the same way as the tag selection, so 3 maps to the last
            // label.
            int i = this.sortIndex;
            if (i >= this.sortNames.length) {
                i = this.sortNames.length - 1;
            }
            // None of the sort labels is "全部", so a sort label is always appended.
            if (!isAllOption(this.sortNames[i])) {
                if (TextUtils.isEmpty(text)) {
                    text = this.sortNames[i];
                } else {
                    text = text + "/" + this.sortNames[i];
                }
            }
        } else {
            // The sub-category name starts the summary, unless it is the "全部" entry, in which case
            // the summary starts empty.
            String partial = isAllOption(this.subCategoryNames[this.subCategoryIndex]) ? "" : this.subCategoryNames[this.subCategoryIndex];
            // Names longer than 10 characters are cut to 9 plus "...". For example, a 12-character
            // name becomes 12 characters: 9 kept and 3 dots.
            if (partial.length() > 10) {
                partial = partial.substring(0, 9) + "...";
            }
            if (!isAllOption(this.wordCountNames[this.wordCountIndex])) {
                if (TextUtils.isEmpty(partial)) {
                    partial = this.wordCountNames[this.wordCountIndex];
                } else {
                    partial = partial + "/" + this.wordCountNames[this.wordCountIndex];
                }
            }
            if (!isAllOption(this.statusNames[this.statusIndex])) {
                if (TextUtils.isEmpty(partial)) {
                    partial = this.statusNames[this.statusIndex];
                } else {
                    partial = partial + "/" + this.statusNames[this.statusIndex];
                }
            }
            if (!isAllOption(this.updateTimeNames[this.updateTimeIndex])) {
                if (TextUtils.isEmpty(partial)) {
                    partial = this.updateTimeNames[this.updateTimeIndex];
                } else {
                    partial = partial + "/" + this.updateTimeNames[this.updateTimeIndex];
                }
            }
            int sort = this.sortIndex;
            if (sort >= this.sortNames.length) {
                sort = this.sortNames.length - 1;
            }
            if (!isAllOption(this.sortNames[sort])) {
                if (TextUtils.isEmpty(partial)) {
                    joined = this.sortNames[sort];
                } else {
                    joined = partial + "/" + this.sortNames[sort];
                }
            } else {
                joined = partial;
            }
            text = joined;
        }
        return text;
    }

    /**
     * Detects the "全部" label that every filter row uses at index 0.
     */
    private boolean isAllOption(String option) {
        return option.equals("全部");
    }
}
