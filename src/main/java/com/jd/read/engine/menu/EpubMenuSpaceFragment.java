/*
 * Runs the spacing submenu: four steppers for line spacing, paragraph spacing, vertical margin and
 * horizontal margin. Each stepper shows its current value from ReaderLayoutSettings and takes its
 * bounds from the layout config. Each one shares a single task object between its click listeners
 * and its long-press repeat on both buttons. When the fragment is destroyed after spacing was
 * changed, the saved layout space index is overwritten with -1.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseSpaceFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.weltetia.app.reader.res.views.LongPressIncreaseHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class EpubMenuSpaceFragment extends MenuBaseSpaceFragment {

    protected EngineReaderActivity readerActivity;
    /**
     * Read only in onDestroy; when true, the stored space index is reset there.
     */
    boolean spaceModified;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            this.readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onDestroy() {
        if (spaceModified) {
            // Written before super.onDestroy, while the context is still in use.
            SpUtils.putValue(context, SpKey.READER_LAYOUT_SPACE_INDEX, -1);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners(view);
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new SpaceTouchListener(this));

        touchView.setOnClickListener(new SpaceClickListener(this));

        // All four steppers share this settings object and engine.
        ReaderLayoutSettings layoutSettings = readerActivity.getPageInfo();
        ReaderEngine readViewManager = readerActivity.getReadViewManager();

        bindLineStepper(layoutSettings, readViewManager);
        bindSpacingStepper(layoutSettings, readViewManager);
        bindIndentStepper(layoutSettings, readViewManager);
        bindPageStepper(layoutSettings, readViewManager);
    }

    private void bindSpacingStepper(ReaderLayoutSettings layoutSettings, ReaderEngine readViewManager) {
        paraMarginNum.setText(layoutSettings.getParagraphSpacing() + "");
        ParagraphSpacingTask paragraphSpacingTask = new ParagraphSpacingTask(this, readViewManager, layoutSettings);

        // Paragraph bounds come from getCoverScale and getMaxPageHeight, and each long-press
        // repeat changes the value by 5.
        int minPara = layoutSettings.getLayoutConfig().getCoverScale();
        int maxPara = layoutSettings.getLayoutConfig().getMaxPageHeight();
        paraMarginLower.setOnClickListener(new ParagraphSpaceDecreaseClickListener(this, layoutSettings, paragraphSpacingTask));

        attachLongPressRepeat(paraMarginLower, paraMarginNum, minPara, maxPara, -5, paragraphSpacingTask);

        paraMarginAdd.setOnClickListener(new ParagraphSpaceIncreaseClickListener(this, layoutSettings, paragraphSpacingTask));

        attachLongPressRepeat(paraMarginAdd, paraMarginNum, minPara, maxPara, 5, paragraphSpacingTask);
    }

    private void bindIndentStepper(ReaderLayoutSettings layoutSettings, ReaderEngine readViewManager) {
        // Vertical margin bounds come from getPaddingBottom and getLineSpacing, and each
        // long-press repeat changes the value by 2.
        int minY = layoutSettings.getLayoutConfig().getPaddingBottom();
        int maxY = layoutSettings.getLayoutConfig().getLineSpacing();
        blockVerticalNum.setText(layoutSettings.getVerticalMargin() + "");
        SpaceMarginApplyTask spaceMarginApplyTask = new SpaceMarginApplyTask(this, readViewManager, minY, maxY, layoutSettings);
        blockVerticalLower.setOnClickListener(new SpaceDecreaseClickListener(this, layoutSettings, minY, maxY, spaceMarginApplyTask));

        attachLongPressRepeat(blockVerticalLower, blockVerticalNum, minY, maxY, -2, spaceMarginApplyTask);

        blockVerticalAdd.setOnClickListener(new SpaceIncreaseClickListener(this, layoutSettings, minY, maxY, spaceMarginApplyTask));

        attachLongPressRepeat(blockVerticalAdd, blockVerticalNum, minY, maxY, 2, spaceMarginApplyTask);
    }

    private void bindPageStepper(ReaderLayoutSettings layoutSettings, ReaderEngine readViewManager) {
        // Horizontal margin bounds come from getPaddingLeft and getMaxWidth. Unlike the other
        // steppers, its click listeners do not receive the settings object.
        int minX = layoutSettings.getLayoutConfig().getPaddingLeft();
        int maxX = layoutSettings.getLayoutConfig().getMaxWidth();
        blockHorizontalNum.setText(layoutSettings.getHorizontalMargin() + "");
        SpaceValueUpdater spaceValueUpdater = new SpaceValueUpdater(this, readViewManager, minX, maxX, layoutSettings);
        blockHorizontalLower.setOnClickListener(new SpaceAdjustClickListener(this, minX, maxX, spaceValueUpdater));
        attachLongPressRepeat(blockHorizontalLower, blockHorizontalNum, minX, maxX, -2, spaceValueUpdater);
        blockHorizontalAdd.setOnClickListener(new SpaceMarginClickListener(this, minX, maxX, spaceValueUpdater));
        attachLongPressRepeat(blockHorizontalAdd, blockHorizontalNum, minX, maxX, 2, spaceValueUpdater);
    }

    private void bindLineStepper(ReaderLayoutSettings layoutSettings, ReaderEngine readViewManager) {
        lineHeightNum.setText(layoutSettings.getRowSpacing() + "");

        LineSpacingTask lineSpaceChangeTask = new LineSpacingTask(this, readViewManager, layoutSettings);

        lineHeightLower.setOnClickListener(new LineSpaceDecreaseClickListener(this, layoutSettings, lineSpaceChangeTask));

        // Line spacing bounds come from getHeaderHeight and getMaxImageHeight, and each long-press
        // repeat changes the value by 5.
        int minRow = layoutSettings.getLayoutConfig().getHeaderHeight();
        int maxRow = layoutSettings.getLayoutConfig().getMaxImageHeight();
        attachLongPressRepeat(lineHeightLower, lineHeightNum, minRow, maxRow, -5, lineSpaceChangeTask);

        lineHeightAdd.setOnClickListener(new LineSpaceIncreaseClickListener(this, layoutSettings, lineSpaceChangeTask));

        attachLongPressRepeat(lineHeightAdd, lineHeightNum, minRow, maxRow, 5, lineSpaceChangeTask);
    }

    /**
     * Used by all four steppers despite the line-height parameter names. The int step is the
     * signed change handed to SpaceSeekBarListener, along with the bounds, label and task; the
     * helper itself is given 40L as its step.
     */
    private void attachLongPressRepeat(View lineHeightLower, TextView lineHeightNum, int minRow, int maxRow, int step, LongPressRepeatTask longPressRepeatTask) {
        LongPressIncreaseHelper longPressIncreaseHelper = new LongPressIncreaseHelper<>(lineHeightLower);
        longPressIncreaseHelper.setStep(40L);
        longPressIncreaseHelper.setOnLongPressIncreaseListener(new SpaceSeekBarListener(this, longPressRepeatTask, step, maxRow, minRow, lineHeightNum));
    }

    /**
     * Base for the stepper tasks: it holds the latest value, and subclasses supply run and
     * computeValue.
     */
    public abstract static class LongPressRepeatTask implements Runnable {

        private ReaderEngine reader;
        private int value;

        public LongPressRepeatTask(ReaderEngine readViewManager) {
            this.reader = readViewManager;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Each call stores the value and posts this task to the engine with a 150 ms delay.
         */
        public void setValue(int value) {
            this.value = value;
            reader.postDelayedRunnable(this, 150L);
        }

        public abstract int computeValue();
    }
}
