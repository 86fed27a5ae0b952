/*
 * Edits one notebook, either new or loaded by the client id passed in the intent. Loading runs as
 * a background GetNoteBookEvent whose callback fills noteBook and the two text fields. Saving
 * happens on every onStop, and also in onSaveInstanceState for a notebook that has no id yet. Each
 * save reads the fields into noteBook and queues a SaveNoteBookEvent only when something changed.
 * clientId, noteBook and shouldSave are the state these steps share.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.jdreadernotebook.R;
import com.jd.app.reader.jdreadernotebook.edit.LengthLimitWatcher;
import com.jd.app.reader.jdreadernotebook.event.GetNoteBookEvent;
import com.jd.app.reader.jdreadernotebook.event.SaveNoteBookEvent;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.notebook.NoteBookStatusEnum;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.edittext.materialedittext.MaterialEditText;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.event.model.PageEvent;
import com.weltetia.app.reader.tools.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/notebook/NoteBookCreateActivity")
public class NoteBookCreateActivity extends BaseActivity {
    private ImageView goBackView;
    private EditText titleEdit;
    private MaterialEditText contentEdit;

    /**
     * Empty for a new notebook until the first save generates an id; used as the key for loading
     * and for state restore.
     */
    private String clientId;
    /**
     * Set to true at the start of each save and cleared by fillNoteBookFromInput when nothing
     * changed.
     */
    private boolean shouldSave = true;
    /**
     * Null for a new notebook until the first save; otherwise set by NoteBookLoadCallback once
     * loading finishes.
     */
    NoteBook noteBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_book_create);
        // The views must be looked up first, because loadIntentData uses contentEdit.
        initViews();
        loadIntentData();
        addTextWatchers();
    }

    private void loadIntentData() {
        // The same key is used by the list's item click and by the saved instance state.
        clientId = getIntent().getStringExtra("KEY_NOTEBOOK_CLIENT_ID");
        if (!StringUtils.isEmpty(clientId)) {
            loadNoteBook(clientId);
        } else {
            // With no id, the notebook is new, so the content field gets focus right away.
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();
        }
    }

    private void addTextWatchers() {
        // Title input is capped at 20 characters and content at 5000.
        titleEdit.addTextChangedListener(new LengthLimitWatcher(20, titleEdit));
        contentEdit.addTextChangedListener(new LengthLimitWatcher(5000, contentEdit));
    }

    private void initViews() {
        goBackView = findViewById(R.id.goBackIv);
        titleEdit = findViewById(R.id.noteBookTitleEt);
        contentEdit = findViewById(R.id.noteBookContentEt);
        goBackView.setOnClickListener(new GoBackClickListener(this));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageEvent event) {
        // Any PageEvent reloads the notebook by the current clientId.
        loadNoteBook(clientId);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            clientId = savedInstanceState.getString("KEY_NOTEBOOK_CLIENT_ID");
            loadNoteBook(clientId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A notebook that has no id yet is built and saved here. The clientId is always stored
        // so onRestoreInstanceState can reload by it.
        if (StringUtils.isEmpty(clientId)) {
            saveOnStop();
        }
        outState.putString("KEY_NOTEBOOK_CLIENT_ID", clientId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveOnStop();
    }

    /**
     * For a new notebook, onSaveInstanceState can save first; that creates noteBook, so a later
     * onStop with the same text compares equal and skips a second save.
     */
    private void saveOnStop() {
        shouldSave = true;
        fillNoteBookFromInput();
        if (shouldSave) {
            Router.executeBackground(new SaveNoteBookEvent(noteBook));
        }
    }

    private void fillNoteBookFromInput() {
        long time = System.currentTimeMillis();
        String newTitle = titleEdit.getText().toString();
        String newContent = contentEdit.getText().toString();
        String title = newTitle;
        if (noteBook == null) {
            noteBook = new NoteBook();
            // The id is an MD5 hash of the current time, the user pin and the team id,
            // concatenated in that order.
            clientId = Md5Utils.md5(time + UserManager.getInstance().getPin() + UserManager.getInstance().getTeamId());
            noteBook.setClientId(clientId);
            noteBook.setCreateTime(time);
            noteBook.setUserId(UserManager.getInstance().getPin());
            noteBook.setTeamId(UserManager.getInstance().getTeamId());
            noteBook.setStatus(NoteBookStatusEnum.STATUS_NO_SYNCHRONIZE.getStatus());
        } else {
            // Both fields are compared with the stored values; if neither changed, nothing is
            // written, including the update time.
            if (StringUtils.isEqualOrBothEmpty(newTitle, noteBook.getTitle())
                    && StringUtils.isEqualOrBothEmpty(newContent, noteBook.getContent())) {
                // 没有改变，不进行处理
                shouldSave = false;
                return;
            }
            clientId = noteBook.getClientId();
        }
        noteBook.setContent(newContent);
        // An empty title is taken from the content's first 10 characters, e.g. content "Hello
        // world, again" gives "Hello worl", and content "abcd" gives "abcd".
        if (StringUtils.isEmpty(newTitle) && !StringUtils.isEmpty(newContent)) {
            title = newContent.substring(0, newContent.length() > 10 ? 10 : newContent.length());
        } else if (!StringUtils.isEmpty(newTitle) && newTitle.length() > 20) {
            title = newTitle.substring(0, 20);
        }
        noteBook.setTitle(title);
        noteBook.setUpdateTime(time);
    }

    /**
     * A null notebook is ignored; a missing title or content is shown as an empty field.
     */
    void showNoteBook(NoteBook noteBook) {
        if (noteBook == null) {
            return;
        }
        titleEdit.setText(StringUtils.isEmpty(noteBook.getTitle()) ? "" : noteBook.getTitle());
        contentEdit.setText(StringUtils.isEmpty(noteBook.getContent()) ? "" : noteBook.getContent());
    }

    /**
     * The result comes back through NoteBookLoadCallback, which stores the notebook before showing
     * it.
     */
    private void loadNoteBook(String clientId) {
        RouterEvent event = new GetNoteBookEvent(clientId);
        event.setCallBack(new NoteBookLoadCallback(this, this));
        Router.executeBackground(event);
    }
}
