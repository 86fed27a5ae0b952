/*
 * Browses local storage as a directory list and imports chosen book files. onCreate picks the
 * external storage root and a remembered last directory if it still is a directory; showRootDirs
 * then lists either the root's contents or both roots side by side. listDirectory records
 * currentDir, updates the header labels and returns the filtered files sorted by name, while
 * goBack climbs one level or returns to the roots view. Imports pass through confirmImport, which
 * may first show the inherited bottom sheet, and then importFiles, which shows a loading dialog
 * and sends a background book-ID request.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.input.filescan.BookFileFilter;
import com.weltetia.app.reader.input.filescan.FileNameComparator;
import com.weltetia.app.reader.input.local.activity.LocalFileInputTabActivity;
import com.weltetia.app.reader.input.local.adapter.LocalFileInputListAdapter;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.LastDirUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class LocalFileInputListFragment extends LocalFileBaseFragment {
    private LinearLayout bottomMenuInner;
    /**
     * Null while the two-root overview is shown; otherwise the directory last passed to
     * listDirectory.
     */
    private File currentDir;

    private View divideLine;
    private ImageView upperImage;
    private LinearLayout bottomMenu;
    private TextView upperText;

    LocalFileInputTabActivity tabActivity;
    private BookFileFilter fileFilter;

    private TextView selectedNumView;
    private TextView addToShelfView;
    private RecyclerView recyclerView;

    private TextView selectAllView;
    private TextView sdcardNameView;
    private TextView dirNameView;

    /**
     * Remembered last directory, kept only if it still existed as a directory at creation; null
     * means a single-root layout.
     */
    private File savedDir;

    LocalFileInputListAdapter adapter;
    private File sdcardRoot;

    LoadingDialog loadingDialog;

    /**
     * Resets the adapter's root paths, then shows the top level of the browser.
     */
    private void showRootDirs() {
        List<File> dirs = new ArrayList<>();
        adapter.setInternalPath(sdcardRoot.getAbsolutePath());
        dirs.add(sdcardRoot);
        if (savedDir != null) {
            dirs.add(savedDir);
            adapter.setSdcardPath(savedDir.getAbsolutePath());
        }
        // A size of one means there is no saved directory, so the storage root's contents open
        // directly and currentDir becomes the root through listDirectory.
        if (dirs.size() == 1) {
            adapter.setData(this.listDirectory(sdcardRoot));
        } else {
            // Clearing currentDir marks the overview of both roots, which goBack treats as having
            // no parent.
            currentDir = null;
            adapter.setData(dirs);
        }

    }


    /**
     * Must run after bindViews, because every listener here is attached to views found there.
     */
    private void setupList() {
        adapter = new LocalFileInputListAdapter(context, new FileItemClickListener(this));
        upperText.setOnClickListener(new UpperTextBackListener(this));
        upperImage.setOnClickListener(new UpperImageBackListener(this));
        recyclerView.setAdapter(adapter);
        selectAllView.setOnClickListener(new ListSelectAllListener(this));
        addToShelfView.setOnClickListener(new ListImportSelectedClickListener(this));
        // The adapter updates the select-all and selected-count views itself as the selection
        // changes.
        adapter.bindCountViews(selectAllView, selectedNumView);

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LocalFileInputTabActivity) {
            tabActivity = (LocalFileInputTabActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileFilter=new BookFileFilter();
        // Read once per creation, so goBack and the label test compare against the same root path.
        sdcardRoot = Environment.getExternalStorageDirectory();
        String savedLastDir= LastDirUtils.getLastDir(context);
        if(!TextUtils.isEmpty(savedLastDir)){
            File file=new File(savedLastDir);
            if(file.isDirectory()){
                savedDir=file;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_file_input_list_layout, container, false);
        bindViews(view);
        setupList();
        showRootDirs();
        return view;
    }



    /**
     * Walks up one level. Example with no saved directory: at /sdcard/Books it lists /sdcard, and
     * at /sdcard itself it stops. With a saved directory, reaching either root returns to the
     * two-root overview instead of climbing above it.
     */
    final void goBack(){
        // In the overview there is nowhere higher to go.
        if(currentDir==null){
            return;
        }

        if(savedDir==null){
            if(currentDir.getAbsolutePath().equals(sdcardRoot.getAbsolutePath())){
                return;
            }
            adapter.setData(listDirectory(currentDir.getParentFile()));
        }else{
            if(currentDir.getAbsolutePath().equals(sdcardRoot.getAbsolutePath())){
                showRootDirs();
            }else{
                if(currentDir.getAbsolutePath().equals(savedDir.getAbsolutePath())){
                    showRootDirs();
                }else {
                    adapter.setData(listDirectory(currentDir.getParentFile()));
                }
            }

        }

    }


    private void bindViews(View view){
        sdcardNameView=(TextView)view.findViewById(R.id.local_file_input_list_sdcard_name);
        dirNameView=(TextView)view.findViewById(R.id.local_file_input_list_dir_name);
        upperImage =(ImageView)view.findViewById(R.id.local_file_input_list_upper_img);
        upperText =(TextView) view.findViewById(R.id.local_file_input_list_upper_text);
        recyclerView=(RecyclerView)view.findViewById(R.id.local_file_input_list_recycler_view);
        bottomMenu =(LinearLayout)view.findViewById(R.id.local_file_input_bottom_menu);
        divideLine=view.findViewById(R.id.local_file_input_divide_line);
        bottomMenuInner =(LinearLayout)view.findViewById(R.id.local_file_input_bottom_menu_inner);
        selectAllView=(TextView)view.findViewById(R.id.local_file_input_all_selected_text);
        selectedNumView=(TextView)view.findViewById(R.id.local_file_input_book_selected_num);
        addToShelfView=(TextView)view.findViewById(R.id.local_file_input_books_add_to_shelf);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * The prompt appears only when the user is logged out, has not seen it yet, and smart is true;
     * a false smart flag always imports at once.
     */
    void confirmImport(boolean smart, File... files) {
        boolean haveShown = SpUtils.getBoolean(getActivity(), SpKey.HAVE_SHOW_AUTO_UPLOAD_DIALOG, false);
        //用户没有登录且未提示过时，先显示自动上传提示框
        if (!UserManager.getInstance().isLogin() && !haveShown && smart) {
            createDialog(getActivity());
            confirmView.setOnClickListener(new AutoUploadDialogConfirmListener(this, files));
            bottomSheetDialog.show();
        } else {

            importFiles(files);
        }
    }
    /**
     * The loading dialog is created once and reused across imports.
     */
    void importFiles(File... files) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), "正在导入请稍候...");
        }
        loadingDialog.showLoading();
        RouterEvent routerEvent = new BookIdListRequest(files);
        // The callback gets this fragment both as target and as lifecycle owner, so results arrive
        // tied to the fragment's lifecycle.
        routerEvent.setCallBack(new ListImportCallback(this, this));
        Router.executeBackground(routerEvent);
    }


    /**
     * Requests book info in the background; the callback acts on the result later.
     */
    void openImportedBook(Long bookId) {
        RouterEvent routerEvent = new EbookInfoRequest(bookId);
        routerEvent.setCallBack(new OpenRouteCallback(this, this));
        Router.executeBackground(routerEvent);
    }

    /**
     * Side effects come first: currentDir and both header labels change even when null is
     * returned.
     */
    public List<File> listDirectory(File dir){
        currentDir=dir;
        // A path prefix test: with a saved directory of /mnt/ext, /mnt/ext/books gets the sdcard
        // label and /mnt/ext2 does not.
        if(savedDir!=null&&(dir.getAbsolutePath().equals(savedDir.getAbsolutePath())||dir.getAbsolutePath().startsWith(savedDir.getAbsolutePath()+File.separator))){
            sdcardNameView.setText(context.getResources().getString(R.string.str_import_sdcard));
        }else{
            sdcardNameView.setText(context.getResources().getString(R.string.str_import_storage));
        }
        dirNameView.setText(dir.getAbsolutePath());
        // Returns null when dir is not a directory or listFiles fails, so callers pass null to the
        // adapter in those cases.
        if(dir.isDirectory()){
            File[] sub=dir.listFiles(fileFilter);
            if(sub!=null){
                // The list is fixed-size and backed by the array; sorting in place is allowed,
                // adding or removing is not.
                List<File> data= Arrays.asList(sub);
                Collections.sort(data,new FileNameComparator());
                return data;
            }
        }
        return null;

    }

    public void setSelectedPaths(Set<String> paths){
        adapter.setImportedPaths(paths);
    }

    /**
     * Posts one task per call, 800 ms later on the main thread; each task is expected to call back
     * with the next index. Example: for IDs [7, 8, 9] the chain runs for indices 0, 1 and 2 and
     * stops when index reaches 3.
     */
    void scheduleNextImport(List<Long> bookIds, int index) {
        // A null list or an index at or past the end ends the chain without posting anything.
        if (bookIds != null && index < bookIds.size()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ListImportBookTask(this, bookIds, index), 800);
        }
    }
}
