/*
 * Builds the ranking filter header inside a given container, with a period row and a secondary
 * sort row. Each row is a RakingListTagFlowLayout backed by a tag adapter over copies of the given
 * lists. The header remembers the selected index of each row. The click listeners in this package
 * update these indexes and call the selected listener, while setSelection lets the host sync the
 * header from outside. The period row is shown only when there are at least two periods, and
 * getSelectionText includes the period name only in that case.
 */
package com.jd.app.reader.bookstore.ranking.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSPeriodsEntity;
import com.jd.app.reader.bookstore.entity.BSSecoundSortEntity;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankingFilterHeader {

    public interface OnFilterSelectedListener {
        void onSelected(int firstIndex, int secondIndex);
    }

    private RakingListTagFlowLayout timeFilter;
    private RakingListTagFlowLayout secondaryFilter;

    private RelativeLayout container;
    private LayoutInflater inflater;
    private View bottomDivider;

    /**
     * These package-visible fields let the tag adapters and click listeners read the context, the
     * adapters and the indexes directly.
     */
    Context context;
    private List<BSPeriodsEntity> periods = new ArrayList<>();
    private List<BSSecoundSortEntity> sortList = new ArrayList<>();
    TagAdapter periodAdapter;
    TagAdapter sortAdapter;
    /**
     * Both selected indexes start at 0.
     */
    int selectedPeriodIndex;
    int selectedSortIndex;

    OnFilterSelectedListener selectedListener;

    public RankingFilterHeader(Context context, RelativeLayout container,
                               List<BSPeriodsEntity> periods,
                               List<BSSecoundSortEntity> secondSortList,
                               boolean showMore,
                               boolean isShow, boolean isCurrent) {
        this.context = context;
        this.container = container;
        inflater = LayoutInflater.from(context);
        // The view is inflated with a null parent and then added to the container, so its layout
        // params are set explicitly afterwards.
        View v = inflater.inflate(R.layout.ranking_list_head_filters, null);
        this.container.addView(v);
        v.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        timeFilter = v.findViewById(R.id.timeFilter);
        secondaryFilter = v.findViewById(R.id.secondaryClassificationFilter);

        bottomDivider = v.findViewById(R.id.bottom_divider);

        // The period row's more mark is hidden right after its state is set; the sort row's mark
        // is hidden only when isShow is true.
        timeFilter.setMoreMarkState(showMore, isShow);
        timeFilter.setMoreMarkVisible(View.GONE);

        secondaryFilter.setMoreMarkState(showMore, isShow);


        if (isShow) {
            secondaryFilter.setMoreMarkVisible(View.GONE);
        }

        // When isCurrent is false, the bottom divider gets a shadow drawable as its background.
        if (!isCurrent){
            bottomDivider.setBackgroundResource(R.drawable.bookshelf_content_top_shadow);
        }
        // The lists are filled before the listeners are bound and the adapters are created.
        sortList.clear();
        this.periods.clear();

        sortList.addAll(secondSortList);
        this.periods.addAll(periods);

        bindTagListeners();
        setupAdapters();

    }

    private void bindTagListeners() {
        timeFilter.setOnTagClickListener(new TimeTagClickListener(this));
        secondaryFilter.setOnTagClickListener(new SecondTagClickListener(this));
    }

    /**
     * With zero or one period the period row is gone, so a single period leaves only the sort row
     * visible.
     */
    private void refreshVisibility() {
        if (periods.size() <= 1) {
            timeFilter.setVisibility(View.GONE);
        } else {
            timeFilter.setVisibility(View.VISIBLE);
            periodAdapter.notifyDataChanged();
        }
        if (secondaryFilter.getVisibility() != View.VISIBLE) {
			secondaryFilter.setVisibility(View.VISIBLE);
        }
    }

    private void setupAdapters() {
        periodAdapter = new PeriodTagAdapter(this,periods);
        sortAdapter = new SortTagAdapter(this,sortList);

        timeFilter.setAdapter(periodAdapter);
        secondaryFilter.setAdapter(sortAdapter);

        refreshVisibility();
    }

    /**
     * The period index is taken only when it is in range and the row is shown; the sort index is
     * always stored, with no range check.
     */
    public void setSelection(int period, int forth) {
        if (period < periods.size() && periods.size() > 1) {
            selectedPeriodIndex = period;
            periodAdapter.setSelected(new int[]{period});
        }
        selectedSortIndex = forth;
        sortAdapter.setSelected(new int[]{forth});
    }

    /**
     * Keeps the stored index valid: with index 3 and a new list of two periods, it resets to 0.
     * The period adapter is notified only when more than one period makes the row visible.
     */
    public void setPeriods(List<BSPeriodsEntity> periods) {
        this.periods.clear();
        this.periods.addAll(periods);
        if (selectedPeriodIndex >= this.periods.size()) {
            selectedPeriodIndex = 0;
        }
        refreshVisibility();
    }

    /**
     * Example: with periods [week, month], period index 1 and sort index 0, the result is "month/"
     * followed by the first sort name; with a single period it is the sort name alone.
     */
    public String getSelectionText() {
        StringBuilder builder = new StringBuilder();
        if (this.periods.size() > 1) {
            builder.append(this.periods.get(selectedPeriodIndex).getName());
            builder.append("/");
        }
        builder.append(sortList.get(selectedSortIndex).getName());
        return builder.toString();
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.selectedListener = listener;
    }

}
