/*
 * Hosts the book list fragment under a title bar that can switch into a search bar, plus a
 * drop-down menu with import and recover entries. onCreate binds the views, builds the popup,
 * attaches or reuses the fragment, then wires the search and click listeners. Text submitted in
 * the search bar reaches performSearch, which copies it into the fragment and restarts its paging.
 * Cancelling restores the title bar and, if a search ran, reloads with empty text.
 * MenuDismissListener shares the menuVisible flag, and the search listeners share previousText and
 * searchKeyword.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.KeyboardUtils;

@Route(path = "/bookshelf/MyTeamBooksActivity")
public class MyTeamBooksActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftImageView;
    private TextView titleView;
    private ImageButton searchButton;
    private ImageView menuMoreView;
    private TextView cancelView;
    private RelativeLayout searchLayout;
    private RelativeLayout searchCoverLayout;
    private RelativeLayout rightLayout;

    private TextView localImportView;
    private TextView retrieveView;
    /**
     * Package-private so SearchTextWatcher and SearchEditorActionListener can read and reset the
     * search text.
     */
    EditText searchEditText;
    /**
     * Text before the latest edit, saved by SearchTextWatcher so that an edit containing emoji can
     * be rolled back.
     */
    String previousText;

    /**
     * Tracks whether the popup menu is meant to be open; the more-icon click toggles it and
     * MenuDismissListener toggles it back.
     */
    boolean menuVisible;

    private PopupWindow menuPopup;

    /**
     * Last trimmed keyword submitted from the keyboard by SearchEditorActionListener.
     */
    String searchKeyword;

    /**
     * True once performSearch has run; cancelSearch uses it to decide whether the list must be
     * reloaded without a filter.
     */
    private boolean searchActive = false;
    private MyTeamBooksFragment teamBooksFragment;

    /**
     * Switches back from search mode: shows the title and right icons, hides the search bar and
     * its cover, and closes the keyboard.
     */
    private void restoreTitleBar(){
        titleView.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        ObjectAnimator searchHideAnim = ObjectAnimator.ofFloat(searchLayout, "alpha", 1, 0);
        searchHideAnim.setDuration(400);
        searchHideAnim.start();
        searchCoverLayout.setVisibility(View.GONE);
        // The window token comes from the focused view, so without a focused view the keyboard is
        // left alone.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void addSearchListeners(){
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Fills the fragment container with exactly one fragment. After the activity is recreated, the
     * fragment manager already holds the restored fragment, so that instance is reused instead of
     * adding a second one on top.
     */
    private void addFragment(){
        FragmentManager manager = getSupportFragmentManager();
        Fragment existing = manager.findFragmentById(R.id.fragment_container);
        if (existing instanceof MyTeamBooksFragment) {
            teamBooksFragment = (MyTeamBooksFragment) existing;
            return;
        }
        teamBooksFragment = new MyTeamBooksFragment();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fragment_container, teamBooksFragment);
        transaction.commit();
    }

    private void setClickListeners(){
        menuMoreView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        leftImageView.setOnClickListener(this);
        searchCoverLayout.setOnClickListener(this);
    }

    /**
     * Builds the drop-down menu once. Because it is focusable and outside-touchable, a tap
     * elsewhere closes it, which fires MenuDismissListener.
     */
    private void initPopupMenu(){
        View menuView = LayoutInflater.from(this).inflate(R.layout.my_book_menu_layout, null, false);
        localImportView = menuView.findViewById(R.id.my_book_menu_local_import_tv);
        retrieveView = menuView.findViewById(R.id.my_book_menu_retrieve_tv);
        menuPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setTouchable(true);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setContentView(menuView);
        menuPopup.setOnDismissListener(new MenuDismissListener(this));
        localImportView.setOnClickListener(this);
        retrieveView.setOnClickListener(this);
    }

    /**
     * Looks up the title bar views; this must run before setClickListeners and addSearchListeners,
     * which use these fields.
     */
    private void findViews(){
        ((TextView) findViewById(R.id.title)).setText("我的书籍");
        searchEditText = (EditText) findViewById(R.id.search_edittext);
        menuMoreView = (ImageView) findViewById(R.id.menu_more);
        searchButton = (ImageButton) findViewById(R.id.search_textview);
        cancelView = (TextView) findViewById(R.id.cancel);
        leftImageView = (ImageView) findViewById(R.id.leftImage);
        titleView = (TextView) findViewById(R.id.title);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchCoverLayout = (RelativeLayout) findViewById(R.id.search_cover);
    }

    /**
     * Leaves search mode. When a search was applied, the box is emptied and the list reloaded with
     * empty text so the full list returns.
     */
    private void cancelSearch(){
        KeyboardUtils.hideSoftInput(searchEditText, MyTeamBooksActivity.this);
        if (searchActive) {
            searchEditText.setText("");
            // performSearch sets searchActive to true, so the reset to false has to come after it.
            performSearch("");
            searchActive = false;
        }
        restoreTitleBar();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.leftImage) {
            KeyboardUtils.hideSoftInput(searchEditText, MyTeamBooksActivity.this);
            finish();
        }else if(v.getId() == R.id.menu_more){
            // The popup is shown only when the flag says it is closed; the flag is flipped either
            // way. Example: flag false, so the menu is shown and the flag becomes true; a later
            // dismiss makes MenuDismissListener set it back to false.
            if(!menuVisible){
                // A negative x offset shifts the menu left of the anchor by the dimen_30 size in
                // pixels.
                int xOff = getResources().getDimensionPixelSize(R.dimen.dimen_30);
                menuPopup.showAsDropDown(menuMoreView, -xOff, 0);
            }
            menuVisible = !menuVisible;
        }else if(v.getId() == R.id.my_book_menu_retrieve_tv){
            menuPopup.dismiss();
            Bundle bundle = new Bundle();
            // The recover screen receives the recover type under "tagRecoverTypeKey", set to 1
            // here.
            bundle.putInt("tagRecoverTypeKey", 1);
            ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_BOOKSHELF_RECOVER_BOOKS_ACTIVITY, bundle);
        }else if(v.getId() == R.id.my_book_menu_local_import_tv){
            ActivityRouter.startActivity(this, ActivityTag.LOCAL_FILE_INPUT_ACTIVITY);
        }else if(v.getId() == R.id.search_textview){
            // Enters search mode: closes the menu, swaps the title for the search bar with a 400
            // ms fade-in, shows the cover over the list and opens the keyboard on the focused box.
            menuPopup.dismiss();

            titleView.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            ObjectAnimator searchShowAnim = ObjectAnimator.ofFloat(searchLayout, "alpha", 0, 1);
            searchShowAnim.setDuration(400);
            searchShowAnim.start();
            searchCoverLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftInput(searchEditText, MyTeamBooksActivity.this);
        }else if(v.getId() == R.id.cancel){
           cancelSearch();
        }else if(v.getId() == R.id.search_cover){
            cancelSearch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are found before listeners are attached, and the fragment exists
        // before any search can call performSearch.
        setContentView(R.layout.activity_tob_teambooks);
        findViews();
        initPopupMenu();
        addFragment();
        addSearchListeners();
        setClickListeners();
    }

    /**
     * Hides the cover so the filtered list can be touched, copies the text into the fragment and
     * restarts its paging from page 1 through resetAndLoad. teamBooksFragment must already be set
     * by addFragment.
     */
    void performSearch(String searchText){
        searchActive = true;
        searchCoverLayout.setVisibility(View.GONE);
        teamBooksFragment.searchText = searchText;
        teamBooksFragment.resetAndLoad();
    }
}
