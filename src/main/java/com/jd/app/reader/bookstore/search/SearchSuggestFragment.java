/*
 * Shows search suggestions for a keyword: a header with author, publisher and category rows plus
 * matching local books, above a list of suggested store books. searchSuggestDelayed() debounces
 * typing, and requestSuggest() sends the background request whose callback receives this fragment.
 * initViews() builds the header and both adapters from suggestEntity, localBookList and
 * suggestList, so those fields must be filled before it runs. Keyword matches are coloured in the
 * header rows by highlightText() and in the lists by the adapters.
 */
package com.jd.app.reader.bookstore.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.bookstore.BSSearchSuggestInfoEntity;
import com.weltetia.app.reader.data.entity.bookstore.BSSearchSuggestListEntity;
import com.weltetia.app.reader.router.event.search.SearchSuggestEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SearchSuggestFragment extends BaseFragment {

    private Context context;
    private View rootView;
    RecyclerView recyclerView;

    private RelativeLayout authorLayout, publishingLayout, categoryLayout;
    private TextView authorName, publishingName, categoryName;
    private RecyclerView localRecyclerView;
    private View headerView;

    BSSearchSuggestListEntity suggestEntity;
    private SearchSuggestBookListAdapter suggestAdapter;
    SearchSuggestLocalBookListAdapter localBookAdapter;

    List<BSSearchSuggestInfoEntity> suggestList = new ArrayList<>();
    List<JDBook> localBookList = new ArrayList<>();

    String keyword;
    /**
     * Scaled touch slop of the device; it stays -1 until initViews() reads it from the view
     * configuration.
     */
    int touchSlop = -1;

    /**
     * Receives the debounce message that searchSuggestDelayed() posts.
     */
    Handler handler = new SuggestHandler(this);

    /**
     * Requires recyclerView from onCreateView and a non-null suggestEntity with data. Each call
     * inflates a new header and creates new adapters.
     */
    final void initViews() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.bookstore_fragment_search_suggesty_head, null);
        authorLayout = headerView.findViewById(R.id.mAuthor);
        publishingLayout = headerView.findViewById(R.id.mPublishing);
        categoryLayout = headerView.findViewById(R.id.mCategory);

        authorName = headerView.findViewById(R.id.mAuthorName);
        publishingName = headerView.findViewById(R.id.mPublishingName);
        categoryName = headerView.findViewById(R.id.mCategoryName);

        localRecyclerView = headerView.findViewById(R.id.mLocalRecyclerView);
        localRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        final TextView moreBook = headerView.findViewById(R.id.mShowMoreBookBtn);

        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        recyclerView.setOnScrollListener(new SuggestScrollListener(this));

        // Each header row is shown and made clickable only when its text is non-empty; otherwise
        // it keeps its layout visibility.
        if (!TextUtils.isEmpty(suggestEntity.getData().getAuthor())) {
            this.authorLayout.setVisibility(View.VISIBLE);
            this.authorLayout.setOnClickListener(new AuthorClickListener(this));
            highlightText(authorName, suggestEntity.getData().getAuthor());
        }
        if (!TextUtils.isEmpty(suggestEntity.getData().getPublishing())) {
            this.publishingLayout.setVisibility(View.VISIBLE);
            this.publishingLayout.setOnClickListener(new PublishingClickListener(this));
            highlightText(publishingName, suggestEntity.getData().getPublishing());
        }
        if (!TextUtils.isEmpty(suggestEntity.getData().getCategoryName())) {
            this.categoryLayout.setVisibility(View.VISIBLE);
            this.categoryLayout.setOnClickListener(new SuggestCategoryClickListener(this));
            highlightText(categoryName, suggestEntity.getData().getCategoryName());
        }

        List<JDBook> books = new ArrayList<>();
        // Only the first local book is listed. With three local books, one row shows and the more
        // button shows the count 3. With one book, the row shows and the button is hidden. With
        // none, the whole header is hidden if all three text rows are empty; otherwise only the
        // button is hidden.
        if (localBookList.size() > 1) {
            moreBook.setText(String.format(getContext().getResources().getString(R.string.bookstore_more_book), localBookList.size()));
            books.add(localBookList.get(0));
        } else if (localBookList.size() == 1) {
            books.add(localBookList.get(0));
            moreBook.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(suggestEntity.getData().getAuthor()) && TextUtils.isEmpty(suggestEntity.getData().getPublishing()) && TextUtils.isEmpty(suggestEntity.getData().getCategoryName())) {
            headerView.setVisibility(View.GONE);
        } else {
            moreBook.setVisibility(View.GONE);
        }

        // The adapter gets the list of at most one book, not localBookList.
        localBookAdapter = new SearchSuggestLocalBookListAdapter(books, keyword);
        localBookAdapter.openLoadAnimation(1);
        localRecyclerView.setAdapter(localBookAdapter);

        moreBook.setOnClickListener(new ShowAllLocalBooksClickListener(this));
        localBookAdapter.setOnItemChildClickListener(new ReadButtonClickListener(this));
        localBookAdapter.setOnItemClickListener(new LocalBookItemClickListener(this));

        suggestAdapter = new SearchSuggestBookListAdapter(getContext(), suggestList, keyword);
        // The header is added to the suggestion adapter, so it scrolls as the first item of the
        // outer list.
        suggestAdapter.addHeaderView(headerView);
        suggestAdapter.openLoadAnimation(1);
        recyclerView.setAdapter(suggestAdapter);

        suggestAdapter.setOnItemClickListener(new SuggestItemClickListener(this));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bookstore_fragment_search_suggesty, container, false);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment hides its list; initViews() makes it visible again.
        if (hidden) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Returns early when the fragment is invalid. Otherwise it cancels any pending message and,
     * for a non-empty keyword, posts a new one due in 800 ms. Example: typing "a", "ab", "abc"
     * within 800 ms leaves one message, with the keyword field holding "abc". Clearing the text
     * cancels the pending message and posts nothing.
     */
    public void searchSuggestDelayed(String keyword) {

        if (isFragmentInvalid()) return;

        this.keyword = keyword;
        handler.removeMessages(1);
        if (!StringUtils.isEmpty(keyword)) {
            handler.sendEmptyMessageDelayed(1, 800);
        }
    }

    /**
     * Colours the first case-insensitive match of the current keyword. Any exception, including
     * one from a null keyword, falls back to the plain text.
     */
    private void highlightText(TextView textView, String str) {
        try {
            if (str.toLowerCase().contains(this.keyword.toLowerCase())) {
                int index = str.toLowerCase().indexOf(this.keyword.toLowerCase());
                SpannableString keySpan = new SpannableString(str);
                keySpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.tomato)), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(keySpan);
            } else {
                textView.setText(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(str);
        }
    }

    public void requestSuggest(String keyword) {
        // The keyword is set before sending, so highlighting and adapters built afterwards use
        // this request's keyword.
        this.keyword = keyword;
        RouterEvent searchRequest = new SearchSuggestEvent(keyword);
        searchRequest.setCallBack(new SuggestDataCallback(this, this));
        Router.executeBackground(searchRequest);
    }

}
