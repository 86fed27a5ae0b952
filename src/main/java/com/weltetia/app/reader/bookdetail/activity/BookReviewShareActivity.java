/*
 * Builds a shareable card for one book review and sends a screenshot of it to the share target the
 * user picks. onCreate reads a BookReviewShareEntity from the intent and requires a valid login
 * token, then finds the views, wires the four buttons and fills the card from the entity. For a
 * review from the store, a QR code for the book's share URL is generated in the background and
 * handed to ShareBitmapCallback; otherwise the QR code and its prompt are hidden. Each share click
 * captures mainInfoLayout, saves it as a JPEG under external storage, and passes its file URI to
 * the weibo or weixin path, with shareResultListener taking the result.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.entity.bookdetail.BookReviewShareEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.jdreadershare.weibo.WeiboShare;
import com.weltetia.app.reader.jdreadershare.entity.StatisticsEntity;
import com.weltetia.app.reader.jdreadershare.util.ShareMarker;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.router.event.scanner.GenerateQRCodeEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.screenshot.ScreenshotUtil;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.BitmapUtil;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

@Route(path = "/bookdetail/BookReviewShareActivity")
public class BookReviewShareActivity extends BaseActivity implements ShareMarker, View.OnClickListener {

    /**
     * Package-private, so helper classes in this package can reach it.
     */
    ImageView qrCodeImage;
    private RatingBar ratingBar;
    private ImageView bookCoverImage;
    private TextView bookNameText;
    private TextView authorText;
    private TextView commentText;
    private TextView userNameText;
    private TextView commentDateText;
    private RoundedImageView userAvatarImage;
    private RelativeLayout mainInfoLayout;
    BookReviewShareEntity reviewEntity;
    private TextView longPressPromptText;
    private StatisticsEntity statisticsEntity;
    private TextView shareOtherMarkText;
    private RelativeLayout userInfoLayout;
    /**
     * Holds the latest capture, and each share click replaces it.
     */
    private Bitmap shareBitmap;

    /**
     * One listener instance is shared by all three share targets.
     */
    ShareResultListener shareResultListener = new ShareFinishListener(this);

    /**
     * Also sets the top padding of the user info block: 30 dp when the mark is visible and 20 dp
     * otherwise. shareOtherMarkText is null-checked but userInfoLayout is not, so initViews must
     * run first.
     */
    private void setShareOtherMarkVisibility(int visibility) {
        if (shareOtherMarkText != null) {
            shareOtherMarkText.setVisibility(visibility);
        }

        if (visibility == View.VISIBLE) {
            userInfoLayout.setPadding(0, ScreenUtils.dpToPx(BaseApplication.getJDApplication(), 30.0F), 0, 0);
        } else {
            userInfoLayout.setPadding(0, ScreenUtils.dpToPx(BaseApplication.getJDApplication(), 20.0F), 0, 0);
        }

    }

    private ShareEntity buildShareEntity() {
        // The card is captured at click time, so the image shows whatever the views hold at that
        // moment.
        shareBitmap = ScreenshotUtil.captureView(mainInfoLayout);
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareType(1);

        // A random UUID names each file, so one share does not overwrite the image of an earlier
        // one.
        String cacheImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "JDReader" + File.separator + "cache"
                + File.separator + UUID.randomUUID().toString() + ".jpg";
        if (shareBitmap != null && BitmapUtil.saveBitmap(shareBitmap, cacheImagePath)) {
            if (cacheImagePath.startsWith("/")) {
                shareEntity.setImageUrl("file://" + cacheImagePath);
            } else {
                shareEntity.setImageUrl("file:///" + cacheImagePath);
            }
        }
        return shareEntity;
    }

    private void initData() {
        // bindReviewData checks this field for null again, because finish() below does not stop
        // onCreate.
        reviewEntity = getIntent().getParcelableExtra("KEY_BOOK_REVIEW_SHARE_ENTITY");
        if (reviewEntity == null || reviewEntity == null) {
            ToastUtils.showToast(getApplication(), "分享失败");
            finish();
        }
        // Without a valid token, this opens the login screen and closes this one.
        if(!UserManager.getInstance().hasValidToken()) {
            ActivityRouter.startActivity(this,ActivityTag.JD_LOGIN_ACTIVITY);
            finish();
        }
    }

    private void initClickListeners() {
        // All four buttons share this activity's onClick, which branches on the view id.
        findViewById(R.id.weibo_layout).setOnClickListener(this);
        findViewById(R.id.weixin_friend_layout).setOnClickListener(this);
        findViewById(R.id.weixin_layout).setOnClickListener(this);
        findViewById(R.id.close_layout).setOnClickListener(this);
    }

    private void initViews() {
        qrCodeImage = (ImageView) findViewById(R.id.qr_code_image);
        ratingBar = (RatingBar) findViewById(R.id.mRatingbar);
        bookCoverImage = (ImageView) findViewById(R.id.books_cover_iv);
        bookNameText = (TextView) findViewById(R.id.books_name_tv);
        authorText = (TextView) findViewById(R.id.author_tv);
        commentText = (TextView) findViewById(R.id.book_comment_content_tv);
        userNameText = (TextView) findViewById(R.id.user_nikename_tv);
        commentDateText = (TextView) findViewById(R.id.comment_created_date_tv);
        userAvatarImage = (RoundedImageView) findViewById(R.id.photo_iv);
        mainInfoLayout = (RelativeLayout) findViewById(R.id.main_info_layout);
        longPressPromptText = (TextView) findViewById(R.id.long_press_prompt_tv);
        shareOtherMarkText = (TextView) findViewById(R.id.shareOtherMarktv);
        userInfoLayout = findViewById(R.id.user_info_layout);
    }

    private void bindReviewData() {
        if (reviewEntity == null) {
            return;
        }

        // Only store reviews get a QR code. Its URL is ApiUrls.bookDetailShareUrl formatted with
        // the ebook id and two empty strings. The image is produced off the main thread and
        // delivered to the callback.
        if (reviewEntity.getFromStore()) {
            String url = String.format(ApiUrls.bookDetailShareUrl,
                    reviewEntity.getEbookId(), "", "");
            RouterEvent generateQRCodeEvent = new GenerateQRCodeEvent(url, true);
            generateQRCodeEvent.setCallBack(new ShareBitmapCallback(this, BaseApplication.getBaseApplication()));
            Router.executeBackground(generateQRCodeEvent);
        } else {
            qrCodeImage.setVisibility(View.GONE);
            longPressPromptText.setVisibility(View.GONE);
        }

        // The avatar loads with no image config. An empty URL makes the avatar INVISIBLE, so it
        // still takes up its space.
        if (!StringUtils.isEmpty(reviewEntity.getWriterAvatar())) {
            ImageLoader.load(userAvatarImage, reviewEntity.getWriterAvatar(), null,null);
        } else {
            userAvatarImage.setVisibility(View.INVISIBLE);
        }
        // 短暂延时后再加载封面
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An empty cover URL also makes the image view INVISIBLE rather than GONE, keeping the
        // layout fixed.
        if (!StringUtils.isEmpty(reviewEntity.getBookCover())) {
            ImageLoader.load(bookCoverImage, reviewEntity.getBookCover(), DefaultImageConfigs.getDefaultHeadConfig(),null);
        } else {
            bookCoverImage.setVisibility(View.INVISIBLE);
        }
        String userName = reviewEntity.getWriterName();
        // The other-person mark is hidden only when the writer name equals the signed-in display
        // name. For example, writer "A" and local "A" give GONE with 20 dp padding, while a
        // different local name, or an empty name on either side, gives VISIBLE with 30 dp.
        if (!StringUtils.isEmpty(userName)) {
            userNameText.setText(userName + "的评论");
            String localUserName = UserManager.getInstance().getDisplayName();
            if (!StringUtils.isEmpty(localUserName)) {
                if (userName.equals(localUserName)) {
                    setShareOtherMarkVisibility(View.GONE);
                } else {
                    setShareOtherMarkVisibility(View.VISIBLE);
                }
            } else {
                setShareOtherMarkVisibility(View.VISIBLE);
            }
        } else {
            userNameText.setVisibility(View.INVISIBLE);
            setShareOtherMarkVisibility(View.VISIBLE);
        }

        // M prints the month with no leading zero and dd pads the day to two digits. getWriteTime
        // is taken as epoch milliseconds by new Date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy年M月dd日");
        commentDateText.setText("写于"
                + simpleDateFormat.format(new Date(reviewEntity
                .getWriteTime())));

        // 设置星级
        ratingBar.setProgress(reviewEntity.getStar());

        // 评论
        if (TextUtils.isEmpty(reviewEntity.getBookReview())) {
            commentText.setVisibility(View.GONE);
        } else {
            commentText.setVisibility(View.VISIBLE);
            commentText.setText(reviewEntity.getBookReview());
        }

        // 书名 作者
        bookNameText.setText(reviewEntity.getBookName());
        // An empty or null author shows a fixed placeholder text.
        if (TextUtils.isEmpty(reviewEntity.getAuthor())) {
            authorText.setText("佚名");
        } else {
            authorText.setText(reviewEntity.getAuthor());
        }
        statisticsEntity = new StatisticsEntity(reviewEntity.getIsFrom(), 11, reviewEntity.getEbookId(), reviewEntity.getBookName());
    }

    @Override
    public void onClick(View v) {
        // Each branch builds a fresh share entity, so every click makes a new screenshot and file.
        // Weibo goes through its singleton, while weixin_layout and weixin_friend_layout go
        // through ShareHelper with targets 0 and 1.
        if (v.getId() == R.id.weibo_layout) {
            ShareEntity shareEntity = buildShareEntity();
            WeiboShare.getInstance().share(this, shareEntity, shareResultListener);
        } else if (v.getId() == R.id.weixin_layout) {
            ShareHelper.dispatchShare(this, 0, buildShareEntity(), shareResultListener);
        } else if (v.getId() == R.id.weixin_friend_layout) {
            ShareHelper.dispatchShare(this, 1, buildShareEntity(), shareResultListener);
        } else if (v.getId() == R.id.close_layout) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_review_share);
        // Order matters here: views must be found before the listeners are set and before
        // bindReviewData writes into them.
        initData();
        initViews();
        initClickListeners();
        bindReviewData();
    }

}
