/*
 * Shows the chapter catalog of a web novel and lets the user open a single chapter. The catalog is
 * loaded with a NetNovelCatalogEvent, and opening a chapter sends an EbookInfoRequest carrying
 * that chapter's id. The intent supplies the book id, the name and a status int, and the adapter
 * receives that status when it is built. replaceChapters swaps in each non-empty result in place
 * of the old list. A BookOrderEvent for this book reloads the catalog without the loading overlay.
 */
package com.weltetia.app.reader.bookdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.bookdetail.adapter.BookDetailWebFictionCatalogAdapter;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.event.main.NetNovelCatalogEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.BookOrderEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailWebFictionCatalogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView titleTextView;
    private TextView rightTextView;
    private RecyclerView recyclerView;
    EmptyLayout emptyLayout;
    long ebookId;
    private String ebookName;
    /**
     * Read from "ebookStatus" with a default of -1. It is passed to the adapter only at
     * construction, so it must be set before initViews.
     */
    int ebookStatus;
    private BookDetailWebFictionCatalogAdapter adapter;
    NetNovelLimitFreeMap.NetNovelLimitFree limitFreeInfo;
    /**
     * Handed to the adapter at construction and never reassigned; getChapterList returns this same
     * list.
     */
    List<NetNovelChapter> chapterList = new ArrayList();

    /**
     * Runs before initViews so the status and the name are ready; finish() does not stop the rest
     * of onCreate from running.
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

                this.setEbookStatus(this.getIntent().getIntExtra("ebookStatus", -1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initTitle() {
        this.titleTextView.setText(this.getEbookName());
        // GONE removes the right-hand view from the layout entirely.
        this.rightTextView.setVisibility(View.GONE);
    }

    private void initViews() {
        this.backImageView = (ImageView)this.findViewById(R.id.toolbar_back_iv);
        this.titleTextView = (TextView)this.findViewById(R.id.toolbar_title_tv);
        this.rightTextView = (TextView)this.findViewById(R.id.toolbar_right_tv);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
        this.emptyLayout = (EmptyLayout)this.findViewById(R.id.emptyLayout);
        this.emptyLayout.setErrorClickListener(new WebCatalogRetryListener(this));
        this.backImageView.setOnClickListener(this);
        this.recyclerView.setLayoutManager(new  LinearLayoutManager(this));
        // The adapter shares chapterList, so changes go through that list followed by
        // notifyDataSetChanged.
        this.adapter = new BookDetailWebFictionCatalogAdapter(R.layout.item_web_fiction_catalog_list, this.chapterList, this.ebookStatus);
        this.adapter.setOnLoadMoreListener(new WebCatalogLoadMoreListener(this));
        // Clicks on a whole row and clicks on a child view inside a row go to separate listeners,
        // both built around this activity.
        this.adapter.setOnItemClickListener(new WebCatalogItemClickListener(this));
        this.adapter.setOnItemChildClickListener(new WebCatalogItemChildClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
    }

    final void clearCatalogState() {
    }

    public List<NetNovelChapter> getChapterList() {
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
        this.setContentView(R.layout.activity_web_fiction_catalog_list);
        this.readIntentExtras();
        this.initViews();
        this.initTitle();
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
    public void onEventMainThread(BookOrderEvent event) {
        // A null event, or an order for any other book, is ignored; a match reloads the catalog
        // without the overlay.
        if(event != null && event.getBookId() == this.getEbookId()) {
            this.loadCatalog(false);
        }

    }

    void openChapter(NetNovelChapter chapter) {
        // Both ids are sent as decimal strings; for example, book 98765 becomes "98765", and the
        // chapter id is converted the same way through String.valueOf.
        EbookInfoRequest request = new EbookInfoRequest("" + this.getEbookId());
        request.setChapterId(String.valueOf(chapter.getChapterId()));
        // The result reaches this activity only through WebCatalogRouteCallback.
        request.setCallBack(new WebCatalogRouteCallback(this, this));
        Router.executeBackground(request);
    }

    private void loadCatalog(boolean showLoading) {
        if(showLoading) {
            this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }

        // Load-more stays off during the request; replaceChapters calls loadMoreEnd when chapters
        // arrive.
        this.adapter.setEnableLoadMore(false);
        RouterEvent request = new NetNovelCatalogEvent(this.ebookId, true);
        request.setCallBack(new BookDetailWebFictionCatalogCallback(this, this));
        Router.executeBackground(request);
    }

    /**
     * Unlike appendChapters in the published-book catalog, this clears the list before adding, so
     * a reload replaces what is shown. A null or empty result changes nothing; for example, 40
     * chapters on screen followed by a reload returning 0 still leaves 40 shown.
     */
    void replaceChapters(List<NetNovelChapter> chapters) {
        if(chapters != null && chapters.size() > 0) {
            this.getChapterList().clear();
            this.getChapterList().addAll(chapters);
            this.adapter.notifyDataSetChanged();
            this.adapter.loadMoreEnd();
        }
    }

    public void setEbookName(String ebookName) {
        this.ebookName = ebookName;
    }

    public void setEbookStatus(int ebookStatus) {
        this.ebookStatus = ebookStatus;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }
}
