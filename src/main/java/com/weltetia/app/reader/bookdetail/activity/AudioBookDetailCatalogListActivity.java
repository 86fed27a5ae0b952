/*
 * Shows the chapter catalog of one audio ebook as a vertical list. onCreate reads the book id,
 * name and status from the launching intent, then builds the toolbar, list and empty layout. It
 * sends a background catalog request only when the network is connected, and the callback for that
 * request is given this activity. After that, EventBus subscribers on the main thread keep the
 * screen current: playback changes refresh the playing row and scroll to it, and off-shelf or
 * order events for this book schedule a runnable 500 ms later. State sits in package-private
 * fields that the listener, callback and runnable objects built here can reach.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.adapter.BookDetailAudioCatalogListAdapter;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.command.audio.GetAudioBookCatalogEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.AudioInfoChangedEvent;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.BookOrderEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioBookDetailCatalogListActivity extends BaseActivity {
    private LinearLayout orderLayout;
    /**
     * The package-private view and state fields can be read by the helper classes in this package.
     * The views are assigned in initViews.
     */
    TextView chapterCountText;
    TextView orderText;
    ImageView orderImage;
    // 有声电子书ID
    long ebookId;
    // 有声电子书名
    private String ebookName;
    // 电子书状态
    int ebookStatus;
    RecyclerView recyclerView;
    BookDetailAudioCatalogListAdapter catalogAdapter;
    EmptyLayout emptyLayout;
    boolean isLoading = false; // 是否正在网络请求章节数据
    /**
     * Reads ebookId and ebookStatus with a default of -1, and ebookName, which may be null.
     * finish() only marks the activity to close, so this method and onCreate still run to the end.
     */
    private void initIntentData() {
        if (getIntent() != null) {
            ebookId = getIntent().getLongExtra("ebookId", -1);
            if (ebookId == -1) {
                finish();
            }
            ebookName = getIntent().getStringExtra("ebookName");
            ebookStatus = getIntent().getIntExtra("ebookStatus", -1);
        }
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.toolbar_back_iv)).setOnClickListener(new CatalogBackListener(this));
        TextView bookNameText = findViewById(R.id.toolbar_title_tv);
        // A null or empty name falls back to the fixed title text.
        if (StringUtils.isEmpty(ebookName)){
            bookNameText.setText("全部节目");
        }else {
            bookNameText.setText(ebookName);
        }
        chapterCountText = findViewById(R.id.book_catalog_chapter_count);
        orderText = findViewById(R.id.book_catalog_order_text);
        orderImage = findViewById(R.id.book_catalog_order_image);
        orderLayout = findViewById(R.id.book_catalog_order_layout);
        recyclerView = findViewById(R.id.recyclerView);
        // This gives a top-to-bottom, non-reversed list with a divider drawn from a color
        // resource. Nested scrolling is turned off for it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.color.color_eeece8));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setNestedScrollingEnabled(false);
        emptyLayout = findViewById(R.id.emptyLayout);
        // The adapter starts with no data and is given the book id up front, so initIntentData
        // must run before initViews.
        catalogAdapter = new BookDetailAudioCatalogListAdapter(R.layout.item_audio_chapter_info_layout,null);
        catalogAdapter.setBookId(ebookId);
        catalogAdapter.setOnItemClickListener(new ChapterItemClickListener(this));
        recyclerView.setAdapter(catalogAdapter);
        // The retry and order-toggle listeners each hold this activity.
        emptyLayout.setErrorClickListener(new AudioCatalogRetryListener(this));
        orderLayout.setOnClickListener(new OrderToggleListener(this));
    }

    /**
     * 请求有声电子书章节目录
     */
    final void requestCatalog() {
        // Asks for the catalog of ebookId from chapter index 0, with page index 3000 and autoplay
        // on, and runs the request off the main thread through Router. AudioChapterCallback
        // receives the result together with this activity and the application.
        GetAudioBookCatalogEvent getAudioBookCatalogEvent = new GetAudioBookCatalogEvent(ebookId);
        getAudioBookCatalogEvent.setChapterIndex(0);
        getAudioBookCatalogEvent.setPageIndex(3000);
        getAudioBookCatalogEvent.setAutoPlay(true);
        getAudioBookCatalogEvent.setCallBack(new AudioChapterCallback(this, getApplication()));
        Router.executeBackground(getAudioBookCatalogEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_book_catalog_list);
        // The intent must be read first, because the title and the adapter's book id come from it.
        initIntentData();
        initViews();
        // With no connection, no request is sent and only a toast is shown.
        if (NetWorkUtils.isNetworkConnected(this)){
            requestCatalog();
        }else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getResources().getString(R.string.network_connect_error));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioInfoChangedEvent audioInfoChangedEvent) {
        // recyclerView is only set in initViews, so an event that arrives before the views exist
        // is ignored.
        if(recyclerView == null) {
            return;
        }
        int playStatus = audioInfoChangedEvent.getPlayStatus();
        // Only play statuses 1, 2 and 3 refresh the row state, and any other value is ignored. A
        // playing position of -1 skips the scroll.
        if (playStatus == 1 || playStatus == 2 || playStatus == 3) {
            catalogAdapter.refreshPlayingState();
            int position = catalogAdapter.getPlayingPosition();
            if (position != -1) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    // 请求ebook信息
    void requestEbookInfo(String chapterId) {
        // The id is sent as a string, so 123L becomes "123". The callback keeps this activity and
        // the chapter id that was passed in.
        RouterEvent requsetEvent = new EbookInfoRequest(ebookId + "");
        requsetEvent.setCallBack(new BookmarkJumpCallback(this, this, chapterId));
        Router.executeBackground(requsetEvent);
    }
    /**
     * @param ebookIds 图书ID列表
     * @return true 不是当前图书 || false 是当前图书
     */
    private boolean isEbookNotInList(List<Long> ebookIds) {
        // Returns true for a null list, an empty list, or a list without ebookId. For example, [5,
        // 7] with ebookId 7 returns false, so the event is handled.
        return ebookIds == null || ebookIds.size() <= 0 || !ebookIds.contains(ebookId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOffShelfEvent event) {
        if(isEbookNotInList(event.getEbookIds())) {
            return;
        }
        // Runs ChapterReloadRunnable through runDelayed after 500 ms.
        runDelayed(new ChapterReloadRunnable(this), 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOrderEvent event) {
        // Here the match is on a single book id rather than on a list.
        if(event.getBookId() == ebookId) {
            runDelayed(new ChapterReloadDelayRunnable(this), 500L);
        }
    }
}
