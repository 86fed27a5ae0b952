/*
 * Shows the user's bookshelf as a grid of books and folders, with a toolbar, a read-days and
 * sign-in header, a search bar and a bottom action bar for selected books. A FolderAdapter placed
 * in an IReaderClassifyView holds the items, the selection and the edit mode, and the click
 * handlers and refreshSelectAllState read that state. Data work goes to the background as Router
 * events, and callback helpers built with this fragment write the results back into the views.
 * Main-thread EventBus subscribers re-run those requests when login, notes, version, refresh or
 * download-URL events arrive. A download listener registered in onCreate and removed in onDestroy
 * passes progress to the adapter, and sort uploads share lastSyncTime so they run at most once
 * every two seconds.
 */
package com.weltetia.app.reader.bookshelf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.FileDownloadInitializeUtil;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.weltetia.app.reader.bookshelf.listener.ItemCheckListener;
import com.weltetia.app.reader.bookshelf.cover.BookOpenAnimator;
import com.weltetia.app.reader.bookshelf.entity.BookShelfItemInfo;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.BookUpdateStatusEvent;
import com.weltetia.app.reader.bookshelf.event.BookshelfOperationInfoEvent;
import com.weltetia.app.reader.bookshelf.event.GetShelfDataEvent;
import com.weltetia.app.reader.bookshelf.event.NetNovelLimitTimeEvent;
import com.weltetia.app.reader.bookshelf.event.SingleBookshelfItemEvent;
import com.weltetia.app.reader.bookshelf.event.SyncSequenceEvent;
import com.weltetia.app.reader.bookshelf.event.UploadSortEvent;
import com.weltetia.app.reader.bookshelf.mybooks.MyBookActivity;
import com.weltetia.app.reader.bookshelf.mybooks.team.MyTeamBooksActivity;
import com.weltetia.app.reader.bookshelf.widget.BookInfoDialog;
import com.weltetia.app.reader.bookshelf.widget.IReaderClassifyView;
import com.weltetia.app.reader.bookshelf.widget.MoreMenuPopup;
import com.weltetia.app.reader.bookshelf.widget.MoveToFolderDialogBottom;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.bookstore.SearchRecommendEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.router.command.bookshelf.BookshelfSettingEvent;
import com.weltetia.app.reader.router.command.EbookIdHolder;
import com.weltetia.app.reader.router.command.SyncDataEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.DownloadUrlChangedEvent;
import com.weltetia.app.reader.tools.event.DelayedRefreshEvent;
import com.weltetia.app.reader.tools.event.LogoutEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.event.VersionRefreshEvent;
import com.weltetia.app.reader.tools.event.SearchHintEvent;
import com.weltetia.app.reader.tools.event.SignInSyncEvent;
import com.weltetia.app.reader.tools.log.ErrorLogger;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.util.ClickUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the routing annotation so it can be opened by path. As the single
 * OnClickListener for its views, every tap reaches onClick and is told apart by view id.
 */
@Route(path = "/bookshelf/BookShelfFragment")
public class BookShelfFragment extends BaseFragment implements View.OnClickListener {


    View rootView;
    //同步间隔
    private long lastSyncTime = 0;

    private Toolbar toolbar;
    private LinearLayout searchLayout;
    EmptyLayout emptyLayout;
    private TextView completeText;
    private ImageView addBookImage;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowLayoutParams;

