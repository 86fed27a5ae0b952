/*
 * Shows the chapter catalog of one published book, whose id and name come from the intent. It
 * loads the catalog with a BookCatalogRequest whose callback is built around this activity.
 * Chapters go into a single list that the adapter renders, and appendChapters adds to that list
 * and ends load-more. loadCatalog turns load-more off before each request. Retry on the empty
 * layout, load-more and cancelling the loading dialog each reach back into this activity through
 * small listener objects. A BookOffShelfEvent naming this book reloads the catalog without the
 * overlay.
 */
package com.weltetia.app.reader.bookdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.bookdetail.event.BookCatalogRequest;
import com.weltetia.app.reader.bookdetail.adapter.BookDetailBookCatalogListAdapter;
import com.weltetia.app.reader.bookdetail.entity.BookDetailPublishBookCatalogResultEntity;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailBookCatalogListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView titleTextView;
    private TextView rightTextView;
    private RecyclerView recyclerView;
    EmptyLayout emptyLayout;
    private BookDetailPublishBookCatalogResultEntity.DataBean publishInfo;
    private long ebookId;
    private String ebookName;
    String ebookSubtitle;
    /**
     * Read from "ebookChapterDivisions" and handed to the adapter as its lock-tag flag, so it must
     * be set before initViews builds the adapter.
     */
    private boolean chapterDivisions;
    private BookDetailBookCatalogListAdapter adapter;
    boolean loadingCancelled;
    private LoadingDialog loadingDialog;
    /**
     * Handed to the adapter at construction and never reassigned; getChapterList returns this same
     * list.
     */
    private List<BookDetailPublishBookCatalogResultEntity.DataBean.ChapterInfoBean> chapterList = new ArrayList();

    /**
     * Runs before initViews and initTitle, so the name and the chapter flag are in place when they
     * are used. finish() only schedules the close; the rest of this method and of onCreate still
     * run afterwards.
     */
    private void readIntentExtras() {
        try {
            if(this.getIntent() != null) {
                this.setEbookId(this.getIntent().getLongExtra("ebookId", -1L));
                if(this.getEbookId() == -1L) {
                    this.finish();
                }

                this.setEbookName(this.getIntent().getStringExtra("ebookName"));
                if(TextUtils.isEmpty(this.getEbookName())) {
                    this.finish();
                }

                this.setChapterDivisions(this.getIntent().getBooleanExtra("ebookChapterDivisions", false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initTitle() {
        this.titleTextView.setText(this.getEbookName());
        // INVISIBLE, unlike GONE, still reserves the right-hand view's space in the toolbar.
        this.rightTextView.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        this.backImageView = (ImageView)this.findViewById(R.id.toolbar_back_iv);
        this.titleTextView = (TextView)this.findViewById(R.id.toolbar_title_tv);
        this.rightTextView = (TextView)this.findViewById(R.id.toolbar_right_tv);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
        this.emptyLayout = (EmptyLayout)this.findViewById(R.id.emptyLayout);
        this.emptyLayout.setErrorClickListener(new CatalogRetryListener(this));
        this.backImageView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        // Because the adapter shares chapterList, adding to that list and then calling
        // notifyDataSetChanged is how the screen shows new chapters.
        this.adapter = new BookDetailBookCatalogListAdapter(R.layout.item_publish_book_catalog_list, this.chapterList);
        this.adapter.setShowLockTag(this.chapterDivisions);
        this.adapter.setOnLoadMoreListener(new CatalogLoadMoreListener(this));
        this.recyclerView.setAdapter(this.adapter);
        this.backImageView.setOnClickListener(this);
        // The dialog is created once, up front, and its cancel listener receives this activity.
        this.loadingDialog = new LoadingDialog(this, "加载内容，请稍候...");
        this.loadingDialog.setCancelListener(new CatalogLoadingCancelListener(this));
    }

    final void clearCatalogState() {
    }

    public List<BookDetailPublishBookCatalogResultEntity.DataBean.ChapterInfoBean> getChapterList() {
        return this.chapterList;
    }

    public long getEbookId() {
        return this.ebookId;
    }

    public String getEbookName() {
        return this.ebookName;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.toolbar_back_iv) {
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_book_catalog_list);
        this.readIntentExtras();
        this.initViews();
        this.initTitle();
        // When offline, nothing is requested; the NONETWORK state waits for the error-click
        // listener set in initViews.
        if(NetWorkUtils.isNetworkConnected(this)) {
            this.loadCatalog(true);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.getResources().getString(R.string.network_connect_error));
            this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(BookOffShelfEvent e) {
        // A null or empty id list means this book is unaffected.
        if(e.getEbookIds() == null || e.getEbookIds().size() <= 0) {
            return;
        }

        int size = e.getEbookIds().size();

        // The scan stops at the first match, so duplicate ids cause only one reload; for example,
        // ids [7, 42, 42] with ebookId 42 reload once, at i = 1.
        for(int i = 0; i < size; ++i) {
            long bookId = e.getEbookIds().get(i).longValue();
            if(bookId == this.getEbookId()) {
                this.loadCatalog(false);
                return;
            }
        }

    }

    void loadCatalog(boolean showLoading) {
        if(showLoading) {
            this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }

        // Load-more stays off while the request is in flight; appendChapters calls loadMoreEnd
        // once chapters arrive.
        this.adapter.setEnableLoadMore(false);
        RouterEvent request = new BookCatalogRequest(this.ebookId);
        request.setCallBack(new CatalogDataCallback(this, this));
        Router.executeBackground(request);
    }

    /**
     * Adds to the existing list without clearing it first. A null argument leaves both the list
     * and the adapter untouched, and load-more is not ended in that case.
     */
    void appendChapters(List<BookDetailPublishBookCatalogResultEntity.DataBean.ChapterInfoBean> chapterInfoBeans) {
        if(chapterInfoBeans != null) {
            if(this.getChapterList() != null && chapterInfoBeans != null) {
                this.getChapterList().addAll(chapterInfoBeans);
            }

            this.adapter.notifyDataSetChanged();
            this.adapter.loadMoreEnd();
        }
    }

    public void setEbookName(String ebookName) {
        this.ebookName = ebookName;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public void setPublishInfo(BookDetailPublishBookCatalogResultEntity.DataBean dataBean) {
        this.publishInfo = dataBean;
    }

    public void setChapterDivisions(boolean chapterDivisions) {
        this.chapterDivisions = chapterDivisions;
    }
}
