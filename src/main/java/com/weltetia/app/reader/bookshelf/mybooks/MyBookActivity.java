/*
 * Hosts five book tabs in a ViewPager with a tab indicator, plus a search bar and a drop-down
 * menu. initPages builds tabCategories and fragments in the same order (PublishFragment,
 * NetNovelFragment, AudioFragment, ComicsFragment, ImportBookMainFragment), so index i means the
 * same tab in both lists, in switchTab and in updateBubbleCounts. A search stores the keyword in
 * every tab fragment, clears their loaded flags and reloads the current tab. cancelSearch does the
 * same with an empty keyword when a search was active. onCreate finds the views first because the
 * menu, the pages and the listeners all use them.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.adapter.MyBookFragmentAdapter;
import com.weltetia.app.reader.bookshelf.entity.BubbleCount;
import com.weltetia.app.reader.bookshelf.entity.TabCategory;
import com.weltetia.app.reader.res.views.AnimatedPopupWindow;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/bookshelf/MyBookActivity")
public class MyBookActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Popup for the more button, holding the local import and retrieve entries; it is built once
     * in initMenu.
     */
    private PopupWindow menuPopup;
    /**
     * Flipped on every tap of the more button; a tap while it is true only flips it back and does
     * not show the menu.
     */
    boolean menuShown;
    MagicIndicator tabIndicator;
    public List<TabCategory> tabCategories;
    private ImageView backButton;
    private ImageView moreButton;
    private TextView titleView;
    private ImageButton searchButton;
    private TextView cancelButton;
    EditText searchEdit;
    private RelativeLayout rightLayout;
    private RelativeLayout searchLayout;
    ViewPager viewPager;
    private MyBookFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    private PublishFragment publishFragment;
    private NetNovelFragment netNovelFragment;
    private ImportBookMainFragment importFragment;
    private AudioFragment audioFragment;
    private ComicsFragment comicsFragment;
    private TextView localImportView;
    private TextView retrieveView;
    private RelativeLayout searchCover;
    /**
     * True while the results are filtered by a keyword; cancelSearch clears the text and reloads
     * only when this is set.
     */
    private boolean searchActive = false;
    private boolean bubblesLoaded = false;
    String searchKeyword;
    private int initialTab = 0;
    String initialKeyword;

    private void initViews() {
        this.searchEdit = (EditText) findViewById(R.id.search_edittext);
        this.moreButton = (ImageView) findViewById(R.id.menu_more);
        this.searchButton = (ImageButton) findViewById(R.id.search_textview);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.backButton = (ImageView) findViewById(R.id.leftImage);
        this.titleView = (TextView) findViewById(R.id.title);
        this.rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        this.searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        this.searchCover = (RelativeLayout) findViewById(R.id.search_cover);
        this.viewPager = (ViewPager) findViewById(R.id.book_vp);
        this.tabIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
    }

    private void initMenu() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.my_book_menu_layout, null, false);
        this.localImportView = (TextView) inflate.findViewById(R.id.my_book_menu_local_import_tv);
        this.retrieveView = (TextView) inflate.findViewById(R.id.my_book_menu_retrieve_tv);
        // -2 means wrap content for both width and height; the background is fully transparent
        // because its alpha byte is 0.
        this.menuPopup = new AnimatedPopupWindow(-2, -2);
        this.menuPopup.setTouchable(true);
        this.menuPopup.setFocusable(true);
        this.menuPopup.setOutsideTouchable(true);
        this.menuPopup.setContentView(inflate);
        this.menuPopup.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        this.menuPopup.setOnDismissListener(new MyBookPopupDismissListener(this));

        this.localImportView.setOnClickListener(this);
        this.retrieveView.setOnClickListener(this);
    }

    private void cancelSearch() {
        // Every tab's bubble count is set to zero when a search ends.
        for (TabCategory tabCategory : tabCategories) {
            tabCategory.setNum(0);
        }
        tabIndicator.getNavigator().a();
        KeyboardUtils.hideKeyboard(searchEdit, this);
        if (searchActive) {
            searchActive = false;
            searchEdit.setText("");
            // Reloads the current tab with an empty keyword through switchTab.
            switchTab("", viewPager.getCurrentItem());
        }
        hideSearch();
    }

    /**
     * Copies the five counts by fixed index, so initPages must already have created tabCategories
     * with five entries in fragment order.
     */
    public void updateBubbleCounts(BubbleCount bubbleCount) {
        bubblesLoaded = true;
        tabCategories.get(0).setNum(bubbleCount.publishCount);
        tabCategories.get(1).setNum(bubbleCount.netEbookCount);
        tabCategories.get(2).setNum(bubbleCount.audioCount);
        tabCategories.get(3).setNum(bubbleCount.comicsCount);
        tabCategories.get(4).setNum(bubbleCount.importCount);
        tabIndicator.getNavigator().a();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.leftImage) {
            KeyboardUtils.hideKeyboard(searchEdit, this);
            finish();
        } else if (id == R.id.menu_more) {
            if (!menuShown) {
                int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dimen_30);
                // The menu is shifted left by dimen_30 pixels, so it drops below the more button
                // and to its left.
                menuPopup.showAsDropDown(moreButton, -dimensionPixelSize, 0);
            }
            menuShown = !menuShown;
        } else if (id == R.id.my_book_menu_retrieve_tv) {
            // Each menu entry closes the popup before it opens its target screen.
            PopupWindow popupWindow = menuPopup;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // Maps the tab to recover type 1 or 2: tabs 0, 2 and 4 give 1, and tabs 1 and 3 give 2
            // (tab 3 gives 3 % 2 + 1 = 2).
            int currentItem = (viewPager.getCurrentItem() % 2) + 1;
            Bundle bundle = new Bundle();
            bundle.putInt("tagRecoverTypeKey", currentItem);
            ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_BOOKSHELF_RECOVER_BOOKS_ACTIVITY, bundle);
        } else if (id == R.id.my_book_menu_local_import_tv) {
            PopupWindow popup = menuPopup;
            if (popup != null) {
                popup.dismiss();
            }
            ActivityRouter.startActivity(this, ActivityTag.LOCAL_FILE_INPUT_ACTIVITY);
        } else if (id == R.id.search_textview) {
            // Swaps the title and right buttons for the search bar and fades the bar in over 400
            // ms. It also shows the cover, which cancels the search when tapped, and opens the
            // keyboard.
            titleView.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(searchLayout, "alpha", new float[]{0.0f, 1.0f});
            ofFloat.setDuration(400);
            ofFloat.start();
            searchCover.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(searchEdit, this);
        } else if (id == R.id.cancel) {
            cancelSearch();
        } else if (id == R.id.search_cover) {
            cancelSearch();
        }
    }

    /**
     * Reverses the search layout: the title and right buttons return, the bar fades out over 400
     * ms and the cover is hidden.
     */
    private void hideSearch() {
        titleView.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(searchLayout, "alpha", new float[]{1.0f, 0.0f});
        ofFloat.setDuration(400);
        ofFloat.start();
        searchCover.setVisibility(View.GONE);
        // The keyboard is hidden only when some view has focus, because the window token comes
        // from that view.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Every tab gets the keyword and a cleared hasLoadedPage, so each one reloads with the new
     * filter once it is shown. The import tab is refreshed at once, and the tab at tabIndex is
     * reloaded through its own method. An index outside 0 to 4 reloads only the import tab.
     */
    void switchTab(String keyword, int tabIndex) {
        searchActive = true;
        searchCover.setVisibility(View.GONE);
        publishFragment.searchText = keyword;
        netNovelFragment.searchText = keyword;
        audioFragment.searchText = keyword;
        comicsFragment.searchText = keyword;
        importFragment.searchText = keyword;
        publishFragment.hasLoadedPage = false;
        netNovelFragment.hasLoadedPage = false;
        audioFragment.hasLoadedPage = false;
        comicsFragment.hasLoadedPage = false;
        importFragment.hasLoadedPage = false;
        importFragment.refresh();
        if (tabIndex == 0) {
            publishFragment.refreshData();
        } else if (tabIndex == 1) {
            netNovelFragment.refresh();
        } else if (tabIndex == 2) {
            audioFragment.reloadFirstPage();
        } else if (tabIndex == 3) {
            comicsFragment.showLoadingAndRefresh();
        } else if (tabIndex == 4) {
            importFragment.reloadFirstPage();
        }
    }

    private void bindSearchListeners() {
        searchEdit.addTextChangedListener(new EmojiFilterTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mybook);
        initViews();
        initMenu();
        initPages();
        bindSearchListeners();
        bindClickListeners();
    }

    private void initPages() {
        // Five categories with empty titles and zero counts, one for each fragment added below in
        // the same order.
        tabCategories = new ArrayList();
        tabCategories.add(new TabCategory("", 0));
        tabCategories.add(new TabCategory("", 0));
        tabCategories.add(new TabCategory("", 0));
        tabCategories.add(new TabCategory("", 0));
        tabCategories.add(new TabCategory("", 0));
        fragments = new ArrayList();
        publishFragment = new PublishFragment();
        netNovelFragment = new NetNovelFragment();
        audioFragment = new AudioFragment();
        comicsFragment = new ComicsFragment();
        importFragment = new ImportBookMainFragment();
        fragments.add(publishFragment);
        fragments.add(netNovelFragment);
        fragments.add(audioFragment);
        fragments.add(comicsFragment);
        fragments.add(importFragment);
        // With a starting keyword, the search text is prefilled and only the fragment for
        // initialTab receives it as its keyword argument.
        if (!TextUtils.isEmpty(initialKeyword)) {
            searchEdit.setText(initialKeyword);
            searchActive = true;
            Bundle bundle = new Bundle();
            bundle.putString("keyword", initialKeyword);
            int tabIndex = initialTab;
            if (tabIndex == 0) {
                publishFragment.setArguments(bundle);
            } else if (tabIndex == 1) {
                netNovelFragment.setArguments(bundle);
            } else if (tabIndex == 2) {
                audioFragment.setArguments(bundle);
            } else if (tabIndex == 3) {
                comicsFragment.setArguments(bundle);
            } else if (tabIndex == 4) {
                importFragment.setArguments(bundle);
            }
        }
        pagerAdapter = new MyBookFragmentAdapter(getSupportFragmentManager(), fragments, tabCategories);
        // With five pages, a limit of 4 keeps every page alive wherever the user is, so switchTab
        // can write to and refresh any fragment.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new MyBookTabNavigatorAdapter(this));
        commonNavigator.setEnablePivotScroll(true);
        tabIndicator.setNavigator(commonNavigator);
        viewPager.addOnPageChangeListener(new MyBookPageChangeListener(this));
        viewPager.setCurrentItem(initialTab);
    }

    /**
     * The menu entries are wired in initMenu; these are the toolbar views and the search cover,
     * and all of them are handled in onClick.
     */
    private void bindClickListeners() {
        moreButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchCover.setOnClickListener(this);
    }

    /**
     * Static forwarder to the instance switchTab.
     */
    static void switchTab(MyBookActivity activity, String keyword, int tabIndex) {
        activity.switchTab(keyword, tabIndex);
    }
}
