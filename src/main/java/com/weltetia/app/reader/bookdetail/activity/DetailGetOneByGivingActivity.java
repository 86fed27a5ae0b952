/*
 * Lets a logged-in, non-team user write a short message and share a free copy of a book to one of
 * three share targets. Views are built first, then initFromIntent fills them, finishing the screen
 * when the login check fails or the book id is missing, and requests share content in the
 * background. giveBook shows a loading state and asks for a share URL for bookId and the title,
 * handing the platform to GivingShareUrlCallback. shareBook builds and dispatches a ShareEntity
 * per platform, and checkContentValid and showGiveError produce the toasts for a bad message or a
 * failed request.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.event.GivingShareContentRequest;
import com.weltetia.app.reader.bookdetail.event.GivingShareUrlRequest;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.weibo.WeiboShare;
import com.weltetia.app.reader.jdreadershare.wechat.WechatShareHelper;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.util.ToastUtils;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

public class DetailGetOneByGivingActivity extends BaseActivity {

    private ImageView audioIcon;

    private CommonTopBarView topBar;

    TextView bookNameText;

    /**
     * Book id from the intent, sent with the share URL request in giveBook; an empty value
     * finishes the screen.
     */
    String bookId;

    TextView lengthText;

    EditText contentEdit;

    private TextView authorText;

    TextView userNameText;

    private ImageView coverImage;

    EmptyLayout emptyLayout;

    /**
     * True for audio books; it shows the audio badge and changes the verb in the share text.
     */
    private boolean isAudio;

    /**
     * Kept in a field after being registered on contentEdit's view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    boolean sharing = false;

    private ImageView weiboIcon;

    private ImageView wechatIcon;

    private ImageView timelineIcon;

    ScrollView scrollView;

    FrameLayout contentLayout;

    ConstraintLayout shareContentLayout;

    /**
     * With "%s", the user's display name is shown unchanged.
     */
    String formatPattern = "%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_get_one_by_giving_layout);
        // initViews must run before initFromIntent, because initFromIntent writes into the views
        // that initViews looks up.
        initViews();
        initFromIntent();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        topBar = findViewById(R.id.detail_top_bar);
        topBar.setHeadLineVisibility(View.GONE);
        topBar.setTopBarViewListener(new TopBarClickListener(this));

        coverImage = findViewById(R.id.detail_iv_book_cover);
        bookNameText = findViewById(R.id.tv_detail_book_name);
        authorText = findViewById(R.id.tv_detail_book_author);
        contentEdit = findViewById(R.id.et_write_share_content);
        lengthText = findViewById(R.id.tv_detail_content_length);
        audioIcon = findViewById(R.id.ic_audio);
        userNameText = findViewById(R.id.tv_user_name);
        emptyLayout = findViewById(R.id.emptyLayout);
        contentLayout = findViewById(R.id.ll_detail_wirte_content_layout);


        topBar.setTitle("赠一得一");
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        // The counter starts at 0 of the 140-character limit that checkContentValid also enforces.
        lengthText.setText(String.format(Locale.CHINESE, "%d/140", 0));
        contentEdit.addTextChangedListener(new WordCountWatcher(this));
        contentEdit.setOnFocusChangeListener(new InputFocusListener(this));

        scrollView = findViewById(R.id.scroll_view);

        weiboIcon = findViewById(R.id.iv_weibo);
        wechatIcon = findViewById(R.id.iv_wechat);
        timelineIcon = findViewById(R.id.iv_timeLine);
        ShareButtonClickListener shareClickListener = new ShareButtonClickListener(this);
        weiboIcon.setOnClickListener(shareClickListener);
        wechatIcon.setOnClickListener(shareClickListener);
        timelineIcon.setOnClickListener(shareClickListener);
        layoutListener = new ReviewLayoutListener(this);
        contentEdit.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentEdit.setOnTouchListener(new InputTouchListener(this));

        // A missing font file, or a failure while reading it, leaves customFont null, and both
        // text views keep their default typeface.
        Typeface customFont = null;
        try {
            File fontFile = new File(StoragePaths.getYanSJWFontPath());
            if (fontFile.exists()) {
                customFont = Typeface.createFromFile(fontFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (customFont != null) {
            contentEdit.setTypeface(customFont);
            userNameText.setTypeface(customFont);
        }

        shareContentLayout = findViewById(R.id.detail_share_content_layout);
        shareContentLayout.setOnClickListener(new InputDismissListener(this));
    }

    /**
     * title is used as the link URL and, for platform 0, is also appended to the text. Platform 0
     * sends text plus link through WeiboShare. Platform 1 sends a web page with a user-name title
     * and the message. Platform 2 sends a web page with flag 1 and the message as its title. Any
     * other value builds the entity but shares nothing.
     */
    final void shareBook(String title, int platform) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setLinkUrl(title);
        // The cover URL from the intent becomes the share image; without one, the bundled share
        // icon resource is used.
        String bookCover = getIntent().getStringExtra("extra_string_book_cover_url");
        if (!TextUtils.isEmpty(bookCover)) {
            shareEntity.setImageUrl(bookCover);
        } else {
            shareEntity.setShareResourceId(R.mipmap.share_icon);
        }
        ShareResultHandler shareResultHandler = new ShareResultHandler(this);
        String shareBookName = bookNameText.getText().toString();
        // The wording depends on isAudio; the book name is taken from the label that
        // initFromIntent set.
        String shareContent = "《" + shareBookName + "》送给你，领取后就可免费" + (isAudio ? "畅听": "看") + "此书。";
        switch (platform) {
            case 0:
                shareEntity.setWbContent(shareContent + title);
                WeiboShare.getInstance().share(this, shareEntity, shareResultHandler);
                break;
            case 1:
                // If getDisplayName throws, the title starts with an empty name and the share goes
                // ahead anyway.
                String userName = "";
                try {
                    userName = UserManager.getInstance().getDisplayName();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                shareEntity.setWxTitle(userName + "送了一本书给你");
                shareEntity.setWxContent(shareContent);
                WechatShareHelper.getInstance().shareWebPage(this, shareEntity, shareResultHandler);
                break;
            case 2:
                shareEntity.setWxTitle(shareContent);
                shareEntity.setFlag(1);
                WechatShareHelper.getInstance().shareWebPage(this, shareEntity, shareResultHandler);
                break;
            default:
        }
    }

    /**
     * When offline, nothing is requested and the views keep what initFromIntent set.
     */
    private void loadUserInfo() {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            return;
        }
        RouterEvent givingShareContentRequest = new GivingShareContentRequest();
        givingShareContentRequest.setCallBack(new GivingShareContentCallback(this, this));
        Router.executeBackground(givingShareContentRequest);
    }

    /**
     * 初始化状态 、ID
     */
    private void initFromIntent() {
        UserManager userManager = UserManager.getInstance();
        // Users without a valid token, and team users, are finished right away; only other users
        // see the form.
        if (userManager.hasValidToken() && !userManager.isTeamUser()) {
            Intent intent = getIntent();
            bookId = intent.getStringExtra("extra_string_book_id");
            if (TextUtils.isEmpty(bookId)) {
                finish();
                return;
            }
            String bookCover = intent.getStringExtra("extra_string_book_cover_url");
            if (!TextUtils.isEmpty(bookCover)) {
                ImageLoader.load(coverImage, bookCover, DefaultImageConfigs.getDefaultCoverConfig(), null);
            }
            // An empty name or author leaves the layout's own text in place.
            String bookName = intent.getStringExtra("extra_string_book_name");
            if (!TextUtils.isEmpty(bookName)) {
                bookNameText.setText(bookName);
            }
            String author = intent.getStringExtra("extra_string_book_author");
            if (!TextUtils.isEmpty(author)) {
                authorText.setText(author);
            }
            isAudio = intent.getBooleanExtra("extra_boolean_is_audio", false);
            audioIcon.setVisibility(isAudio ? View.VISIBLE : View.GONE);

            // The name is set only when user detail info exists; otherwise userNameText keeps its
            // layout text.
            if (userManager.getUserDetailInfo() != null) {
                String userDisplayName = String.format(formatPattern, UserManager.getInstance().getDisplayName());
                userNameText.setText(userDisplayName);
            }

            loadUserInfo();
        } else {
            finish();
        }
    }

    /**
     * Maps result codes to messages: 1, 2, 3, 11, 12 and 13 each have their own text, and any
     * other code (for example, 5) keeps the generic server_error string.
     */
    final void showGiveError(int resultCode) {
        String errorContent = getResources().getString(R.string.server_error);
        switch (resultCode) {
            case 1:
                errorContent = "此书已经下柜";
                break;
            case 11:
                errorContent = "书籍不存在";
                break;
            case 12:
                errorContent = "免费书不能参加该活动";
                break;
            case 13:
                errorContent = "这本书的赠一得一活动已结束，看看其他书吧～";
                break;
            case 2:
                errorContent = "pin无效，请重新登录后重试";
                break;
            case 3:
                errorContent = "请重新登录后重试";
                break;
        }
        ToastUtils.showInActivity(this, errorContent, Toast.LENGTH_SHORT);
    }

    /**
     * Checks the trimmed message. "  hi  " counts as 2 characters and passes, blank input fails as
     * empty, and 141 or more characters fail the limit. Each failure shows a toast and returns
     * false.
     */
    final boolean checkContentValid() {
        String contentStr = contentEdit.getText().toString().trim();
        if (contentStr.length() == 0) {
            ToastUtils.showInActivity(this, "您还没有写寄语～", Toast.LENGTH_SHORT);
            return false;
        }
        if (contentStr.length() > 140) {
            ToastUtils.showInActivity(this, "不能超过140字", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * When offline, only a toast appears and the loading state is not shown. When online, the
     * empty layout switches to LOADING before the background request, and GivingShareUrlCallback
     * receives the platform along with this activity.
     */
    void giveBook(String title, int platform) {
        if (NetWorkUtils.isNetworkConnected(this)) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            RouterEvent shareUrlEvent = new GivingShareUrlRequest(bookId, title);
            shareUrlEvent.setCallBack(new GivingShareUrlCallback(this, this, platform));
            Router.executeBackground(shareUrlEvent);
        } else {
            ToastUtils.showInActivity(this, getResources().getString(R.string.network_connect_error), Toast.LENGTH_SHORT);
        }
    }

}
