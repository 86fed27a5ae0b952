/*
 * Holds the state shared by the recover list fragment and its listeners and callbacks: the view
 * references, the adapter and its backing list, the type and page counter, the lazy-load flags and
 * the click throttle.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.recoverbooks.adapter.RecoverBooksListAdapter;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.Loader;

import java.util.ArrayList;
import java.util.List;

public class RecoverBooksBaseFragment extends BaseFragment {
    /**
     * Set to the host activity in onAttach. It is used for toasts, the network check and the
     * confirmation dialog.
     */
    public Context context;
    public View mView;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RecoverBooksListAdapter adapter;
    public EmptyLayout emptyLayout;

    public List<MyBooksEntity.DataBean.ItemsBean> items = new ArrayList<>();

    protected int recoverType;

    protected String keyword;
    /**
     * Page number for the next request. It is reset to 1 on refresh and raised by
     * LoadMoreListener.
     */
    protected int page = 1;

    protected boolean viewCreated = false;

    protected boolean dataLoaded = false;

    /**
     * The row click listeners check this before acting on a tap.
     */
    protected Loader clickChecker = new DefaultLoader();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }
}
