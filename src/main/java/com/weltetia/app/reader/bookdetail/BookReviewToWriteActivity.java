/*
 * Lets the user rate and review one ebook: it loads the book's details and any saved draft in the
 * background, and enables sending only when a star rating and acceptable text are present. On
 * publish it checks for a request in flight, network and login, then starts a draft-cache request
 * whose callback receives the rating and text. submitReview posts the rating and text as JSON for
 * the current ebook id. Drafts are stored under a key built from the user pin and ebook id, and
 * leaving with non-blank text offers to save one. onNewIntent can switch to another book and
 * reloads its details.
 */
package com.weltetia.app.reader.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookCommentCacheRequest;
import com.weltetia.app.reader.bookdetail.event.BookDetailInfoRequest;
import com.weltetia.app.reader.bookdetail.event.SubmitCommentRequest;
import com.weltetia.app.reader.data.entity.bookdetail.BookReviewShareEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.edittext.materialedittext.MaterialEditText;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写书评页面
 */
@Route(path = "/bookdetail/BookReviewToWriteActivity")
public class BookReviewToWriteActivity extends BaseActivity {
    RatingBar ratingBar;
    MaterialEditText reviewEditText;
    TextView sendButton;
    CheckBox shareCheckBox;
    ImageView bookCoverView;
    ImageView bookTypeView;
    TextView bookNameView;
    TextView authorView;
    RelativeLayout bookLayout;
    private long ebookId;


    private TextView changeBookView;
    private BottomDialog saveDraftDialog;
    private boolean fromBookDetail;
    /**
     * Read from FROM_WRITE_BOOK_REVIEW, 0 when the extra is absent.
     */
    int writeFromSource;

    /**
     * Set to true when publish starts its request; while it is set, publish refuses with a toast.
     */
    boolean publishing;

    int bookStatus;

    /**
     * shareAfterPublish fills it from the current user and form just before the share screen
     * opens.
     */
    BookReviewShareEntity shareEntity = new BookReviewShareEntity();
    @Override
    public void onBackPressed() {
        Editable content = reviewEditText.getText();
        // Whitespace-only text counts as empty, so back closes the screen directly; any other text
        // shows the save-draft dialog instead.
        if (content.length() > 0 && content.toString().trim().length() > 0) {
            saveDraftDialog.show();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_review_to_write);
        // parseIntent runs before initViews because the change-book option depends on
        // fromBookDetail; the book card starts hidden.
        parseIntent();
        initViews();
        bookLayout.setVisibility(View.GONE);
        loadBookInfo();
        saveDraftDialog = new BottomDialog(this, "是否保存草稿？", "保存", "取消", new ReviewDialogClickListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only a positive id replaces the current one, so the default -1 and an id of 0 keep
            // the current book; the draft is not reloaded here, but later draft keys use the new
            // id.
            long newBookId = intent.getLongExtra("ebookId", -1L);
            if (newBookId > 0) {
                this.ebookId = newBookId;
                requestBookInfo(newBookId);
            }
        }
    }

    /**
     * JSONObject.put can throw JSONException, hence the throws clause; the body carries
     * comment_rate and comment.
     */
    final void submitReview(int rate, String text) throws Exception {

        JSONObject request = new JSONObject();
        request.put("comment_rate", rate);
        request.put("comment", text);

        RouterEvent event = new SubmitCommentRequest(getEbookId(), request);
        event.setCallBack(new ReviewPublishCallback(this, this));
        Router.executeBackground(event);
    }

