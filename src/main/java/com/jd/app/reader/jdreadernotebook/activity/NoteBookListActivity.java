/*
 * Lists the user's notebooks and routes taps, long presses and the add and back buttons to small
 * listener classes that call back into it. The list loads in the background through
 * GetNoteBooksListEvent; NoteBookListCallback fills the adapter or shows the empty view. Any
 * BookEvent and the error view's retry reload it. Deletes run through DeleteNoteBookEvent after
 * confirmation. A SyncNoteBooksEvent is queued when the screen opens and when it is left by either
 * back path. scrollPosition, autoCreated and the adapter are shared with the callbacks.
 */
package com.jd.app.reader.jdreadernotebook.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.jdreadernotebook.R;
import com.jd.app.reader.jdreadernotebook.adapter.NoteBookListAdapter;
import com.jd.app.reader.jdreadernotebook.event.DeleteNoteBookEvent;
import com.jd.app.reader.jdreadernotebook.event.GetNoteBooksListEvent;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.notebook.NoteBookListFromEnum;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.MyDecoration;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.model.BookEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/notebook/NoteBookListActivity")
public class NoteBookListActivity extends BaseActivity {
    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    EmptyLayout emptyLayout;
    /**
     * Where the list was opened from; NoteBookListCallback checks it to decide whether to open the
     * editor when the list is empty.
     */
    int listFrom;
    private TextView titleView;
    private TextView addButton;
    private ImageView goBackView;
    /**
     * Set once the editor has been opened automatically, so an empty list reloaded later does not
     * open it again.
     */
    boolean autoCreated;
    /**
     * First visible row saved before a reload; -1 means nothing to restore.
     */
    int scrollPosition = -1;
    BaseQuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_book_list);
        readIntentData();
        initViews();
        setupViews();
        // The sync is also started when the screen opens, before the first load.
        notifyClosed();
        loadNoteBooks();
    }

    private void readIntentData() {
        // The extra key is read as spelled; without it, the list is treated as opened from the
        // bookshelf.
        listFrom = getIntent().getIntExtra("KYE_NOTEBOOK_LIST_FROM"
                , NoteBookListFromEnum.FROM_BOOK_SHELF.getFrom());
    }

    private void initViews() {
        goBackView = findViewById(R.id.goBackIv);
        titleView = findViewById(R.id.titleTv);
        addButton = findViewById(R.id.rightTv);
        recyclerView = findViewById(R.id.recyclerView);
        swipeLayout = findViewById(R.id.swipeLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
    }

    private void setupViews() {
        // Pull to refresh is turned off; reloads come only from events and the retry action.
        swipeLayout.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        MyDecoration myDecoration = new MyDecoration(this, 1);
        recyclerView.addItemDecoration(myDecoration);

        adapter = new NoteBookListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NoteBookItemClickListener(this));
        adapter.setOnItemLongClickListener(new NoteBookItemLongClickListener(this));
        emptyLayout.setErrorClickListener(new EmptyErrorClickListener(this));
        addButton.setOnClickListener(new AddNoteBookClickListener(this));
        goBackView.setOnClickListener(new BackClickListener(this));
    }

    final void loadNoteBooks() {
        // The scroll position is saved before the request so the callback can scroll back once new
        // data arrives.
        saveScrollPosition();
        RouterEvent event = new GetNoteBooksListEvent();
        event.setCallBack(new NoteBookListCallback(this, this));
        Router.executeBackground(event);
    }

    private void saveScrollPosition() {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            linearLayoutManager.findLastVisibleItemPosition();
            // On an empty list this returns -1, which matches the sentinel for nothing to restore.
            scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookEvent event) {
        // Any BookEvent reloads the whole list.
        loadNoteBooks();

    }

    final void showEmptyView() {
        emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review, "暂时还没有记事本");
    }

    final void notifyClosed() {
        Router.executeBackground(new SyncNoteBooksEvent());
    }

    @Override
    public void onBackPressed() {
        notifyClosed();
        super.onBackPressed();
    }

    final void showDeleteDialog(int pos) {
        BottomDialog bottomDialog = new BottomDialog(this, "是否确定删除？", "确定", "取消", new DeleteDialogListener(this, pos));
        bottomDialog.show();
    }

    final void deleteNoteBook(int pos) {
        // The position may come from a dialog opened before a reload, so it is checked against the
        // current data first.
        if (adapter == null || adapter.getData() == null) return;
        if (pos < 0 || pos >= adapter.getData().size()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),"请刷新后重试");
            return;
        }
        NoteBook book = (NoteBook) adapter.getData().get(pos);
        if (book != null) {
            RouterEvent event = new DeleteNoteBookEvent(book.getClientId());
            // The callback takes this row's client id now and later removes the row by that id,
            // not by position.
            event.setCallBack(new NoteBookDeleteCallback(this, this, pos));
            Router.executeBackground(event);
        }
    }

}
