/*
 * Smart-scan tab of the local-file import screen. As soon as its view is built, it shows a loading
 * state and runs a background FileSearchRequest for book extensions, and SmartSearchCallback fills
 * a LocalFileInputSmartAdapter with the results. The select-all and add-to-shelf buttons act on
 * that adapter through listener classes holding this fragment. Importing follows the same path as
 * the search tab: checkAndImport may show a bottom-sheet prompt first, importFiles resolves files
 * to book ids in the background, and importBookById with scheduleNextBook handles single books
 * with an 800 ms gap.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.input.filescan.BookFileFilter;
import com.weltetia.app.reader.input.local.activity.LocalFileInputTabActivity;
import com.weltetia.app.reader.input.local.adapter.LocalFileInputSmartAdapter;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.input.FileSearchRequest;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.io.File;
import java.util.List;
import java.util.Set;

public class LocalFileInputSmartFragment extends LocalFileBaseFragment {
    private RecyclerView recyclerView;
    LinearLayout noDataLayout;
    private LinearLayout bottomMenu;
    private View divideLine;
    private LinearLayout bottomMenuInner;
    private TextView allSelectedText;
    private TextView bookSelectedNum;
    private TextView addToShelfButton;
    LocalFileInputSmartAdapter smartAdapter;

    LoadingDialog progressDialog;
    LocalFileInputTabActivity tabActivity;
    EmptyLayout emptyLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // tabActivity stays null when this is attached to any other activity.
        if (activity instanceof LocalFileInputTabActivity) {
            tabActivity = (LocalFileInputTabActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_file_input_smart_layout, container, false);
        // Views are looked up before listeners are bound, since bindListeners uses them.
        initViews(view);
        bindListeners();
        return view;
    }

    private void bindListeners() {
        allSelectedText.setOnClickListener(new SmartSelectAllListener(this));
        addToShelfButton.setOnClickListener(new SmartAddSelectedListener(this));
    }


    /**
     * Returns the adapter's getData list as it is, or null if the adapter has not been created
     * yet.
     */
    public List<File> getSelectedFiles() {
        if (smartAdapter != null) {
            return smartAdapter.getData();
        }
        return null;
    }
    /**
     * False until the first import has created the loading dialog.
     */
    public boolean isProgressShowing(){
        return progressDialog!=null&&progressDialog.isShowing();
    }
    private void initViews(View view) {
        recyclerView=view.findViewById(R.id.local_file_input_smart_recycler_view);
        bottomMenu=view.findViewById(R.id.local_file_input_bottom_menu);
        divideLine=view.findViewById(R.id.local_file_input_divide_line);
        bottomMenuInner=view.findViewById(R.id.local_file_input_bottom_menu_inner);
        allSelectedText=view.findViewById(R.id.local_file_input_all_selected_text);
        bookSelectedNum=view.findViewById(R.id.local_file_input_book_selected_num);
        addToShelfButton=view.findViewById(R.id.local_file_input_books_add_to_shelf);
        noDataLayout=view.findViewById(R.id.local_file_input_no_data_layout);
        emptyLayout=view.findViewById(R.id.local_file_input_empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(application));
        smartAdapter = new LocalFileInputSmartAdapter(application, new SmartItemListener(this));
        smartAdapter.bindCountViews(allSelectedText, bookSelectedNum);
        recyclerView.setAdapter(smartAdapter);

        // The scan starts right away, so the no-data area shows its loading state before results
        // arrive through SmartSearchCallback.
        ViewUtils.setVisible(noDataLayout, true);
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        RouterEvent searchRequest = new FileSearchRequest(BookFileFilter.BOOK_EXTENSIONS);
        searchRequest.setCallBack(new SmartSearchCallback(this, this));
        Router.executeBackground(searchRequest);


    }

    /**
     * The prompt appears only for a logged-out user who has not seen it yet and only when
     * isAutoConfirm is true; otherwise the files import at once.
     */
    void checkAndImport(boolean isAutoConfirm, File... files) {
        boolean isShowDialog = SpUtils.getBoolean(getActivity(), SpKey.HAVE_SHOW_AUTO_UPLOAD_DIALOG, false);
        if (!UserManager.getInstance().isLogin() && !isShowDialog&&isAutoConfirm) {
            createDialog(getActivity());
            confirmView.setOnClickListener(new ImportConfirmListener(this,files));
            bottomSheetDialog.show();
        } else {
            importFiles(files);
        }
    }

    void importFiles(File... files) {
        // Created on the first import and reused afterwards.
        if(progressDialog==null){
            progressDialog=new LoadingDialog(getActivity(),"正在导入请稍候...");
        }
        progressDialog.showLoading();

        RouterEvent routerEvent = new BookIdListRequest(files);
        // SmartImportCallback receives the result of mapping these files to book ids.
        routerEvent.setCallBack(new SmartImportCallback(this,this));
        Router.executeBackground(routerEvent);



    }



    void importBookById(Long bookId){
        EbookInfoRequest request=new EbookInfoRequest(bookId);
        // OpenBookCallback handles the ebook info fetched for this id.
        request.setCallBack(new OpenBookCallback(this,this));
        Router.executeBackground(request);
    }

    /**
     * smartAdapter is dereferenced directly, so initViews must have run first.
     */
    public void updateSelection(Set<String> paths) {
        smartAdapter.setImportedPaths(paths);
    }


    /**
     * Stops at a null list or when next is past the last index; otherwise ImportNextRunnable for
     * that position runs 800 ms later on the main looper.
     */
    void scheduleNextBook(List<Long> list, int next) {
        if (list == null || next >= list.size()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new ImportNextRunnable(this, list, next), 800);
    }


}
