/*
 * Shared base for the my-books list fragments: it holds the list data, paging and search state,
 * the loading dialog, two bottom-sheet dialogs and the delete flow. onAttach builds both dialogs
 * and wires the delete dialog, so anything that touches them must run after attach; subclasses
 * supply loadData and set up the views. showDeleteDialog prepares the dialog for one item and
 * hands the confirm tap to a BookActionClickListener. handleBookAction picks the request kind from
 * the item and runs a BookEventCallbacks event in the background, with a DeleteBookCallback for
 * the result.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.BookEventCallbacks;
import com.weltetia.app.reader.bookshelf.mybooks.adapter.MyBookListAdapter;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.command.DeleteBookEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MyBookBaseFragment extends BaseFragment {
    public BottomSheetDialog actionDialog;
    public MyBookListAdapter bookListAdapter;
    public boolean dataLoaded = false;
    protected BottomSheetDialog deleteDialog;
    protected CheckBox deleteLocalCheckBox;
    protected TextView deleteLocalPromptTextView;
    protected TextView confirmDeleteLocalTextView;

    public Map<Long, MyBooksEntity.DataBean.ItemsBean> itemsById = new HashMap<Long, MyBooksEntity.DataBean.ItemsBean>();
    public String searchText;
    protected TextView confirmTextView;
    protected TextView cancelTextView;
    public boolean hasLoadedPage = false;
    public List<MyBooksEntity.DataBean.ItemsBean> items = new ArrayList<MyBooksEntity.DataBean.ItemsBean>();
    public Context context;
    /**
     * Page number sent with each request; it starts at 1, and subclasses reset it to 1 when
     * reloading from scratch.
     */
    public int pageIndex = 1;
    public Loader loader = new DefaultLoader();

    public LoadingDialog loadingDialog;
    public View rootView;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public SwipeRefreshLayout swipeRefreshLayout;

    /** Hides the loading dialog when it is showing. */
    void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** A search text is set: the list shows search results. */
    boolean isSearchMode() {
        return !android.text.TextUtils.isEmpty(searchText);
    }

    protected void refreshLater() {
        // A Handler built with no Looper argument binds to the calling thread's looper, so this
        // must be called on a thread that has one, normally the main thread; the runnable fires
        // after 800 ms.
        Handler refreshHandler = new Handler();
        refreshHandler.postDelayed(new MyBookRefreshRunnable(this), 800);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context for network checks and toasts, and the action dialog
        // is created fresh on each attach.
        context = activity;
        actionDialog = new BottomSheetDialog(activity);

        deleteDialog = new BottomSheetDialog(activity);
        // This must follow the creation of deleteDialog, because initDeleteDialog sets that
        // dialog's content view and listeners.
        initDeleteDialog();
    }

    protected abstract void loadData(final String keyWord, boolean isclear);


    protected void openBookById(long id) {
        // Runs a DeleteBookEvent in the background for the single id, passed as a one-element
        // string array, with true as the second argument.
        Router.executeBackground(new DeleteBookEvent(new String[]{String.valueOf(id)}, true));
    }


    protected void handleBookAction(MyBooksEntity.DataBean.ItemsBean itemsBean, boolean deleteLocalBookFile) {

        // Without a connection it shows a toast and returns before any request is built, so no
        // callback runs.
        if (!NetWorkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(baseActivity, getString(R.string.network_connect_error));
            return;
        }
        BookEventCallbacks callBacks;
        // An item with no sign goes by its ebook id, with 0 as the second argument and a null
        // sign. Its book type is 3 for user product type 8, 2 for mp3 files, and 0 otherwise. For
        // example, product type 8 with format mp3 gets 3, because the product-type check comes
        // first.
        if (TextUtils.isEmpty(itemsBean.getSign())) {  //纯网络图书
            callBacks = new BookEventCallbacks(1, 0, null, itemsBean.getEbookId());
            if (itemsBean.getUserProductType() == 8){
                callBacks.setBookType(3);
            }else if ("mp3".equals(itemsBean.getFileFormat())){
                callBacks.setBookType(2);
            }else {
                callBacks.setBookType(0);
            }
        } else {
            // An item with a sign is sent with 1 as the second argument, its sign and its document
            // id, and always gets book type 1.
            callBacks = new BookEventCallbacks(1, 1, itemsBean.getSign(), itemsBean.getDocumentId());
            callBacks.setBookType(1);
        }
        // DeleteBookCallback receives this fragment, the item and the local-file flag to act on
        // the result.
        callBacks.setCallBack(new DeleteBookCallback(this, this, itemsBean, deleteLocalBookFile));
        Router.executeBackground(callBacks);
    }


    public void showDeleteDialog(final MyBooksEntity.DataBean.ItemsBean itemsBean, final boolean isDownList) {
        // The local-file checkbox shows, checked, only when the item's button status is non-zero
        // and the dialog is not opened from the download list; otherwise it is hidden and
        // unclickable. For example, status 4 with isDownList false shows it.
        if (itemsBean.getButtonStatus() != 0 && !isDownList) {
            //下载完成，显示删除本地图书
            deleteLocalCheckBox.setClickable(true);
            deleteLocalCheckBox.setChecked(true);
            deleteLocalCheckBox.setVisibility(View.VISIBLE);
            confirmDeleteLocalTextView.setVisibility(View.VISIBLE);
        } else {
            //未下载完成，不显示
            deleteLocalCheckBox.setClickable(false);
            deleteLocalCheckBox.setVisibility(View.GONE);
            confirmDeleteLocalTextView.setVisibility(View.GONE);
        }

        // Each call replaces the previous listener, so the confirm button always acts on the item
        // last passed in.
        confirmTextView.setOnClickListener(new BookActionClickListener(this, itemsBean, isDownList));
        deleteDialog.show();
    }



    protected void initDeleteDialog() {
        // Inflated with a null parent, so the layout root's own layout params are not applied;
        // getActivity() must be non-null here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.my_book_delete_book_dialog_layout, null);
        confirmTextView = view.findViewById(R.id.common_connitune_confirm_txt);
        cancelTextView = view.findViewById(R.id.common_cancel_txt);
        deleteLocalPromptTextView = view.findViewById(R.id.delete_book_dialog_delete_local_prompt);
        deleteLocalPromptTextView.setVisibility(View.VISIBLE);
        confirmDeleteLocalTextView = view.findViewById(R.id.delete_book_dialog_confirm_delete_local_tv);
        deleteLocalCheckBox = view.findViewById(R.id.delete_book_dialog_delete_local_cb);
        // The checkbox starts unchecked, and showDeleteDialog sets it again for each item.
        deleteLocalCheckBox.setChecked(false);

        // The gray_night overlay is visible only in night mode.
        if (BaseApplication.getAppNightMode()) {
            view.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.gray_night).setVisibility(View.GONE);
        }
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.setContentView(view);
        deleteDialog.setOnDismissListener(new MyBookBaseDismissListener(this));
        cancelTextView.setOnClickListener(new BottomSheetDismissClickListener(this));
        // The sheet view is found through the dialog's delegate by the Material
        // design_bottom_sheet id so that its behavior can be hooked; this lookup depends on
        // setContentView above having built the sheet container.
        final BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) deleteDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setBottomSheetCallback(new BottomSheetHideCallback(this, behavior));
    }
}
