/*
 * Note editor opened over the reader for the selected text or, when the otherNote flag is passed,
 * for the current page. onCreate dismisses the note controller's popups, shows the system bars and
 * switches the window to adjust-resize. onDestroy reverses these steps and clears the text
 * selection. initViews fills the quoted text, the existing comment, the visibility checkbox and
 * the character counter from the arguments. Bottom padding follows the navigation bar through
 * NavBarEvent and the keyboard through adjustForKeyboard.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.SystemUiHelper;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.jni.BookmarkInfo;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.weltetia.app.reader.tools.event.NavBarEvent;

public class MenuWriteNoteFragment extends BaseFragment {

    /**
     * Set only when the fragment is attached to an EngineReaderActivity; onCreate dereferences it
     * immediately, so any other host fails there.
     */
    protected EngineReaderActivity activity;
    private SystemUiHelper menuHelper;

    private TextView cancelButton;
    private TextView titleView;
    private TextView finishButton;
    private TextView contentView;
    EditText commentEdit;
    TextView commentNumView;
    CheckBox permissionCheck;

    /**
     * The bottom padding restored when the keyboard hides. It is first taken in onViewCreated and
     * is replaced by the portrait navigation-bar size from NavBarEvent.
     */
    private int bottomPaddingOriginal;
    private int topPadding;
    /**
     * Holds the last visible height measured by adjustForKeyboard, so layout passes with an
     * unchanged height do nothing.
     */
    private int lastKeyboardHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            this.activity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        menuHelper = this.activity.getSystemUiHelper();
        // The selection bar sits above the fragment container; it would cover the editor.
        this.activity.getReadViewManager().getNoteController().dismissPopups();

        // The system bars are shown here and hidden again in onDestroy; adjust-resize lets the
        // window shrink when the keyboard opens.
        menuHelper.showSystemUi(this.activity);
        menuHelper.updateSystemUi(this.activity, true, false);

        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.menu_write_note_layout, container, false);
        initViews(view);
        bindListeners(view);
        return view;
    }

    @Override
    public void onDestroy() {

        this.activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

        menuHelper.hideSystemUi(activity, false);
        // Exceptions from clearing the selection are printed and swallowed so that super.onDestroy
        // still runs.
        try {
            this.activity.getReadViewManager().getDocView().clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavBarEvent navBarChangeEvent) {
        Log.e("NavBarChangeEvent", "onEventMainThread: " + navBarChangeEvent.isLandscape() + "," + navBarChangeEvent.getContentSize() + "," + navBarChangeEvent.getTotalSize());

        // Padding is added only when the decor view lays out under the navigation bar; without
        // that flag the content is already kept clear of the bar.
        boolean layoutHideNavigation = (this.activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0;
        if (!layoutHideNavigation) {
            return;
        }

        // The bar size is the total size minus the content size, e.g. a total of 2340 and content
        // of 2214 give 126 px. In landscape it goes on the right; in portrait it goes at the
        // bottom, where it also becomes the padding adjustForKeyboard restores.
        if (navBarChangeEvent.isLandscape()) {
            getView().setPadding(
                    getView().getPaddingLeft(),
                    getView().getPaddingTop(),
                    navBarChangeEvent.getTotalSize() - navBarChangeEvent.getContentSize(),
                    getView().getPaddingBottom());
        } else {
            bottomPaddingOriginal = navBarChangeEvent.getTotalSize() - navBarChangeEvent.getContentSize();
            getView().setPadding(
                    getView().getPaddingLeft(),
                    getView().getPaddingTop(),
                    getView().getPaddingRight(),
                    bottomPaddingOriginal);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyWindowSettingsInsets(activity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.activity.setFragmentPadding(view);
        // When there is a navigation bar and setFragmentPadding left no right padding, 48 dp is
        // reserved on the right.
        if (menuHelper.hasNavigationBar() && view.getPaddingRight() == 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), ScreenUtils.dp2px(this.application, 48.0F), view.getPaddingBottom());
        }
        // Captured after the paddings above so adjustForKeyboard restores them when the keyboard
        // closes; adjustForKeyboard always keeps the top padding fixed.
        bottomPaddingOriginal = view.getPaddingBottom();
        topPadding = view.getPaddingTop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.activity.getWindow().setNavigationBarColor(Color.BLACK);
        }
        // The layout listener is attached only on API 23 and above, when the
        // READER_SETTING_SETTING_STATUS flag is false or unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SpUtils.getBoolean(activity, SpKey.READER_SETTING_SETTING_STATUS, false)) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new WriteNoteLayoutListener(this));
        }
    }

    /**
     * A gap between the root height and the visible height larger than a quarter of the root
     * counts as an open keyboard, and the gap becomes the bottom padding. Root 2000 with visible
     * 1200 gives 800 > 500, so the padding is 800. Visible 1900 gives 100, so the original bottom
     * padding returns.
     */
    final void adjustForKeyboard() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastKeyboardHeight) {
            int rootHeight = getView().getRootView().getHeight();
            int difference = rootHeight - visibleHeight;
            if (difference > rootHeight / 4) {
                // Keyboard is probably visible
                getView().setPadding(getView().getPaddingLeft(), topPadding, getView().getPaddingRight(), difference);
            } else {
                // Keyboard is probably hidden
                getView().setPadding(getView().getPaddingLeft(), topPadding, getView().getPaddingRight(), bottomPaddingOriginal);
            }
            lastKeyboardHeight = visibleHeight;
        }
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new WriteNoteTouchListener(this));
        cancelButton.setOnClickListener(new WriteNoteClickListener(this));

        permissionCheck.setOnCheckedChangeListener(new WriteNoteCheckedListener(this));

        commentEdit.addTextChangedListener(new NoteLengthWatcher(this));

        finishButton.setOnClickListener(new WriteNoteSubmitListener(this));

    }

    /**
     * On API 19 and above, the decor frame's top inset is added back to the visible rectangle's
     * height so the result is comparable with the full root height. Older versions use the
     * rectangle's height alone.
     */
    private int getVisibleHeight() {
        // visible frame of decor view
        final Rect visibleFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        final int visibleFrameTopInsets = visibleFrame.top;

        // visible frame of root view
        final Rect visibleRect = new Rect();
        getView().getWindowVisibleDisplayFrame(visibleRect);

        // visible height
        if (Build.VERSION.SDK_INT >= 19) {
            return visibleFrameTopInsets + (visibleRect.bottom - visibleRect.top);
        } else {
            return visibleRect.bottom - visibleRect.top;
        }
    }

    void updatePermissionText(boolean isChecked) {
        permissionCheck.setChecked(isChecked);
        permissionCheck.setText(isChecked ? "所有人可见" : "仅自己可见");
    }

    /**
     * In this class it is assigned only on the otherNote path of initViews, filled from the
     * current page; otherwise it stays null.
     */
    BookmarkInfo bookNoteInfo;

    private void initViews(View view) {
        cancelButton = (TextView) view.findViewById(R.id.menu_write_note_cancel);
        titleView = (TextView) view.findViewById(R.id.menu_write_note_title);
        finishButton = (TextView) view.findViewById(R.id.menu_write_note_finish);
        contentView = (TextView) view.findViewById(R.id.menu_write_note_content);

        commentEdit = (EditText) view.findViewById(R.id.menu_write_note_comment);
        commentNumView = (TextView) view.findViewById(R.id.menu_write_note_comment_num);
        permissionCheck = (CheckBox) view.findViewById(R.id.menu_write_note_permission);
        ViewUtils.setVisible(view.findViewById(R.id.night_mode_view),
                SpUtils.getBoolean(this.application, SpKey.APP_NIGHT_MODE, false));

        //数据赋值
        Bundle args = getArguments();
        if (args != null) {

            String content = args.getString("write_note_select_tag");
            String comments = args.getString("write_note_comments_tag");
            otherNote = args.getBoolean("write_note_other_tag", false);
            // For otherNote, a new BookmarkInfo is filled from the current page index, and its
            // content replaces the text passed in write_note_select_tag.
            if (otherNote) {
                bookNoteInfo = new BookmarkInfo();
                int pageIndex = activity.getReadViewManager().getCurPage();
                activity.getReadViewManager().getDocView().setBookNoteByPageIndex(bookNoteInfo, pageIndex, "", "");
                content = bookNoteInfo.getStrContent();
            }
            boolean isPublic = args.getBoolean("write_note_permission_tag", false);

            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }

            if (!TextUtils.isEmpty(comments)) {
                commentEdit.setText(comments);
                commentEdit.setSelection(commentEdit.getText().length());
            }

            // When canNote is true, the visibility row is hidden and the checkbox is left unset;
            // otherwise the checkbox is set from write_note_permission_tag. Without arguments
            // neither branch runs, and the row keeps its layout default.
            if (UserManager.getInstance().canNote()) {
                view.findViewById(R.id.menu_write_note_permission_linearlayout).setVisibility(View.GONE);
            } else {
                updatePermissionText(isPublic);
            }
        }
        KeyboardUtils.showSoftInput(commentEdit, activity);
        // The counter shows the current length against 2000, e.g. an existing 15-character comment
        // shows "15/2000". NoteLengthWatcher is attached afterwards, in bindListeners.
        int num = 0;
        if (commentEdit.getText() != null) {
            num = commentEdit.getText().length();
        }
        commentNumView.setText(num + "/" + 2000);
    }

    private void applyWindowSettingsInsets(Activity activity) {

        ScreenUtils.fitSystemWindow(activity, getView().findViewById(R.id.menu_content), true, false);

    }

    /**
     * Read from the arguments in initViews. When true, the note content comes from the current
     * page instead of write_note_select_tag.
     */
    boolean otherNote = false;
}
