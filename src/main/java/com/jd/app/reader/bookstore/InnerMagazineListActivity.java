/*
 * Shows a paged list of magazines for one module and lets the user open, shelve and download them.
 * onCreate registers a download status listener, which onDestroy removes, then reads moduleId and
 * dataType from the intent, builds the views and listeners, and loads page 1 when online. loadPage
 * sends an InnerMagazineListEvent whose callback feeds showPageData, which either replaces or
 * appends the adapter data. Download progress arrives through onDownloadStatusChanged, which
 * updates each item's download model and button status and redraws that row. itemCache maps ids to
 * items for findItemById and is cleared whenever the list is refreshed.
 */
package com.jd.app.reader.bookstore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.adapter.InnerMagzzineListAdapter;
import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.bookstore.events.InnerMagazineListEvent;
import com.jd.app.reader.bookstore.utils.BookConverter;
import com.jd.app.reader.downloader.core.DownloadBookManager;
import com.jd.app.reader.downloader.core.FileDownloadInitializeUtil;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.command.JoinLocalBookToShelfEvent;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/bookstore/InnerMagazineListActivity")
public class InnerMagazineListActivity extends BaseActivity implements View.OnClickListener {
    protected BottomSheetDialog bottomSheetDialog;
    SwipeRefreshLayout refreshLayout;
    EmptyLayout emptyLayout;
    /**
     * Page number sent by loadPage; a clean load resets it to 1.
     */
    int page;
    InnerMagzzineListAdapter adapter;
    private ImageView backImage;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private RecyclerView recyclerView;
    private int moduleId;
    /**
     * Cache for findItemById, keyed by the id passed there; it is emptied on every refresh so that
     * items from an old list are not returned.
     */
    public Map<Long, InnerMagazineResultEntity.DataBean.ItemBean> itemCache = new HashMap<>();
    /**
     * Sent as the type of each list request; it stays 2 unless the intent carries a moduleId, in
     * which case it takes the dataType extra, or -1 when that extra is absent.
     */
    private int dataType = 2;
    private List<InnerMagazineResultEntity.DataBean.ItemBean> items = new ArrayList<>();
    /**
     * Kept as a field so that the exact instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private InterfFileDownloadStatusListener downloadListener = new MagazineDownloadStatusListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_magazine_list);
        // Registered before any data loads, so status events for downloads that are already
        // running reach this screen.
        FileDownloadInitializeUtil.getImpl().resigerDownloadListerCustom(downloadListener);
        readIntentExtras();
        initViews();
        setTitle();
        bindListeners();
        // When offline, no request is sent; a toast appears and the empty layout shows the
        // no-network state instead.
        if (NetWorkUtils.isNetworkConnected(this)) {
            loadPage(true);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getResources().getString(R.string.network_connect_error));
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }

    /**
     * 提取intent的参数
     */
    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        // Without a moduleId extra, moduleId stays 0 and dataType keeps its default of 2.
        if (!getIntent().hasExtra("moduleId")) {
            return;
        }

