/*
 * Decides how a tapped shelf book is opened: its info is fetched when the file is usable, and
 * otherwise it is re-added, given a download URL, or downloaded, with an optional mobile-data
 * prompt before large files. Download progress callbacks are matched by book id against the
 * FolderAdapter's items, and the task's state is copied into each matching item's stored
 * whole-book model. The helper also queues router events and keeps a highest pending item index,
 * which notifySelectedBooks turns into a SelectedBooksEvent. All of this mutates the ShelfItemBook
 * objects held by the adapter in place.
 */
package com.weltetia.app.reader.bookshelf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jd.app.reader.downloader.core.DownloadBookManager;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.weltetia.app.reader.bookshelf.cover.BookOpenAnimator;
import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.CloudBookDownloadUrlEvent;
import com.weltetia.app.reader.bookshelf.event.DeleteFolderEvent;
import com.weltetia.app.reader.bookshelf.event.SelectedBooksEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.LoadingDialog;
import com.weltetia.app.reader.res.views.customview.MyBottomSheetDialog;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.command.local.AddLocalBookRequest;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.List;

public class BookshelfDownloadHelper {
    private View.OnClickListener clickListener = new BookItemClickListener(this);
    private MyBottomSheetDialog bottomDialog;
    /**
     * Shown by startDownload only when no stored download state exists; its cancel listener is a
     * SkipRefreshClickListener bound to this helper.
     */
    final LoadingDialog loadingDialog;

    /**
     * Bound to the main looper, so the runnable posted by notifySelectedBooks runs on the UI
     * thread whatever thread calls it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    FragmentActivity activity;
    FolderAdapter shelf;

    /**
     * -1 means nothing pending; both indexes are only ever raised through Math.max, and only
     * notifySelectedBooks resets pendingIndex.
     */
    private int pendingFolderIndex = -1;
    private int pendingIndex = -1;
    /**
     * Filled by addRequest, addDeleteFolderRequest and addBookOperation; no method of this class
     * dispatches them.
     */
    ArrayList<RouterEvent> pendingRequests = new ArrayList<>();
    /**
     * Reset to false each time startDownload shows the loading dialog for a book with no prior
     * download state.
     */
    boolean cancelled;
    final BookOpenAnimator shelfData;

    public BookshelfDownloadHelper(FolderAdapter shelf, FragmentActivity activity, BookOpenAnimator shelfData) {
        this.shelf = shelf;
        this.activity = activity;
        this.shelfData = shelfData;
        bottomDialog = new MyBottomSheetDialog(this.activity);
        loadingDialog = new LoadingDialog(activity, "加载内容，请稍候...");
        loadingDialog.setCancelListener(new SkipRefreshClickListener(this));
    }