    private RelativeLayout deleteContainer;
    private RelativeLayout shareContainer;
    private RelativeLayout detailContainer;
    private RelativeLayout moveContainer;
    private RelativeLayout groupContainer;
    TextView deleteBadgeText;
    private ViewStub guideViewStub;
    IReaderClassifyView classifyView;
    /**
     * Created in onCreateView and read by most handlers below for the items, the selection and the
     * edit mode.
     */
    FolderAdapter shelfAdapter;
    /**
     * Inflated from its own layout with no parent, so the delete, share, detail and move
     * containers are looked up here, not in rootView.
     */
    View bottomBarView;
    TextView selectNumberText;
    /**
     * Set only when the host context implements ItemCheckListener, so it can be null and
     * exitEditMode checks it first.
     */
    ItemCheckListener activityCallback;
    View emptyScrollView;
    /**
     * Passed to the adapter, and its overlay is hidden whenever the fragment resumes or becomes
     * visible again.
     */
    private BookOpenAnimator shelfDataHelper;
    /**
     * Recomputed by refreshSelectAllState, and onClick reads it to choose between selectAll and
     * unselectAll.
     */
    boolean allSelected;
    private ViewGroup signInLayout;
    private TextView signInButton;
    private TextView readDaysText;
    private TextView readDaysShareText;
    private TextView selectAllText;
    private TextView searchWordsText;
    private ViewGroup dragLayout;
    private RelativeLayout guideLayout;
    /**
     * Defaults to true, and updateNavigationBar recomputes it on soft-key devices.
     */
    boolean navigationBarVisible = true;

    /**
     * Bound to the main looper, so the delayed runnables posted here touch views on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created with the fragment so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private InterfFileDownloadStatusListener downloadListener = new DownloadStatusListener(this);

    private Random random;
    private MoreMenuPopup addBookPopup;

    /**
     * Counts the top-level non-folder items and how many of them are selected. The shelf is all
     * selected only when at least one book is selected and every book is. Example: three books
     * plus one folder, with all three books selected, gives true.
     */
    final void refreshSelectAllState() {
        List<ShelfItem> items = shelfAdapter.getItems();
        if (shelfAdapter != null && items != null) {
            int size = items.size();

            int bookCount = 0;
            int selectCount = 0;
            for (int i = 0; i < size; i++) {
                ShelfItem shelfItem = items.get(i);
                // Folders are skipped, so books inside a folder take no part in either count.
                if (!shelfItem.isFolder()) {
                    bookCount++;
                    if (shelfAdapter.isSelected(shelfItem)) {
                        selectCount++;
                    }
                }
            }

            // selectCount > 0 keeps a shelf with no books from passing the check, since there 0 ==
            // 0.
            if (selectCount > 0 && bookCount == selectCount) {
                allSelected = true;
                selectAllText.setText("");
            } else {
                allSelected = false;
                selectAllText.setText("");
            }
        }
    }

