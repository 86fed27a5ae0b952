/*
 * Builds, positions and themes two overlays in the reader activity: a note action menu with four
 * color buttons, action entries and an optional dictionary panel, and a popup showing an existing
 * note's comment. Each overlay is inflated on its first show, added to the activity's content,
 * wired to listener objects that hold this menu, and reused on later shows. Placement computes a
 * top margin from the anchor's top and bottom edges within anchorHeight, trying below or above
 * before falling back, and insets by a sixth of anchorWidth in landscape. Dictionary lookups go
 * through one lazily created WordLookup, and a color tap first expands the color panel before it
 * can pick a color.
 */
package com.jd.read.engine.reader.note;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.ui.BookReadView;
import com.jd.read.engine.ui.WordMeansView;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.res.views.JDHorizontalScrollView;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

public class ReaderNoteMenu {

    EngineReaderActivity activity;
    NoteController listener;

    /**
     * Size of the area the overlays are placed in; anchorHeight clamps anchor edges and sets the
     * room left below them, and setAnchorSize must refresh both after a size change.
     */
    private int anchorWidth;
    private int anchorHeight;
    /**
     * Gaps and minimum heights are pixel values converted once from dp in the constructor, so they
     * match the density at construction time.
     */
    private int smallGap;
    private int mediumGap;
    private int largeGap;
    /**
     * commentMinHeight is the vertical room the comment popup needs; dictMinHeight is the extra
     * room needed when the dictionary panel is shown under the menu.
     */
    private int commentMinHeight;
    private int dictMinHeight;
    private int edgeGap;
    private BookReadView readView;

    private View menuView;
    private RelativeLayout menuLayout;
    ImageView arrowIcon;
    JDHorizontalScrollView menuScrollLayout;

    private ImageView colorOneIcon;
    private ImageView colorTwoIcon;
    private ImageView colorThreeIcon;
    private ImageView colorFourIcon;

    private TextView menuCommentText;
    private TextView menuDeleteText;
    private TextView menuCopyText;
    private TextView menuDictionaryText;
    private TextView menuShareText;

    private LinearLayout newSelectLayout;
    private TextView newSelectText;
    private TextView newCommentText;
    private TextView newCopyText;
    private TextView newDictionaryText;
    private TextView newShareText;
    RelativeLayout dictLayout;
    private ImageView dictSettingIcon;
    private TextView markContentText;
    private WordMeansView dictContentView;
    private TextView encyclopediaText;

    private View commentView;
    private FrameLayout commentRootLayout;
    private FrameLayout commentLayout;
    private TextView commentText;
    private View commentLine;
    CheckBox permissionCheckBox;
    private ImageView commentEditIcon;
    private ImageView commentDeleteIcon;
    private ImageView commentTopArrow;
    private ImageView commentBottomArrow;

    /**
     * True once the color buttons are spread out; only then does a color tap change the note
     * color. resetMenuState clears it.
     */
    boolean colorPanelExpanded = false;
    boolean menuScrolled = false;
    private ValueAnimator selectAnimator;
    private ValueAnimator deselectAnimator;
    private SkinManager menuSkinManager;
    private SkinManager commentSkinManager;

    /**
     * Chooses between showing only the new-selection row or only the regular menu row in showMenu;
     * when false, the new-selection row is always shown.
     */
    private boolean useNewMenuLayout = true;
    protected Loader menuConfig = new DefaultLoader();
    /**
     * Created on the first dictionary lookup and reused, bound to the dictionary content view of
     * the menu.
     */
    private WordLookup wordLookup;

    /**
     * The dp values become pixels here; with a density of 3, edgeGap is 51 px, largeGap 135 px and
     * commentMinHeight 480 px, figures used in the worked examples below.
     */
    public ReaderNoteMenu(NoteController listener, com.jd.read.engine.activity.EngineReaderActivity activity, com.jd.read.engine.ui.BookReadView bookReadView, int width, int height) {
        this.activity = activity;
        this.readView = bookReadView;
        this.listener = listener;
        this.anchorWidth = width;
        this.anchorHeight = height;
        this.smallGap = ScreenUtils.dp2px(activity, 6.5f);
        this.mediumGap = ScreenUtils.dp2px(activity, 35.0f);
        this.largeGap = ScreenUtils.dp2px(activity, 45.0f);
        this.commentMinHeight = ScreenUtils.dp2px(activity, 160.0f);
        this.dictMinHeight = ScreenUtils.dp2px(activity, 182.0f);
        this.edgeGap = ScreenUtils.dp2px(activity, 17.0f);
    }

