/*
 * Shows the chapter catalog of one comic ebook and sends taps on it to reading or purchase.
 * parseIntent reads the ebook id, name and status, initViews wires the list and the helper
 * listeners, and loadCatalog fetches the catalog in the background. CatalogInfoCallback then fills
 * buyType, chapterCount and the adapter. Row taps go through CatalogItemClickListener to
 * openChapterPage or openChapterAtMark, and off-shelf or order events for this ebook reload the
 * catalog after 500 ms. The package-private fields are shared state that these same-package
 * helpers read and write.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.event.ComicBookCatalogRequest;
import com.weltetia.app.reader.bookdetail.adapter.BookDetailComicCatalogListAdapter;
import com.weltetia.app.reader.bookdetail.comics.model.ComicChapterInfo;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.comics.PayStatusRequestEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.BookOrderEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComicBookDetailCatalogListActivity extends BaseActivity {
    private RecyclerView catalogRecyclerView;

    private LinearLayout orderLayout;
    ImageView orderImage;
    TextView orderText;
    TextView chapterCountText;

    private long ebookId;

    /**
     * Set by CatalogInfoCallback; the value 2 sends openChapterPage to the whole-book purchase
     * screen instead of the per-chapter one.
     */
    int buyType;
    /**
     * Total chapter count from the last catalog load; it is shown in chapterCountText and passed
     * on as chapterCount for chapter purchase.
     */
    int chapterCount;
    private String ebookName;
    /**
     * Read from the intent, with -1 when it is absent; the value 1 selects the serialized count
     * wording in CatalogInfoCallback.
     */
    int ebookStatus;
    EmptyLayout emptyLayout;
    /**
     * Current display order, which CatalogOrderClickListener flips each time it reverses the list.
     */
    boolean reversed = false;

    BookDetailComicCatalogListAdapter catalogAdapter;

    private void parseIntent() {
        if (getIntent() != null) {
            // -1 marks a missing id, in which case the activity is finished.
            ebookId = getIntent().getLongExtra("ebookId", -1L);
            if (ebookId == -1L) {
                finish();
            }
            ebookName = getIntent().getStringExtra("ebookName");
            ebookStatus = getIntent().getIntExtra("ebookStatus", -1);
        }
    }


    private void initViews() {
        ImageView backIV = findViewById(R.id.toolbar_back_iv);
        backIV.setOnClickListener(new ToolbarBackClickListener(this));
        TextView titleTextView = findViewById(R.id.toolbar_title_tv);
        if (StringUtils.isEmpty(this.ebookName)) {
            titleTextView.setText("目录");
        } else {
            titleTextView.setText(this.ebookName);
        }

        chapterCountText = findViewById(R.id.book_catalog_chapter_count);
        orderText = findViewById(R.id.book_catalog_order_text);
        orderImage = findViewById(R.id.book_catalog_order_image);
        orderLayout = findViewById(R.id.book_catalog_order_layout);

        catalogRecyclerView = findViewById(R.id.recyclerView);
        catalogRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration catalogDividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        catalogDividerItemDecoration.setDrawable(getResources().getDrawable(R.color.color_eeece8));
        catalogRecyclerView.addItemDecoration(catalogDividerItemDecoration);
        catalogRecyclerView.setNestedScrollingEnabled(false);

        emptyLayout = findViewById(R.id.emptyLayout);
        // The adapter starts with no data; CatalogInfoCallback supplies the chapters through
        // setNewData.
        catalogAdapter = new BookDetailComicCatalogListAdapter(R.layout.item_comic_chapter_info_layout, null);
        catalogAdapter.setBookId(ebookId);
        catalogAdapter.setOnItemClickListener(new CatalogItemClickListener(this));
        catalogRecyclerView.setAdapter(catalogAdapter);

        emptyLayout.setErrorClickListener(new ComicCatalogRetryListener(this));

        orderLayout.setOnClickListener(new CatalogOrderClickListener(this));
    }


    /**
     * Package-visible so that the retry listener and the delayed refresh runnables can trigger a
     * reload. The id is sent as a decimal string (for example, 42 becomes "42"), and the activity
     * serves as the lifecycle owner of the callback.
     */
    final void loadCatalog() {
        RouterEvent bookCatalogRequest = new ComicBookCatalogRequest(String.valueOf(ebookId));
        bookCatalogRequest.setCallBack(new CatalogInfoCallback(this, this));
        Router.executeBackground(bookCatalogRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_book_catalog_list);
        // parseIntent runs before initViews because the title and the adapter's book id are read
        // from the fields it sets.
        parseIntent();
        initViews();
        // Without a network connection, only a toast is shown and no request is made.
        if (NetWorkUtils.isNetworkConnected(this)) {
            loadCatalog();
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getResources().getString(R.string.network_connect_error));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOffShelfEvent event) {
        // An event with a null or empty id list is ignored, as is one whose list lacks this
        // ebookId; for example, ids [7, 42] with ebookId 42 go on to the reload.
        if (isNotThisBook(event.getEbookIds())) {
            return;
        }

        // The reload waits 500 ms, while the pay status request for this ebook is sent at once.
        runDelayed(new ChapterEventRefreshRunnable(this), 500L);
        Router.executeBackground(new PayStatusRequestEvent("" + ebookId, true));
    }

    /**
     * Reached for chapters that are neither trial nor bought. Offline it only shows a toast, and
     * without a valid login it opens the login screen. Otherwise it chooses whole-book or chapter
     * purchase from buyType.
     */
    void openChapterPage(ComicChapterInfo comicChapterInfo) {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(getApplication(), "暂时连接不到服务器，请稍后再试");
            return;
        }

        if (UserManager.getInstance().hasValidToken()) {
            if (buyType == 2) {
                // The whole-book screen receives this single ebook id as a one-element array, plus
                // paySourceType 0.
                long[] ids = new long[1];
                ids[0] = ebookId;
                Bundle bundle = new Bundle();
                bundle.putLongArray("ids", ids);
                bundle.putInt("paySourceType", 0);
                bundle.putString("tagPayFrom", "漫画阅读器");
                bundle.putString("tagPayFormat", "comic");
                ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
            } else {
                // With a null chapter, the chapter purchase screen is not opened.
                if (comicChapterInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("ebookId", ebookId);
                    bundle.putString("startChapterId",comicChapterInfo.getChapterId());
                    bundle.putString("title_name", comicChapterInfo.getChapterName());
                    bundle.putInt("startChapterIndex", comicChapterInfo.getChapterIndex());
                    bundle.putInt("chapterCount", chapterCount);
                    bundle.putString("tagPayFrom", "漫画阅读器");
                    bundle.putString("tagPayFormat", "comic");
                    ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_PAY_NETNOVEL_ACTIVITY, bundle);

                }
            }
        } else {
            ActivityRouter.startActivity(this, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }

    /**
     * Used for trial or bought chapters. The ebook info lookup decides which screen to open, and
     * BookMarkChapterCallback adds chapterId to its bundle.
     */
    void openChapterAtMark(String chapterId) {
        RouterEvent ebookInfoRequest = new EbookInfoRequest(ebookId + "");
        ebookInfoRequest.setCallBack(new BookMarkChapterCallback(this, this, chapterId));
        Router.executeBackground(ebookInfoRequest);
    }


    /**
     * Only an order event for this ebookId counts. It gets the same 500 ms delayed reload, and a
     * paid status is forwarded (the order event is posted only after a successful payment).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOrderEvent event) {
        if (event.getBookId() == ebookId) {
            runDelayed(new PayEventRefreshRunnable(this), 500L);
            Router.executeBackground(new PayStatusRequestEvent(event.getBookId() + "", true));
        }
    }

    /**
     * Returns true (skip the event) for a null or empty list; otherwise it returns true only when
     * ebookId is absent from the list.
     */
    private boolean isNotThisBook(List<Long> list) {
        if (list != null && list.size() > 0) {
            return !list.contains(ebookId);
        } else {
            return true;
        }
    }

}