    /**
     * Branches are checked in order, so the format test wins over file state. For example, a comic
     * book always goes to fetchBookInfo even with no local file, while an epub with fileState 2
     * whose path is missing and from != 1 is re-added via downloadBook.
     */
    final void openBook(ShelfItem.ShelfItemBook shelfItemBook, BookshelfFolderItemBinding shelfFolderItemBinding) {
        if (shelfItemBook == null || shelfItemBook.getJdBook() == null) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "文件错误，请删除后重新下载！");
            return;
        }
        JDBook jdBook = shelfItemBook.getJdBook();
        JDTheWholeBookStoreModel theWholeBookStoreModel = shelfItemBook.getJDTheWholeBookStoreModel();
        // These formats skip every file check; a txt book counts here only when getFrom() is 0.
        if ((jdBook.getFormat().equals("txt") && jdBook.getFrom() == 0) || jdBook.getFormat().equals("comic") || jdBook.getFormat().equals("mp3")) {
            fetchBookInfo(shelfItemBook, shelfFolderItemBinding);
        } else if (jdBook.getFileState() == 2) {
            // A from value of 1 is treated as openable without checking the file path.
            if (jdBook.getFrom() == 1 || FileUtils.fileExists(jdBook.getBookPath())) {
                fetchBookInfo(shelfItemBook, shelfFolderItemBinding);
            } else {
                downloadBook(shelfItemBook, shelfFolderItemBinding);
            }
        } else if (theWholeBookStoreModel != null && theWholeBookStoreModel.getFileDownloadState() == FileDownloadStatus.completed) {
            if (jdBook.getFrom() == 1 || FileUtils.fileExists(jdBook.getBookPath())) {
                fetchBookInfo(shelfItemBook, shelfFolderItemBinding);
            } else {
                downloadBook(shelfItemBook, shelfFolderItemBinding);
            }
        } else if (jdBook.getFrom() == 2) {
            RouterEvent event = new CloudBookDownloadUrlEvent(jdBook.getBookId());
            event.setCallBack(new DownloadUrlCallback(this, activity, jdBook, theWholeBookStoreModel, shelfItemBook, shelfFolderItemBinding));
            Router.executeBackground(event);
        } else {
            // Remaining case: the model may be null here, and startDownload substitutes defaults
            // for it.
            startDownload(theWholeBookStoreModel, jdBook, shelfItemBook, shelfFolderItemBinding);
        }
    }

    View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns silently on any null argument, including a null binding, unlike openBook, which
     * shows a toast.
     */
    final void downloadBook(ShelfItem.ShelfItemBook shelfItemBook, BookshelfFolderItemBinding shelfFolderItemBinding) {
        if (shelfItemBook == null || shelfItemBook.getJdBook() == null || shelfFolderItemBinding == null) {
            return;
        }
        JDBook jdBook = shelfItemBook.getJdBook();
        RouterEvent event = new AddLocalBookRequest(jdBook);
        event.setCallBack(new PurchaseCallback(this, activity, shelfItemBook, shelfFolderItemBinding));
        Router.executeBackground(event);
        // The local reset runs right after the request is dispatched; it drops the stored model
        // and sets fileState to -10, so a later openBook no longer takes the fileState 2 or
        // completed-model branches for this item.
        jdBook.setDownLoadId(-1L);
        jdBook.setFileState(-10);
        jdBook.setBookPath("");
        shelfItemBook.setJDTheWholeBookStoreModel(null);
    }

    /**
     * Both arguments are compared against pendingIndex alone; pending 2 with (5, 3) gives 5.
     * pendingFolderIndex is untouched, the same computation as setMaxIndex.
     */
    void updateMaxIndex(int folderIndex, int bookIndex) {
        pendingIndex = Math.max(pendingIndex, Math.max(folderIndex, bookIndex));
    }

    void confirmMobileDownload(final ShelfItem.ShelfItemBook shelfItemBook, final BookshelfFolderItemBinding shelfFolderItemBinding) {
        if (shelfItemBook == null || shelfItemBook.getJdBook() == null) {
            return;
        }
        // The connectivity check, which toasts on failure, is skipped for books whose fileState is
        // already 2.
        if (shelfItemBook.getJdBook().getFileState() != 2 && !checkNetworkConnected()) {
            return;
        }
        // getSize() is divided by 1024 twice; a size of 5,242,880 gives 5.0, which passes the 3f
        // threshold below.
        float size = shelfItemBook.getJdBook().getSize() / 1024.0F / 1024.0F;
        // The prompt needs all four conditions; otherwise, or on Wi-Fi, the book is opened at
        // once.
        if (NetWorkUtils.isMobileNetwork(BaseApplication.getJDApplication()) && BaseApplication.isIsShowDownLoadPrompt() && size > 3f && shelfItemBook.getJdBook().getFileState() != 2) {
            View promptView = activity.getLayoutInflater().inflate(R.layout.common_whether_go_download_when_mobile_network_layout, null);
            TextView confirmTxt = promptView.findViewById(R.id.common_connitune_confirm_txt);
            TextView cancelTxt = promptView.findViewById(R.id.common_cancel_txt);
            if (BaseApplication.getAppNightMode()) {
                promptView.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
            } else {
                promptView.findViewById(R.id.gray_night).setVisibility(View.GONE);
            }
            // Confirming hands the same item and binding to DownloadPromptClickListener;
            // cancelling goes through PopupDismissClickListener.
            confirmTxt.setOnClickListener(new DownloadPromptClickListener(this, shelfItemBook, shelfFolderItemBinding));
            cancelTxt.setOnClickListener(new PopupDismissClickListener(this));
            bottomDialog.setCanceledOnTouchOutside(true);
            bottomDialog.setContentView(promptView);
            bottomDialog.show();
        } else {
            openBook(shelfItemBook, shelfFolderItemBinding);
        }
    }

    void addDeleteFolderRequest(long folderId) {
        DeleteFolderEvent event = new DeleteFolderEvent(folderId);
        pendingRequests.add(event);
    }

    void setMaxIndex(int folderIndex, int bookIndex) {
        pendingIndex = Math.max(pendingIndex, Math.max(folderIndex, bookIndex));
    }


    /**
     * Upload index feeds pendingIndex and both delete indexes feed pendingFolderIndex; e.g. (4, 1,
     * 6) with both at -1 yields pendingIndex 4 and pendingFolderIndex 6.
     */
    void setPendingIndexes(int uploadIndex, int deleteIndex, int deleteFolderIndex) {
        pendingIndex = Math.max(uploadIndex, pendingIndex);
        pendingFolderIndex = Math.max(pendingFolderIndex, Math.max(deleteIndex, deleteFolderIndex));

    }

    /**
     * Raises both indexes, then queues a SyncBookShelfEvent of type 1 holding just this one book.
     */
    void addBookOperation(JDBook book, int defaultOpIndex, int cleanupFolderBooksOpIndex, int purgeFoldersOpIndex) {
        pendingIndex = Math.max(Math.max(pendingIndex, defaultOpIndex), cleanupFolderBooksOpIndex);
        pendingFolderIndex = Math.max(pendingFolderIndex, purgeFoldersOpIndex);
        ArrayList<JDBook> jdBooks = new ArrayList<>();
        jdBooks.add(book);
        pendingRequests.add(new SyncBookShelfEvent(1, jdBooks.toArray(new JDBook[jdBooks.size()])));
    }

    /**
     * Sends UpdateDownloadStateEvent with state 2 in the background; DownloadStateCallback gets
     * the item and binding to continue.
     */
    void requestBookDetail(long bookId, ShelfItem.ShelfItemBook shelfItemBook, BookshelfFolderItemBinding shelfFolderItemBinding) {
        RouterEvent event = new UpdateDownloadStateEvent(bookId, 2);
        event.setCallBack(new DownloadStateCallback(this, activity,shelfItemBook, shelfFolderItemBinding));
        Router.executeBackground(event);
    }

    /**
     * Scans top-level books and folder contents for the id; ids of 0 or below are ignored.
     */
    void updateDownloadMode(long bookId, int downloadMode) {
        if (bookId <= 0) return;
        List<ShelfItem> shelfItems = shelf.getItems();
        if (shelfItems != null && shelfItems.size() > 0) {
            for (int i = 0; i < shelfItems.size(); i++) {
                ShelfItem shelfItem = shelfItems.get(i);
                if (shelfItem.isFolder()) {
                    List<ShelfItem.ShelfItemBook> shelfItemBooks = shelfItem.getShelfItemFolder().getShelfItemBookList();
                    for (ShelfItem.ShelfItemBook shelfItemBook : shelfItemBooks) {
                        if (bookId == shelfItemBook.getJdBook().getBookId()) {
                            shelfItemBook.getJdBook().setDownloadMode(downloadMode);
                            // Modes 0 and 830 attach the stored whole-book record for the current
                            // user pin; mode 1 marks the file state as 2.
                            if (downloadMode == 0 || downloadMode == 830) {
                                JDTheWholeBookStoreModel jdTheWholeBookStoreModel = JDTheWholeBookStoreData.getImpl(activity.getApplication()).getJDTheWholeBookStoreModel(bookId, UserManager.getInstance().getPin());
                                if (jdTheWholeBookStoreModel != null) {
                                    //本地文件信息
                                    shelfItemBook.setJDTheWholeBookStoreModel(jdTheWholeBookStoreModel);
                                    // Exits only the loop over this folder's books; the scan
                                    // continues with the next shelf item.
                                    break;
                                }
                            } else if (downloadMode == 1) {
                                shelfItemBook.getJdBook().setFileState(2);
                            }
                        }
                    }
                } else {
                    if (bookId == shelfItem.getShelfItemBook().getJdBook().getBookId()) {
                        shelfItem.getShelfItemBook().getJdBook().setDownloadMode(downloadMode);
                        if (downloadMode == 0 || downloadMode == 830) {
                            JDTheWholeBookStoreModel jdTheWholeBookStoreModel = JDTheWholeBookStoreData.getImpl(activity.getApplication()).getJDTheWholeBookStoreModel(bookId, UserManager.getInstance().getPin());
                            if (jdTheWholeBookStoreModel != null) {
                                //本地文件信息
                                shelfItem.getShelfItemBook().setJDTheWholeBookStoreModel(jdTheWholeBookStoreModel);
                                // For a top-level book this break ends the whole scan, but only
                                // when a stored record was found.
                                break;
                            }
                        } else if (downloadMode == 1) {
                            shelfItem.getShelfItemBook().getJdBook().setFileState(2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles only tags whose business type is 410, 420, 830 or 0 and that carry a positive book
     * id. The matching item is synced through syncDownloadState and redrawn.
     */
    public void onDownloadProgress(BaseDownloadTask task) {
        int businessType = -1;
        long bookId = -1;
        try {
            // A tag "830,x,12345" gives businessType 830 and bookId 12345. A tag without commas
            // sets only the type, so bookId stays -1 and the method returns below.
            if (task.getTag().toString().contains(",")) {
                String[] taskInfo = task.getTag().toString().split(",");
                if (taskInfo != null && taskInfo.length > 0) {
                    businessType = Integer.parseInt(taskInfo[0]);
                }
                if (taskInfo != null && taskInfo.length == 3) {
                    bookId = Long.parseLong(taskInfo[2]);
                }
            } else {
                businessType = Integer.parseInt(task.getTag().toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (businessType == 410 || businessType == 420
                || businessType == 830 || businessType == 0) {
            if (bookId <= 0) {
                return;
            }
        } else {
            return;
        }

        List<ShelfItem> shelfItems = shelf.getItems();
        if (shelfItems != null && shelfItems.size() != 0) {
            //更新下载状态
            for (int i = 0; i < shelfItems.size(); i++) {
                ShelfItem shelfItem = shelfItems.get(i);
                if (!shelfItem.isFolder() && shelfItem.getShelfItemBook().getJdBook() != null) {
                    if (bookId == shelfItem.getShelfItemBook().getJdBook().getBookId()) {
                        ShelfItem.ShelfItemBook shelfItemBook = shelfItem.getShelfItemBook();
                        // A top-level book is redrawn only when its state was synced and moving is
                        // disabled; the first such match ends the scan.
                        if (syncDownloadState(shelfItemBook, task) && !shelf.isMoveEnabled()) {
                            shelf.a(i, "payload_update_download_progress");
                            break;
                        }
                    }
                } else if (shelfItem.isFolder()) {
                    List<ShelfItem.ShelfItemBook> shelfItemBooks = shelfItem.getShelfItemFolder().getShelfItemBookList();
                    if (shelfItemBooks != null && shelfItemBooks.size() != 0) {
                        int shelfItemBookSize = shelfItemBooks.size();
                        for (int j = 0; j < shelfItemBookSize; j++) {
                            ShelfItem.ShelfItemBook shelfItemBook = shelfItemBooks.get(j);
                            if (shelfItemBook.getJdBook() != null) {
                                if (bookId == shelfItemBook.getJdBook().getBookId()) {
                                    // Folder books have no break, so every folder book with this
                                    // id is synced.
                                    if (syncDownloadState(shelfItemBook, task) && shelf.b() != null) {
                                        shelf.b().notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the mobile-network bottom sheet if showing; the loading dialog is not touched here.
     */
    public void dismissLoading() {
        if (bottomDialog != null) {
            if (bottomDialog.isShowing()) {
                bottomDialog.dismiss();
            }
        }
    }

    /**
     * Uses the item's cached model or loads it by book id and user pin, then caches it on the
     * item. Returns false when no record exists, so callers skip the redraw.
     */
    private boolean syncDownloadState(ShelfItem.ShelfItemBook shelfItemBook, BaseDownloadTask task) {
        JDTheWholeBookStoreModel jdTheWholeBookStoreModel = shelfItemBook.getJDTheWholeBookStoreModel();
        if (jdTheWholeBookStoreModel == null) {
            //本地文件信息
            jdTheWholeBookStoreModel = JDTheWholeBookStoreData.getImpl(activity.getApplication()).getJDTheWholeBookStoreModel(shelfItemBook.getJdBook().getBookId(), UserManager.getInstance().getPin());
        }
        if (jdTheWholeBookStoreModel != null) {
            shelfItemBook.setJDTheWholeBookStoreModel(jdTheWholeBookStoreModel);
            jdTheWholeBookStoreModel.setFileDownloadState(task.getStatus());
            // This fileState 2 is what later lets openBook fetch the book's info instead of
            // downloading it again.
            if (task.getStatus() == FileDownloadStatus.completed) {
                shelfItemBook.getJdBook().setFileState(2);
            }
            // Falls back to the prepared size while the task reports no total; e.g. total 0 and
            // prepare size 2048 stores 2048.
            jdTheWholeBookStoreModel.setFileSize(task.getLargeFileTotalBytes() > 0 ? task.getLargeFileTotalBytes() : jdTheWholeBookStoreModel.getPrepareFileSize());
            jdTheWholeBookStoreModel.setProgress(task.getLargeFileSoFarBytes());
            return true;
        }
        return false;
    }


    void addRequest(RouterEvent event) {
        pendingRequests.add(event);
    }

    /**
     * Collects books of items 0..pendingIndex, expanding folders into their books, then clears the
     * index so the same range is not sent twice.
     */
    void notifySelectedBooks(List<ShelfItem> items) {
        if (items == null || items.size() == 0 || pendingIndex < 0) {
            return;
        }

        // Clamps to the list; pendingIndex 7 with 5 items becomes 4, so items 0 to 4 are
        // collected.
        if (pendingIndex >= items.size()) {
            pendingIndex = items.size() - 1;
        }
        List<JDBook> books = new ArrayList<>();
        for (int index = 0; index <= pendingIndex; ++index) {
            ShelfItem item = items.get(index);
            if (!item.isFolder()) {
                books.add(item.getShelfItemBook().getJdBook());
            } else {
                for (ShelfItem.ShelfItemBook book : item.getShelfItemFolder().getShelfItemBookList()) {
                    books.add(book.getJdBook());
                }
            }
        }
        pendingIndex = -1;
        Router.executeBackground(new SelectedBooksEvent(books));
        // Posted 300 ms after the event is dispatched, on the main thread.
        mainHandler.postDelayed(new FlushPendingTasksRunnable(this), 300);
    }

    /**
     * Returns false without a toast when the activity is null; otherwise it toasts only on
     * failure.
     */
    protected boolean checkNetworkConnected() {
        if (activity == null) {
            return false;
        }
        boolean connected = NetWorkUtils.isNetworkConnected(activity);
        if (!connected) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getResources().getString(R.string.network_connect_error));
        }
        return connected;
    }

    /**
     * Without a stored model the download id is -1, the URL and path are empty, and the state is
     * -10, which also triggers the loading dialog.
     */
    void startDownload(JDTheWholeBookStoreModel jdTheWholeBookStoreModel, JDBook jdBook, final ShelfItem.ShelfItemBook shelfItemBook, final BookshelfFolderItemBinding shelfFolderItemBinding) {
        int prepareDownloadId = jdTheWholeBookStoreModel != null ? jdTheWholeBookStoreModel.getDownloadId() : -1;
        String encDownloadUrl = jdTheWholeBookStoreModel != null ? jdTheWholeBookStoreModel.getFileDownloadUrl() : "";
        String fileDownloadSavePath = jdTheWholeBookStoreModel != null ? jdTheWholeBookStoreModel.getFileDownloadSavePath() : "";
        int downLoadState = jdTheWholeBookStoreModel != null ? jdTheWholeBookStoreModel.getFileDownloadState() : -10;
        int businessType = jdBook.getDownloadMode();
        if (downLoadState == -10) {
            loadingDialog.show();
            cancelled = false;
        }
        // From values 2, 5 and 6 take the URL from the book and force business types 830, 410 and
        // 420. These are among the types onDownloadProgress accepts, along with 0.
        if (jdBook.getFrom() == 2) {
            encDownloadUrl = jdBook.getDownLoadUrl();
            businessType = 830;
        }
        if (jdBook.getFrom() == 5) {
            encDownloadUrl = jdBook.getDownLoadUrl();
            businessType = 410;
        }
        if (jdBook.getFrom() == 6) {
            encDownloadUrl = jdBook.getDownLoadUrl();
            businessType = 420;
        }
        OnDownloadParametersImpl onDownloadParameters = new OnDownloadParametersImpl(BaseApplication.getJDApplication(), prepareDownloadId, jdBook.getBookId(), jdBook.getFormat(), UserManager.getInstance().getPin(), downLoadState, encDownloadUrl, fileDownloadSavePath, businessType);
        DownloadBookManager.getImpl().downloadBusinessManager(onDownloadParameters, new DownloadResponseListener(this, shelfItemBook, shelfFolderItemBinding, jdBook));
    }

    /**
     * Looks the book up by its local id (getId, not getBookId); BookOpenCallback receives the
     * binding and item to continue opening.
     */
    void fetchBookInfo(ShelfItem.ShelfItemBook shelfItemBook, BookshelfFolderItemBinding shelfFolderItemBinding) {
        if (shelfItemBook != null) {
            JDBook jdBook = shelfItemBook.getJdBook();
            if (jdBook != null) {
                RouterEvent event = new EbookInfoRequest(jdBook.getId());
                event.setCallBack(new BookOpenCallback(this, activity, shelfFolderItemBinding, jdBook, shelfItemBook));
                Router.executeBackground(event);
            }
        }
    }

}
