/*
 * Base class for the note colour picker panel. It inflates the colour layout into the given parent
 * and applies the day or night skin from the stored night-mode flag. It then shows or hides the
 * panel by toggling the parent's visibility and animating the colour row. `shown` is the flag that
 * `show` and `hideWithAnimation` check so they do nothing when called twice. `selectedView` is
 * marked selected while the panel is visible and unmarked when `hide` runs.
 */
package com.jd.app.reader.menu.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

/**
 * 笔记颜色选择基类
 *
 */
public abstract class NoteColorPopupBase {

    protected boolean shown;
    protected TextView redView;
    protected TextView yellowView;
    protected TextView greenView;
    protected TextView blueView;
    protected View contentView;
    protected ViewGroup parentView;
    /**
     * Pixel value of 208dp. `hide` shifts `colorLayout` down by this amount, so the row sits off
     * its resting position until the next show animation.
     */
    protected int hiddenOffsetY;
    protected LinearLayout colorLayout;
    protected CoreActivity activity;
    protected SkinManager skinManager;
    /**
     * View whose selected state follows the panel: set on `show`, cleared on `hide`. It may stay
     * null, and both methods check for that.
     */
    View selectedView;

    public NoteColorPopupBase(CoreActivity context, ViewGroup parentView) {
        activity = context;
        this.parentView = parentView;
        hiddenOffsetY = ScreenUtils.dpToPx(context, 208.0F);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added explicitly, so the view gets layout
        // params from `parentView` and is attached exactly once.
        contentView = mInflater.inflate(R.layout.menu_note_color_pop_layout, parentView, false);
        parentView.addView(contentView);

        // Applies the skin once at construction. `show` applies it again so that a night-mode
        // change made since then takes effect.
        skinManager = new SkinManager(context, R.layout.menu_note_color_pop_layout, contentView);
        SkinManager.Skin mode = SpUtils.getBoolean(context, SpKey.APP_NIGHT_MODE, false) ?
                SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(mode);

        // Must run after inflation, because every lookup is made inside `contentView`.
        bindViews(contentView);
        // Clicks anywhere on the parent go to a `PanelClickListener` that holds this popup.
        this.parentView.setOnClickListener(new PanelClickListener(this));
    }

    private void bindViews(View view) {
        colorLayout = view.findViewById(R.id.menu_note_color_layout);
        redView = view.findViewById(R.id.menu_note_red);
        yellowView = view.findViewById(R.id.menu_note_yellow);
        greenView = view.findViewById(R.id.menu_note_green);
        blueView = view.findViewById(R.id.menu_note_blue);
    }

    /**
     * Hides at once, with no animation: it hides the parent, clears the selected mark, resets
     * `shown` and moves the colour row to the hidden offset ready for the next show.
     */
    public void hide() {
        ViewUtils.setVisible(parentView, false);

        if (selectedView != null) {
            selectedView.setSelected(false);
        }

        shown = false;
        colorLayout.setTranslationY(hiddenOffsetY);
    }

    /**
     * 显示
     */
    public void show() {
        // Returns early while already shown, so a second call neither restarts the animation nor
        // re-applies the skin.
        if (shown) {
            return;
        }

        ViewUtils.setVisible(parentView, true);

        if (selectedView != null) {
            selectedView.setSelected(true);
        }

        //更新皮肤
        SkinManager.Skin mode = SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false) ?
                SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.apply(mode);

        Animation showAnimation = new PanelShowAnimation(this);
        showAnimation.setAnimationListener(new PanelShowListener(this));
        showAnimation.setDuration(300);
        // The same animation is both set on the row and started, with a 300 ms duration and
        // `PanelShowListener` attached.
        colorLayout.setAnimation(showAnimation);
        colorLayout.startAnimation(showAnimation);
    }

    public void setSelectedView(View view) {
        selectedView = view;
    }

    /**
     * Does nothing unless `shown` is true. Otherwise it runs a 300 ms `PanelHideAnimation` on the
     * colour row with `PanelHideListener` attached.
     */
    public void hideWithAnimation() {
        if (!shown) {
            return;
        }

        Animation hideAnimation = new PanelHideAnimation(this);
        hideAnimation.setAnimationListener(new PanelHideListener(this));
        hideAnimation.setDuration(300);
        colorLayout.setAnimation(hideAnimation);
        colorLayout.startAnimation(hideAnimation);
    }

    public boolean isShowing() {
        return shown;
    }
}