    /**
     * Each event posts its own runnable to run 800 ms later, so events that arrive close together
     * each trigger a deferred update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bookshelfScrollTop(ShelfRefreshEvent shelfInfoBean) {
        //延迟书架刷新
        mainHandler.postDelayed(new DeferredShelfUpdateRunnable(this), 800);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItemCheckListener) {
            this.activityCallback = (ItemCheckListener) context;
        }
    }

    /**
     * Reads the show-progress preference again, default true, into the static flag that
     * BookshelfViewHolder holds for every holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookshelfSettingChanged(BookshelfSettingEvent event) {
        BookshelfViewHolder.setShowProgress(SpUtils.getBoolean(context,SpKey.SHOW_READ_PROGRESS_IN_BOOKSHELF,true));
        shelfAdapter.d(0, shelfAdapter.e());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_book_img) {
            // Drops rapid repeat taps so that only one screen or popup opens.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Team users in a college go to the team books screen, other team users get a
            // drop-down menu, and everyone else goes to MyBookActivity.
            if (UserManager.getInstance().isTeamUser()) {
                if (TeamUtils.isCollege()) {
                    startActivity(new Intent(getActivity(), MyTeamBooksActivity.class));
                } else {
                    // The popup is created once and reused, and setupPopup runs again before every
                    // show.
                    if (addBookPopup == null) {
                        addBookPopup = new MoreMenuPopup(getActivity());
                    }
                    addBookPopup.setupPopup();
                    addBookPopup.showAsDropDown(v);
                }
            } else {
                startActivity(new Intent(getActivity(), MyBookActivity.class));
            }
        } else if (v.getId() == R.id.text_complete) {
            shelfAdapter.setEditMode(false);
        } else if (v.getId() == R.id.text_select_all) {
            // Toggles the selection using the flag from the last refresh, then recomputes it so
            // the next tap goes the other way.
            if (allSelected) {
                shelfAdapter.unselectAll();
                refreshSelectAllState();
            } else {
                shelfAdapter.selectAll();
                refreshSelectAllState();
            }
        } else if (v.getId() == R.id.container_share) {
            shareSelectedBook();
        } else if (v.getId() == R.id.container_delete) {
            // When exactly one book is selected its name goes into the dialog text, and
            // DeleteConfirmListener handles the confirm.
            ArrayList<ShelfItem.ShelfItemBook> shelfItemBookList = shelfAdapter.getSelectedBooks();
            String contentText = "";
            if (shelfItemBookList != null && shelfItemBookList.size() == 1) {
                contentText += "" + shelfItemBookList.get(0).getJdBook().getBookName() + "";
            }

            new BottomDialog(getActivity(), contentText, "", "", new DeleteConfirmListener(this)).show();
        } else if (v.getId() == R.id.container_detail) {
            ArrayList<ShelfItem.ShelfItemBook> books = shelfAdapter.getSelectedBooks();

            List<BookShelfItemInfo> bookShelfItemInfos = new ArrayList<>();
            for (ShelfItem.ShelfItemBook book : books) {
                BookShelfItemInfo bookShelfItemInfo = new BookShelfItemInfo();
                // Null entries are skipped, and the dialog is shown only if at least one info was
                // built.
                if (book != null) {
                    bookShelfItemInfo.setJdBook(book.getJdBook());
                    bookShelfItemInfo.setBookid(book.getJdBook().getBookId());
                    bookShelfItemInfos.add(bookShelfItemInfo);
                }
            }
            BookInfoDialog dialog = new BookInfoDialog(getActivity(), bookShelfItemInfos);
            if (bookShelfItemInfos.size() > 0) {
                dialog.show();
            }
        } else if (v.getId() == R.id.container_move) {
            MoveToFolderDialogBottom moveToFolderDialogBottom = new MoveToFolderDialogBottom(getActivity(), shelfAdapter);
            // The dialog is built either way but shown only when something is selected.
            if(shelfAdapter.getSelectedCount() > 0) {
                moveToFolderDialogBottom.show();
            }
        } else if(v.getId() == R.id.mSearchLayout) {
            Bundle bundle = new Bundle();
            // searchType 1 is passed in the bundle to the search screen.
            bundle.putInt("searchType",1);
            ActivityRouter.startActivityWithBundle(getActivity(),ActivityTag.JD_SEARCH_ACTIVITY,bundle);
        } else if (v.getId() == R.id.mBookShelfGuideLayout) {
            // Writing false means onCreateView will not inflate the guide again on later visits.
            SpUtils.putBoolean(getActivity(), SpKey.BOOKSHELF_ADDBOOK_GUIDE, false);
            guideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained fragment keeps its instance across configuration changes, so onCreate runs
        // once per instance while onCreateView can run again.
        setRetainInstance(true);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Describes a full-width, bottom-anchored sub-panel attached to the activity window. It is
        // transparent and not focusable, so keys and the soft keyboard stay with the activity, and
        // it uses split touch.
        windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.format = PixelFormat.TRANSPARENT;
        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        //绑定主窗口
        windowLayoutParams.token = getActivity().getWindow().getDecorView().getWindowToken();
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        windowLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Must exist before onCreateView, which passes it to the adapter.
        shelfDataHelper = new BookOpenAnimator(getActivity());

        // Matched by the unregister call in onDestroy, so download updates stop reaching this
        // fragment once it is destroyed.
        FileDownloadInitializeUtil.getImpl().resigerDownloadListerCustom(downloadListener);


        BookshelfViewHolder.setShowProgress(SpUtils.getBoolean(context,SpKey.SHOW_READ_PROGRESS_IN_BOOKSHELF,true));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_bookshelf, null);
        bottomBarView = inflater.inflate(R.layout.bookshelf_bottom_bar, null);
        classifyView = rootView.findViewById(R.id.classify_view);
        signInLayout = rootView.findViewById(R.id.bookshelf_sign_in_layout);
        selectAllText = rootView.findViewById(R.id.text_select_all);
        selectNumberText = rootView.findViewById(R.id.select_number_text);
        completeText = rootView.findViewById(R.id.text_complete);
        toolbar = rootView.findViewById(R.id.tool_bar);
        readDaysText = rootView.findViewById(R.id.tv_bookshelf_read_days);
        readDaysShareText = rootView.findViewById(R.id.tv_bookshelf_read_days_share);
        // Stays hidden until updateReadDays shows it for a user with a valid token.
        readDaysShareText.setVisibility(View.GONE);
        addBookImage = rootView.findViewById(R.id.add_book_img);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        emptyScrollView = rootView.findViewById(R.id.empty_nestedScrollView);
        searchLayout = rootView.findViewById(R.id.mSearchLayout);
        searchWordsText = rootView.findViewById(R.id.searchWords);
        guideViewStub = rootView.findViewById(R.id.mViewStub);

        signInButton = rootView.findViewById(R.id.sign_in);

        deleteBadgeText = bottomBarView.findViewById(R.id.ic_delete_badge);
        deleteContainer = bottomBarView.findViewById(R.id.container_delete);
        shareContainer = bottomBarView.findViewById(R.id.container_share);
        detailContainer = bottomBarView.findViewById(R.id.container_detail);
        moveContainer = bottomBarView.findViewById(R.id.container_move);
        groupContainer = bottomBarView.findViewById(R.id.container_group);

        // Runs after rootView is assigned, because updateRightMargin does nothing while rootView
        // is null.
        updateRightMargin();

        readDaysShareText.setOnClickListener(new TodayReadClickListener(this));
        signInButton.setOnClickListener(new SignInClickListener(this));
        dragLayout = rootView.findViewById(R.id.drag_layout);
        random = new Random(System.currentTimeMillis());
        classifyView.setRootViewGroup(dragLayout);
        shelfAdapter = new FolderAdapter(getActivity(), shelfDataHelper);

        // Observer and callbacks are attached before setAdapter, so the view never has an adapter
        // without them.
        shelfAdapter.addObserver(new SelectionModeCallback(this));
        classifyView.setOnScrollCallback(new ShelfScrollCallback(this));
        shelfAdapter.setCallback(new ToolbarActionCallback(this));
        classifyView.setAdapter(shelfAdapter);
        classifyView.setDebugAble(true);


        float density = getResources().getDisplayMetrics().density;

        // Shifts the toolbar up by 60 dp in pixels; at density 3 that is -180 px, the same offset
        // that enterEditMode uses.
        toolbar.animate().translationY(-60 * density).start();

        if (SpUtils.getBoolean(getActivity(), SpKey.BOOKSHELF_ADDBOOK_GUIDE, true)) {
            // A ViewStub leaves its parent once inflated, so the parent check stops a second
            // inflate when the view is created again.
            if (guideViewStub != null && guideViewStub.getParent() != null) {
                guideViewStub.inflate();
                guideLayout = rootView.findViewById(R.id.mBookShelfGuideLayout);
                guideLayout.setOnClickListener(this);
            }
        }

        // Binds the listeners, then starts the background loads. It resets the days to 0 and
        // disables the actions, since nothing is selected yet.
        bindClickListeners();
        refreshReadStats();

        updateReadDays(0, false);
        queryShelfItems();
        setActionsEnabled(false);
        refreshSearchHint();
        return rootView;
    }

    @Override
    public void onDestroy() {
        //上传排序
        if (System.currentTimeMillis() - lastSyncTime > 2000) {
            Router.executeBackground(new UploadSortEvent(shelfAdapter.getItems()));
            lastSyncTime = System.currentTimeMillis();
        }
        FileDownloadInitializeUtil.getImpl().unresigerDownloadListerCustom(downloadListener);

        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // Removes the bottom bar only while it has a parent. Failures are printed, not thrown, so
        // super.onDestroyView still runs.
        try {
            if (bottomBarView.getParent() != null) {
                windowManager.removeViewImmediate(bottomBarView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchHintEvent event) {
        refreshSearchHint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again it hides the overlay, resets the status bar color and queries
        // again.
        if (!hidden) {
            shelfDataHelper.hideOverlay();
            setStatusBarColor(getResources().getColor(R.color.default_bg));
            queryShelfItems();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any overlay left from opening a book, then re-checks the navigation bar state.
        shelfDataHelper.hideOverlay();
        updateNavigationBar();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismisses the adapter's loading view when the fragment stops.
        if (shelfAdapter != null) {
            shelfAdapter.dismissLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncSequenceEvent(SyncSequenceEvent event) {
        // 上传排序
        if (System.currentTimeMillis() - lastSyncTime > 2000) {
            Router.executeBackground(new UploadSortEvent(shelfAdapter.getItems()));
            lastSyncTime = System.currentTimeMillis();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSingleShelfItem(EbookIdHolder ebookIdHolder) {
        // Finds the book by ebook id among the adapter's items. If none matches, nothing is sent.
        ShelfItem.ShelfItemBook jdBook = shelfAdapter.findBook(ebookIdHolder.getEbookId());
        if (jdBook != null) {
            // The event carries the book entity's getId, not its book id.
            SingleBookshelfItemEvent singleBookshelfItemEvent = new SingleBookshelfItemEvent(jdBook.getJdBook().getId());
            singleBookshelfItemEvent.setCallBack(new AddBookCallback(this, this));
            RouterEvent event = singleBookshelfItemEvent;
            Router.executeBackground(event);
        }
    }

    final void queryShelfItems() {
        // The BookshelfOperationInfoEvent result is delivered to SignInInfoCallback on this
        // fragment.
        RouterEvent routerEvent = new BookshelfOperationInfoEvent();
        routerEvent.setCallBack(new SignInInfoCallback(this, this));
        Router.executeBackground(routerEvent);

    }

    final void enterEditMode() {

        float density = getResources().getDisplayMetrics().density;

        toolbar.animate().translationY(-60 * density).start();

        // Slides the bottom bar down by its measured height; before the first measure this is 0,
        // so the bar does not move.
        bottomBarView.animate().translationY(bottomBarView.getMeasuredHeight()).start();
        classifyView.setBarVisibility(false);

        // Posts RemoveShelfMenuRunnable to run 200 ms later on the main handler, then enables
        // every view in the sign-in layout.
        mainHandler.postDelayed(new RemoveShelfMenuRunnable(this), 200);

        setChildrenEnabled(signInLayout, true);
    }

    private void bindClickListeners() {

        // Every listener is this fragment, so the classify view's delete, move, share and detail
        // taps also go through onClick.
        selectAllText.setOnClickListener(this);
        addBookImage.setOnClickListener(this);
        shareContainer.setOnClickListener(this);
        deleteContainer.setOnClickListener(this);
        moveContainer.setOnClickListener(this);
        detailContainer.setOnClickListener(this);
        completeText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        classifyView.setDeleteListener(this);
        classifyView.setMoveListener(this);
        classifyView.setShareListener(this);
        classifyView.setDetailListener(this);

    }

    private void refreshSearchHint() {
        // Team users always get the default hint from setSearchHint.
        if (UserManager.getInstance().isTeamUser()) {
            setSearchHint("");
            return;
        }
        StringBuilder tips = new StringBuilder();
        String json = CacheHelper.getString("bookstore_search_recommend");
        // If the cached JSON or any level of the parsed data is missing or empty, tips stays empty
        // and setSearchHint falls back to the default string.
        if (!StringUtils.isEmpty(json)) {
            SearchRecommendEntity entity = JsonUtils.fromJson(json, SearchRecommendEntity.class);
            if (null != entity && null != entity.getData()
                    && null != entity.getData().getSearchBarItem() && entity.getData().getSearchBarItem().size() > 0) {
                tips.append(entity.getData().getSearchBarItem().get(0).getName());
            }
        }
        setSearchHint(tips.toString());
    }

    private void updateNavigationBar() {
        try {
            // Any exception, including a null activity, falls through to the catch block, which
            // marks the bar visible.
            if (isSoftKeyDevice(getActivity())) {
                // True unless the screen height equals the width; for example 2340 x 1080 gives
                // true, and a square screen gives false.
                navigationBarVisible = ScreenUtils.getScreenHeight(BaseApplication.getJDApplication()) != ScreenUtils.getScreenWidth(BaseApplication.getJDApplication()) ? true : false;
                // The listener is installed again on every resume.
                getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new NavigationVisibilityListener(this));
                if (classifyView != null) {
                    classifyView.setNavigationBarVisible(navigationBarVisible);
                }
            } else {
                if (classifyView != null) {
                    classifyView.setNavigationBarVisible(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (classifyView != null) {
                classifyView.setNavigationBarVisible(true);
            }
        }
    }

    /**
     * Team users get a 25 dp right margin on the background image and everyone else 65 dp.
     * requestLayout applies the change.
     */
    private void updateRightMargin() {
        if (rootView != null) {
            View view = rootView.findViewById(R.id.iv_bg_1);
            if (view != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (UserManager.getInstance().isTeamUser()) {
                    params.rightMargin = ScreenUtils.dp2px(view.getContext(), 25f);
                } else {
                    params.rightMargin = ScreenUtils.dp2px(view.getContext(), 65f);
                }
                view.requestLayout();
            }
        }
    }

