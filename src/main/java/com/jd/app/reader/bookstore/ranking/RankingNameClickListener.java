/*
 * Handles a tap on a ranking name in the fragment's left column. It highlights and scrolls to the
 * item, then switches rankingIndex, rankingKind, rankingName and currentPeriod to that ranking. It
 * also updates both filter views, shows or collapses the filter header, and reloads books from
 * page 1.
 */
package com.jd.app.reader.bookstore.ranking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.android.material.appbar.AppBarLayout;
import com.jd.app.reader.bookstore.entity.BSPeriodsEntity;
import com.weltetia.app.reader.tools.util.StringUtils;

class RankingNameClickListener implements AdapterView.OnItemClickListener {
    final BSRankingFragment fragment;

    RankingNameClickListener(BSRankingFragment fragment) {
        this.fragment=fragment;

    }
        @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A repeat tap on the selected row does nothing. selectedIndex is -1 before the first
            // tap, so any first tap passes.
            if (fragment.selectedIndex != -1 && fragment.selectedIndex == position)
                return;
            fragment.selectedIndex = position;
            fragment. rankingNameAdapter.setSelectedPosition(position);
            fragment. rankingNameAdapter.notifyDataSetChanged();
          fragment. rankingNameList.post(new ScrollToPositionRunnable(this, position));

            // Without ranking data only the highlight and the scroll change.
            if (fragment.rankingNames == null)
                return;
            if (position >= 0 && position < fragment.rankingNames.size()) {
                fragment.pageNo = 1;
                fragment.rankingIndex = position;
                fragment.rankingKind = fragment.rankingNames.get(position).getKind();
                fragment.rankingName = fragment.rankingNames.get(position).getName();
                int periodLen = fragment.rankingNames.get(position).getPeriods().size();
                // The previous period slot is kept when the new ranking has it. With periodIndex
                // 2, three periods select index 2, two periods fall back to index 0, and none make
                // currentPeriod empty. periodIndex itself is not changed here.
                if (fragment.periodIndex < periodLen) {
                    BSPeriodsEntity entity = fragment.rankingNames.get(position).getPeriods().get(fragment.periodIndex);
                    fragment.currentPeriod = entity.getPeriod();
                } else {
                    //若选中的索引超过切换后的数据size， 默认使用第一个
                    if (periodLen > 0) {
                        BSPeriodsEntity entity = fragment.rankingNames.get(position).getPeriods().get(0);
                        fragment.currentPeriod = entity.getPeriod();
                    } else {
                        fragment.currentPeriod = "";
                    }
                }

                fragment.headFilterView.setPeriods(fragment.rankingNames.get(position).getPeriods());
                fragment.floatFilterView.setPeriods(fragment.rankingNames.get(position).getPeriods());

                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) fragment. toolbarLayout.getLayoutParams();

                fragment.updateTipText();

                // The 飙升榜 ranking gets a zero-height toolbar, which hides the filter header, and
                // loadBooks sends no category for it. Other rankings get WRAP_CONTENT back. Layout
                // params are reapplied only when the height actually changes.
                if (!StringUtils.isEmpty(fragment.rankingName) && fragment.rankingName.equals("飙升榜")) {
                    if (layoutParams.height != 0) {
                        layoutParams.height = 0;
                        fragment. toolbarLayout.setLayoutParams(layoutParams);
                    }

                } else {
                    if (layoutParams.height == 0) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        fragment. toolbarLayout.setLayoutParams(layoutParams);
                    }
                }


                fragment.hideTip();
                fragment. loadBooks(false);

            }
        }
    }
