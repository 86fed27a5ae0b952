/*
 * Runs the EPUB reader's font panel, showing the font size index, the spacing preset and the
 * traditional-script toggle. User changes are written to shared preferences, and their application
 * to the read view is posted later. onAttach stores the host EngineReaderActivity, and
 * onViewCreated fills the controls from the page settings and preferences before binding listeners
 * that each receive this fragment. setFontSize and saveLayoutSpace follow one pattern: update the
 * buttons, persist the value, then post a runnable after 150 ms.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseFontFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.weltetia.app.reader.res.views.LongPressIncreaseHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

/**
 * @desc 字体设置面板
 */
public class EpubMenuFontFragment extends MenuBaseFontFragment
{
    /**阅读器主Activity**/
    protected EngineReaderActivity readerActivity;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Any other host leaves readerActivity null, and initFontSettings would then fail on its
        // first call.
        if (activity instanceof EngineReaderActivity)
        {
            readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initFontSettings(view);
        bindClickListeners(view);
    }

    /**
     * 初始化字体相关设置
     */
    private void initFontSettings(View view)
    {
        ReaderLayoutSettings readerLayoutSettings = readerActivity.getPageInfo();
        // Without page settings, none of the size, spacing or traditional controls get their
        // stored state.
        if (readerLayoutSettings == null) return;

        int fontSize = readerLayoutSettings.getFontSize();
        fontSizeText.setText(String.valueOf(fontSize));
        updateSizeButtons(fontSize);

        // With no stored value, spacing index 1 applies, which selects preset B.
        int spaceIndex = SpUtils.get(readerActivity, SpKey.READER_LAYOUT_SPACE_INDEX, 1);
        updateSpaceSelection(spaceIndex);

        // 繁简体
        boolean isTraditional = SpUtils.get(readerActivity, SpKey.READER_FONT_TRADITIONAL, false);
        // When the reader permission forbids traditional script, the button is disabled and shown
        // unselected even if the stored preference is true.
        if (readerActivity.getReaderPermission().isCanTraditional()) {
            traditionalButton.setEnabled(true);
            traditionalButton.setSelected(isTraditional);
        } else {
            traditionalButton.setEnabled(false);
            traditionalButton.setSelected(false);
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners(View view)
    {
        // The touch listener sits on the panel's root view, separate from the button click
        // listeners below.
        view.setOnTouchListener(new FontTouchListener(this));
        sizeDecreaseButton.setOnClickListener(new FontDecreaseClickListener(this));
        sizeIncreaseButton.setOnClickListener(new FontIncreaseClickListener(this));
        traditionalButton.setOnClickListener(new TraditionalFontClickListener(this));
        typefaceButton.setOnClickListener(new TypefaceClickListener(this));
        presetAButton.setOnClickListener(new FontPresetAClickListener(this));
        presetBButton.setOnClickListener(new FontPresetBClickListener(this));
        presetCButton.setOnClickListener(new FontPresetCClickListener(this));
        fontToSpaceButton.setOnClickListener(new FontToSpaceClickListener(this));
        // Both size buttons get a LongPressIncreaseHelper with a 40 ms step; the helpers are not
        // kept in any field.
        new LongPressIncreaseHelper<>(sizeDecreaseButton).setStep(40L);
        new LongPressIncreaseHelper<>(sizeIncreaseButton).setStep(40L);
    }

    /**
     * 设置字体大小
     *
     * @param fontSize 对应的字号
     */
    public void setFontSize(int fontSize)
    {
        updateSizeButtons(fontSize);
        fontSizeText.setText(String.valueOf(fontSize));
        // The size is persisted before the runnable runs, so the 150 ms delay defers only the
        // re-layout, not the saved value.
        SpUtils.put(context, SpKey.READER_FONT_SIZE, fontSize);
        readerActivity.getReadViewManager().postDelayedRunnable(new FontIndexSetRunnable(this, fontSize), 150L);
    }

    /**更新字号按钮显示**/
    private void updateSizeButtons(int fontSize) {
        // fontSize is the 1-based size index. Uses equality with the limits (1 and the size
        // count), so a size beyond either limit disables neither button.
        if (fontSize == readerActivity.getPageInfo().getLayoutConfig().getFontSizeCount()) {
            sizeIncreaseButton.setEnabled(false);
        } else if (fontSize == 1){
            sizeDecreaseButton.setEnabled(false);
        }
    }

    /**
     * 保存排版间距
     *
     * @param spaceIndex 具体排版模式
     */
    final void saveLayoutSpace(int spaceIndex)
    {
        SpUtils.put(readerActivity, SpKey.READER_LAYOUT_SPACE_INDEX, spaceIndex);
        updateSpaceSelection(spaceIndex);
        // As with font size, the preference and button state change at once, while the spacing
        // reaches the read view 150 ms later.
        readerActivity.getReadViewManager().postDelayedRunnable(new FontSpacingSetRunnable(this, spaceIndex), 150L);
    }

    /**
     * 更新排版间距选择状态
     * @param spaceIndex 排版间距配置
     */
    private void updateSpaceSelection(int spaceIndex)
    {
        presetAButton.setSelected(spaceIndex == 0);
        presetBButton.setSelected(spaceIndex == 1);
        presetCButton.setSelected(spaceIndex == 2);
        // Any negative index selects the font-to-space button, not just -1; indexes 0 to 2 select
        // presets A to C, and values above 2 select nothing.
        fontToSpaceButton.setSelected(spaceIndex <= -1);
    }
}