    private void shareSelectedBook() {
        // Sharing needs a network connection and exactly one selected book; in any other case it
        // returns silently.
        if(!NetWorkUtils.isNetworkConnected(getActivity().getApplication())){
            return;
        }
        ArrayList<ShelfItem.ShelfItemBook> books = shelfAdapter.getSelectedBooks();
        if (books == null || books.size() != 1) {
            return;
        }

        JDBook shareBook = books.get(0).getJdBook();


        if (shareBook != null) {
            int type = shareBook.getFrom();
            // Books whose source type is 1, 2, 5 or 6 are not shared.
            if (1 == type || 2 == type || 5 == type || 6 == type) {
                return;
            }
        }
        if (shareBook != null) {
            RouterEvent routerEvent = new BookShareRequest(shareBook);
            // The share request runs in the background, and ShareBookCallback receives the book it
            // was built for.
            routerEvent.setCallBack(new ShareBookCallback(this, this, shareBook));
            Router.executeBackground(routerEvent);
        }

    }

    final void exitEditMode() {
        // Moves the toolbar and bottom bar back to their untranslated positions and shows the
        // classify bars. It then disables every view in the sign-in layout, the reverse of
        // enterEditMode.
        toolbar.animate().translationY(0).start();
        if (activityCallback != null) {
            // Hands the bottom bar view to the host with true.
            activityCallback.onCheckedChanged(bottomBarView, true);
        }
        classifyView.setBarVisibility(true);

        bottomBarView.animate().translationY(0).start();
        setChildrenEnabled(signInLayout, false);
    }

