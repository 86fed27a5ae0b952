/*
 * Shows book-list search results in a RecyclerView, which is the fragment's whole view. search()
 * stores the keyword and sends a SearchBookListRequest whose BookListLoadCallback receives this
 * fragment. When the fragment becomes visible while bookListEntity is still null, it posts message
 * 1 to a BookListHandler tied to this fragment.
 */
package com.jd.app.reader.bookstore.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseFragment;

@SuppressLint("ValidFragment")
public class SearchResuleBookListFragment extends BaseFragment {

   RecyclerView bookListView;
   String keyword;
    SearchBookListEntity bookListEntity;
    /**
     * Handles the delayed message 1 posted by setUserVisibleHint.
     */
    Handler handler=new BookListHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bookListView = (RecyclerView) inflater.inflate(R.layout.bookstore_fragment_search_result_booklist, container, false);
        return bookListView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            if(bookListEntity == null){
                // Clears any pending message 1 before posting again, so repeated visibility
                // changes leave at most one queued. The 10 ms delay moves the work out of the
                // visibility callback.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,10L);
            }
        }
    }

    /**
     * The keyword is stored before the request goes out, so it is already set when the callback
     * handles the result.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        SearchBookListRequest routerEvent = new SearchBookListRequest();
        routerEvent.setKeyword(keyword);
        routerEvent.setCallBack(new BookListLoadCallback(this, this));
        Router.executeBackground(routerEvent);
    }
}
