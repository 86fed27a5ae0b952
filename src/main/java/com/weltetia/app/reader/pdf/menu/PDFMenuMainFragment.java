/*
 * Main PDF reader menu. It has a header with back, buy and more actions, a bottom bar that opens
 * the catalog, brightness and font menus, and a page slider. The slider maps page numbers onto
 * 0..maxProgress and shows the last page as a secondary marker. switchSubFragment opens or closes
 * the brightness and font menus in the child fragment manager, changing the content margins and
 * the bottom-bar selection. toggleNightMode saves the new skin, applies it, and notifies the
 * activity, the bookmark manager and EventBus subscribers.
 */
package com.weltetia.app.reader.pdf.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jd.app.reader.menu.support.MenuGuideHelper;
import com.jd.app.reader.menu.ui.MenuBaseMainFragment;
import com.weltetia.app.reader.pdf.R;
import com.weltetia.app.reader.pdf.ui.PDFActivity;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public class PDFMenuMainFragment extends MenuBaseMainFragment {
    protected PDFActivity activity;
    /**
     * Slider resolution: a fraction of the book is stored as an int out of 10000.
     */
    int maxProgress = 10000;

    /**
     * Switches DAY to NIGHT and any other skin to DAY. The result is saved under APP_NIGHT_MODE
     * before it is applied and passed on to the window, the bookmark manager, EventBus and the
     * activity.
     */
    final void toggleNightMode() {
        SkinManager.Skin newSkin = skinManager.getCurrentSkin() == SkinManager.Skin.DAY ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        SpUtils.putBoolean(getContext(), SpKey.APP_NIGHT_MODE, newSkin == SkinManager.Skin.NIGHT);
        skinManager.apply(newSkin);
        activity.applyWindowStyle(true);
        activity.getBookMarkManager().applySkin();
        EventBus.getDefault().post(new ThemeChangeEvent());
        activity.onThemeChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PDFActivity) {
            this.activity = (PDFActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // The night mode button is hidden even though bindListeners still gives it a click
        // listener.
        nightModeView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Calls applyWindowStyle(false) on the activity when this menu detaches, the opposite of
        // the true passed in toggleNightMode.
        activity.applyWindowStyle(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindListeners(view);
    }

    private void initViews(View view) {
        ViewUtils.setVisible(headerTtsView, false);
        // The buy button shows only when the activity reports the book can be bought.
        ViewUtils.setVisible(headerBuyView, activity.isCanBuy());
        MenuGuideHelper.showMenuGuide(guideLayout);
        progressBar.setMax(maxProgress);
        // Runs after setMax so the starting progress is scaled to maxProgress.
        seekToPage(activity.getCurrentPage());
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new MainTouchListener(this));
        headerBackView.setOnClickListener(new FinishClickListener(this));
        nightModeView.setOnClickListener(new MainNightModeClickListener(this));
        bottomCatalogView.setOnClickListener(new ClearAndShowClickListener(this));
        headerBuyView.setOnClickListener(new PayClickListener(this));
        headerMoreView.setOnClickListener(new DropDownClickListener(this));
        this.bottomLightView.setOnClickListener(new LightFragmentOpenListener(this));
        this.bottomFontView.setOnClickListener(new FontFragmentOpenListener(this));
        contentLayout.setOnClickListener(new MainCloseClickListener(this));
        progressBar.setOnSecondaryProgressThumbClickedListener(new MainProgressListener(this));
        progressBar.setOnSeekChangeListener(new MainSeekListener(this));
        progressBackView.setOnClickListener(new PrevChapterClickListener(this));
        progressNextView.setOnClickListener(new NextChapterClickListener(this));
    }

    // Opens the given sub menu, or closes it when it is already shown
    void switchSubFragment(Class<? extends BaseFragment> clazz) {
        // The 44dp top margin is used in both the open and the close branch.
        int top = ScreenUtils.dip2px(context, 44.0F);
        FragmentManager fragmentManager = getChildFragmentManager();
        // Other menus are popped first. Whether clazz is still found in the child manager then
        // decides whether it is opened or closed.
        activity.popFragmentsExcept(PDFMenuMainFragment.class);
        activity.popFragments(fragmentManager, clazz);
        if (activity.findFragment(fragmentManager, clazz.getName()) == null) {
            if (notebookView.getVisibility() == View.VISIBLE) {
                notebookView.setVisibility(View.INVISIBLE);
            }
            if (playerView.getVisibility() == View.VISIBLE) {
                playerView.setVisibility(View.INVISIBLE);
            }
            progressTipLayout.setVisibility(View.GONE);
            // The content area's bottom margin is 50dp while a sub-menu is open and 110dp once it
            // is closed.
            int bottom = ScreenUtils.dip2px(context, 50.0F);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, top, 0, bottom);
            this.contentLayout.setLayoutParams(layoutParams);
            // The sub-menu is added into menu_main_content_layout with slide-in and slide-out
            // animations.
            activity.addFragment(fragmentManager, clazz, clazz.getName(), R.id.menu_main_content_layout, true, null, R.anim.push_bottom_in, R.anim.push_bottom_out);
            // Only the button for the opened menu is selected, so the light and font buttons are
            // never both selected.
            if (clazz == PDFMenuLightFragment.class) {
                this.bottomFontView.setSelected(false);
                this.bottomLightView.setSelected(true);
            }else if (clazz == PDFMenuFontFragment.class) {
                this.bottomLightView.setSelected(false);
                this.bottomFontView.setSelected(true);
            }
        } else {
            int height = ScreenUtils.dip2px(context, 110.0F);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
            layoutParams.setMargins(0, top, 0, height);
            this.contentLayout.setLayoutParams(layoutParams);
            if (this.notebookView.getVisibility() == View.INVISIBLE) {
                this.notebookView.setVisibility(View.VISIBLE);
            }
            if (this.playerView.getVisibility() == View.INVISIBLE) {
                this.playerView.setVisibility(View.VISIBLE);
            }
            // Closing pops every fragment in the child manager, not only clazz.
            activity.popAllFragments(fragmentManager);
            if (clazz == PDFMenuLightFragment.class) {
                this.bottomLightView.setSelected(false);
            }else if (clazz == PDFMenuFontFragment.class) {
                this.bottomFontView.setSelected(false);
            }
        }
    }

    public String getChapterTitle(int page) {
        return activity.getPageTitle(page);
    }

    public void seekToPage(int page) {
        updateProgress(page, true);
    }

    void updateProgress(int page, boolean changeSecondary) {
        int maxPage = activity.getPageCount();
        // A one-page document counts as 100%. Otherwise the fraction is page/(pages-1): page 50 of
        // 101 gives 0.5, the label "51/101页 （50.00%）" and progress 5000.
        float fraction = maxPage == 1 ? 1.0F : page * 1.0F / (maxPage - 1);
        // Clamped so a page past the end cannot push the slider over its maximum.
        if (fraction > 1.0F) {
            fraction = 1.0F;
        }
        this.pageNameView.setText(page + 1 + "/" + maxPage + "页 （" + String.format("%.2f", new Object[]{Float.valueOf(100.0F * fraction)}) + "%）");
        this.chapterNameView.setText(getChapterTitle(page));
        int progress = (int) (maxProgress * fraction);
        this.progressBar.setProgress(progress);
        // The secondary marker shows the activity's last page.
        if (changeSecondary) {
            updateSecondaryProgress(activity.getLastPage(), fraction);
        }
    }

    /**
     * Maps a 0..1 slider fraction back to a page using fraction*pages, clamped to the last page.
     * With 101 pages, 0.5 gives page 50 and 1.0 gives 101, which is clamped to 100. The label
     * shows the slider's percent, not the page's.
     */
    int pageFromProgress(float pageProgeress) {
        int maxPage = activity.getPageCount();
        int page = (int) (pageProgeress * maxPage);
        if (page >= maxPage) {
            page = maxPage - 1;
        }
        this.pageNameView.setText(page + 1 + "/" + maxPage + "页 （" + String.format("%.2f", new Object[]{Float.valueOf(100.0F * pageProgeress)}) + "%）");
        this.chapterNameView.setText(getChapterTitle(page));
        return page;
    }

    /**
     * The second argument is always overwritten. A negative index hides the marker and returns -1.
     * Otherwise the fraction is index/pageCount, so page 25 of 100 on a 0..10000 bar puts the
     * marker at 2500.
     */
    float updateSecondaryProgress(int secondaryIndex, float secondaryPage) {
        if (secondaryIndex < 0) {
            this.progressBar.setShowSecondaryProgress(false);
            secondaryPage = -1.0F;
        } else {
            secondaryPage = secondaryIndex * 1.0F / activity.getPageCount();
            this.progressBar.setShowSecondaryProgress(true);
            progressBar.setSecondaryProgress(Math.round(this.progressBar.getMin() + (this.progressBar.getMax() - this.progressBar.getMin()) * secondaryPage));
        }
        return secondaryPage;
    }
}