    private void refreshReadStats() {
        // Keyed by the current user's pin, and the result goes to ShelfListCallback.
        RouterEvent event = new GetShelfDataEvent(UserManager.getInstance().getPin());
        event.setCallBack(new ShelfListCallback(this, this));
        Router.executeBackground(event);
    }

    public void refreshShelf() {
        // Sends the adapter's current item list, and the result goes to SelectedBooksCallback.
        RouterEvent event = new NetNovelLimitTimeEvent(shelfAdapter.getItems());
        event.setCallBack(new SelectedBooksCallback(this, this));
        Router.executeBackground(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        refreshReadStats();
    }

    private void updateSignInButton(boolean needAnimation) {
        // Team users never see the sign-in button.
        if (UserManager.getInstance().isTeamUser()) {
            signInButton.setVisibility(View.GONE);
        } else {
            signInButton.setVisibility(View.VISIBLE);
            // 18 dp side padding is used without a valid token or without animation, and 13 dp
            // otherwise.
            if (!UserManager.getInstance().hasValidToken() || !needAnimation) {
                int p18 = ScreenUtils.dp2px(context, 18f);
                signInButton.setPadding(p18, 0, p18, 0);
                signInButton.setText("");
            } else {
                int p13 = ScreenUtils.dp2px(context, 13f);
                signInButton.setPadding(p13, 0, p13, 0);
                signInButton.setText("");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode, back only leaves edit mode and returns true, so the host does not handle
        // it.
        if (shelfAdapter != null && shelfAdapter.isEditMode()) {
            shelfAdapter.setEditMode(false);
            return true;
        }
        return super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        // Skipped while detached. Otherwise the read days are reset to 0 and the margin set again
        // for the logged-out state.
        if (getActivity() != null && isAdded()) {
            refreshReadStats();

            updateReadDays(0, false);

            updateRightMargin();
        }
    }

    /**
     * Keeps the classify view's share control and the bottom bar's share container, icon and text
     * in the same state.
     */
    void setShareEnabled(boolean enabled) {
        classifyView.setShareEnabled(enabled);
        shareContainer.setEnabled(enabled);
        shareContainer.findViewById(R.id.ic_share).setEnabled(enabled);

        shareContainer.findViewById(R.id.text_share).setEnabled(enabled);
    }

    private void setSearchHint(String hint) {
        // Null before onCreateView, so calls made early are ignored.
        if (searchWordsText != null) {
            if (StringUtils.isEmpty(hint)) {
                searchWordsText.setText(getResources().getString(R.string.search_tip));
            } else {
                searchWordsText.setText(hint);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        // Runs only while attached, then reloads the stats and the shelf info and sets the margin
        // again.
        if (getActivity() != null && isAdded()) {
            refreshReadStats();
            queryShelfItems();
            updateRightMargin();
        }
    }

    //判断设备是否使用虚拟导航键（无实体菜单键和返回键）
    public static boolean isSoftKeyDevice(Context mContext) {
        // A device counts as soft-key only when it reports neither a permanent menu key nor a
        // hardware back key.
        boolean menu = ViewConfiguration.get(mContext).hasPermanentMenuKey();
        boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !menu && !back;
    }


    void updateReadDays(int days, boolean needAnimation) {
        // Without a valid token the count shown is always 0, whatever days was passed.
        if (!UserManager.getInstance().hasValidToken()) {
            days = 0;
        }
        readDaysText.setText(String.valueOf(days));
        ViewUtils.setVisible(readDaysText, true);
        // The share text is shown only for a valid token, and the sign-in button is then updated
        // to match.
        if (UserManager.getInstance().hasValidToken()) {
            readDaysShareText.setVisibility(View.VISIBLE);
        } else {
            readDaysShareText.setVisibility(View.GONE);
        }
        updateSignInButton(needAnimation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionRefreshEvent event) {
        if (getActivity() != null && isAdded()) {
            refreshReadStats();
            queryShelfItems();
            updateRightMargin();
        }


        // The sync request and the search hint refresh run even when the fragment is detached.
        Router.executeBackground(new SyncDataEvent(true));
        refreshSearchHint();
    }

    /**
     * 延迟执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelayedRefreshEvent event) {
        // Posts FragmentRefreshRunnable through the host activity 200 ms later. The cast requires
        // the host to be a BaseActivity.
        if (getActivity() != null && isAdded()) {
            ((BaseActivity) getActivity()).postDelayed(new FragmentRefreshRunnable(this), 200);
        }
    }


    /**
     * Reports at most 90 books, with at most 12 from each folder, counting only books whose
     * getFrom is 0. Example: a folder of 20 matching books followed by 100 single books yields 12
     * + 78 = 90.
     */
    void reportShelfBooks(List<ShelfItem> shelfItems)
            throws Throwable {
        if (CollectionUtils.isEmptyCollection(shelfItems)) {
            return;
        }
        int currCount = 0;

        // 最多取90本，每个折叠夹最多12本
        List<JDBook> bookList = new ArrayList<JDBook>();
        bookListLoop:
        for (ShelfItem shelfItem : shelfItems) {

            if (shelfItem.isFolder()) {
                //若是折叠夹，则遍历处理折叠夹中的图书
                List<ShelfItem.ShelfItemBook> shelfItemBookList = shelfItem.getShelfItemFolder().getShelfItemBookList();
                if (shelfItemBookList != null) {
                    int currFolderCount = 0;
                    for (ShelfItem.ShelfItemBook shelfItemBook : shelfItemBookList) {
                        JDBook jdBook = shelfItemBook.getJdBook();
                        // The total cap is checked before the folder cap, and the labeled break
                        // leaves both loops at once.
                        if (currCount >= 90) {
                            break bookListLoop;
                        }
                        if (currFolderCount >= 12) {
                            break;
                        }
                        // Only books that are added are counted, so null or other-source books do
                        // not use up the cap.
                        if (jdBook != null && jdBook.getFrom() == 0) {
                            bookList.add(jdBook);
                            currFolderCount++;
                            currCount++;
                        }
                    }
                }
            } else {
                if (currCount >= 90) {
                    break;
                }

                ShelfItem.ShelfItemBook shelfItemBook = shelfItem.getShelfItemBook();
                if (shelfItemBook != null) {
                    JDBook jdBook = shelfItemBook.getJdBook();
                    if (jdBook != null && jdBook.getFrom() == 0) {
                        bookList.add(jdBook);
                        currCount++;
                    }

                }
            }
        }

        // Sent even when no book matched, in which case the list is empty.
        RouterEvent event = new BookUpdateStatusEvent(bookList);
        event.setCallBack(new BookUpdateCallback(this, this));
        Router.executeBackground(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignInSyncEvent event) {

        if (getActivity() != null && isAdded()) {
            // Runs only while attached.
            queryShelfItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadUrlChangedEvent event) {
        if (shelfAdapter != null && shelfAdapter.getItems() != null) {
            int len = shelfAdapter.getItems().size();
            // Only top-level books are visited, so books inside folders keep their old URL.
            for (int i = 0; i < len; i++) {
                ShelfItem shelfItem = shelfAdapter.getItems().get(i);
                if (shelfItem != null && !shelfItem.isFolder() && shelfItem.getShelfItemBook().getJdBook() != null) {
                    ShelfItem.ShelfItemBook shelfItemBook = shelfItem.getShelfItemBook();
                    // Every matching book is updated, not only the first, and the store model is
                    // updated too when present.
                    if (shelfItemBook.getJdBook().getBookId() == event.getEbookId()) {
                        shelfItemBook.getJdBook().setDownLoadUrl(event.getDownloadUrl());
                        JDTheWholeBookStoreModel model = shelfItemBook.getJDTheWholeBookStoreModel();
                        if (model != null) {
                            model.setDownloadId(event.getDownloadId());
                            model.setFileDownloadUrl(event.getDownloadUrl());
                        }
                    }
                }
            }
        }
    }

    void setActionsEnabled(boolean enabled) {
        // Each action is set on three views in the bottom bar and on its counterpart in the
        // classify view; share goes through setShareEnabled.
        deleteContainer.setEnabled(enabled);
        deleteContainer.findViewById(R.id.ic_delete).setEnabled(enabled);
        deleteContainer.findViewById(R.id.text_delete).setEnabled(enabled);
        classifyView.setDeleteEnabled(enabled);

        moveContainer.setEnabled(enabled);
        moveContainer.findViewById(R.id.ic_move).setEnabled(enabled);
        moveContainer.findViewById(R.id.text_move).setEnabled(enabled);
        classifyView.setMoveEnabled(enabled);

        detailContainer.setEnabled(enabled);
        detailContainer.findViewById(R.id.ic_detail).setEnabled(enabled);
        detailContainer.findViewById(R.id.text_detail).setEnabled(enabled);
        classifyView.setDetailEnabled(enabled);

        setShareEnabled(enabled);
    }

    /**
     * Recurses through nested groups but leaves the group itself unchanged. A null group does
     * nothing.
     */
    private void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    void onDownloadStatusChanged(int status, BaseDownloadTask task) {
        // Progress is pushed for every status; only errors are also logged.
        shelfAdapter.updateDownloadProgress(task);
        // 记录下载错误日志
        if (status == FileDownloadStatus.error) {
            // A null tag is logged as an empty type, along with the task URL and the error cause's
            // message.
            String type = task.getTag() == null ? "" : task.getTag().toString();
            ErrorLogger.writeLog(type, task.getUrl(), task.getErrorCause().getMessage());
        }
    }

}
