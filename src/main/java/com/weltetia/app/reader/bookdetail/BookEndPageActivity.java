package com.weltetia.app.reader.bookdetail;

import android.os.Bundle;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.base.BaseSimilarView;
import com.weltetia.app.reader.bookdetail.business.EndBookCoverView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.event.BookDetailInfoRequest;
import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.bookdetail.utils.BookUtils;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * End page a reader opens after the last page: the book, a review button, similar books, share,
 * and a button that closes the reader. Extras: bookServerIdTag (long), bookFormatTag (String).
 */
@Route(path = "/bookdetail/BookEndPageActivity")
public class BookEndPageActivity extends BaseActivity {
    long bookServerId;
    String bookFormat;
    BookDetailInfoEntity bookDetailInfo;
    EmptyLayout emptyLayout;
    BaseSimilarView similarBooksView;
    private EndBookCoverView coverView;
    private TextView bookAuthorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_end_page);
        bookServerId = getIntent().getLongExtra("bookServerIdTag", -1L);
        bookFormat = getIntent().getStringExtra("bookFormatTag");
        if (bookServerId < 0L) {
            finish();
            return;
        }
        findViewById(R.id.root_layout).post(new BookEndPageLayoutRunnable(this));
        coverView = findViewById(R.id.end_page_cover);
        bookAuthorText = findViewById(R.id.end_page_book_author);
        similarBooksView = findViewById(R.id.end_page_similar_view);
        emptyLayout = findViewById(R.id.end_page_empty_layout);
        findViewById(R.id.end_page_back).setOnClickListener(v -> finish());
        findViewById(R.id.end_page_share).setOnClickListener(new BookEndPageShareClickListener(this));
        findViewById(R.id.end_page_close_reader).setOnClickListener(new BookEndPageCloseClickListener(this));
        findViewById(R.id.end_page_write_review).setOnClickListener(new BookEndPageReviewClickListener(this));
        emptyLayout.setErrorClickListener(new BookEndPageRetryListener(this));
        loadBookDetail();
        loadSimilarBooks();
    }

    void loadBookDetail() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        RouterEvent request = new BookDetailInfoRequest(bookServerId);
        request.setCallBack(new BookEndPageDetailCallback(this, this));
        Router.executeBackground(request);
    }

    void loadSimilarBooks() {
        RouterEvent request = new RecommendBooksRequest(bookServerId);
        request.setCallBack(new BookEndPageRecommendCallback(this, this));
        Router.executeBackground(request);
    }

    void setBookDetailInfo(BookDetailInfoEntity bookDetailInfo) {
        this.bookDetailInfo = bookDetailInfo;
    }

    void showEndBookCover(BookDetailInfoEntity info) {
        coverView.bindData(this, info);
        bookAuthorText.setText(info.getAuthor());
    }

    /** Same rules as the detail page: needs the network and the loaded detail; off-sale books are not shared. */
    void shareBook() {
        if (!checkNetwork() || bookDetailInfo == null) {
            return;
        }
        if (bookDetailInfo.getStatus() == 2) {
            ToastUtils.showToast(getApplication(), "此书已下柜，无法分享");
            return;
        }
        BookShareRequest request = new BookShareRequest(BookUtils.toJDBook(bookDetailInfo));
        request.setInfo(bookDetailInfo.getInfo());
        request.setCallBack(new BookEndShareCallback(this, this));
        Router.executeBackground(request);
    }
}
