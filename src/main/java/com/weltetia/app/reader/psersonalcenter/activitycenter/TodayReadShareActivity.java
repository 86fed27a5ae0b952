/*
 * Shows the user's reading card for today, lets them add a short note and shares a screenshot of
 * the card. onCreate binds the views and attaches the small listener classes of this package, each
 * of which holds this activity and uses its package-visible fields and methods. It then calls
 * loadTodayReadData, whose callback stores the result in dataBean and calls bindData to fill the
 * card. A share click checks the 140-character limit first; buildShareEntity then captures
 * mainLayout without the editing hints and saves it to a file named in the ShareEntity.
 */
package com.weltetia.app.reader.psersonalcenter.activitycenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.event.TodayReadDataRequest;
import com.weltetia.app.reader.psersonalcenter.entity.UserTodayReadDataEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.res.views.CircleImageView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.screenshot.ScreenshotUtil;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.BitmapUtil;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.MathUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

@Route(path = "/personalcenter/TodayReadShareActivity")
public class TodayReadShareActivity extends BaseActivity {
    protected ScrollView scrollView;
    protected RelativeLayout mainLayout;

    protected CircleImageView userHeader;
    protected TextView userNameView;
    protected TextView userDateView;

    protected RelativeLayout editLayout;
    protected EditText contentEdit;
    protected TextView writeTipView;
    protected TextView writeNumView;

    protected RelativeLayout dayNumLayout;
    protected TextView dayNumView;
    protected TextView dayNumTipView;

    protected LinearLayout hourLayout;
    protected TextView readTimeView;
    protected TextView readTimeUnitView;

    protected TextView allReadTimeView;
    protected TextView allReadTimeUnitView;

    protected TextView readTipView;
    /**
     * Toggle for the book-title lines. updateReadTags sets its label and visibility, and
     * exitEditMode makes it INVISIBLE for the captured image.
     */
    protected TextView readHideView;

    protected LinearLayout qrCodeLayout;
    protected ImageView qrCodeImage;

    protected LinearLayout shareLayout;
    protected LinearLayout closeLayout;
    protected EmptyLayout emptyLayout;

    /**
     * Null until a successful load is stored. bindData, updateReadTags and enterEditMode all check
     * for null before using it.
     */
    UserTodayReadDataEntity.DataBean dataBean;

    private TextView readTag1View;
    private TextView readTag2View;
    /**
     * Package-visible because ToggleReadTagClickListener reads its visibility to decide which way
     * to toggle.
     */
    LinearLayout readTagLayout;

    private Bitmap shareBitmap;

    /**
     * Undoes exitEditMode after a capture. It only turns INVISIBLE views back to VISIBLE, so views
     * that were GONE before the capture, such as an empty field's counter, stay GONE.
     */
    private void enterEditMode() {

        // With no data or no books there are no title lines to show, so the tag list and its
        // toggle are hidden outright.
        if (dataBean == null || CollectionUtils.isEmptyCollection(dataBean.getTodayReadEbooks())) {
            readTagLayout.setVisibility(View.GONE);
            readHideView.setVisibility(View.GONE);
        } else {
            if (readTipView.getVisibility() == View.GONE) {
                readTipView.setVisibility(View.VISIBLE);
            }
            if (readHideView.getVisibility() == View.INVISIBLE) {
                readHideView.setVisibility(View.VISIBLE);
            }
        }

        contentEdit.setCursorVisible(true);
        if (writeTipView.getVisibility() == View.INVISIBLE) {
            writeTipView.setVisibility(View.VISIBLE);
        }
        if (writeNumView.getVisibility() == View.INVISIBLE) {
            writeNumView.setVisibility(View.VISIBLE);
        }
        // Restores the 46dp bottom padding used while editing; exitEditMode sets 20dp on all four
        // sides for the image.
        int padding = ScreenUtils.dipToPx(context, 20.0F);
        int bottom = ScreenUtils.dipToPx(context, 46.0F);
        contentEdit.setPadding(padding, padding, padding, bottom);
    }