    /**
     * Serializes the current text and star count; a JSONException is only printed, and whatever
     * was added before it is kept.
     */
    final String buildDraftJson() {
        JSONObject object = new JSONObject();
        String content = reviewEditText.getText().toString();
        int rate = ratingBar.getProgress();
        try {
            object.put("KEY_REVIEW_CONTENT", content);
            object.put("KEY_REVIEW_RATE", rate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    final String getDraftCacheKey() {
        // One draft per user and book: pin abc and ebook 42 give bookCommentCache_abc_42; publish
        // uses the same key.
        return "bookCommentCache_"+UserManager.getInstance().getPin()+"_"+ebookId;
    }

    /**
     * 解析Intent
     */
    private void parseIntent(){
        Intent intent = getIntent();
        if(intent!=null){
            this.ebookId = intent.getLongExtra("ebookId", 0);
            if(this.ebookId == 0){
                this.finish();
            }
            fromBookDetail = intent.getBooleanExtra("TAG_BOOK_FROM", false);
            writeFromSource = intent.getIntExtra("FROM_WRITE_BOOK_REVIEW", 0);
        }else{
            this.finish();
        }
    }

    /**
     * 加载书籍信息
     */
    private void loadBookInfo() {
        if (ebookId == 0) {
            return;
        }
        requestBookInfo(ebookId);

        // Reads the draft under the same key that publish writes; the callback is handed this
        // activity.
        RouterEvent cacheEvent = new BookCommentCacheRequest(getDraftCacheKey(), "", 2);
        cacheEvent.setCallBack(new ReviewDraftCallback(this, this));
        Router.executeBackground(cacheEvent);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        findViewById(R.id.backToolsBar).setOnClickListener(new BackClickListener(this));

        ratingBar =  findViewById(R.id.mRatingbar);
        LayerDrawable ratingBarDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        // Layer 0 of a RatingBar's progress drawable is its background, so only the unfilled stars
        // turn gray.
        Drawable drawableNo = ratingBarDrawable.getDrawable(0);
        drawableNo.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        reviewEditText = findViewById(R.id.mMaterialEditText);

        reviewEditText.setFocusable(true);
        reviewEditText.setFocusableInTouchMode(true);
        reviewEditText.requestFocus();

        bookLayout =  findViewById(R.id.book_layout);
        bookCoverView =  findViewById(R.id.books_cover_iv);
        bookTypeView =  findViewById(R.id.books_type_iv);
        bookNameView =  findViewById(R.id.books_name_tv);
        authorView =  findViewById(R.id.author_tv);
        changeBookView = findViewById(R.id.change_book_tv);
        shareCheckBox = findViewById(R.id.toShareAfterPublish);
        shareCheckBox.setOnTouchListener(new ShareTouchListener(this));
        shareCheckBox.setChecked(true);
        // Only team users who came from book detail can switch books; INVISIBLE keeps the view's
        // space in the layout.
        if (UserManager.getInstance().isTeamUser() && fromBookDetail) {
            changeBookView.setVisibility(View.VISIBLE);
            changeBookView.setOnClickListener(new ReviewSubmitClickListener(this));
        } else {
            changeBookView.setVisibility(View.INVISIBLE);
        }


        sendButton = findViewById(R.id.bookdetail_book_review_send_txt);
        sendButton.setOnClickListener(new ReviewShareClickListener(this));
        ColorStateList csl = new ColorStateList(new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_checkable}}, new int[]{getResources().getColor(R.color.tomato), getResources().getColor(R.color.color_7fe2231a)});
        sendButton.setTextColor(csl);
        // Starts disabled; updateSendButton enables it once the rating and text qualify.
        sendButton.setEnabled(false);

        reviewEditText.setTextCounterInterceptor(new ReviewWordCounter(this));
        reviewEditText.addTextChangedListener(new ReviewTextWatcher(this));


        ratingBar.setOnRatingBarChangeListener(new ReviewRatingChangeListener(this));

        focusEditor();


    }
    //控制发布按钮的是否可点击的状态
    final void updateSendButton() {
        // A rating of 0 disables sending before the text is checked; the null checks cover calls
        // made before the views exist.
        if (ratingBar == null || ratingBar.getProgress() == 0 || reviewEditText == null) {
            sendButton.setEnabled(false);
            return;
        }
        Editable text = reviewEditText.getEditableText();
        // 3 stars with only spaces trims to empty and stays disabled; 3 stars with real text is
        // enabled only if the editor also reports a valid character count.
        if (text != null && !StringUtils.isEmpty(text.toString().trim()) && reviewEditText.isCharactersCountValid() && ratingBar.getProgress() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    private void focusEditor() {
        if (reviewEditText == null) {
            return;
        }
        reviewEditText.setFocusable(true);
        reviewEditText.setFocusableInTouchMode(true);
        reviewEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) reviewEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to open the keyboard on the editor once it has focus.
        inputManager.showSoftInput(reviewEditText, 0);
    }

    /**
     * 跳转到选择书籍的界面
     */
    final void selectBook() {
        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", ebookId);
        ActivityRouter.startActivityWithBundle(this,ActivityTag.JD_TEAM_SELECT_BOOK_FOR_WRITE_COMMENT,bundle);
    }

    /**
     * 书评发布
     */
    final void publish() {
        // Guards run in order: a publish already in flight, no network, then no valid token, which
        // opens login instead.
        if (isPublishing()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "正在发表评论，请稍后！");
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        if(!UserManager.getInstance().hasValidToken()){
            ActivityRouter.startActivity(this,ActivityTag.JD_LOGIN_ACTIVITY);
            return;
        }

        int currentRate = ratingBar.getProgress();
        String currentText = reviewEditText.getText().toString();
        // Validation comes after the login check, so an unrated review from a logged-out user goes
        // to login first.
        if (!validateReview(currentRate, currentText)) {
            return;
        }
        // The flag is set before the background request, so a second tap while it runs only shows
        // the wait toast.
        setPublishing(true);
        RouterEvent cacheEvent = new BookCommentCacheRequest(getDraftCacheKey(), currentText, 0);
        cacheEvent.setCallBack(new ReviewSendCallback(this, this, currentRate, currentText));
        Router.executeBackground(cacheEvent);
    }

    final void shareAfterPublish() {
        // Sharing happens only when the checkbox is ticked; the entity takes the star count and
        // text as they stand now, stamped with the current time in milliseconds.
        if (shareCheckBox != null && shareCheckBox.isChecked()) {
            shareEntity.setWriterName(UserManager.getInstance().getDisplayName());
            shareEntity.setWriterAvatar(UserManager.getInstance().getUserDetailInfo().getFaceImgUrl());
            shareEntity.setStar(ratingBar.getProgress());
            shareEntity.setBookReview(reviewEditText.getText().toString());
            shareEntity.setWriteTime(System.currentTimeMillis());
            shareEntity.setFromStore(true);
            shareEntity.setIsFrom(4);
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_BOOK_REVIEW_SHARE_ENTITY", shareEntity);
            ActivityRouter.startActivityWithBundle(BookReviewToWriteActivity.this, ActivityTag.JD_BOOKREVIEW_TO_SHARE_ACTIVITY, bundle);
        }
    }

    public long getEbookId() {
        return ebookId;
    }

    public boolean isPublishing() {
        return publishing;
    }

    private void requestBookInfo(long ebookId) {
        RouterEvent event = new BookDetailInfoRequest(ebookId);
        event.setCallBack(new ReviewBookInfoCallback(this, this, ebookId));
        Router.executeBackground(event);
    }

    private boolean validateReview(int currentRate, String currentText) {
        // The rating is checked before the text, so an unrated short review shows only the rating
        // message.
        if (currentRate == 0) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.bookdetail_book_review_write_ratingstar_error_des));
            return false;
        } else {
            // Length is counted on the untrimmed text, so "  abc " (6 chars) is inside the 5-2000
            // range although its trimmed content has 3 chars; blank text fails either way.
            if (StringUtils.isEmpty(currentText) || StringUtils.isEmpty(currentText.trim()) || currentText.length() < 5 ||
                    currentText.length() > 2000) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "抱歉，您输入的书评字符不符合要求，书评内容5-2000字");
                return false;
            }
        }
        return true;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }
}
