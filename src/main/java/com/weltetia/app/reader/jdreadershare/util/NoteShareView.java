/*
 * Builds a note card from an inflated layout and shares it as an image. shareNote either fills the
 * card at once or, for a book id, first has the router generate a QR code in the background and
 * continues from ShareBitmapLoadCallback. fillAndShare sets the texts and starts the image loads,
 * then posts an ImageSaveTask to the main thread, which calls captureView on contentView and opens
 * the share dialog. The same views are reused by every call on an instance, so each fill
 * overwrites the previous texts. Two static helpers share or save an already built bitmap without
 * using the card.
 */
package com.weltetia.app.reader.jdreadershare.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jd.app.reader.R;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.router.event.scanner.GenerateQRCodeEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.BitmapUtil;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class NoteShareView {
    private ImageView userAvatarView;
    private TextView userNameView;
    private TextView timeView;
    private TextView commentView;
    private TextView labelView;
    private ImageView bookCoverView;
    private TextView bookNameView;
    private TextView bookAuthorView;
    /**
     * Package-private so ShareBitmapLoadCallback can put the generated QR code on the card.
     */
    ImageView qrCodeView;
    /**
     * Also read by ImageSaveTask for its toast and share dialog, and passed as the LifecycleOwner
     * of the QR callback.
     */
    FragmentActivity activity;
    /**
     * Inflated without a parent, so it is never attached to a window; captureView measures and
     * lays it out itself before drawing.
     */
    View contentView;

    public NoteShareView(FragmentActivity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_note_share_layout, null);
        this.contentView = contentView;
        bindViews(contentView);

    }

    private void bindViews(View contentView) {
        userAvatarView = contentView.findViewById(R.id.reader_note_share_user_img);//分享用户头像
        userNameView = contentView.findViewById(R.id.reader_note_share_user_name);//分享用户名称
        timeView = contentView.findViewById(R.id.reader_note_share_time);//分享时间
        commentView = contentView.findViewById(R.id.reader_note_share_comment);//想法内容
        labelView = contentView.findViewById(R.id.reader_note_share_label);//想法标签
        bookCoverView = contentView.findViewById(R.id.reader_note_share_book_img);//分享图书封面
        bookNameView = contentView.findViewById(R.id.reader_note_share_book_name);//分享图书名称
        bookAuthorView = contentView.findViewById(R.id.reader_note_share_book_author);//分享图书的作者
        qrCodeView = contentView.findViewById(R.id.qr_code_image);//分享二维码
    }

    public void shareNote(boolean isBookId, int shareType, long noteId, String bookName, String bookAuthors, String bookCoverUrl,
                          String noteLabel, String noteContent, long time, DialogInterface.OnDismissListener dismissListener) {
        // On this path the card waits for the QR code, and noteId fills the book detail share URL
        // together with two empty trailing arguments.
        if (isBookId) {
            // 先生成二维码，再填充内容并分享
            String url = String.format(ApiUrls.bookDetailShareUrl, noteId, "", "");
            RouterEvent event = new GenerateQRCodeEvent(url, true);
            event.setCallBack(new ShareBitmapLoadCallback(this, activity, shareType, noteId, bookName, bookAuthors, bookCoverUrl, noteLabel, noteContent, time, dismissListener));
            Router.executeBackground(event);
        } else {
            // The QR image view is not touched here and keeps the layout's default or a code set
            // by an earlier call.
            fillAndShare(shareType, noteId, bookName, bookAuthors, bookCoverUrl, noteLabel, noteContent, time, dismissListener);
        }
    }


    public void fillAndShare(int shareType, long noteId, String bookName, String bookAuthors, String bookCoverUrl,
                             String noteLabel, String noteContent, long time, DialogInterface.OnDismissListener dismissListener) {
        bookNameView.setText(bookName);
        // A null or empty author list is shown as a fixed placeholder text.
        if (TextUtils.isEmpty(bookAuthors)) {
            bookAuthorView.setText("佚名");
        } else {
            bookAuthorView.setText(bookAuthors);
        }
        labelView.setText(noteLabel);

        // GONE removes the comment view from the layout, so an empty note takes no space in the
        // captured image.
        if (TextUtils.isEmpty(noteContent)) {
            commentView.setVisibility(View.GONE);
        } else {
            commentView.setVisibility(View.VISIBLE);
            commentView.setText(noteContent);
        }

        PersonalCenterUserDetailInfoEntity userInfo = UserManager.getInstance().getUserDetailInfo();
        // Without user details, the name and avatar views keep whatever they showed before.
        if (userInfo != null) {
            userNameView.setText(UserManager.getInstance().getDisplayName() + "的笔记");
            //用户头像
            ImageLoader.load(userAvatarView, userInfo.getFaceImgUrl(), DefaultImageConfigs.getDefaultHeadConfig(), null);
        }

        //书本封面
        ImageLoader.load(bookCoverView, bookCoverUrl, DefaultImageConfigs.getDefaultCoverConfig(), null);

        //时间
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formats to minute precision in the device's default time zone, so seconds are dropped.
        timeView.setText("写于" + inputFormat.format(new Date(time)));


        // The capture runs 800 ms later on the main looper, and any image set after that moment is
        // missing from the snapshot.
        Handler mainHandle = new Handler(Looper.getMainLooper());
        //开始分享
        mainHandle.postDelayed(new ImageSaveTask(this, shareType, noteId, bookName, dismissListener), 800);
    }


    /**
     * Sizes the view to the exact screen width and lets it grow to the height its content needs,
     * lays it out at that size and draws it into a new ARGB_8888 bitmap.
     */
    final Bitmap captureView(View targetView) {
        if (targetView == null) {
            return null;
        }
        targetView.invalidate();
        targetView.setDrawingCacheEnabled(true);
        // A height spec of UNSPECIFIED with 0 sets no height limit, so a long note yields a tall
        // bitmap.
        targetView.measure(
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(targetView.getContext()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        targetView.layout(0, 0, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
        try {
            Bitmap bitmap = Bitmap.createBitmap(targetView.getMeasuredWidth(), targetView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            targetView.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }


    /**
     * 分享图片
     */
    public static void shareImageWithText(Activity activity, Bitmap bitmap, String bookId, String bookName, int type) {
        Bitmap mark = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.res_jd_reader_water_mark);

        if (bitmap == null) {
            ToastUtils.showToast(activity.getApplication(), "获取图片失败");
            return;
        }

        // From here the watermarked result replaces the input bitmap.
        bitmap = BitmapUtil.addWaterMark(bitmap, mark);

        String bookShareText;
        // Example: type 0 with both id and name adds a book link; type 1 with a name gives the
        // name-only text; an empty name always gives the generic text.
        if (type == 0 && !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(bookName)) {
            bookShareText = String.format("分享了来自《%s》的图片 @书海阅读 http://ebook.example/ebook/%s.html", bookName, bookId);
        } else if (!TextUtils.isEmpty(bookName)) {
            bookShareText = String.format("分享了来自《%s》的图片 @书海阅读", bookName);
        } else {

            bookShareText = "分享了一张图片 @书海阅读";
        }

        ShareEntity entity = new ShareEntity();
        entity.setShareType(1);
        // Same cache location and file URI rule as ImageSaveTask. A failed save leaves the entity
        // without an image URL, but the dialog still opens.
        String shareImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "BookApp" + File.separator + "cache" + File.separator + UUID.randomUUID().toString() + ".jpg";
        if (bitmap != null && BitmapUtil.saveBitmap(bitmap, shareImagePath)) {
            if (shareImagePath.startsWith("/")) {
                shareImagePath = "file://" + shareImagePath;
            } else {
                shareImagePath = "file:///" + shareImagePath;
            }
            entity.setImageUrl(shareImagePath);
        }
        // The text goes only into the wbContent field; WechatShareHelper reads the Wx title and
        // content fields instead.
        entity.setWbContent(bookShareText);
        // 分享成功后上报分享记录
        ShareResultListener listener = new BookShareResultListener(bookId, bookName);
        ShareHelper.showShareDialog(activity, entity, listener);
    }

    /**
     * 保存图片
     *
     * @param bitmap 图片
     * @param name   名字
     */
    public static void saveImage(Activity activity, Bitmap bitmap, String name) {
        if (bitmap == null) {
            ToastUtils.showToast(activity.getApplication(), "获取图片失败");
            return;
        }
        // The millisecond fallback gives repeated saves different file names unless two saves
        // happen in the same millisecond.
        if (TextUtils.isEmpty(name)) {
            name = "" + System.currentTimeMillis();
        }
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "BOOKAPP" + File.separator + name + ".png";
        File pathFile = new File(filePath);
        boolean saved;
        // An existing file with this name counts as saved and is left as it is, so a different
        // bitmap saved under a reused name is not written.
        if (pathFile.exists()) {
            saved = true;
        } else {
            saved = BitmapUtil.saveBitmap(bitmap, filePath);
        }

        if (saved) {
            // Scanning adds the new PNG to the media store; the toast then shows the success text
            // followed by the full path.
            MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, null);
            filePath = activity.getResources().getString(R.string.res_save_image_success_tip) + ": " + filePath;
            ToastUtils.showToast(activity.getApplication(), filePath);
        } else {
            ToastUtils.showToast(activity.getApplication(), activity.getResources().getString(R.string.res_save_image_fail_tip));
        }
    }


}
