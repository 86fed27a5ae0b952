/*
 * Shows the detail of a single note, either the user's own or another user's. It also offers
 * sharing, deletion, a privacy toggle and opening the book the note belongs to. onCreate binds the
 * views, reads the note and book ids from the intent, shows the loading state and requests the
 * note through Router. The request results come back through callback objects that are given this
 * activity, and the package-visible methods onDeleteResult and onPrivateResult take a success flag
 * and the response text to update the UI. Leaving the page always goes through finishWithResult,
 * which returns RESULT_OK plus extras that tell the caller whether the note was deleted or its
 * privacy changed.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.jdreadershare.util.NoteShareView;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNoteDetailResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.DeleteNotesRequest;
import com.weltetia.app.reader.psersonalcenter.request.GetNoteDetailEvent;
import com.weltetia.app.reader.psersonalcenter.event.NoteAttributeParams;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.util.ClickUtils;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人笔记/自己笔记详情页
 *
 */
@Route(path = "/personalcenter/PersonalCenterNoteDetailActivity")
public class PersonalCenterNoteDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 笔记的ID
     */
    private long noteId;

    /**
     * 电子书ID
     */
    private long ebookId;

    /**
     * 文档ID
     */
    private long documentId;

    /**
     * 是否修改了笔记可见状态
     */
    private boolean privateModified;

    /**
     * 笔记是否来自电子书
     */
    private boolean isEbookNote;

    /**
     * 删除笔记提示框
     */
    private BottomDialog deleteDialog;

    /**
     * 主体界面容器
     */
    EmptyLayout emptyLayout;
    /**
     * 共享图
     */
    private NoteShareView shareHelper;

    /**
     * 笔记详情
     */
    private PersonalCenterNoteDetailResultEntity.DataBean noteData;
    private ImageView backIcon;
    private TextView titleText;
    private TextView rightText;
    private RoundedImageView avatarImage;
    private TextView nicknameText;
    TextView commentText;
    TextView quoteText;
    private RelativeLayout quoteLayout;
    private ImageView quoteIcon;
    private TextView separatorText;
    private ImageView coverImage;
    private TextView bookNameText;
    private TextView authorText;
    private RelativeLayout quoteContentLayout;
    private TextView timeText;
    TextView deleteText;
    TextView privateText;
    private ImageView vipMarkIcon;
    private TextView levelMarkText;
    private RelativeLayout bookInfoLayout;
    /**
     * 是否来自其它人的笔记
     */
    boolean isOtherNote = false;


    /**
     * 标题栏初始化
     */
    private void initTitle() {
        titleText.setText("笔记详情");
    }

    private void initIntentData() {
        if (getIntent() != null) {
            // Missing extras default to -1, which marks "absent" for the note id and both book
            // ids.
            setNoteId(getIntent().getLongExtra("noteId", -1));
            //识别电子书和文档
            ebookId = getIntent().getLongExtra("ebookId", -1);
            documentId = getIntent().getLongExtra("documnetId", -1);
            //没有数据，返回
            if (getNoteId() == -1) {
                // finish() only schedules the close; the rest of this method and onCreate still
                // run, including the detail request.
                finish();
            }
            //如果是电子书id，则为电子书，否则是文档
            isEbookNote = (ebookId > 0) || (documentId <= 0);
            //是否是别人的笔记
            isOtherNote = getIntent().getBooleanExtra("isOtherNote", false);
            // This runs after initViews, so deleteText and privateText already exist. For another
            // user's note, delete and privacy controls are hidden outright.
            if (isOtherNote) {
                ViewUtils.setVisible(deleteText, false);
                ViewUtils.setVisible(privateText, false);
            } else {
                // For the user's own note, whether the privacy control shows depends on the user's
                // comment permission.
                updatePrivateVisibility();
            }
        }
    }

    private void initViews() {
        backIcon = findViewById(R.id.toolBar_back_iv);
        titleText = findViewById(R.id.toolBar_title_tv);
        rightText = findViewById(R.id.toolBar_right_tv);
        // The share button stays hidden until updateRightVisibility runs with loaded data.
        rightText.setVisibility(View.GONE);
        rightText.setBackgroundResource(R.drawable.res_navbar_share_selector);
        avatarImage = findViewById(R.id.personalcenter_notes_detail_user_head_photo_iv);
        nicknameText = findViewById(R.id.personalcenter_notes_detail_user_nikename_tv);
        commentText = findViewById(R.id.personalcenter_my_comments_content_tv);
        quoteText = findViewById(R.id.personalcenter_notes_detail_books_content_for_wrote_notes_tv);
        quoteLayout = findViewById(R.id.personalcenter_notes_detail_books_quotation_for_wrote_notes_layout);
        quoteIcon = findViewById(R.id.personalcenter_notes_detail_books_quotation_for_wrote_notes_iv);
        separatorText = findViewById(R.id.personalcenter_notes_detail_books_content_for_wrote_notes_separator_tv);
        coverImage = findViewById(R.id.personalcenter_notes_detail_books_cover_iv);
        bookNameText = findViewById(R.id.personalcenter_notes_detail_books_name_tv);
        authorText = findViewById(R.id.personalcenter_notes_detail_books_author_tv);
        quoteContentLayout = findViewById(R.id.personalcenter_notes_detail_books_content_for_wrote_notes_layout);
        timeText = findViewById(R.id.personalcenter_notes_detail_time_for_wrote_notes_tv);
        deleteText = findViewById(R.id.personalcenter_notes_detail_delete_notes_tv);
        privateText = findViewById(R.id.personalcenter_notes_detail_set_private_tv);
        vipMarkIcon = findViewById(R.id.vip_mark_iv);
        levelMarkText = findViewById(R.id.level_mark_tv);
        bookInfoLayout = findViewById(R.id.personalcenter_notes_detail_books_info_layout);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        emptyLayout.setErrorClickListener(new NoteDetailEmptyRetryListener(this));
        backIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        privateText.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        bookInfoLayout.setOnClickListener(this);
        quoteText.setOnClickListener(this);

        // The delete dialog is built once here and only shown from onClick, so deletion always
        // needs an explicit confirmation.
        deleteDialog = new BottomDialog(this, "确认删除？", "确认", "取消", new NoteDeleteConfirmListener(this));

        commentText.setOnLongClickListener(new NoteDetailLongClickListener(this));

        quoteText.setOnLongClickListener(new NoteContentLongClickListener(this));
    }

    public PersonalCenterNoteDetailResultEntity.DataBean getNoteData() {
        return noteData;
    }

    public void setNoteData(PersonalCenterNoteDetailResultEntity.DataBean noteData) {
        this.noteData = noteData;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public boolean isPrivateModified() {
        return privateModified;
    }

    public void setPrivateModified(boolean privateModified) {
        this.privateModified = privateModified;
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithResult(false) so the caller still learns about a privacy
        // change.
        finishWithResult(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.toolBar_back_iv) {
            finishWithResult(false);
        } else if (viewId == R.id.toolBar_right_tv) {
            // Sharing requires both the network check and ShareChecker to pass.
            if (!checkNetwork()) {
                return;
            }

            if (!ShareChecker.canShare()) {
                return;
            }

            // getNoteData() is null until the detail has loaded; shareNote returns early in that
            // case.
            shareNote(getNoteData());
        } else if (viewId == R.id.personalcenter_notes_detail_user_head_photo_iv) {
            //作者信息区域
        } else if (viewId == R.id.personalcenter_notes_detail_books_info_layout
                || viewId == R.id.personalcenter_notes_detail_books_cover_iv) {
            //电子书的信息区域
            if (isEbookNote) {
                Bundle bundle = new Bundle();
                bundle.putLong("ebookId", ebookId);
                // The cover and book-info area open the book detail page only for e-book notes;
                // document notes do nothing here.
                ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
            }
        } else if (viewId == R.id.personalcenter_notes_detail_delete_notes_tv) {
            if (!checkNetwork()) {
                return;
            }
            deleteDialog.show();
        } else if (viewId == R.id.personalcenter_notes_detail_set_private_tv) {
            if (! checkNetwork()) {
                return;
            }
            togglePrivate();
        } else if (viewId == R.id.personalcenter_notes_detail_books_content_for_wrote_notes_tv) {
            // A fast double click is ignored so that the book lookup is not started twice.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            long id;
            // isEbookNote is true when ebookId > 0 or documentId <= 0. For example, ebookId 12 and
            // documentId -1 give true and look up 12, while ebookId -1 and documentId 7 give false
            // and look up 7.
            if (isEbookNote) {
                id = ebookId;
            } else {
                id = documentId;
            }
            GetJDBookEvent getJDBookEvent = new GetJDBookEvent(id);
            getJDBookEvent.setCallBack(new BookMarkLookupCallback(this, this, id));
            Router.executeBackground(getJDBookEvent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_notes_detail_layout);

        initViews();
        initIntentData();
        initTitle();
        // The loading state is shown before the request starts, so the page is never blank while
        // it waits.
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);

        loadNoteDetail();
    }

    final void loadNoteDetail() {
        RouterEvent requestEvent;
        // Uses the noteId read from the intent, so initIntentData must run before this.
        requestEvent = new GetNoteDetailEvent(noteId);
        requestEvent.setCallBack(new NoteDetailCallback(this, this));
        Router.executeBackground(requestEvent);
    }

    /**
     * 来自电子书且不是文档时显示右上角分享按钮
     *
     * @param data 笔记数据
     */
    void updateRightVisibility(PersonalCenterNoteDetailResultEntity.DataBean data) {
        // Sharing is offered only for notes that have an e-book id and a document id of exactly 0.
        if (data.getEbookId() > 0 && data.getDocumentId() == 0) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the toolbar layout unchanged.
            rightText.setVisibility(View.INVISIBLE);
        }
    }

    final void updatePrivateVisibility() {
        boolean canComment = UserManager.getInstance().canComment();
        // The privacy control is hidden when the user can comment and shown otherwise.
        if (canComment) {
            privateText.setVisibility(View.GONE);
        } else {
            privateText.setVisibility(View.VISIBLE);
        }
    }

    private void updatePrivateText(int canPrivate) {
        // 1 shows the "set public" text and 0 shows the "set private" text; any other value leaves
        // the current text unchanged.
        if (canPrivate == 1) {
            privateText.setText(getString(R.string.personal_center_detail_set_public_des_str));
        } else if (canPrivate == 0) {
            privateText.setText(getString(R.string.personal_center_detail_set_private_des_str));
        }
    }

    final void deleteNote() {
        // Clicks on delete are disabled while the request runs and re-enabled in onDeleteResult.
        deleteText.setClickable(false);
        List<Long> list = new ArrayList<>();
        list.add(getNoteId());
        // Both book ids are passed exactly as received, including -1 when an id was not supplied.
        DeleteNotesRequest request = new DeleteNotesRequest(ebookId, documentId, list);
        request.setCallBack(new NoteDeleteCallback(this, this));
        Router.executeBackground(request);
    }

    private void togglePrivate() {
        // Privacy clicks are disabled until onPrivateResult runs. This needs the loaded note data,
        // because getNoteData() is dereferenced.
        privateText.setClickable(false);
        // The request asks for the opposite of the current state, e.g. a canPrivate of 1 requests
        // 0.
        int modifiedPrivate = getNoteData().getCanPrivate() == 1 ? 0 : 1;
        NoteAttributeParams params = new NoteAttributeParams(getNoteId(), modifiedPrivate);
        params.setCallBack(new NotePrivateCallback(this, this));
        Router.executeBackground(params);

    }

    /**
     * 设置当前笔记的隐私性操作结果。
     *
     * @param success      是否成功
     * @param response     回包字符串
     */
    final void onPrivateResult(boolean success, String response) {
        privateText.setClickable(true);
        StringBuilder builder = new StringBuilder();
        if (success) {
            // On success the local value is flipped the same way the request did, and
            // privateModified is set so that finishWithResult reports the new value.
            setPrivateModified(true);
            int canPrivate = getNoteData().getCanPrivate() == 1 ? 0 : 1;
            getNoteData().setCanPrivate(canPrivate);
            updatePrivateText(getNoteData().getCanPrivate());
            builder.append("修改成功!");
        } else {
            // On failure the server's response text is shown as the toast.
            builder.append(response);
        }
        ToastUtils.showToast(getActivityContext(), builder.toString());
    }

    /**
     * 分享笔记
     *
     * @param data 笔记数据
     */
    private void shareNote(PersonalCenterNoteDetailResultEntity.DataBean data) {
        if (data == null) {
            return;
        }
        // The share helper is created on the first share and reused afterwards.
        if (shareHelper == null) {
            shareHelper = new NoteShareView(this);
        }
        // The share includes the current time as its timestamp and passes a dismiss listener that
        // holds this activity.
        shareHelper.shareNote(isEbookNote, 4, data.getEbookId(), data.getName(), data.getAuthor(), data.getImageUrl(), data.getQuoteText(), data.getContent(), System.currentTimeMillis(), new NoteDetailDismissListener(this));
    }

    /**
     * 复制文字到剪贴版
     *
     * @param text 要复制的文字
     */
    @SuppressWarnings("deprecation")
    void copyToClipboard(String text) {
        // API 11 and above use the content ClipboardManager with a plain-text clip; older versions
        // use the text ClipboardManager.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.getJDApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("BookApp", text);
            clipboardManager.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) BaseApplication.getJDApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        }
        // The toast uses the application context and is shown on both branches.
        ToastUtils.showToast(BaseApplication.getJDApplication(), "已复制");
    }

    /**
     * 笔记删除结果处理
     *
     * @param success  是否成功
     * @param response 回包字符串
     */
    void onDeleteResult(boolean success, String response) {
        // Re-enables the delete control whatever the outcome, so a failed delete can be retried.
        deleteText.setClickable(true);
        StringBuilder builder = new StringBuilder();

        if (success) {
            builder.append("删除成功");
            ToastUtils.showToast(getActivityContext(), builder.toString());
            // A successful delete closes the page with the deletion flag set.
            finishWithResult(true);
        } else {
            builder.append(response);
            ToastUtils.showToast(getActivityContext(), builder.toString());
        }
    }

    /**
     * 绑定笔记到UI
     *
     * @param data 笔记数据
     */
    void bindNoteData(PersonalCenterNoteDetailResultEntity.DataBean data) {
        // Empty text fields keep whatever the layout shows by default; empty content hides the
        // comment view instead.
        ImageLoader.load(avatarImage, data.getAvatar(), DefaultImageConfigs.getDefaultHeadConfig(), null);
        if (!TextUtils.isEmpty(data.getNickname())) {
            nicknameText.setText(data.getNickname());
        }
        if (!TextUtils.isEmpty(data.getContent())) {
            commentText.setText(data.getContent());
        } else {
            //笔记内容为空
            commentText.setVisibility(View.GONE);
        }
        // The VIP mark shows only for VIP users when TeamUtils.isSpecialVersion() is false.
        if (data.isVip()) {
            if (!TeamUtils.isSpecialVersion()) {
                vipMarkIcon.setVisibility(View.VISIBLE);
            } else {
                vipMarkIcon.setVisibility(View.GONE);
            }
        } else {
            vipMarkIcon.setVisibility(View.GONE);
        }
        // A level above 0 shows as e.g. "LV3" for level 3, but only when isSpecialVersion() is
        // false.
        if (data.getExpLevel() > 0) {
            if (!TeamUtils.isSpecialVersion()) {
                levelMarkText.setVisibility(View.VISIBLE);
                levelMarkText.setText("LV" + data.getExpLevel());
            } else {
                levelMarkText.setVisibility(View.GONE);
            }
        } else {
            levelMarkText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getQuoteText())) {
            // The quoted text is prefixed with nine spaces; an empty quote hides the whole quote
            // layout instead.
            quoteText.setText("         " + data.getQuoteText());
        } else {
            quoteLayout.setVisibility(View.GONE);
        }
        ImageLoader.load(coverImage, data.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);
        if (!TextUtils.isEmpty(data.getName())) {
            bookNameText.setText(data.getName());
        }
        if (!TextUtils.isEmpty(data.getAuthor())) {
            authorText.setText(data.getAuthor());
        }
        String writtenAt = data.getWrittenAt();

        if (!TextUtils.isEmpty(writtenAt)) {
            try {
                // The written time is converted to a relative text measured from now. If parsing
                // fails with any exception, the raw string is shown instead.
                long millisecond = DateParser.parseToMillis(writtenAt);
                timeText.setText(DateParser.getRelativeTimeText(System.currentTimeMillis(), millisecond));
            } catch (Exception e) {
                e.printStackTrace();
                timeText.setText(writtenAt);
            }

        }
        // Sets the privacy label from the loaded state; togglePrivate later flips the state.
        updatePrivateText(data.getCanPrivate());
    }

    private void finishWithResult(boolean isDeleted) {
        Intent intent = new Intent();
        if (isDeleted) {
            // The deletion marker 10004 is added only when the note was deleted.
            intent.putExtra("KEY_NOTES_DETAIL_GO_BACK_OPERATION", 10004);
        }
        if (isPrivateModified()) {
            // privateModified is only set after a successful toggle on loaded data, so noteData is
            // non-null here whenever this branch runs.
            intent.putExtra("KEY_NOTES_DETAIL_GO_BACK_PRIVATE_MODIFIED", noteData.getCanPrivate());
        }
        // 返回结果并关闭页面
        setResult(Activity.RESULT_OK, intent);
        // The result is RESULT_OK even when nothing changed; callers tell the cases apart by which
        // extras are present.
        finish();
    }
}
