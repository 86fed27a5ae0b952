/*
 * One-shot global-layout listener that, once the recommendation and introduction views have been
 * laid out, reads their real line counts into the owning MyIntrouceLayout. It then picks a display
 * type from which texts are empty and whether a lone text runs past three lines, and applies that
 * type's visibility rules. The two empty flags and the span builder come from the setContent call
 * that registered it.
 */
package com.weltetia.app.reader.res.views.customview;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.ViewTreeObserver;

class LineCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyIntrouceLayout layout;
    final boolean editorEmpty;
    final boolean introductionEmpty;
    final SpannableStringBuilder builder;

    LineCountLayoutListener(MyIntrouceLayout layout, boolean editorEmpty, boolean introductionEmpty, SpannableStringBuilder builder) {
        this.layout = layout;
        this.editorEmpty = editorEmpty;
        this.introductionEmpty = introductionEmpty;
        this.builder = builder;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first means the counts are read on this layout pass only; left
        // registered, it would run on every later layout and cut the introduction again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.recommendAndIntroLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            layout.recommendAndIntroLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        layout.recommendedLines = layout.recommendedTv.getLineCount();
        layout.introductionLines = layout.introductionInfoTv.getLineCount();
        if (editorEmpty && introductionEmpty) {
            //都为空 不显示
            layout.setTYPE_RI(layout.TYPE_NONE_RI);

        } else if (!editorEmpty && !introductionEmpty) {
            //都不为空
            //直接显示两者
            layout.setTYPE_RI(layout.TYPE_BOTH_SHOW_RI);

        } else if (!editorEmpty && introductionEmpty) {
            //仅显示编辑推荐语
            if (layout.recommendedLines > 3) {

                layout.setTYPE_RI(layout.TYPE_NORMAL_SHOW_RECOMMENDED_ONLY);

            } else {
                layout.setTYPE_RI(layout.TYPE_ONLY_SHOW_RECOMMENDED);
            }

        } else if (editorEmpty && !introductionEmpty) {
            //仅显示图书介绍
            if (layout.introductionLines > 3) {

                layout.setTYPE_RI(layout.TYPE_NORMAL_SHOW_INTRODUCTION_ONLY);
                // The builder holds the introduction text here, since setIntroductionText refilled
                // it. getLineEnd(2) is the offset just past the third line, and the copy stops one
                // character short of it to make room for the ellipsis: a third line ending at 120
                // keeps characters 0 to 118, then "..." is added.
                int lineEnd = layout.introductionInfoTv.getLayout().getLineEnd(2);
                SpannableStringBuilder sb = new SpannableStringBuilder(builder, 0, lineEnd - 1);
                sb.append("...");
                // The shortened text keeps the builder's spans, including the colour span on
                // its first four characters.
                layout.introductionInfoTv.setText(sb);
            } else {
                // Fixes the height to the measured count, which is at most 3 in this branch.
                layout.introductionInfoTv.setLines(layout.introductionLines);
                layout.setTYPE_RI(layout.TYPE_ONLY_SHOW_INTRODUCTION);
            }

        }
        // Runs for every branch, so a layout with both texts or with neither is adjusted as well.
        layout.applyTypeVisibility(layout.getTYPE_RI());
    }
}
