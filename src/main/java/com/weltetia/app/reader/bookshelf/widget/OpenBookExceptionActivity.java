/*
 * Presents a bottom-anchored, full-width activity, reachable through the router path, that offers
 * confirm, buy and cancel actions for one book. On creation it reads a server book id and a format
 * string from the intent extras and parses the id to a long. When the network is connected, it
 * starts a background book-info request whose callback gets this activity and the raw id string.
 * The view click listeners and the back key close it with a slide-down animation or hand control
 * to separate listener classes.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.router.event.book.BookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;

@Route(path = "/bookshelf/OpenBookExceptionActivity")
public class OpenBookExceptionActivity extends BaseActivity {

    private TextView titleView;
    private TextView confirmView;
    private TextView buyView;
    private TextView cancelView;
    private RelativeLayout rootLayout;

    long bookId;
    String bookFormat;

    /**
     * finish this activity with slide down animation
     */
    final void closeWithAnimation() {
        this.finish();
        // Passing 0 as the enter animation means only the exit slide-down plays.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    private void bindClickListeners() {
        // Tapping the root layout outside the content is routed to a dismiss listener.
        rootLayout.setOnClickListener(new DismissClickListener(this));
        confirmView.setOnClickListener(new OpenWebViewClickListener(this));
        buyView.setOnClickListener(new VipExpiredPayListener(this));
        cancelView.setOnClickListener(new FinishClickListener(this));
    }

    private void initViews() {
        this.rootLayout = findViewById(R.id.root_layout);
        this.titleView = findViewById(R.id.bottom_title);
        this.confirmView = findViewById(R.id.confirm);
        this.buyView = findViewById(R.id.buyBook);
        this.cancelView = findViewById(R.id.cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The raw id string is kept for the callback, while the parsed long goes to the request
        // itself.
        String bookServerId = getIntent().getStringExtra("bookServerIdTag");
        bookId = BookIdParser.parseLong(bookServerId);

        bookFormat = getIntent().getStringExtra("bookFormatTag");
        // The request starts before the layout is set, so it does not depend on the views existing
        // yet.
        requestBookInfo(bookServerId);

        setContentView(R.layout.bookshelf_openbook_exception_activity);

        final Window window = getWindow();
        // Clearing the decor padding lets the content reach the screen edges.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width matches the screen and height wraps the content, with the window pinned to the
        // bottom like a sheet.
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);

        initViews();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes through the animated path, and the superclass handler is not called for
            // this key.
            closeWithAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestBookInfo(String bookId) {
        // When offline no request is made, and the callback never runs.
        if (NetWorkUtils.isConnected(activity)) {
            // Uses the parsed id field, not the string parameter, which shadows it and is only
            // passed to the callback.
            RouterEvent bookInfoRequest = new BookInfoRequest(Long.valueOf(this.bookId));
            bookInfoRequest.setCallBack(new VipCheckCallback(this, this, bookId));
            Router.executeBackground(bookInfoRequest);
        }
    }

}