        moduleId = getIntent().getIntExtra("moduleId", 0);
        // A moduleId of 0 finishes the activity.
        if (moduleId == 0) {
            finish();
        }
        dataType = getIntent().getIntExtra("dataType", -1);
        if (moduleId == -1) {
        }
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        setRefreshListener();
        adapter.setOnLoadMoreListener(new MagazineLoadMoreListener(this));
        adapter.setOnItemChildClickListener(new MagazineItemChildClickListener(this));
    }

    /**
     * 下拉刷新
     */
    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new MagazineRefreshListener(this));
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        titleText.setText("书香阅读");
    }

    /**
     * 初始化
     */
    private void initViews() {
        backImage = findViewById(R.id.toolBar_back_iv);
        leftText = findViewById(R.id.toolBar_left_tv);
        titleText = findViewById(R.id.toolBar_title_tv);
        rightText = findViewById(R.id.toolBar_right_tv);
        recyclerView = findViewById(R.id.recyclerView);
        // Change animations are off and the change duration is zero, so rows rebound by
        // notifyItemChanged during download progress redraw in place without a cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        // The no-network retry listener is attached once here, before any load can fail.
        emptyLayout.setErrorClickListener(new MagazineNetworkRetryListener(this));
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        backImage.setOnClickListener(this);
        adapter = new InnerMagzzineListAdapter(items);
        recyclerView.setAdapter(adapter);
        bottomSheetDialog = new BottomSheetDialog(this);
    }

    /**
     * Chooses what the empty layout shows when there is nothing to list: a no-data message for a
     * user with a valid token, otherwise a not-logged-in message together with a login listener.
     */
    final void showLoadedState() {
        if (UserManager.getInstance().hasValidToken()) {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无书籍，去阅览室逛逛吧");
        } else {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NOLOGIN, R.mipmap.res_no_login_img, "暂未登录，请登录后查看");
            emptyLayout.setLoginClickListener(new MagazineLoginRetryListener(this));
        }
    }

    private void showNoNetwork() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }

    /**
     * 隐藏弹窗
     */
    final void dismissBottomSheet() {
        if (null != bottomSheetDialog && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileDownloadInitializeUtil.getImpl().unresigerDownloadListerCustom(downloadListener);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon has this activity as its click listener, so this switch handles just
        // that id.
        switch (view.getId()) {
            case R.id.toolBar_back_iv:
                onBackPressed();
                break;
        }
    }

    /**
     * 打开书籍
     */
    private void openBook(InnerMagazineResultEntity.DataBean.ItemBean item) {
        if (null == item) {
            return;
        }
        // The book is fetched in the background; MagazineDownloadBookCallback receives the result
        // along with the item.
        RouterEvent request = new GetJDBookEvent(item.getEbookId());
        request.setCallBack(new MagazineDownloadBookCallback(this, this, item));
        Router.executeBackground(request);
    }

    void refreshItem(InnerMagazineResultEntity.DataBean.ItemBean entity) {
        // The row is found by equality in the adapter data, and the entity goes along as a payload
        // so only that row is rebound.
        int index = adapter.getData().indexOf(entity);
        adapter.notifyItemChanged(index, entity);
    }

    /**
     * 加入书架
     */
    void addBookToShelf(InnerMagazineResultEntity.DataBean.ItemBean item) {
        // Converts with BookConverter.toJDBook, while prepareDownload uses convert, and reports
        // the outcome to MagazineBookCheckCallback.
        JDBook book = BookConverter.toJDBook(item);
        String pin = UserManager.getInstance().getPin();
        RouterEvent event = new JoinLocalBookToShelfEvent(book, pin);
        event.setCallBack(new MagazineBookCheckCallback(this, this));
        Router.executeBackground(event);
    }

    /**
     * Before a first download the magazine gets its shelf record, on which the download then
     * stores its file and key.
     */
    void prepareDownload(InnerMagazineResultEntity.DataBean.ItemBean item) {
        JDBook book = BookConverter.convert(item);
        // No callback is set, so the outcome of this shelf insert is not observed here.
        Router.executeBackground(new JoinLocalBookToShelfEvent(book, UserManager.getInstance().getPin()));
    }

    /**
     * 下载
     */
    void downloadBook(InnerMagazineResultEntity.DataBean.ItemBean item, boolean isFromLocal) {
        JDTheWholeBookStoreModel downloadModel = item.getDownloadModel();
        // Without a download model the task starts fresh, with id -1, the item's own file URL, an
        // empty save path and state -10.
        int downloadId = downloadModel != null ? downloadModel.getDownloadId().intValue() : -1;
        String url = (downloadModel != null) ? downloadModel.getFileDownloadUrl() : item.getFileUrl();
        String path = (downloadModel != null) ? downloadModel.getFileDownloadSavePath() : "";
        int downloadState = (downloadModel != null) ? downloadModel.getFileDownloadState() : -10;
        // An empty URL stops the download only for items whose encrypt flag is 0; other items go
        // ahead with whatever URL they have.
        if (TextUtils.isEmpty(url) && item.getEncrypt() == 0) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "下载地址为空，下载失败！");
            return;
        }
        // An encrypt flag of 0 maps to type 410, and any other value maps to 420.
        int encrypType = item.getEncrypt() == 0 ? 410 : 420;
        OnDownloadParametersImpl downParameters = new OnDownloadParametersImpl(
                getApplication(), downloadId, item.getEbookId(), item.getFormat(),
                UserManager.getInstance().getPin(), downloadState,
                url, path, encrypType);
        DownloadBookManager.getImpl().downloadBusinessManager(downParameters, new MagazineWholeBookDownloadListener(this, downloadModel, item, isFromLocal));
        // The button status becomes 4 for a fresh start and 3 when isFromLocal is true, and the
        // whole list is redrawn to show it.
        if (!isFromLocal) {
            item.setButtonStatus(4);
        } else {
            item.setButtonStatus(3);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载某页
     */
    void loadPage(final boolean clean) {
        // A clean load restarts at page 1; otherwise the current page value is sent again
        // unchanged.
        if (clean) {
            page = 1;
        }
        // The action sends these as page, page_size and type, and fills the module URL from moduleId.
        RouterEvent event = new InnerMagazineListEvent(page, moduleId, 20, dataType);
        // The callback receives clean so that showPageData knows whether to replace or append the
        // data.
        event.setCallBack(new MagazineListLoadCallback(this, this, clean));
        Router.executeBackground(event);
    }

    /**
     * 渲染该页数据
     */
    void showPageData(InnerMagazineResultEntity data, boolean refresh) {
        // Both loading indicators are stopped first, so they end whatever the response holds.
        if (this.adapter.isLoading()) {
            this.adapter.loadMoreComplete();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (null == this.adapter || null == this.adapter.getData()) {
            showNoNetwork();
            return;
        }
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        List<InnerMagazineResultEntity.DataBean.ItemBean> pageItems = data.getData().getItems();
        // A refresh replaces the data and clears itemCache, because the cached items belong to the
        // old list; the title takes the response's name when one is present.
        if (refresh) {
            itemCache.clear();
            this.adapter.setNewData(pageItems);
            if (!StringUtils.isEmpty(data.getData().getName())) {
                titleText.setText(data.getData().getName());
            }
        } else {
            // An empty later page appends nothing, and the total check below can still end
            // load-more.
            if (null == pageItems || pageItems.size() <= 0) {
            } else {
                this.adapter.addData(pageItems);
            }
        }
        // Load-more ends once the adapter holds at least total items: with total 45 and pages of
        // 20, the third page brings the count to 20+20+5=45 and ends it.
        if (this.adapter.getData().size() >= data.getData().getTotal()) {
            this.adapter.loadMoreEnd(false);
        }
    }

    /**
     * First copies the task's status, progress and size into the item's download model. Then it
     * maps type to a button status: pending gives 5, progress or started give 4, error gives 6 plus
     * an error toast, and paused gives 3. For completed it stores the task path and sends an
     * update-download-state request.
     */
    void onDownloadStatusChanged(int type, BaseDownloadTask task, InnerMagazineResultEntity.DataBean.ItemBean model) {
        // The download model is updated before the switch, so every status, including ones the
        // switch does not handle, records the task's latest state, progress and size.
        if (null != model && null != model.getDownloadModel() && null != task) {
            model.getDownloadModel().setFileDownloadState(task.getStatus());
            model.getDownloadModel().setProgress(task.getSmallFileSoFarBytes());
            model.getDownloadModel().setFileSize(task.getSmallFileTotalBytes());
        }
        // type 为下载任务的状态值
        switch (type) {
            case FileDownloadStatus.pending:
                if (null != model && null != model.getDownloadModel()) {
                    model.setButtonStatus(5);
                }
                // refreshItem runs even when the model has no download model, so the row is still
                // redrawn.
                this.refreshItem(model);
                break;
            case FileDownloadStatus.started:
            case FileDownloadStatus.progress:
                if (null != model && null != model.getDownloadModel()) {
                    model.setButtonStatus(4);
                }
                this.refreshItem(model);
                break;
            case FileDownloadStatus.completed:
                model.setFilePath(task.getPath());
                requestDownloadUrl(model.getEbookId(), model);
                break;
            case FileDownloadStatus.error:
                model.setButtonStatus(6);
                this.refreshItem(model);
                ToastUtils.showToast(BaseApplication.getJDApplication(), "下载错误，请重试");
                break;
            case FileDownloadStatus.paused:
                model.setButtonStatus(3);
                this.refreshItem(model);
                break;
        }
    }

    /**
     * Sends an UpdateDownloadStateEvent for the ebook with state value 2 and hands the item to
     * MagazineBookActionCallback; no URL is fetched here.
     */
    private void requestDownloadUrl(long ebookId, InnerMagazineResultEntity.DataBean.ItemBean item) {
        RouterEvent event = new UpdateDownloadStateEvent(ebookId, 2);
        event.setCallBack(new MagazineBookActionCallback(this, this, item));
        Router.executeBackground(event);
    }

    InnerMagazineResultEntity.DataBean.ItemBean findItemById(long ebookId) {
        // Checks the cache first. On a miss it scans the adapter data for an item whose download
        // model's download id equals the given id and caches any match. It returns null when
        // nothing matches, and misses are not cached.
        InnerMagazineResultEntity.DataBean.ItemBean itemBean = itemCache.get(ebookId);
        if (itemBean == null) {
            for (InnerMagazineResultEntity.DataBean.ItemBean entity :
                    adapter.getData()) {
                if (entity.getDownloadModel() != null && entity.getDownloadModel().getDownloadId().intValue() == ebookId) {
                    itemBean = entity;
                    itemCache.put(ebookId, entity);
                    break;
                }
            }
        }
        return itemBean;
    }
}
