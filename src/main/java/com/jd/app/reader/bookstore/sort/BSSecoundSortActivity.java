/*
 * Shows one second-level book category as a paged list whose header holds filter and sort
 * controls, in one of three layouts chosen by sortType (0, 1 or 2). The category comes either as a
 * serialized entity or as an id path; with ids only, the category tree is requested first and
 * resolveCategory can then pick the entity out of that tree. Each load reads the shared selection
 * fields (selectedPosition, sortMode, sortFlag, filter values, pageNumber) into a request event
 * specific to the type. Tapping the tip bar slides in an overlay copy of the header, and listeners
 * such as SortParamsListener write the chosen values back into these package-private fields before
 * reloading.
 */
package com.jd.app.reader.bookstore.sort;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSOneSortEntity;
import com.jd.app.reader.bookstore.entity.BSSecoundSortEntity;
import com.jd.app.reader.bookstore.entity.BSSecoundSortListEntity;
import com.jd.app.reader.bookstore.entity.BSSecoundSortListInfoEntity;
import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.jd.app.reader.bookstore.events.CategoriesAudioBooksEvent;
import com.jd.app.reader.bookstore.events.NetBookSortEvent;
import com.jd.app.reader.bookstore.events.SecoundSortEvent;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.jd.app.reader.bookstore.sort.view.NetSecondSortView;
import com.jd.app.reader.bookstore.sort.view.SecondSortView;
import com.jd.app.reader.bookstore.sort.view.SortHeaderView;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.CustomLoadMoreView;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.extra.ExtraRequestEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bookstore/BSSecoundSortActivity")
public class BSSecoundSortActivity extends BaseActivity implements CommonTopBarView.OnTopBarClickListener, View.OnClickListener {

    private BSSecoundSortEntity sortEntity;
    /**
     * Picks the header view and request event: 0 uses SecondSortView and SecoundSortEvent, 1 uses
     * NetSecondSortView and NetBookSortEvent, 2 uses SortHeaderView and CategoriesAudioBooksEvent.
     * With ids only it stays 0 until resolveCategory sets it.
     */
    int sortType ;
    private String title;
    /**
     * Category id path from the book detail: index 0 is the top level, 1 the second level, and an
     * optional 2 the third level.
     */
    private int[] categoryIds;
    private int categoryId;
    private int categoryLevel;
    private CommonTopBarView topBarView;
    RecyclerView bookList;
    RelativeLayout tipLayout;
    private TextView tipText;
    RelativeLayout filterLayout;

    SecondSortView typeZeroView;
    SecondSortView typeZeroFilterView;

    NetSecondSortView typeOneView;
    NetSecondSortView typeOneFilterView;

    SortHeaderView typeTwoView;
    SortHeaderView typeTwoFilterView;