    /**
     * The plugin type goes into the bundle under the key the plugin activity reads, then the
     * router starts that activity from the reader activity.
     */
    final void openDictionaryPlugin() {
        Bundle bundle = new Bundle();
        bundle.putLong("download_plugin_name_tag", JDPluginTag.plugin_Dictionary_Type);
        ActivityRouter.startActivity(this.activity, ActivityTag.JD_PLUGIN_ACTIVITY, bundle);
    }

    /**
     * Puts the menu back in its collapsed state before it is shown again: buttons two to four go
     * back to the small left margin (button one keeps its layout margin), both flags are cleared,
     * and the scroll row and arrow return to their start.
     */
    private void resetMenuState() {
        RelativeLayout.LayoutParams firstParams = (RelativeLayout.LayoutParams) colorTwoIcon.getLayoutParams();
        firstParams.setMargins(smallGap, 0, 0, 0);
        colorTwoIcon.setLayoutParams(firstParams);
        RelativeLayout.LayoutParams font = (RelativeLayout.LayoutParams) colorThreeIcon.getLayoutParams();
        font.setMargins(smallGap, 0, 0, 0);
        colorThreeIcon.setLayoutParams(font);
        RelativeLayout.LayoutParams position = (RelativeLayout.LayoutParams) colorFourIcon.getLayoutParams();
        position.setMargins(smallGap, 0, 0, 0);
        colorFourIcon.setLayoutParams(position);
        colorPanelExpanded = false;
        menuScrolled = false;
        // Scroll and rotation must be reset with the flags, or the arrow and row would stay in
        // their previous position while the flags say collapsed.
        menuScrollLayout.scrollTo(0, 0);
        arrowIcon.setRotation(0);
    }

    /**
     * Needs initCommentViews to have run first, since every view used here is looked up there.
     */
    private void bindCommentListeners() {
        commentRootLayout.setOnClickListener(new ReaderActionClickListener(this));
        // The text gets its own listener, so taps on it are handled there rather than by the root
        // layout's listener.
        commentText.setOnClickListener(new NoOpClickListener(this));
        commentEditIcon.setOnClickListener(new WriteNoteClickListener(this));
        commentDeleteIcon.setOnClickListener(new DeleteNoteClickListener(this));
        permissionCheckBox.setOnClickListener(new PrivacyToggleListener(this));
    }

    /**
     * Needs initMenuViews to have run first; every listener receives this menu so it can read or
     * change its state.
     */
    private void bindMenuListeners() {
        menuScrollLayout.setScrollViewListener(new ScrollListener(this));
        arrowIcon.setOnClickListener(new ScrollEdgeClickListener(this));
        colorOneIcon.setOnClickListener(new ColorOneClickListener(this));
        colorTwoIcon.setOnClickListener(new ColorTwoClickListener(this));
        colorThreeIcon.setOnClickListener(new ColorThreeClickListener(this));
        colorFourIcon.setOnClickListener(new ColorFourClickListener(this));
        menuCommentText.setOnClickListener(new WriteNoteWithPermissionListener(this));
        menuDeleteText.setOnClickListener(new FontSizeListener(this));
        menuCopyText.setOnClickListener(new HideMenuAfterClickListener(this));
        menuDictionaryText.setOnClickListener(new HorizontalToggleListener(this));
        menuShareText.setOnClickListener(new ReloadLayoutListener(this));
        newSelectText.setOnClickListener(new ClearSearchListener(this));
        newCommentText.setOnClickListener(new WriteNoteListener(this));
        newCopyText.setOnClickListener(new ClearSelectionListener(this));
        newDictionaryText.setOnClickListener(new VerticalToggleListener(this));
        newShareText.setOnClickListener(new MenuClickListener(this));
        // Touches on the menu's own area go to this listener instead of the reading view
        // underneath.
        menuView.setOnTouchListener(new BlockingTouchListener(this));
    }

