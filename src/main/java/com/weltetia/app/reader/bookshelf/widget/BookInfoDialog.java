/*
 * Shows the given bookshelf books in a bottom-anchored dialog that pages through them with a
 * ViewPager. The constructor stores the activity and the list, onCreate inflates the layout and
 * wires the pager, and show sets the window animation just before display. loadBookRange gathers
 * up to ten books forward, or up to eleven backward, from an index into an index-keyed map. It
 * sends that map as a BookUpdateEvent on a background route, and ServerUpdateCallback receives the
 * result. The page change listener is given this dialog, and for a single book initViews starts
 * the load itself.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.adapter.BookinfoPagerAdapter;
import com.weltetia.app.reader.bookshelf.entity.BookShelfItemInfo;
import com.weltetia.app.reader.bookshelf.event.BookUpdateEvent;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.router.data.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookInfoDialog extends BottomDialogBase {
    
    
    private FragmentActivity activity;

    BookinfoPagerAdapter adapter;
    TextView indicator;

    private ViewPager viewPager;
    int pageIndex;
    List<BookShelfItemInfo> books;

    /**
     * The list is kept by reference and handed to the pager adapter, so it must be set before
     * onCreate runs initViews.
     */
    public BookInfoDialog(FragmentActivity context, List<BookShelfItemInfo> books) {
        super(context);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        activity = context;
        this.books = books;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookshelf_bookinfo_dialog);

        // initViews must run after setContentView, because it looks up the pager and the indicator
        // in the inflated layout.
        initViews();
        initData();

        // Width and height are applied after the content is set, so the bottom sheet spans the
        // screen width and sizes to its content.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
    }


    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // The animation style is set on every show, before super.show(), so it applies to the
            // entering window.
            window.setWindowAnimations(R.style.dialogAnim);
        }
        super.show();
    }

    private void initData() {

    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (TextView) findViewById(R.id.viewpager_indicator);

        adapter = new BookinfoPagerAdapter(this.activity, this.books);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new BookshelfPageChangeListener(this));

        // With one book there is nothing to page, so the indicator is hidden and books from index
        // 0 onward are loaded at once.
        if (books.size() == 1) {
            viewPager.setCurrentItem(0);
            indicator.setVisibility(View.GONE);
            loadBookRange(books, 0, true);
        } else {
            // With several books the pager opens at size times 1000, a multiple of the list size;
            // for example, item 3000 for 3 books. An empty list lands on item 0.
            viewPager.setCurrentItem(books.size() * 1000);
        }

    }

    /**
     * 加载当前bookindex附近的最多10本
     *
     * @param bookIndex 当前的bookindex，位于加载部分[bookIndex,min(bookIndex+10，size))或[max(bookIndex-10,0),bookIndex]
     * @param isNext    是否向后切换，true向后切换，false向前切换
     */
    final void loadBookRange(List<BookShelfItemInfo> books, int bookIndex, boolean isNext) {
        // Keys are list indexes, so the receiver gets each book's position and the map's iteration
        // order does not matter.
        Map<Integer, BookShelfItemInfo> bookMap = new HashMap<>();
        try {
            if (isNext) {// 加载[bookIndex，min(bookIndex+10，size))
                // Forward example: with bookIndex 5 and 12 books, max is 12 and indexes 5 to 11
                // are loaded, which is seven books.
                int max = Math.min(bookIndex + 10, books.size());
                for (int i = bookIndex; i < max; i++) {
                    BookShelfItemInfo bookItem = books.get(i);
                    bookMap.put(i, bookItem);
                }
            } else {// 加载[max(bookIndex-10,0),bookIndex]
                // Backward includes bookIndex itself: for bookIndex 3, min is 0 and indexes 3, 2,
                // 1, 0 are loaded; for 15 it loads 15 down to 5, eleven books.
                int min = Math.max(bookIndex - 10, 0);
                for (int i = bookIndex; i >= min; i--) {
                    BookShelfItemInfo bookItem = books.get(i);
                    bookMap.put(i, bookItem);
                }
            }
        } catch (Exception e) {
            // 捕获到异常，只加载bookIndex这本书
            e.printStackTrace();
            // On any failure while filling the range, entries already added stay in the map and
            // the current book is put in again.
            BookShelfItemInfo bookItem = books.get(bookIndex);
            bookMap.put(bookIndex, bookItem);
        }

        BookUpdateEvent event = new BookUpdateEvent(bookMap);
        // ServerUpdateCallback gets this dialog and the activity, and the event runs off the main
        // thread through Router.executeBackground.
        event.setCallBack(new ServerUpdateCallback(this, this.activity));
        Router.executeBackground(event);
    }
}
