/*
 * Screen for choosing the book a review will be written about. onCreate reads the current ebookId,
 * wires the search box, list, refresh and empty views to this package's listener classes, and then
 * requests page 1. Those listeners and BookListCallback share the package-private fields
 * pageIndex, firstPage and keyword. Refresh, retry and search reset pageIndex to 1 with firstPage
 * true, and only showBookData advances the page. Tapping a different book opens the write-review
 * screen and finishes this one.
 */
package com.jd.app.reader.tob.recommend.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.tob.R;
import com.jd.app.reader.tob.recommend.adapter.SelectBookListAdatper;
import com.jd.app.reader.tob.recommend.event.SelectBooksListEvent;
import com.weltetia.app.reader.data.entity.tob.TobSelectBookListResult;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;

@Route(path = "/team/SelectBookForWriteCommentActivity")
public class SelectBookForWriteCommentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView leftTv;
    private TextView titleTv;
    private TextView rightTv;

    EditText searchInput;
    ImageView clearInput;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    EmptyLayout emptyLayout;
    SelectBookListAdatper adapter;
    TextView headerTitleTv;

    /**
     * Id of the book already chosen, or 0 when the intent has none. It marks that row and makes
     * tapping it a no-op.
     */
    long ebookId;

    /**
     * 1-based page to request next. It is advanced only after a page with items has been shown.
     */
    int pageIndex = 1;

    /**
     * Search keyword sent with each request; null until a search action sets it.
     */
    String  keyword;
    /**
     * True while the next result should replace the list rather than append to it.
     */
    boolean firstPage = true;

    private void loadIntentExtras()
    {
        if(getIntent() != null)
        {
            ebookId = getIntent().getLongExtra("ebookId",0);
        }
    }

    private void initViews()
    {
        backIv = findViewById(R.id.toolBar_back_iv);
        leftTv = findViewById(R.id.toolBar_left_tv);
        titleTv = findViewById(R.id.toolBar_title_tv);
        titleTv.setText("选择书籍");
        rightTv = findViewById(R.id.toolBar_right_tv);

        searchInput = findViewById(R.id.searchKeyInput);
        clearInput = findViewById(R.id.clearInputImg);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        emptyLayout = findViewById(R.id.emptyLayout);

        backIv.setOnClickListener(this);

        // Without this IME option, SearchEditorActionListener would not receive IME_ACTION_SEARCH.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        emptyLayout.setErrorClickListener(new EmptyRetryListener(this));
        clearInput.setOnClickListener(new ClearInputClickListener(this));

        initRecyclerView();
    }

    /**
     * 加载书籍列表
     */
    final void loadBooks()
    {
        // Pull-to-refresh stays off while a request runs. It is turned back on when the result
        // arrives.
        refreshLayout.setEnabled(false);
        // Asks for 20 books per page; this activity is also passed to the callback as its
        // LifecycleOwner.
        RouterEvent event = new SelectBooksListEvent(pageIndex,20,keyword);
        event.setCallBack(new BookListCallback(this,this));
        Router.executeBackground(event);

    }

    private void initRecyclerView()
    {

        // The adapter captures ebookId once here, so loadIntentExtras must have run before
        // initViews.
        adapter = new SelectBookListAdatper(ebookId,R.layout.item_select_tob_book_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        adapter.setOnLoadMoreListener(new LoadMoreListener(this));

        // The header's title view is kept in a field so BookListCallback can switch its text
        // between recent reading and search results.
        View headView = getLayoutInflater().inflate(R.layout.select_book_header,null);
        headerTitleTv = (TextView)headView.findViewById(R.id.select_book_title_tv);
        adapter.addHeaderView(headView);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BookItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.toolBar_back_iv)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_book_for_write_comment);

        loadIntentExtras();

        initViews();

        // The first request is sent only after every view and listener the callback touches has
        // been bound.
        loadBooks();
    }


    /**
     * 展示书籍列表
     * @param data
     */
    void showBookData(TobSelectBookListResult.DataBean data)
    {
        if(firstPage)
        {
            adapter.setNewData(data.getItems());
        }else
        {
            adapter.addData(data.getItems());
        }

        // Example: with a total of 45, pages 1 and 2 bring 40 items, so load-more completes; page
        // 3 brings the count to 45, which is at least 45, so load-more ends.
        if(adapter.getData().size() >= data.getTotal())
        {
            //已经加载全部
            adapter.loadMoreEnd(false);
        }else
        {
            adapter.loadMoreComplete();
        }
        // The next request asks for the following page, and its items are appended from now on.
        pageIndex++;
        if(pageIndex > 1)
        {
            firstPage = false;
        }
    }
}