    BSSecoundSortListEntity listEntity;
    BSSecoundSortAdapter adapter;
    /**
     * List offset restored by scrollToPositionWithOffset when the list refreshes behind a closed
     * overlay; each plain first-page load resets it to 0.
     */
    int scrollOffset = 0;
    private RelativeLayout headerLayout;
    /**
     * Stays 0 until measured; while it is 0, each bindListeners call posts the layout runnable
     * again.
     */
    int headerHeight = 0;
    /**
     * Guards startFilterAnimation so that a second tap does not start an overlapping slide.
     */
    boolean filterAnimating = false;
    /**
     * 0 means the whole category; a value n means subcategory n - 1 of sortEntity.
     */
    int selectedPosition = 0;
    int sortMode = 0;
    int sortFlag = 0;
    /**
     * Page to request, starting at 1; SortParamsListener resets it to 1 before a fresh load.
     */
    int pageNumber = 1;
    private int pageSize = 20;
    /**
     * While null, the type 0 request leaves its act type unset.
     */
    Integer filterId = null;
    int filterType = 0;
    int filterStatus = 0;
    int filterMode = 0;
    /**
     * Sort value for type 1 requests; type 1 adapters also use it as their display mode.
     */
    int sortKey = 0;
    EmptyLayout emptyLayout;
    private EmptyLayout footerEmptyLayout;
    private ScrollAlphaListener scrollAlphaListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstore_activity_sort_secound);
        // At least one of these two extras must be present for the screen to have anything to
        // load.
        sortEntity = (BSSecoundSortEntity) getIntent().getSerializableExtra("data");
        categoryIds = getIntent().getIntArrayExtra("BOOKDETAIL_BOOK_CATEGORY_INFO_KEY");
        // With neither extra there is no category to show, so the screen closes at once.
        if (sortEntity == null && categoryIds == null) {
            ToastUtils.showToast(BaseApplication.getBaseApplication(), getString(R.string.server_error));
            finish();	return;
        }
        // With ids only, the generic title shows until resolveCategory replaces it with the
        // matched category name.
        title = sortEntity == null ? null : sortEntity.getName();
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.bookstore_sort);
        }
        if (sortEntity != null){
            sortType = sortEntity.getType();
        }
        bindViews();
        // Moves the top bar to the front of its parent's drawing order, so it draws above its
        // sibling views.
        topBarView.bringToFront();
        topBarView.setTitle(title);
        topBarView.setTopBarViewListener(this);
        topBarView.setHeadLineVisibility(View.GONE);
        loadData();
    }

    private void bindViews() {
        topBarView = findViewById(R.id.mTopBarView);
        bookList = findViewById(R.id.mBookList);
        tipLayout = findViewById(R.id.mTipLayout);
        tipText = findViewById(R.id.mTipText);
        filterLayout = findViewById(R.id.mFilterLayout);
        emptyLayout = findViewById(R.id.mPageEmptyLayout);
    }

    final void bindErrorRetry() {
        // 清空旧监听器
        emptyLayout.setErrorClickListener(null);
        // 重新绑定
        emptyLayout.setErrorClickListener(new SecondSortRetryListener(this));
    }

    /**
     * Runs after every showBookList, whose adapter may be new each time, so item and load-more
     * listeners are set again. The scroll listener is added only once because addOnScrollListener
     * stacks listeners rather than replacing them.
     */
    private void bindListeners() {
        tipLayout.setOnClickListener(this);
        if (scrollAlphaListener == null) {
            scrollAlphaListener = new ScrollAlphaListener(this);
            bookList.addOnScrollListener(scrollAlphaListener);
        }
        // The runnable is posted 100 ms after layout starts, and posted again on each later call
        // while the height is still 0.
        if (headerHeight == 0) {
            bookList.postDelayed(new SecondSortLayoutRunnable(this), 100);
        }
        adapter.setOnItemClickListener(new SecondSortItemClickListener(this));
        adapter.setOnLoadMoreListener(new SecondSortLoadMoreListener(this));
        if (typeZeroView != null) {
            typeZeroView.setChangeListener(new SecondSortFilterListener(this));
            typeZeroView.setThreeSortTagLayoutOnMoreCLickListener(new SecondSortTagListener(this));
        }
        if (typeOneView != null) {
            typeOneView.setChangeListener(new SecondSortSortListener(this));
            typeOneView.setThreeSortTagLayoutOnMoreCLickListener(new SecondSortTagSelectListener(this));
        }
        if (typeTwoView != null) {
            typeTwoView.setOnSelectListener(new SecondSortFilterChangeListener(this));
            typeTwoView.setThreeSortTagLayoutOnMoreCLickListener(new SecondSortTagSelectListener(this));
        }
    }

    /**
     * With an entity the first page loads directly; with ids only, the category tree is fetched
     * first.
     */
    final void loadData() {
        if(sortEntity != null){
            loadBooks(false, false);
        } else {
            requestSortData();
        }
    }

    private void requestSortData() {
        // The full-page loading state covers the screen while the tree is fetched; SortEvent gets
        // the current connectivity flag, and an ExtraRequestEvent is sent alongside it.
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        RouterEvent event = new SortEvent(NetWorkUtils.isNetworkConnected(this));
        event.setCallBack(new SecondSortDataCallback(this, this));
        Router.executeBackground(event);
        Router.executeBackground(new ExtraRequestEvent());
    }

    /**
     * Three ids mean the book detail named a third-level category; this flag goes to each header
     * view.
     */
    private boolean hasThreeLevelCategory() {
        return categoryIds != null && categoryIds.length == 3;
    }

    /**
     * Needs the header view for the current sortType to exist; showBookList creates it before
     * calling this.
     */
    private void updateTipText() {
        if (sortType == 1) {
            tipText.setText(typeOneView.getSelectedText());
        } else if (sortType == 0) {
            tipText.setText(typeZeroView.getSelectedText());
        } else if (sortType == 2) {
            tipText.setText(typeTwoView.getSummary());
        }
    }

    void hideTipLayout(boolean isLoadMore) {
        // Load-more pages leave the tip bar as it is; only a fresh load hides it.
        if(!isLoadMore) {
            if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
                tipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the adapter, header and empty footer when there is no adapter yet or the held item
     * list is empty; otherwise the existing adapter swaps in data. On the rebuild path the adapter
     * wraps listEntity's own item list, and data is applied only through setNewData in the other
     * branch.
     */
    void showBookList(List<BSSecoundSortListInfoEntity> data) {
        tipLayout.setVisibility(View.GONE);
        // Creates the entity, its nested Data and its item list on demand so the size checks below
        // never see null.
        if (listEntity == null) {
            listEntity = new BSSecoundSortListEntity();
        }
        if (listEntity.getData() == null) {
            BSSecoundSortListEntity.Data items = new BSSecoundSortListEntity.Data();
            items.setItems(new ArrayList<>());
            listEntity.setData(items);
        }
        if (listEntity.getData().getItems() == null) {
            ArrayList<BSSecoundSortListInfoEntity> items = new ArrayList<>();
            listEntity.getData().setItems(items);
        }
        bookList.setLayoutManager(new LinearLayoutManager(this));
        bookList.setVisibility(View.VISIBLE);
        if (adapter == null || listEntity.getData().getItems().size() == 0) {
            // Type 1 adapters display by sortKey and the other types by sortFlag.
            int displayMode = sortType == 1 ? sortKey : sortFlag;
            // The header is built once and reused for the life of the activity.
            if (headerLayout == null) {
                headerLayout = new RelativeLayout(this);
                if (sortType == 1) {
                    displayMode = sortKey;
                    typeOneView = new NetSecondSortView(this, headerLayout, sortEntity, true, true, hasThreeLevelCategory());
                    typeOneView.setSelection(selectedPosition, filterType, filterStatus, filterMode, sortKey);
                } else if (sortType == 0) {
                    typeZeroView = new SecondSortView(this, headerLayout, sortEntity,true, true, hasThreeLevelCategory());
                    typeZeroView.setSelection(selectedPosition, sortMode, sortFlag);
                } else if (sortType == 2) {
                    typeTwoView = new SortHeaderView(this, headerLayout, sortEntity,true, true, hasThreeLevelCategory());
                    typeTwoView.setSelection(selectedPosition, filterStatus, sortMode, sortFlag);
                }
            } else if (adapter != null) {
                // The header still belongs to the old adapter; removing it first lets the new
                // adapter add it without giving it a second parent.
                adapter.removeAllHeaderView();
            }
            adapter = new BSSecoundSortAdapter(this, listEntity.getData().getItems(),sortType, displayMode);
            adapter.addHeaderView(headerLayout);
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.setEnableLoadMore(true);
            //无数据
            if(listEntity.getData().getItems().size() == 0) {
                // The empty footer is created once, with a fixed 300 dp height.
                if (footerEmptyLayout == null) {
                    footerEmptyLayout = new EmptyLayout(this);
                    footerEmptyLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 300.0F)));
                }
                footerEmptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_sort_nodata_icon, "去看看其它分类吧");

                // A view can have only one parent, so the footer is detached from the old
                // adapter's footer container before being added again; the cast expects that
                // container to be a LinearLayout.
                LinearLayout parent = (LinearLayout) footerEmptyLayout.getParent();
                if(parent != null) {
                    parent.removeView(footerEmptyLayout);
                }
                adapter.addFooterView(footerEmptyLayout);
            } else {
                if (footerEmptyLayout != null && footerEmptyLayout.getParent() != null) {
                    adapter.removeFooterView(footerEmptyLayout);
                }
            }
            bookList.setAdapter(adapter);
        } else {
            int displayMode = sortType == 1 ? sortKey : sortFlag;
            adapter.setDisplayMode(sortType, displayMode);
            adapter.setNewData(data);
            // While the overlay is closed the list scrolls back to position 0, shifted by
            // scrollOffset; for example, a scrollOffset of 0 puts the header flush with the top.
            if (filterLayout.getVisibility() != View.VISIBLE) {
                ((LinearLayoutManager) bookList.getLayoutManager()).scrollToPositionWithOffset(0, -scrollOffset);
            }
        }
        // Any items at all mean the no-data footer has to go, and this also covers the branch that
        // reuses the adapter.
        if(listEntity.getData().getItems().size() > 0) {
            if (footerEmptyLayout != null && footerEmptyLayout.getParent() != null) {
                adapter.removeFooterView(footerEmptyLayout);
            }
        }
        updateTipText();
        bindListeners();
    }

    /**
     * Treats every row as having the height of the first visible one: offset = height × position −
     * top. For example, position 3 with 200 px rows and top −50 gives 650, plus headerHeight
     * because position 0 is the header; at position 0 the header's own top is used alone.
     */
    public int estimateScrollOffset() {
        LinearLayoutManager llm = (LinearLayoutManager) bookList.getLayoutManager();
        int pos = llm.findFirstVisibleItemPosition();
        View view = llm.findViewByPosition(pos);
        int top = view.getHeight() * pos - view.getTop();
        if (pos == 0) {
            return top;
        }

        return top + headerHeight;
    }

    /**
     * Only sortType 0, 1 and 2 send a request; any other value loads nothing.
     */
    final void loadBooks(boolean isLoadMore, boolean showTip) {
        if (sortType == 1) {
            loadTypeOneBooks(isLoadMore, showTip);
        } else if (sortType == 0) {
            loadTypeZeroBooks(isLoadMore, showTip);
        } else if (sortType == 2) {
            loadTypeTwoBooks(isLoadMore, showTip);
        }
    }

    /**
     * Maps categoryIds onto the fetched tree: index 0 must match a top-level entry and index 1 one
     * of its subcategories, which then becomes sortEntity and supplies the title and sortType.
     * Returns true only when that second level is found. data must not be null; null list entries
     * are skipped.
     */
    boolean resolveCategory(BSSortEntity data) {
        if (categoryIds == null || categoryIds.length == 0
                || data.getData() == null || data.getData().getCategoryList() == null || data.getData().getCategoryList().size() == 0) {
            return false;
        }
        boolean res = false;
        BSOneSortEntity oneEntity = null;
        int size = data.getData().getCategoryList().size();
        for (int i = 0; i < size; i++) {
            if (data.getData().getCategoryList().get(i) == null) {
                continue;
            }
            if (data.getData().getCategoryList().get(i).getId() == categoryIds[0]) {
                oneEntity = data.getData().getCategoryList().get(i);
                break;
            }
        }
        BSSecoundSortEntity secoundEntity = null;
        if (oneEntity != null && categoryIds.length > 1) {
            List<BSSecoundSortEntity> secoundList = oneEntity.getSubCategory();
            if (secoundList != null && secoundList.size() > 0) {
                int secoundSize = secoundList.size();
                for (int i = 0; i < secoundSize; i++) {
                    if (secoundList.get(i) == null) {
                        continue;
                    }
                    if (secoundList.get(i).getId() == categoryIds[1]) {
                        secoundEntity = secoundList.get(i);
                        break;
                    }
                }
            }
        }
        if (secoundEntity != null) {
            res = true;
            sortEntity = secoundEntity;
            topBarView.setTitle(sortEntity.getName());
            sortType = sortEntity.getType();
        }
        // Without a resolved or passed-in entity, there is nothing for the third id to match
        // against.
        if (sortEntity == null) {
            return res;
        }
        // The third id picks the header tab: a match at index i sets selectedPosition to i + 1, so
        // index 0 gives 1, because 0 stands for the whole category. With no match the current
        // value stays.
        if (categoryIds != null && categoryIds.length == 3 && sortEntity.getSubCategory() != null && sortEntity.getSubCategory().size() > 0) {
            int subSize = sortEntity.getSubCategory().size();
            for (int i = 0; i < subSize; i++) {
                if (sortEntity.getSubCategory().get(i) == null) {
                    continue;
                }
                if (sortEntity.getSubCategory().get(i).getId() == categoryIds[2]) {
                    selectedPosition = i + 1;
                    break;
                }
            }
        }
        return res;
    }

    private void loadTypeZeroBooks(boolean isLoadMore, boolean showTip) {
        // An offline first-page load shows the no-network page with a retry listener; an offline
        // load-more still goes on to the request.
        if (!NetWorkUtils.isNetworkConnected(this) && !isLoadMore) {
            bookList.setVisibility(View.GONE);
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            emptyLayout.setErrorClickListener(new ActivityRetryListener(this, showTip));
            return;
        }

        emptyLayout.setErrorClickListener(null);

        // Position 0 queries the category itself and position n queries subcategory n - 1; an
        // out-of-range position keeps the previous categoryId and level. Any position above 0
        // needs getSubCategory to be non-null.
        if (selectedPosition == 0) {
            categoryId = sortEntity.getId();
            categoryLevel = sortEntity.getLevel();
        } else {
            int typeTwoPosition = selectedPosition - 1;
            if (typeTwoPosition >= 0 && typeTwoPosition < sortEntity.getSubCategory().size()) {
                categoryId = sortEntity.getSubCategory().get(typeTwoPosition).getId();
                categoryLevel = sortEntity.getSubCategory().get(typeTwoPosition).getLevel();
            }
        }

        // Loads with showTip come from the overlay and keep the list showing; only a plain first
        // load resets the scroll and shows the loading page.
        if (!isLoadMore && !showTip) {
            scrollOffset = 0;
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }

        SecoundSortEvent request = new SecoundSortEvent();
        request.setCatId(categoryId);
        if (filterId != null) {
            request.setActType(filterId);
        }
        // 下标 0 表示不筛选，下标 2 与 3 在接口中互换
        if (sortMode == 0) {
            // Only 0, 2 and 3 are remapped; for example sortMode 1 sends 1 and 4 sends 4.
            request.setFilter(-1);
        } else if (2 == sortMode) {
            request.setFilter(3);
        } else if (3 == sortMode) {
            request.setFilter(2);
        } else {
            request.setFilter(sortMode);
        }
        request.setPage(pageNumber);
        request.setPageSize(pageSize);
        request.setSort(sortFlag);
        request.setCatgLevel(categoryLevel);
        request.setCallBack(new PagedListCallback(this, this, isLoadMore, showTip));
        Router.executeBackground(request);
    }

    /**
     * Follows the same connectivity check, category choice and loading rule as type 0, but builds
     * a NetBookSortEvent from word count, status, update time and sortKey.
     */
    private void loadTypeOneBooks(boolean isLoadMore, boolean showTip) {
        if (!NetWorkUtils.isNetworkConnected(this) && !isLoadMore) {
            bookList.setVisibility(View.GONE);
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            emptyLayout.setErrorClickListener(new NetBookOfflineRetryListener(this, showTip));
            return;
        }

        emptyLayout.setErrorClickListener(null);

        if (selectedPosition == 0) {
            categoryId = sortEntity.getId();
            categoryLevel = sortEntity.getLevel();
        } else {
            int typeTwoPosition = selectedPosition - 1;
            if (typeTwoPosition >= 0 && typeTwoPosition < sortEntity.getSubCategory().size()) {
                categoryId = sortEntity.getSubCategory().get(typeTwoPosition).getId();
                categoryLevel = sortEntity.getSubCategory().get(typeTwoPosition).getLevel();
            }
        }

        if (!isLoadMore && !showTip) {
            scrollOffset = 0;
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }

        // 筛选下标换算为接口的更新时间参数
        int time = filterMode;
        // For example, filterMode 1 sends 2 and 2 sends 4; 0, 3 and any other value pass through
        // unchanged.
        if (filterMode == 1) {
            time = 2;
        } else if (filterMode == 2) {
            time = 4;
        }
        NetBookSortEvent request = new NetBookSortEvent();
        request.setCatId(categoryId);
        request.setWordCount(filterType);
        request.setStatus(filterStatus);
        request.setUpdateTime(time);
        request.setSort(sortKey);
        request.setPage(pageNumber);
        request.setPageSize(pageSize);
        request.setCatgLevel(categoryLevel);
        request.setCallBack(new NetBookListCallback(this, this, isLoadMore, showTip));
        Router.executeBackground(request);
    }

    /**
     * Follows the same preamble as the other loaders and builds a CategoriesAudioBooksEvent that
     * also carries filterStatus and filterId.
     */
    private void loadTypeTwoBooks(boolean isLoadMore, boolean showTip) {
        if (!NetWorkUtils.isNetworkConnected(this) && !isLoadMore) {
            bookList.setVisibility(View.GONE);
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            emptyLayout.setErrorClickListener(new SecondSortReloadListener(this, showTip));
            return;
        }

        emptyLayout.setErrorClickListener(null);

        if (selectedPosition == 0) {
            categoryId = sortEntity.getId();
            categoryLevel = sortEntity.getLevel();
        } else {
            int typeTwoPosition = selectedPosition - 1;
            if (typeTwoPosition >= 0 && typeTwoPosition < sortEntity.getSubCategory().size()) {
                categoryId = sortEntity.getSubCategory().get(typeTwoPosition).getId();
                categoryLevel = sortEntity.getSubCategory().get(typeTwoPosition).getLevel();
            }
        }
        if (!isLoadMore && !showTip) {
            scrollOffset = 0;
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }
        CategoriesAudioBooksEvent request = new CategoriesAudioBooksEvent();
        request.setId(categoryId);
        // 非 0 下标先加一换算（2 与 3 互换），之后恢复原值
        if (sortMode == 0) {
            request.setFilter(sortMode);
        } else {
            // Shifts the shared field in place, so the restore below must run before anything else
            // reads it: sortMode 1 becomes 2 and sends 3, 2 becomes 3 and sends 2, and 3 becomes 4
            // and sends 4.
            sortMode = sortMode + 1;
            if (2 == sortMode) {
                request.setFilter(3);
            } else if (3 == sortMode) {
                request.setFilter(2);
            } else {
                request.setFilter(sortMode);
            }
            sortMode = sortMode - 1;
        }
        request.setActType(filterId);
        request.setStatus(filterStatus);
        request.setPage(pageNumber);
        request.setPageSize(pageSize);
        request.setSort(sortFlag);
        request.setCatLevel(categoryLevel);
        request.setCallBack(new AudioBookListCallback(this, this, isLoadMore, showTip));
        Router.executeBackground(request);
    }

    /**
     * True hides the overlay at once, with no animation, and clears filterAnimating; false slides
     * it in.
     */
    void toggleFilterLayout(boolean hide) {
        if (hide) {
            filterAnimating = false;
            filterLayout.setVisibility(View.GONE);
        } else {
            startFilterAnimation(hide);
        }
    }

    /**
     * Slides filterLayout by one parent height over 300 ms: hiding goes from 0 to -1 (up and out)
     * and showing goes from -1 to 0. A call made while filterAnimating is true is ignored.
     */
    private void startFilterAnimation(boolean hide) {
        if (!filterAnimating) {
            filterAnimating = true;
            float fromYValue=0;
            float toYValue=0;
            if (hide){
                fromYValue=0;
                toYValue=-1;
            }else {
                fromYValue=-1;
                toYValue=0;
            }
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, fromYValue,
                    Animation.RELATIVE_TO_PARENT, toYValue
            );
            animation.setDuration(300);
            final boolean hideOnEnd = hide;
            filterLayout.startAnimation(animation);
            // The listener clears filterAnimating when the slide ends and hides the layout if
            // hideOnEnd is set.
            animation.setAnimationListener(new FilterAnimationListener(this, hideOnEnd));
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {
        // Tapping the tip bar opens the filter overlay.
        if (R.id.mTipLayout == v.getId()) {
            tipLayout.postDelayed(new HideOverlayTask(this), 300);

            // Made visible before the slide so the animation has a visible view to run on.
            filterLayout.setVisibility(View.VISIBLE);
            if (sortType == 1) {
                // Each overlay view is built once per type and reused on later taps; its change
                // listener and delayed apply task are attached only on that first build.
                if (typeOneFilterView == null) {
                    typeOneFilterView = new NetSecondSortView(
                            this,
                            filterLayout,
                            sortEntity,
                            false,
                            false,
                            true
                    );
                    filterLayout.postDelayed(new ApplyFilterTask(this), 100);
                    typeOneFilterView.setChangeListener(new FilterSelectListener(this));
                }
            } else if (sortType == 0) {
                if (typeZeroFilterView == null) {
                    typeZeroFilterView = new SecondSortView(
                            this,
                            filterLayout,
                            sortEntity,
                            false,
                            false,
                            true
                    );
                    filterLayout.postDelayed(new ApplySortTask(this), 100);
                    typeZeroFilterView.setChangeListener(new SortSelectListener(this));
                }
            }else if(sortType == 2){
                if (typeTwoFilterView == null){
                    typeTwoFilterView = new SortHeaderView(
                            this,
                            filterLayout,
                            sortEntity,
                            false,
                            false,
                            true
                    );
                    filterLayout.postDelayed(new ApplySortParamsTask(this), 100);
                    typeTwoFilterView.setOnSelectListener(new SortParamsListener(this));
                }
            }
            // A synthetic ACTION_CANCEL ends any touch gesture the list is tracking, so the list
            // stops reacting once the overlay covers it.
            bookList.dispatchTouchEvent(MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL,
                    0,
                    0,
                    0
            ));
            toggleFilterLayout(false);
        }
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 turns off the window transition animation when the activity pauses.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