    /**
     * Prepares the card for capture. It hides the cursor and turns the toggle, tip and counter
     * INVISIBLE, so they keep their layout space, and it changes only views that were VISIBLE.
     */
    private void exitEditMode() {
        contentEdit.setCursorVisible(false);
        if (readHideView.getVisibility() == View.VISIBLE) {
            readHideView.setVisibility(View.INVISIBLE);
        }
        if (writeTipView.getVisibility() == View.VISIBLE) {
            writeTipView.setVisibility(View.INVISIBLE);
        }
        if (writeNumView.getVisibility() == View.VISIBLE) {
            writeNumView.setVisibility(View.INVISIBLE);
        }
        int padding = ScreenUtils.dipToPx(context, 20.0F);
        contentEdit.setPadding(padding, padding, padding, padding);

        // The reading tip stays in the image only while the title list is open; with the list
        // collapsed it is removed as well.
        if (readTagLayout.getVisibility() == View.VISIBLE) {
            readTipView.setVisibility(View.VISIBLE);
        } else {
            readTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs exit, capture and restore back to back on the calling thread. The returned entity
     * carries an image URL only when the capture and the save both succeed.
     */
    final ShareEntity buildShareEntity() {
        //把可能出现的编辑框的光标与阴影去除后再截图
        exitEditMode();

        //截图
        shareBitmap = ScreenshotUtil.captureView(mainLayout);
        //截图后把编辑状态恢复回来
        enterEditMode();

        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareType(1);

        //先将生成的bitmap保存到本地，再给share的Url赋值
        String bitmapPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "JDReader" + File.separator + "cache"
                + File.separator + UUID.randomUUID().toString() + ".jpg";

        // The random UUID gives each share its own file. If the capture is null or saveBitmap
        // fails, no image URL is set, but the entity is still returned.
        if (shareBitmap != null && BitmapUtil.saveBitmap(shareBitmap, bitmapPath)) {
            if (bitmapPath.startsWith("/"))
                shareEntity.setImageUrl("file://" + bitmapPath);
            else
                shareEntity.setImageUrl("file:///" + bitmapPath);
        }

        return shareEntity;
    }

    /**
     * Returns true, after showing a toast, when the note exceeds 140 characters. Exactly 140
     * characters, or an empty note, passes.
     */
    final boolean isContentTooLong() {
        String content = contentEdit.getText().toString();
        if (!StringUtils.isEmpty(content)) {
            if (content.length() > 140) {
                ToastUtils.showToast(getApplication(), "读书感想过长，请编辑后分享");
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after setContentView and before loadTodayReadData, which uses emptyLayout and whose
     * callback writes to these views.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.today_share_scrollview);
        mainLayout = (RelativeLayout) findViewById(R.id.today_share_main_layout);

        userHeader = (CircleImageView) findViewById(R.id.today_user_header);
        userNameView = (TextView) findViewById(R.id.today_share_user_name);
        userDateView = (TextView) findViewById(R.id.today_share_user_date);

        editLayout = (RelativeLayout) findViewById(R.id.today_share_edit_layout);
        contentEdit = (EditText) findViewById(R.id.today_share_content_edit);
        writeTipView = (TextView) findViewById(R.id.today_share_write_tip);
        writeNumView = (TextView) findViewById(R.id.today_share_write_num);

        dayNumLayout = (RelativeLayout) findViewById(R.id.today_share_day_num_layout);
        dayNumView = (TextView) findViewById(R.id.today_share_day_num);
        dayNumTipView = (TextView) findViewById(R.id.today_share_day_num_tip);

        hourLayout = (LinearLayout) findViewById(R.id.today_share_hour_layout);
        readTimeView = (TextView) findViewById(R.id.today_share_read_time);
        readTimeUnitView = (TextView) findViewById(R.id.today_share_read_time_unit);

        allReadTimeView = (TextView) findViewById(R.id.today_share_all_read_time);
        allReadTimeUnitView = (TextView) findViewById(R.id.today_share_all_read_time_unit);

        readTipView = (TextView) findViewById(R.id.today_share_read_tip);
        readHideView = (TextView) findViewById(R.id.today_share_read_hide);

        qrCodeLayout = (LinearLayout) findViewById(R.id.today_share_qr_code_layout);
        qrCodeImage = (ImageView) findViewById(R.id.today_share_qr_code);

        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        closeLayout = (LinearLayout) findViewById(R.id.close_layout);
        emptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);

        readTagLayout = findViewById(R.id.today_share_read_tag_layout);
        readTag1View = findViewById(R.id.today_share_read_tag1);
        readTag2View = findViewById(R.id.today_share_read_tag2);

        // The font is optional. If the file is missing or fails to load, typeface stays null and
        // the three views keep their layout font.
        Typeface typeface = null;
        try {
            File file = new File(StoragePaths.getYanSJWFontPath());
            if (file.exists()) {
                typeface = Typeface.createFromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (typeface != null) {
            readTipView.setTypeface(typeface);
            userDateView.setTypeface(typeface);
            contentEdit.setTypeface(typeface);
        }

        // Lets the ScrollView take focus ahead of its children, so the ScrollView, not
        // contentEdit, holds the first focus.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocusFromTouch();

        closeLayout.setOnClickListener(new FinishClickListener(this));
        readHideView.setOnClickListener(new ToggleReadTagClickListener(this));
        editLayout.setOnClickListener(new EditClickListener(this));
        ShareClickListener shareClickListener = new ShareClickListener(this);
        findViewById(R.id.weibo_layout).setOnClickListener(shareClickListener);
        findViewById(R.id.weixin_friend_layout).setOnClickListener(shareClickListener);
        findViewById(R.id.weixin_layout).setOnClickListener(shareClickListener);

        emptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
        emptyLayout.setErrorClickListener(new EmptyRetryListener(this));

        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        // clearFocus runs before the focus listener is attached, so it does not trigger
        // updateWordCount.
        contentEdit.clearFocus();
        contentEdit.setOnFocusChangeListener(new EditFocusChangeListener(this));
    }

    /**
     * A null bean shows the no-network state and stops. Otherwise the empty view is hidden before
     * the card fields are filled.
     */
    final void bindData() {
        if (dataBean == null) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            return;
        } else {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        }

        ImageLoader.load(userHeader, dataBean.getYunImageUrl(), DefaultImageConfigs.getDefaultHeadConfig(), null);
        userNameView.setText(dataBean.getNickname());
        userDateView.setText(dataBean.getDate() + "  今天也在坚持读书");
        // The data's sentence replaces the hint only when it is non-empty; otherwise the layout's
        // own hint stays.
        if (!com.weltetia.app.reader.tools.util.StringUtils.isEmpty(dataBean.getSentence())) {
            contentEdit.setHint(dataBean.getSentence());
        }
        // Appending "" makes the counts Strings, because TextView.setText with an int would treat
        // the value as a string resource id.
        allReadTimeView.setText(dataBean.getAllReadDays() + "");
        dayNumView.setText(dataBean.getSerialReadDays() + "");

        float unit = 3600.0f;
        String timeStr = "";
        // Example with 5400 seconds: 5400 / 3600 = 1.5, which is at least 1, so
        // MathUtils.round(1.5, 1) is shown with the hour unit. With 90 seconds, ceil(90 / 60) = 2
        // minutes. With 3599 seconds the result stays below an hour, so it shows ceil(59.98) = 60
        // minutes.
        if (dataBean.getTodayReadTime() / unit >= 1) {
            timeStr = "" + MathUtils.round(dataBean.getTodayReadTime() / unit, 1);
            readTimeUnitView.setText("  小时");
        } else {
            timeStr = "" + (int) Math.ceil(dataBean.getTodayReadTime() / 60.0f);
            readTimeUnitView.setText("  分钟");
        }
        readTimeView.setText(timeStr);

        updateReadTags(true);
    }

    /**
     * On a press outside the focused EditText, this closes the keyboard before normal dispatch, so
     * tapping elsewhere on the card dismisses it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than ACTION_DOWN go to the window first and fall back to onTouchEvent when
        // no view consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * One handler instance is reused for every share call that ShareClickListener makes.
     */
    ShareResultListener shareResultListener = new ShareResultHandler(this);

    /**
     * Shows the loading state, then sends the request in the background. The callback gets this
     * activity as its LifecycleOwner and later calls bindData or shows the no-network state. The
     * retry button also runs this method.
     */
    public void loadTodayReadData() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        RouterEvent request = new TodayReadDataRequest();
        request.setCallBack(new ShareDataCallback(this, this));
        Router.executeBackground(request);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.today_read_share_layout);

        initViews();
        loadTodayReadData();
    }

    /**
     * The counter is shown whenever the field has focus or text. Empty and focused shows "0/140";
     * empty and unfocused shows the write tip instead.
     */
    void updateWordCount(boolean hasFocus) {
        String content = contentEdit.getText().toString();
        boolean isEmpty = StringUtils.isEmpty(content);
        int textSize = isEmpty ? 0 : content.length();
        writeNumView.setText(textSize + "/140");
        if (isEmpty && !hasFocus) {
            writeNumView.setVisibility(View.GONE);
            writeTipView.setVisibility(View.VISIBLE);
        } else {
            writeNumView.setVisibility(View.VISIBLE);
            writeTipView.setVisibility(View.GONE);
        }
    }

    /**
     * open = true shows and refills both title lines, and false collapses them. With no books, the
     * list, toggle and tip are all hidden and open is ignored.
     */
    void updateReadTags(boolean open) {
        if (dataBean == null) return;

        List<UserTodayReadDataEntity.DataBean.TodayReadEbooksBean> ebooks = dataBean.getTodayReadEbooks();
        if (CollectionUtils.isEmptyCollection(dataBean.getTodayReadEbooks())) {
            readTagLayout.setVisibility(View.GONE);
            readHideView.setVisibility(View.GONE);
            readTipView.setVisibility(View.GONE);
            return;
        } else {
            readHideView.setVisibility(View.VISIBLE);
            readTipView.setVisibility(View.VISIBLE);
        }

        if (open) {
            readTagLayout.setVisibility(View.VISIBLE);
            int i = fillEbookTitles(readTag1View, dataBean.getTodayReadEbooks(), 0);
            fillEbookTitles(readTag2View, dataBean.getTodayReadEbooks(), i + 1);
        } else {
            readTagLayout.setVisibility(View.GONE);
        }
        readHideView.setText(open ? "隐藏" : "显示");
    }

    /**
     * Puts as many titles as fit on one line into textView, each written as 《name》 plus two
     * spaces. Each candidate line is measured with the view's paint against its measured width.
     * The loop stops at the first title that would overflow and keeps the text from before it.
     */
    private int fillEbookTitles(TextView textView, List<UserTodayReadDataEntity.DataBean.TodayReadEbooksBean> ebooks, int i) {
        StringBuilder stableValue = new StringBuilder();
        StringBuilder temValue = new StringBuilder();
        int j = i;
        float expect = textView.getMeasuredWidth();
        for (; i < dataBean.getTodayReadEbooks().size(); i++) {
            temValue.append("《");
            temValue.append(dataBean.getTodayReadEbooks().get(i).getName());
            temValue.append("》");
            temValue.append("  ");
            float expectNext = textView.getPaint().measureText(temValue.toString());
            if (expectNext > expect) {
                break;
            } else {
                stableValue.setLength(0);
                stableValue.append(temValue.toString());
                j = i;
            }
        }
        // If even the first title overflows, that single over-wide title is shown anyway and the
        // start index is returned. If the start index is past the end of the list, the text
        // becomes empty.
        if (stableValue.length() > 0) {
            textView.setText(stableValue.toString());
        } else {
            textView.setText(temValue.toString());
        }
        return j;
    }

    /**
     * 继承自TextView和EditText的View在dispatchTouchEvent中被事件分发与拦截，
     * 通过此函数判断当前焦点是否在外部。
     */
    public boolean isTouchOutsideEdit(View v, MotionEvent event) {
        // Only an EditText counts; for any other focused view, or none, the method returns false.
        // Bounds come from getLocationInWindow plus the view's size, and a touch exactly on an
        // edge counts as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom)) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            }
            v.setFocusable(false);
            v.setFocusableInTouchMode(true);
            return true;
        }
        return false;
    }
}