    /**
     * The dialog gets a title, a message, the number 16 and two button labels;
     * DictDownloadDialogListener handles the chosen button.
     */
    private void showDictDownloadDialog() {
        BottomDialog dialog = new BottomDialog(activity, "\u8BCD\u5178\u4E0B\u8F7D",
                "\u4EAC\u4E1C\u8BFB\u4E66\u8BCD\u5178\u529F\u80FD\u5168\u9762\u5347\u7EA7\uFF0C\u4E2D\u6587\u91CA\u4E49\u7531\u73B0\u4EE3\u6C49\u8BED\u8BCD\u5178\u63D0\u4F9B\uFF0C\u5185\u5BB9\u66F4\u7CBE\u51C6\uFF0C\u4E0B\u8F7D\u540E\u4E0D\u53D7\u7F51\u7EDC\u9650\u5236\uFF0C\u968F\u65F6\u968F\u5730\u90FD\u53EF\u4EE5\u67E5\u8BCD\u5178\u3002",
                16, "\u540E\u53F0\u4E0B\u8F7D(22MB)", "\u4F7F\u7528\u5728\u7EBF\u8BCD\u5178(\u4EE5\u540E\u53EF\u5728\u63D2\u4EF6\u7BA1\u7406\u4E2D\u4E0B\u8F7D)",
                new DictDownloadDialogListener(this));
        // Outside taps do not close the dialog, so it ends only through one of its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns false without a lookup when the controller has no note text (null or empty);
     * otherwise shows the text above the panel, starts the lookup and returns true.
     */
    private boolean loadDictionaryText() {
        String noteContentText = listener.getNoteContentText();
        if (!TextUtils.isEmpty(noteContentText)) {
            // Created on demand with dictContentView as its output, so showMenu should have
            // inflated the menu before the first lookup.
            if (wordLookup == null) {
                wordLookup = new WordLookup(activity, dictContentView);
            }
            markContentText.setText(noteContentText);
            wordLookup.lookupWord(noteContentText);
            return true;
        }
        return false;
    }

    /**
     * Safe to call before the menu has ever been shown, since isMenuShown is false while menuView
     * is null.
     */
    public void hideMenu() {
        if (isMenuShown()) {
            menuView.setVisibility(View.GONE);
        }
    }

    /**
     * Same result as checkDictionaryAndShow: true only when there was note text to look up.
     */
    public boolean showDictionaryPanel() {
        return checkDictionaryAndShow();
    }

    public boolean isCommentShown() {
        return commentView != null && commentView.getVisibility() == View.VISIBLE;
    }

    public boolean isMenuShown() {
        return menuView != null && menuView.getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the current configuration on each call, so a rotation is reflected on the next show.
     */
    public boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Looks up every menu view, hides the color buttons on ink screens, shows the share entries
     * only for one book source, and creates the margin animators for buttons two to four.
     */
    private void initMenuViews(View view) {
        this.menuLayout              = view.findViewById(R.id.note_menu_layout);
        this.arrowIcon               = view.findViewById(R.id.note_arrow_icon);
        this.menuScrollLayout        = view.findViewById(R.id.note_menu_scroll_layout);
        this.colorOneIcon            = view.findViewById(R.id.note_select_color_1);
        this.colorTwoIcon            = view.findViewById(R.id.note_select_color_2);
        this.colorThreeIcon          = view.findViewById(R.id.note_select_color_3);
        this.colorFourIcon           = view.findViewById(R.id.note_select_color_4);
        this.menuCommentText         = view.findViewById(R.id.note_comment_text);
        this.menuDeleteText          = view.findViewById(R.id.note_delete_text);
        this.menuCopyText            = view.findViewById(R.id.note_copy_text);
        this.menuDictionaryText      = view.findViewById(R.id.note_dictionary_text);
        this.menuShareText           = view.findViewById(R.id.note_share_text);
        this.newSelectLayout         = view.findViewById(R.id.note_new_select_layout);
        this.newSelectText           = view.findViewById(R.id.note_new_select_text);
        View newSelectLineView       = view.findViewById(R.id.note_new_select_line);
        this.newCommentText          = view.findViewById(R.id.note_new_comment_text);
        View newCommentLineView      = view.findViewById(R.id.note_new_comment_line);
        this.newCopyText             = view.findViewById(R.id.note_new_copy_text);
        View newCopyLineView         = view.findViewById(R.id.note_new_copy_line);
        this.newDictionaryText       = view.findViewById(R.id.note_new_dictionary_text);
        this.newShareText            = view.findViewById(R.id.note_new_share_text);
        this.dictLayout              = view.findViewById(R.id.reader_note_menu_dict_layout);
        this.dictSettingIcon         = view.findViewById(R.id.reader_note_menu_dict_setting);
        this.markContentText         = view.findViewById(R.id.reader_note_menu_mark_content);
        this.dictContentView         = view.findViewById(R.id.reader_note_menu_dict_content);
        this.encyclopediaText        = view.findViewById(R.id.reader_note_menu_encyclopedia);
        View shareLineView           = view.findViewById(R.id.note_share_line);
        View newDivider              = view.findViewById(R.id.note_new_share_line);
        // True only when the activity reports book source 0; it decides the visibility of both
        // share entries and their divider lines.
        boolean isMarginOn           = activity.getBookFrom() == 0;
        // On ink screens all four color buttons are gone, so color taps cannot occur there.
        if (DeviceInfoUtils.isInkScreen()) {
            colorOneIcon.setVisibility(View.GONE);
            colorTwoIcon.setVisibility(View.GONE);
            colorThreeIcon.setVisibility(View.GONE);
            colorFourIcon.setVisibility(View.GONE);
        }
        ViewUtils.setVisible(menuShareText, isMarginOn);
        ViewUtils.setVisible(newShareText, isMarginOn);
        ViewUtils.setVisible(shareLineView, isMarginOn);
        ViewUtils.setVisible(newDivider, isMarginOn);
        // In the other layout the dictionary entry gets weight 1, so it takes a share of the row's
        // free width.
        if (!useNewMenuLayout) {
            android.widget.LinearLayout.LayoutParams dictLp
                    = (android.widget.LinearLayout.LayoutParams) newDictionaryText.getLayoutParams();
            dictLp.weight = 1.0f;
            newDictionaryText.setLayoutParams(dictLp);
        }
        // Button one is left out of the array, so only the other three buttons move when the panel
        // expands or collapses.
        setupAnimators(new View[]{colorTwoIcon, colorThreeIcon, colorFourIcon});
    }

    /**
     * Only stores the size; an open overlay moves to the new size on its next show call.
     */
    public void setAnchorSize(int width, int height) {
        this.anchorWidth = width;
        this.anchorHeight = height;
    }

    /**
     * Both animators run for 500 ms between smallGap and mediumGap in opposite directions and
     * share the same button array; onColorSelected relies on both being non-null.
     */
    private void setupAnimators(View[] colorButtons) {
        selectAnimator = ValueAnimator.ofInt(new int[]{smallGap, mediumGap});
        selectAnimator.setDuration(500);
        selectAnimator.addUpdateListener(new SelectMarginAnimationListener(this, colorButtons));
        selectAnimator.addListener(new SelectAnimatorListener(this));
        deselectAnimator = ValueAnimator.ofInt(new int[]{mediumGap, smallGap});
        deselectAnimator.setDuration(500);
        deselectAnimator.addUpdateListener(new DeselectMarginAnimationListener(this, colorButtons));
        deselectAnimator.addListener(new DeselectAnimatorListener(this));
    }

    /**
     * Picks day or night colors, then builds the clickable line of reference links under the
     * dictionary panel.
     */
    private void applyDictTextStyle(boolean isNightMode) {
        int textColor;
        if (isNightMode) {
            textColor = activity.getResources().getColor(R.color.reader_menu_note_dict_color_night);
        } else {
            textColor = activity.getResources().getColor(R.color.reader_menu_note_dict_color);
        }
        int dividerColor;
        if (isNightMode) {
            dividerColor = activity.getResources().getColor(R.color.reader_menu_note_divide_color_night);
        } else {
            dividerColor = activity.getResources().getColor(R.color.reader_menu_note_divide_color);
        }
        SpannableString spannableString
                = new SpannableString("\u767E\u5EA6\u767E\u79D1   |   \u4E92\u52A8\u767E\u79D1   |   \u6709\u9053\u8BCD\u5178");
        // The offsets are character positions in the literal above, so changing that text means
        // updating every offset here. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE and tints one
        // character with the divider color.
        spannableString.setSpan(new ForegroundColorSpan(dividerColor), 7, 8, 17);
        spannableString.setSpan(new ForegroundColorSpan(dividerColor), 18, 19, 17);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; each clickable span covers one link, and
        // the last one runs to the end of the string.
        spannableString.setSpan(new BaikeSpan(this, textColor), 0, 5, 33);
        spannableString.setSpan(new InteractiveBaikeSpan(this, textColor), 10, 15, 33);
        spannableString.setSpan(new YoudaoDictSpan(this, textColor), 21, spannableString.length(), 33);
        // A highlight color of 0 is transparent, so tapping a link leaves no highlight behind.
        encyclopediaText.setHighlightColor(0);
        encyclopediaText.setText(spannableString);
        // LinkMovementMethod is what sends taps to the clickable spans; without it they would not
        // respond.
        encyclopediaText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initCommentViews(View view) {
        this.commentRootLayout = view.findViewById(R.id.show_note_comment_root_layout);
        this.commentLayout     = view.findViewById(R.id.show_note_comment_layout);
        this.commentText       = view.findViewById(R.id.show_note_comment_text);
        this.commentLine       = view.findViewById(R.id.show_note_comment_line);
        this.permissionCheckBox= view.findViewById(R.id.reader_show_note_comment_permission);
        this.commentEditIcon   = view.findViewById(R.id.reader_show_note_comment_edit_img);
        this.commentDeleteIcon = view.findViewById(R.id.reader_show_note_comment_delete_img);
        this.commentTopArrow   = view.findViewById(R.id.show_note_comment_top_arrow);
        this.commentBottomArrow= view.findViewById(R.id.show_note_comment_bottom_arrow);
        // Lets a long note scroll inside its own text view instead of growing the popup.
        commentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Anchor edges may come in either order. Space below counts edgeGap and the status bar height;
     * if it beats commentMinHeight the popup goes two status bar heights below the anchor, else
     * above if that space fits, else at the anchor's midpoint. Example with a height of 2000, a
     * status bar of 60 and anchors 1700 and 1800: below is 2000-1800-51-60=89, above is
     * 1700-51=1649, so the top is 1700-(480+30)=1190.
     */
    public void showCommentPopup(BookmarkInfo info, int anchorTop, int anchorBottom, int privacy) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int margin = ScreenUtils.dp2px(activity, 20.0f);
        lp.setMargins(margin, 0, margin, 0);
        // The first call inflates, attaches and wires the view; later calls only replace its
        // layout params, which set 20 dp side margins.
        if (commentView == null) {
            commentView = LayoutInflater.from(activity)
                    .inflate(R.layout.reader_show_note_comment_layout, null);
            activity.addContentView(commentView, lp);
            initCommentViews(commentView);
            bindCommentListeners();
        } else {
            commentView.setLayoutParams(lp);
        }
        if (commentSkinManager == null) {
            commentSkinManager = new SkinManager(activity,
                    R.layout.reader_show_note_comment_layout, commentView);
        }
        // Night mode comes from preferences, defaulting to day, and an ink screen overrides both
        // with the ink skin.
        SkinManager.Skin skin = SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false)
                ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        if (DeviceInfoUtils.isInkScreen()) {
            skin = SkinManager.Skin.INK;
        }
        commentSkinManager.apply(skin);
        commentText.setText(info.strNote);
        // Privacy 0 means public: the box is checked and gets the first of the two labels; any
        // other value unchecks it.
        boolean isPublic = privacy == 0;
        permissionCheckBox.setChecked(isPublic);
        permissionCheckBox.setText(isPublic ? "\u516C\u5F00" : "\u79C1\u5BC6");
        // bottomY becomes the larger edge and topY the smaller one, raised to at least 0; bottomY
        // is then capped at anchorHeight.
        int bottomY = anchorBottom > anchorTop ? anchorBottom : anchorTop;
        int topY = Math.max(0, anchorTop > anchorBottom ? anchorBottom : anchorTop);
        bottomY = Math.min(anchorHeight, bottomY);
        FrameLayout.LayoutParams commentLp = (FrameLayout.LayoutParams) commentLayout.getLayoutParams();
        // 49 is Gravity.TOP (48) combined with Gravity.CENTER_HORIZONTAL (1), so topMargin sets
        // the vertical position.
        commentLp.gravity = 49;
        int spacing = ScreenUtils.getStatusBarHeight(activity);
        int spaceAbove = topY - edgeGap;
        int spaceBelow = (anchorHeight - bottomY) - edgeGap - spacing;
        int belowTop = bottomY + (spacing * 2);
        // Example with anchors 300 and 400: below is 2000-400-51-60=1489, which is over 480, so
        // topY becomes 400+120=520.
        if (spaceBelow > commentMinHeight) {
            topY = belowTop;
        } else if (spaceAbove > commentMinHeight) {
            topY -= commentMinHeight + (spacing / 2);
        } else {
            // When neither side has room, the popup starts halfway between the anchor's top and
            // bottom.
            topY += (bottomY - topY) / 2;
        }
        // A negative top is replaced by twenty status bar heights; otherwise a top leaving less
        // than commentMinHeight is pulled up to fit above the bottom edge.
        if (topY < 0) {
            topY = spacing * 20;
        } else if (anchorHeight - topY < commentMinHeight) {
            topY = (anchorHeight - commentMinHeight) - (spacing / 2);
        }
        commentLp.topMargin = topY;
        // In landscape the popup is inset by a sixth of anchorWidth on each side; in portrait the
        // insets are cleared because the params are reused.
        if (isLandscape()) {
            commentLp.leftMargin = anchorWidth / 6;
            commentLp.rightMargin = anchorWidth / 6;
        } else {
            commentLp.leftMargin = 0;
            commentLp.rightMargin = 0;
        }
        commentLayout.setLayoutParams(commentLp);
        commentView.setVisibility(View.VISIBLE);
    }

    public void hideComment() {
        if (isCommentShown()) {
            commentView.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one button is selected for an index from 0 to 3; any other index clears all four.
     */
    private void updateColorSelection(int selectedIndex) {
        colorOneIcon.setSelected(selectedIndex == 0);
        colorTwoIcon.setSelected(selectedIndex == 1);
        colorThreeIcon.setSelected(selectedIndex == 2);
        colorFourIcon.setSelected(selectedIndex == 3);
    }

    /**
     * A color index outside 0 to 3 is replaced by the stored preference, which defaults to 3. The
     * menu is placed by the anchor edges: preferBelow decides whether below or above is tried
     * first, and the dictionary panel raises the room each side needs.
     */
    public void showMenu(boolean isNewSelection, int colorIndex, boolean isDictionary,
                         int anchorTop, int anchorBottom, boolean preferBelow) {
        if (colorIndex < 0 || colorIndex > 3) {
            colorIndex = SpUtils.getInt(activity, SpKey.READER_NOTE_COLOR_TYPE, 3);
        }
        int menuWidth = (int) activity.getResources().getDimension(R.dimen.reader_note_menu_width);
        // -2 is LayoutParams.WRAP_CONTENT, so the menu has the width from resources and fits its
        // content's height.
        FrameLayout.LayoutParams menuLp = new FrameLayout.LayoutParams(menuWidth, -2);
        if (menuView == null) {
            menuView = LayoutInflater.from(activity)
                    .inflate(R.layout.reader_note_menu_layout, null);
            activity.addContentView(menuView, menuLp);
            initMenuViews(menuView);
            bindMenuListeners();
        } else {
            menuView.setLayoutParams(menuLp);
            // A reused menu is collapsed and scrolled back before it is themed and placed.
            resetMenuState();
        }
        if (menuSkinManager == null) {
            menuSkinManager = new SkinManager(activity,
                    R.layout.reader_note_menu_layout, menuView);
        }
        boolean isNightMode = SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = isNightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        if (DeviceInfoUtils.isInkScreen()) {
            skin = SkinManager.Skin.INK;
        }
        menuSkinManager.apply(skin);
        int textColor = isNightMode
                ? activity.getResources().getColor(R.color.reader_menu_text_white_color_night)
                : activity.getResources().getColor(R.color.reader_menu_text_white_color);
        dictContentView.setTextColor(textColor);
        applyDictTextStyle(isNightMode);
        // With the new layout exactly one of the two rows is visible, chosen by isNewSelection.
        if (useNewMenuLayout) {
            ViewUtils.setVisible(newSelectLayout, isNewSelection);
            ViewUtils.setVisible(menuLayout, !isNewSelection);
        } else {
            ViewUtils.setVisible(newSelectLayout, true);
            ViewUtils.setVisible(menuLayout, false);
        }
        // The dictionary entries' selected state follows the panel, and for book sources other
        // than 0 the new-row entry also switches its background.
        dictLayout.setVisibility(isDictionary ? View.VISIBLE : View.GONE);
        menuDictionaryText.setSelected(isDictionary);
        newDictionaryText.setSelected(isDictionary);
        if (activity.getBookFrom() != 0) {
            if (isDictionary) {
                newDictionaryText.setBackgroundResource(R.drawable.reader_text_dict_bg_select_shape);
            } else {
                newDictionaryText.setBackgroundResource(R.drawable.reader_text_dict_bg_shape);
            }
        }
        updateColorSelection(colorIndex);
        int effectiveTop = anchorTop;
        int effectiveBottom = anchorBottom;
        // Order the anchors only when both lie within the visible height
        if (anchorTop <= anchorHeight && anchorBottom <= anchorHeight) {
            effectiveTop = anchorTop > anchorBottom ? anchorBottom : anchorTop;
            effectiveBottom = anchorBottom <= anchorTop ? anchorTop : anchorBottom;
        }
        // An anchor top past the visible height falls back to 0 and the bottom is capped. Example
        // with a height of 2000, top 2300 and bottom 500: no swap happens, so the top becomes 0
        // and the bottom stays 500.
        if (effectiveTop > anchorHeight) {
            effectiveTop = 0;
        }
        effectiveBottom = Math.min(anchorHeight, effectiveBottom);
        FrameLayout.LayoutParams menuLayout = (FrameLayout.LayoutParams) menuView.getLayoutParams();
        // 49 again means top and horizontally centered, so topMargin alone places the menu
        // vertically.
        menuLayout.gravity = 49;
        int extraSpace = ScreenUtils.getStatusBarHeight(activity);
        // With the dictionary panel open in landscape there is no anchor logic: the menu sits just
        // under the status bar plus edgeGap.
        if (dictLayout.getVisibility() == View.VISIBLE && isLandscape()) {
            menuLayout.topMargin = extraSpace + edgeGap;
        } else if (dictLayout.getVisibility() == View.VISIBLE) {
            int gap  = edgeGap;
            int thirdSpacing  = extraSpace / 3;
            // The panel needs largeGap plus dictMinHeight on a side (135+546=681 at density 3).
            // Example with a height of 2000, a status bar of 60 and anchors 300 and 400: below is
            // 2000-400-51-120=1429, so the menu goes at 400+90=490.
            int spaceAbove  = effectiveTop - gap - extraSpace - thirdSpacing;
            int spaceBelow  = anchorHeight - effectiveBottom - gap - (extraSpace * 2);
            if (preferBelow) {
                if (spaceBelow > largeGap + dictMinHeight) {
                    menuLayout.topMargin = effectiveBottom + (int) (extraSpace * 1.5d);
                } else if (spaceAbove > largeGap + dictMinHeight) {
                    menuLayout.topMargin = (effectiveTop - largeGap) - dictMinHeight - extraSpace - thirdSpacing;
                } else {
                    // The fallback puts the menu three status bar heights below the anchor top,
                    // over the selection.
                    menuLayout.topMargin = effectiveTop + (extraSpace * 3);
                }
            } else if (spaceAbove > largeGap + dictMinHeight) {
                menuLayout.topMargin = (effectiveTop - largeGap) - dictMinHeight - extraSpace - thirdSpacing;
            } else if (spaceBelow > largeGap + dictMinHeight) {
                menuLayout.topMargin = effectiveBottom + (int) (extraSpace * 1.5d);
            } else {
                menuLayout.topMargin = effectiveTop + (extraSpace * 3);
            }
        } else {
            int gap = edgeGap;
            // Without the panel each side only needs more than largeGap, the menu's own height
            // allowance.
            int spaceAbove = effectiveTop - gap;
            int spaceBelow = (anchorHeight - effectiveBottom) - gap - extraSpace;
            if (preferBelow) {
                if (spaceBelow > largeGap) {
                    menuLayout.topMargin = effectiveBottom + (int) (extraSpace * 1.5d);
                } else if (spaceAbove > largeGap) {
                    menuLayout.topMargin = effectiveTop - largeGap;
                } else {
                    // With no room on either side the menu is centered in the anchor area, leaving
                    // space for largeGap.
                    menuLayout.topMargin = (anchorHeight - largeGap) / 2;
                }
            } else if (spaceAbove > largeGap) {
                menuLayout.topMargin = effectiveTop - largeGap;
            } else if (spaceBelow > largeGap) {
                menuLayout.topMargin = effectiveBottom + (int) (extraSpace * 1.5d);
            } else {
                menuLayout.topMargin = (anchorHeight - largeGap) / 2;
            }
        }
        // The landscape inset of a sixth of anchorWidth is set or cleared on every show, because
        // the params object is reused.
        if (isLandscape()) {
            menuLayout.leftMargin = anchorWidth / 6;
            menuLayout.rightMargin = anchorWidth / 6;
        } else {
            menuLayout.leftMargin = 0;
            menuLayout.rightMargin = 0;
        }
        // The new params are applied before the menu becomes visible, so it appears in its final
        // position.
        menuView.setLayoutParams(menuLayout);
        menuView.setVisibility(View.VISIBLE);
    }

    /**
     * While the preference flag is true, an installed dictionary clears it so the check stops;
     * otherwise the download dialog is shown again on each call. The lookup runs in both cases,
     * even while the dialog is open.
     */
    public boolean checkDictionaryAndShow() {
        if (SpUtils.getBoolean(activity, SpKey.SHOW_DICT_DOWNLOAD_POP_WINDOW, true)) {
            if (WordLookup.isDictInstalled(activity.getAppContext())) {
                SpUtils.putBoolean(activity, SpKey.SHOW_DICT_DOWNLOAD_POP_WINDOW, false);
            } else {
                showDictDownloadDialog();
            }
        }
        return loadDictionaryText();
    }

    /**
     * Only valid after showMenu has created the animators. Taps are ignored while either animator
     * runs; when collapsed, a tap only starts the expand animation and does not set
     * colorPanelExpanded itself. When expanded, the choice is saved, sent to the controller and
     * shown.
     */
    void onColorSelected(int colorIndex) {
        if (!selectAnimator.isRunning() && !deselectAnimator.isRunning()) {
            if (colorPanelExpanded) {
                // The preference is written before notifying the controller, so a later showMenu
                // with an invalid index falls back to this color.
                SpUtils.putInt(activity, SpKey.READER_NOTE_COLOR_TYPE, colorIndex);
                listener.changeNoteColor(colorIndex);
                updateColorSelection(colorIndex);
            } else {
                selectAnimator.start();
            }
        }
    }
}
