/*
 * Hosts the main screen: a bottom bar of tabs 0 to 5 (bookshelf, bookstore or library, category,
 * mine, community, audio) whose fragments share one container and are swapped by switchTab, which
 * hides every known fragment and then adds or shows the chosen one. onCreate picks the starting
 * tab either directly through selectInitialTab or, on a first start on tab 0, through a background
 * bookshelf-count request whose callback carries on. The account type, personal or team, decides
 * which tabs are visible. EventBus handlers react to network, login, logout, kick-out, audio and
 * download events, and tabIndex is saved in onStop for the next launch.
 */
package com.weltetia.app.reader.main.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.FileDownloadInitializeUtil;
import com.jd.app.reader.downloader.core.FileDownloadManagerUtils;
import com.jd.app.reader.downloader.core.event.GetReallyIpByServerEvent;
import com.jd.app.reader.downloader.core.interf.InterfFileDownloadStatusListener;
import com.jd.app.reader.huawei.iap.HuaweiPayHelper;
import com.jd.app.reader.login.event.LoginCompletedEvent;
import com.jd.app.reader.login.event.TeamDialogEvent;
import com.jd.app.reader.pay.shoppingcart.CartStateHelper;
import com.jd.read.engine.reader.EngineManager;
import com.weltetia.app.reader.appupdate.AppUpdateManager;
import com.weltetia.app.reader.bookshelf.listener.ItemCheckListener;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.input.s3upload.S3TransferManager;
import com.weltetia.app.reader.main.R;
import com.weltetia.app.reader.psersonalcenter.event.ShareTodayQuery;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.PlayerStatusSuspendedView;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.router.command.UpdateBookDownloadInfoForHandleDownloadFailedEvent;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.request.bookshelf.BookshelfCountEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.command.home.NetworkRestoredEvent;
import com.weltetia.app.reader.router.event.main.PromoteWindowDataEvent;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.router.event.search.SearchRecommendEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.AutoLoginEvent;
import com.weltetia.app.reader.router.event.login.UserStatusChangeEvent;
import com.weltetia.app.reader.router.jump.JumpRouter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.router.ui.FragmentRouter;
import com.weltetia.app.reader.router.ui.FragmentTag;
import com.weltetia.app.reader.tools.base.AudioInfo;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.AudioInfoChangedEvent;
import com.weltetia.app.reader.tools.event.BookDownloadFailedEvent;
import com.weltetia.app.reader.tools.event.KickOutEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.MainRestartEvent;
import com.weltetia.app.reader.tools.event.LogoutEvent;
import com.weltetia.app.reader.tools.event.NetworkEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.RedPointEvent;
import com.weltetia.app.reader.tools.event.VersionRefreshEvent;
import com.weltetia.app.reader.tools.event.TabRefreshEvent;
import com.weltetia.app.reader.tools.http.cookie.CookieUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.DNSReverseHijack;
import com.weltetia.app.reader.tools.network.NetworkManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.MainActivityHolder;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ToolsHelper;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面Activity类
 */
@Route(path = "/main/JdMainActivity")
public class JdMainActivity extends BaseActivity implements ItemCheckListener, View.OnClickListener {
    // ========== UI组件引用 ==========
    // Fragment相关
    private Fragment bookshelfFragment = null;
    /**
     * Like bookshelfFragment above, each tab fragment stays null until switchTab first needs it;
     * switchTab then looks it up by its tag before creating it, so a fragment restored by the
     * FragmentManager is reused instead of being added a second time.
     */
    private Fragment bookstoreFragment = null;
    private Fragment categoryFragment = null;
    private Fragment mineFragment = null;
    private Fragment communityFragment = null;
    private Fragment audioFragment = null;

    // 底部导航栏相关
    private FrameLayout mainContent;
    private LinearLayout mainTabLayout;
    /**
     * Parent of the bookshelf's bottom menu: onCheckedChanged adds that view here and removes it,
     * finding it again by the tag BookShelfMenu.
     */
    private RelativeLayout bottomHolder;
    // 书架标签
    private RelativeLayout bookshelfTab;
    /**
     * Each tab has a layout that takes clicks and visibility changes, plus an icon and label pair
     * that updateTabSelection marks as selected.
     */
    private ImageView bookshelfIcon;
    private TextView bookshelfLabel;
    // 书城标签
    private RelativeLayout bookcityTab;
    private ImageView bookcityIcon;
    private TextView bookcityLabel;
    // 分类标签
    private RelativeLayout categoryTab;
    private ImageView categoryIcon;
    private TextView categoryLabel;
    // 我的标签
    private RelativeLayout mineTab;
    private ImageView mineIcon;
    private TextView mineLabel;
    // 社区标签
    private RelativeLayout communityTab;
    private ImageView communityIcon;
    private TextView communityLabel;
    // 耳机标签
    private RelativeLayout audioTab;
    private ImageView audioIcon;
    private TextView audioLabel;

    // 其他UI组件
    private PlayerStatusSuspendedView playerSuspendedView;
    /**
     * Made visible or gone by RedPointEvent, and hidden again on LogoutEvent.
     */
    private View msgRedPoint;// 消息红点

    // ========== 业务对象 ==========
    private AppUpdateManager updateHelper;

    /**
     * onPause cancels it when it is non-null and running.
     */
    ObjectAnimator animator;

    // ========== 控制标志 ==========
    /**
     * 记录上次按下返回键的时间（用于双击退出检测）
     */
    private long lastBackPressTime;
    /**
     * 是否为首次启动
     */
    private boolean isFirstStartUp = false;
    /**
     * 底部页签的index
     */
    int tabIndex = 0;

    // ========== 请求标志 ==========
    /**
     * 书架Tab是否已请求过数据
     */
    private boolean bookshelfRequested = false;
    /**
     * 书城Tab是否已请求过数据
     */
    private boolean bookcityRequested = false;
    /**
     * 我的Tab是否已请求过数据
     */
    private boolean mineRequested = false;
    /**
     * 耳机Tab是否已请求过数据
     */
    private boolean audioRequested = false;
    /**
     * 是否已启动过企业访问页面
     */
    private boolean enterpriseAccessStarted = false;
    /**
     * 待启动的企业访问页面请求
     */
    private boolean pendingEnterpriseAccess = false;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity; showDelayedPopup uses it for its 800 ms delay.
     */
    private Handler handler = new Handler();

    /**
     * 文件下载状态监听器
     */
    private InterfFileDownloadStatusListener downloadListener = new DownloadStatusListener(this);

    // ========== UI绑定方法 ==========

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置进入动画
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // The layout must be set before bindViews, because findViewById returns null for every id
        // until a content view exists.
        setContentView(R.layout.main_layout);
        // Paired with unregisterNetworkListener in onDestroy.
        NetWorkUtils.registerNetworkListener(this);
        bindViews();
        // bindClickListeners dereferences the view fields that bindViews has just filled, so these
        // two calls must stay in this order.
        bindClickListeners();

        // 默认初始化书架Fragment
        initBookshelfFragment();

        // Publishes this activity through MainActivityHolder; onDestroy sets the holder back to
        // null.
        MainActivityHolder.getInstance().setActivity(this);
        // Without a valid token the login screen is started on top, but the rest of the setup
        // below still runs.
        if(!UserManager.getInstance().hasValidToken()){  // 未登录时跳转到登录页
            ActivityRouter.startActivity(this, ActivityTag.JD_LOGIN_ACTIVITY);
        }
        ToolsHelper.INSTANCE.register(getPageTag());

        // Reads the keys firstStartUp and tableIndex; a missing key falls back to false or 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 是否首次启动及外部指定的Tab
            isFirstStartUp = bundle.getBoolean("firstStartUp", false);
            // This value only decides whether the first-start branch below runs; in the other
            // branch selectInitialTab overwrites tabIndex before switchTab uses it.
            tabIndex = bundle.getInt("tableIndex", 0);
        }

        getUpdateHelper().requestUpdateInfo(this, false);
        // downloadListener must be this same instance when it is passed to
        // unresigerDownloadListerCustom in onDestroy, or the listener stays registered.
        FileDownloadInitializeUtil.getImpl().resigerDownloadListerCustom(downloadListener);
        // isUpdating is false whenever a forced update status is set; otherwise it is true only if
        // JumpRouter reports the main activity as running (see isLoginRequired). It then stops the
        // last book from opening and steers selectInitialTab.
        boolean isUpdating = AppUpdateManager.isUpdateStatusForced() ? false : isLoginRequired();
        // Yields -1 when no book id is stored; only ids above 0 count as a reading record.
        long readBookId = SpUtils.getLong(this, SpKey.READ_BOOK_ID, -1l);
        // Links, "open with" files and push jumps passed on by the splash open instead of the
        // last-read book
        openLastReadBook(JumpRouter.handleIntent(this) || isUpdating, readBookId);
        // A failure here only loses the status bar color or the window flags; it is printed and
        // startup goes on.
        try {
            setStatusBarColor(getResources().getColor(R.color.default_bg));
            applyWindowFlags();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 首次启动且停留在书架Tab时，先请求书架数据，由回调继续处理
        if (isFirstStartUp && tabIndex == 0) {
            // First start on the bookshelf: no tab is switched here, and ChannelCheckCallback
            // receives isUpdating and readBookId so it can continue once the bookshelf count
            // arrives.
            RouterEvent bookshelfCountEvent = new BookshelfCountEvent();
            bookshelfCountEvent.setCallBack(new ChannelCheckCallback(this, this, isUpdating, readBookId));
            Router.executeBackground(bookshelfCountEvent);
        } else {
            // 设置默认的选中类别
            selectInitialTab(isUpdating, readBookId);
            // tabIndex now holds the value chosen by selectInitialTab, not the one from the intent
            // extra.
            switchTab(tabIndex);
        }

        // 获取服务器真实ip
        Router.executeBackground(new GetReallyIpByServerEvent());
        // 预加载搜索推荐
        if (!UserManager.getInstance().isTeamUser()) {
            // Team accounts skip this preload.
            Router.executeBackground(new SearchRecommendEvent());
        }
        // 检查华为支付环境
        if (DeviceFeatureUtils.isHuaweiDevice()) {
            // NetworkEvent runs the same billing check again after every reconnection.
            HuaweiPayHelper.checkBilling(this);
        }
    }

    /**
     * 初始化书架Fragment
     * 仅在第一次默认显示时创建，后续通过switchTab控制visible/hide
     */
    private void initBookshelfFragment() {
        // Any exception is caught and printed, so a failure here leaves switchTab to look up or
        // create the bookshelf fragment later.
        try {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // 尝试从FragmentManager恢复
            if (bookshelfFragment == null) {
                // findFragment is given the same tag string that add uses below, so after the
                // activity is recreated the restored fragment is found instead of a second one
                // being added.
                bookshelfFragment = findFragment("bookshelf");
            }

            // 如果依然为空，则通过路由创建
            if (bookshelfFragment == null) {
                bookshelfFragment = FragmentRouter.getFragment(FragmentTag.JD_BOOTSHELF_FRAGMENT);
                // The hint starts false and switchTab(0) later sets it true when the bookshelf is
                // actually the chosen tab.
                bookshelfFragment.setUserVisibleHint(false);
                transaction.add(R.id.main_content, bookshelfFragment, "bookshelf");
            }

            // 提交事务（允许状态丢失）
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定UI组件 通过findViewById绑定各个视图组件
     * 包括底部导航栏的所有标签元素
     */
    private void bindViews() {
        // 主内容区域容器
        mainContent = findViewById(R.id.main_content);
        // 底部导航栏容器
        bottomHolder = findViewById(R.id.bottom_holder);
        mainTabLayout = findViewById(R.id.main_tab_layout);

        // 书架标签
        bookshelfTab = findViewById(R.id.main_tab_bookshelf);
        bookshelfIcon = findViewById(R.id.main_tab_bookshelf_icon);
        bookshelfLabel = findViewById(R.id.main_tab_bookshelf_txt);

        // 书城标签
        bookcityTab = findViewById(R.id.main_tab_bookcity);
        bookcityIcon = findViewById(R.id.main_tab_bookcity_icon);
        bookcityLabel = findViewById(R.id.main_tab_bookcity_txt);

        // 分类标签
        categoryTab = findViewById(R.id.main_tab_category);
        categoryIcon = findViewById(R.id.main_tab_category_icon);
        categoryLabel = findViewById(R.id.main_tab_category_txt);

        // 我的标签
        mineTab = findViewById(R.id.main_tab_mine);
        mineIcon = findViewById(R.id.main_tab_mine_icon);
        mineLabel = findViewById(R.id.main_tab_mine_txt);

        // 社区标签
        communityTab = findViewById(R.id.main_tab_community);
        communityIcon = findViewById(R.id.main_tab_community_icon);
        communityLabel = findViewById(R.id.main_tab_community_txt);

        // 耳机标签
        audioTab = findViewById(R.id.main_tab_audio);
        audioIcon = findViewById(R.id.main_tab_audio_icon);
        audioLabel = findViewById(R.id.main_tab_audio_txt);

        // 消息红点
        msgRedPoint = findViewById(R.id.mMsgRedPoint);

        // 悬浮播放器
        playerSuspendedView = findViewById(R.id.player_suspended);

        // Tab visibility depends on the account type, so it is set as soon as the views exist;
        // VersionRefreshEvent calls it again when that can change.
        updateTabVisibility();
    }

    // ========== 业务逻辑方法 ==========
    /**
     * 绑定UI组件点击事件 为底部导航栏的各个标签绑定点击监听器 实现Tab切换功能
     */
    private void bindClickListeners() {
        // 为所有Tab设置点击监听器
        bookshelfTab.setOnClickListener(this);
        // All six tabs share this activity's onClick, which tells them apart by view id.
        bookcityTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);
        audioTab.setOnClickListener(this);

        // 设置悬浮播放器的点击监听器
        playerSuspendedView.setAlbumOnClickListener(new AudioBookClickListener(this));

        // 设置默认的状态变化监听器
        playerSuspendedView.setDefaultStatusChangeListener();
    }

    /**
     * 显示音频播放停止确认对话框 当用户尝试退出应用但有音频正在播放时
     * 提示用户选择继续播放或关闭播放
     */
    private void showAudioStopDialog() {
        // Opened only from onKeyDown while audio is playing; ExitDialogListener decides what each
        // of the two buttons does.
        new BottomDialog(this, "是否确认关闭音频播放？", "当前有音频正在播放，确认关闭后，音频则停止播放", "继续播放", "关闭播放",
                new ExitDialogListener(this)).show();
    }

    /**
     * 启动企业接入页面（仅启动一次）
     * 页面不在前台时记录待处理标志
     */
    final void startEnterpriseAccessIfReady() {
        // enterpriseAccessStarted makes this one-shot: once the page has been started, every later
        // call does nothing.
        if (!enterpriseAccessStarted) {
            // While the activity is not in the foreground only pendingEnterpriseAccess is set;
            // onResume reads that flag and then calls showDelayedPopup instead of checkTeamRemind.
            if (isForeground()) {
                // The flags change before the page starts, so a repeated call cannot start it a
                // second time.
                enterpriseAccessStarted = true;
                pendingEnterpriseAccess = false;
                ActivityRouter.startActivity(this, ActivityTag.JD_ENTERPRISEACCESS_ACTIVITY);
            } else {
                pendingEnterpriseAccess = true;
            }
        }
    }

    /**
     * 更新Tab可见性 根据用户类型（个人用户或团队用户）动态显示/隐藏相应的Tab
     * 团队用户显示"图书馆"，个人用户显示"书城"和"耳机"
     */
    private void updateTabVisibility() {
        // Team accounts get the bookstore tab relabelled as library, the audio tab hidden, the
        // category tab shown and the community tab only if shouldShowCircle; personal accounts
        // hide community and category and show audio according to SHOW_AUDIO.
        if (UserManager.getInstance().isTeamUser()) {
            // 团队用户处理圈子Tab
            if (UserManager.getInstance().shouldShowCircle()) {
                communityTab.setVisibility(View.VISIBLE);
            } else {
                communityTab.setVisibility(View.GONE);
            }
            bookcityLabel.setText("图书馆");
            audioTab.setVisibility(View.GONE);
            categoryTab.setVisibility(View.VISIBLE);
        } else {
            communityTab.setVisibility(View.GONE);
            bookcityLabel.setText("书城");
            // SHOW_AUDIO defaults to true, so the audio tab stays visible until that preference
            // has been stored as false.
            boolean showAudio = SpUtils.getBoolean(this, SpKey.SHOW_AUDIO, true);
            audioTab.setVisibility(showAudio ? View.VISIBLE : View.GONE);
            categoryTab.setVisibility(View.GONE);
        }
    }

    /**
     * 获取应用更新管理器（懒加载）
     * @return AppUpdateManager实例
     */
    public AppUpdateManager getUpdateHelper() {
        // Lazily created; every use in this class goes through this getter, so the field is never
        // read while it is null.
        if (null == updateHelper) {
            updateHelper = new AppUpdateManager();
        }
        return updateHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tab ids map to indices 0 bookshelf, 1 bookstore, 2 category, 3 mine, 4 community, 5 audio.
     * The refresh checks read tabIndex before switchTab changes it, so TabRefreshEvent is posted
     * only when the tapped tab was already current. The first visit to tabs 0, 1, 3 and 5 calls
     * requestTabData with type 4 and source index 2, 1, 3 and 4; category and community never
     * request.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_tab_bookshelf) {
            // 书架Tab点击
            switchTab(0);
            // 仅在首次切换过来时进行提示请求
            if (!bookshelfRequested) {
                bookshelfRequested = true;
                // Example: the first bookshelf tap sends PromoteWindowDataEvent(4, 2).
                // bookshelfRequested stays true from then on, so later taps send nothing, even if
                // requestTabData returned early because a promote dialog was showing.
                requestTabData(4, 2);
            }
        } else if (v.getId() == R.id.main_tab_bookcity) {
            // 书城Tab点击
            if (1 == tabIndex) {
                // 如果已经在书城Tab，发送刷新事件
                EventBus.getDefault().post(new TabRefreshEvent());
            }
            switchTab(1);
            // 仅在首次切换过来时进行提示请求
            if (!bookcityRequested) {
                bookcityRequested = true;
                requestTabData(4, 1);
            }
        }  else if (v.getId() == R.id.main_tab_category) {
            // 分类Tab点击
            switchTab(2);
        } else if (v.getId() == R.id.main_tab_mine) {
            // 我的Tab点击
            switchTab(3);
            // 仅在首次切换过来时进行提示请求
            if (!mineRequested) {
                mineRequested = true;
                requestTabData(4, 3);
            }
        } else if (v.getId() == R.id.main_tab_community) {
            // 社区Tab点击
            if (4 == tabIndex) {
                // 如果已经在社区Tab，发送刷新事件
                EventBus.getDefault().post(new TabRefreshEvent());
            }
            // Only the refresh event and the switch happen here; no promote data is requested for
            // the community tab.
            switchTab(4);
        } else if (v.getId() == R.id.main_tab_audio) {
            // 耳机Tab点击
            if (5 == tabIndex) {
                // 如果已经在耳机Tab，发送刷新事件
                EventBus.getDefault().post(new TabRefreshEvent());
            }
            switchTab(5);
            // 仅在首次切换过来时进行提示请求
            if (!audioRequested) {
                audioRequested = true;
                requestTabData(4, 4);
            }
        }
    }

    /**
     * 通过路由判断主页面的运行状态
     * @return 路由的判断结果
     */
    private boolean isLoginRequired() {
        // Returns true only when JumpRouter reports the main activity as running, which is the
        // same as returning that result directly; onNewIntent calls this and ignores the result.
        boolean isUpdating = true;
        if (JumpRouter.isMainActivityRunning(this)) {
            // 保持为true
        } else {
            isUpdating = false;
        }
        return isUpdating;
    }

    /**
     * 选择初始Tab 根据用户类型、阅读记录、网络状态和上次选中的Tab选择启动时显示的Tab
     */
    final void selectInitialTab(boolean isUpdating, long readBookId) {
        // Order of priority: team account, then a reading record when isUpdating is false, then
        // the saved tab when online, and otherwise the bookshelf.
        if (UserManager.getInstance().isTeamUser()) {
            // 团队用户：打开图书馆Tab
            tabIndex = 1;
        } else if (!isUpdating && readBookId > 0) {
            // 有阅读记录：打开书架Tab
            tabIndex = 0;
        } else {
            if (NetWorkUtils.isNetworkConnected(context)) {
                // 有网络：恢复上次选中的Tab
                tabIndex = SpUtils.getInt(context, SpKey.MAIN_TAB_INDEX, 0);
                // Mine (3) is never restored at launch. Example: a saved 3 while online gives tab
                // 1, and then only STORE_AUDIO_CHANNEL_ID is removed below. Other saved values,
                // including 2, 4 and 5, are kept as they are.
                if (tabIndex == 3) {
                    // 上次为我的Tab时改为书城
                    tabIndex = 1;
                }
            } else {
                // 无网络：打开书架Tab
                tabIndex = 0;
            }
        }
        // 根据选择的Tab清除相应的频道记录
        switch (tabIndex) {
            // Index 0 removes both channel keys, 1 and 5 each remove the other tab's key, and 2, 3
            // and 4 remove nothing.
            case 0:
                // 书架Tab：清除书城和音频频道记录
                SpUtils.remove(context, SpKey.STORE_CHANNEL_ID);
                SpUtils.remove(context, SpKey.STORE_AUDIO_CHANNEL_ID);
                break;
            case 1:
                // 书城Tab：清除音频频道记录
                SpUtils.remove(context, SpKey.STORE_AUDIO_CHANNEL_ID);
                break;
            case 5:
                // 音频Tab：清除书城频道记录
                SpUtils.remove(context, SpKey.STORE_CHANNEL_ID);
                break;
        }
    }

    /**
     * 更新底部导航栏Tab的选中状态 根据当前选中的Tab索引，更新所有Tab的图标和文字
     */
    public void updateTabSelection(int tabIndex) {
        // 重置所有Tab的选中状态
        bookshelfIcon.setSelected(false);
        // All twelve views are cleared first, so afterwards at most one tab is shown as selected;
        // an index outside 0 to 5 leaves none selected.
        bookshelfLabel.setSelected(false);
        bookcityIcon.setSelected(false);
        bookcityLabel.setSelected(false);
        categoryIcon.setSelected(false);
        categoryLabel.setSelected(false);
        mineIcon.setSelected(false);
        mineLabel.setSelected(false);
        communityIcon.setSelected(false);
        communityLabel.setSelected(false);
        audioIcon.setSelected(false);
        audioLabel.setSelected(false);

        // 根据选中的Tab设置对应Tab为选中状态
        switch (tabIndex) {
            case 0:
                // 书架Tab选中
                bookshelfIcon.setSelected(true);
                bookshelfLabel.setSelected(true);
                break;
            case 1:
                // 书城Tab选中
                bookcityIcon.setSelected(true);
                bookcityLabel.setSelected(true);
                break;
            case 2:
                // 分类Tab选中
                categoryIcon.setSelected(true);
                categoryLabel.setSelected(true);
                break;
            case 3:
                // 我的Tab选中
                mineIcon.setSelected(true);
                mineLabel.setSelected(true);
                break;
            case 4:
                // 社区Tab选中
                communityIcon.setSelected(true);
                communityLabel.setSelected(true);
                break;
            case 5:
                // 耳机Tab选中
                audioIcon.setSelected(true);
                audioLabel.setSelected(true);
                break;
        }
    }

    /**
     * 切换到指定Tab 核心的Tab切换逻辑，负责Fragment的显示/隐藏和状态更新
     * 实现懒加载机制，避免不必要的Fragment创建
     *
     * @param index 要切换到的Tab索引
     */
    public void switchTab(int index) {
        // tabIndex is set before anything can fail, so it records the requested tab even when the
        // transaction throws or is not committed; onStop later saves this value.
        tabIndex = index;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 如果Fragment为空，尝试从FragmentManager中恢复
            if (bookshelfFragment == null) {
                // All six fields are resolved by tag first, so hideAllFragments also covers
                // fragments the FragmentManager restored, which would otherwise stay visible under
                // the chosen one.
                bookshelfFragment = findFragment("bookshelf");
            }
            if (bookstoreFragment == null) {
                bookstoreFragment = findFragment("bookstore");
            }
            if (categoryFragment == null) {
                categoryFragment = findFragment("category");
            }
            if (mineFragment == null) {
                mineFragment = findFragment("mine");
            }
            if (communityFragment == null) {
                communityFragment = findFragment("community");
            }
            if (audioFragment == null) {
                audioFragment = findFragment("audio");
            }
            // Hide-all then show-one keeps at most one tab fragment visible, and the hides plus
            // the add or show all go into the same transaction.
            hideAllFragments(transaction);
            // The tab indicators change right away, even when the commit below is skipped.
            updateTabSelection(index);
            // An index outside 0 to 5 matches no case; the transaction then commits with every
            // fragment hidden.
            switch (index) {
                case 0:
                    // 书架Tab：懒加载机制，首次点击时才创建Fragment
                    if (bookshelfFragment == null) {
                        // Created with the same tag the lookups above use, so later calls find it
                        // again instead of creating another one.
                        bookshelfFragment = FragmentRouter.getFragment(FragmentTag.JD_BOOTSHELF_FRAGMENT);
                        transaction.add(R.id.main_content, bookshelfFragment, "bookshelf");
                    } else {
                        transaction.show(bookshelfFragment);
                    }
                    // 更新Fragment的可见性
                    bookshelfFragment.setUserVisibleHint(true);
                    break;
                case 1:
                    if (bookstoreFragment == null) {
                        // 动态创建书城Fragment
                        bookstoreFragment = FragmentRouter.getFragment(FragmentTag.JD_BOOTSTORE_FRAGMENT);
                        transaction.add(R.id.main_content, bookstoreFragment, "bookstore");
                    } else {
                        // 显示已存在的书城Fragment
                        transaction.show(bookstoreFragment);
                    }
                    // 更新Fragment的可见性
                    bookstoreFragment.setUserVisibleHint(true);
                    break;
                case 2:
                    if (categoryFragment == null) {
                        // 动态创建分类Fragment
                        Bundle bundle = new Bundle();
                        // Only the category fragment receives arguments, with
                        // SHOW_SEARCHBAR_IN_MAIN set to true.
                        bundle.putBoolean("SHOW_SEARCHBAR_IN_MAIN", true);
                        categoryFragment = FragmentRouter.getFragment(FragmentTag.JD_SORT_FRAGMENT, bundle);
                        transaction.add(R.id.main_content, categoryFragment, "category");
                    } else {
                        transaction.show(categoryFragment);
                    }
                    categoryFragment.setUserVisibleHint(true);
                    break;

                case 3:
                    if (mineFragment == null) {
                        // 动态创建我的Fragment
                        mineFragment = FragmentRouter.getFragment(FragmentTag.JD_PERSONAL_CENTER_FRAGMENT);
                        transaction.add(R.id.main_content, mineFragment, "mine");
                    } else {
                        transaction.show(mineFragment);
                    }
                    // 更新Fragment的可见性
                    mineFragment.setUserVisibleHint(true);
                    break;
                case 4:
                    if (communityFragment == null) {
                        // 动态创建社区Fragment
                        communityFragment = FragmentRouter.getFragment(FragmentTag.JD_COMMUNITY_FRAGMENT);
                        transaction.add(R.id.main_content, communityFragment, "community");
                    } else {
                        transaction.show(communityFragment);
                    }
                    // 更新Fragment的可见性
                    communityFragment.setUserVisibleHint(true);
                    break;
                case 5:
                    if (audioFragment == null) {
                        // 动态创建耳机Fragment
                        audioFragment = FragmentRouter.getFragment(FragmentTag.JD_BOOK_AUDIO_FRAGMENT);
                        transaction.add(R.id.main_content, audioFragment, "audio");
                    } else {
                        transaction.show(audioFragment);
                    }
                    // 更新Fragment的可见性
                    audioFragment.setUserVisibleHint(true);

                    break;
            }
            // When finishing or destroyed the transaction is dropped without a commit, but
            // tabIndex and the tab indicators have already been updated.
            if (isFinishing() || isActivityDestroyed()) {
                // 如果Activity正在销毁，直接返回
                return;
            }
            // 提交Fragment事务，允许状态丢失避免崩溃
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // 捕获并打印异常，避免应用崩溃
            e.printStackTrace();
        }
    }

    /**
     * Only a gained connection acts; a lost one is just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        LogUtils.debug("lumo", "NetWorkChangeEvent" + event.getState());
        if (event.isConnected()) {
            if (DeviceFeatureUtils.isHuaweiDevice()) {
                HuaweiPayHelper.checkBilling(JdMainActivity.this);
            }
            // 网络重新连接了
            if (!UserManager.getInstance().hasValidToken()) {
                // With no valid token, auto-login is tried only when a pin is still stored; a
                // logged-in user instead gets NetworkRestoredEvent.
                if (!TextUtils.isEmpty(UserManager.getInstance().getPin())) {
                    // 自动登录
                    Router.executeBackground(new AutoLoginEvent());
                }
            } else {
                // 如果登录了
                Router.executeBackground(new NetworkRestoredEvent());
            }
        }
    }

    /**
     * 打开上次阅读的图书
     * @param isUpdating 路由判断结果
     * @param readBookId 上次阅读的图书ID
     */
    private void openLastReadBook(boolean isUpdating, long readBookId) {
        // The book opens only for a personal account with a record and isUpdating false; the
        // reader is reached through ReaderRouteCallback once EbookInfoRequest returns. Otherwise a
        // stored id is deleted so the next launch does not try again; for example, id 42 on a team
        // account is removed.
        if (!isUpdating && readBookId > 0 && !UserManager.getInstance().isTeamUser()) {
            // 请求上次阅读书籍的信息
            RouterEvent event = new EbookInfoRequest(Long.valueOf(readBookId));
            event.setCallBack(new ReaderRouteCallback(this, this));
            Router.executeBackground(event);
        } else if (readBookId > 0) {
            // 清除阅读记录
            SpUtils.remove(this, SpKey.READ_BOOK_ID);
        }
    }

    /**
     * 隐藏所有Fragment 在FragmentTransaction中隐藏当前所有已创建的Fragment
     * 确保同一时间只有一个Fragment处于可见状态
     *
     * @param transaction FragmentTransaction事务对象
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // 隐藏书架Fragment并更新可见性
        if (bookshelfFragment != null) {
            // Fragments that were never created stay null and are skipped; the hint is lowered
            // only when it is currently true.
            transaction.hide(bookshelfFragment);
            if (bookshelfFragment.getUserVisibleHint()) {
                bookshelfFragment.setUserVisibleHint(false);
            }
        }

        // 隐藏书城Fragment并更新可见性
        if (bookstoreFragment != null) {
            transaction.hide(bookstoreFragment);
            if (bookstoreFragment.getUserVisibleHint()) {
                bookstoreFragment.setUserVisibleHint(false);
            }
        }

        // 隐藏分类Fragment并更新可见性
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
            if (categoryFragment.getUserVisibleHint()) {
                categoryFragment.setUserVisibleHint(false);
            }
        }
        // 隐藏我的Fragment并更新可见性
        if (mineFragment != null) {
            transaction.hide(mineFragment);
            if (mineFragment.getUserVisibleHint()) {
                mineFragment.setUserVisibleHint(false);
            }
        }
        // 隐藏社区Fragment并更新可见性
        if (communityFragment != null) {
            transaction.hide(communityFragment);
            if (communityFragment.getUserVisibleHint()) {
                communityFragment.setUserVisibleHint(false);
            }
        }
        // 隐藏耳机Fragment并更新可见性
        if (audioFragment != null) {
            transaction.hide(audioFragment);
            if (audioFragment.getUserVisibleHint()) {
                audioFragment.setUserVisibleHint(false);
            }
        }
    }

    /**
     * The back key goes to the bookshelf fragment first, then the playing-audio check, then the
     * two-press exit; all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理返回键按下事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 1. 优先判断书架Fragment是否内部处理了返回键
            if (bookshelfFragment != null && ((BaseFragment) bookshelfFragment).onBackPressed()) {
                // bookshelfFragment must be a BaseFragment, or the cast throws ClassCastException.
                return true; // 后退已由 Fragment 内部处理，消费事件
            }
            // 2. 检查音频播放状态
            AudioInfo audioInfo = BaseApplication.getAudioInfo();
            // An audio id of 0 means no audio; a paused track with a non-zero id does not block
            // the exit.
            if (audioInfo.getAudioId() != 0L && audioInfo.isPlaying()) {
                showAudioStopDialog();
                return true; // 音频弹窗已处理，消费事件
            }
            // 3. 执行双击退出逻辑
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // lastBackPressTime starts at 0, so the first press always shows the hint.
                // Example: a press at t=10000 ms stores 10000; a second at 11500 ms is 1500 ms
                // later, within 2000, so downloads and S3 transfers are paused and the activity
                // finishes; a second press at 12500 ms would only reset the timer and toast again.
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showToast(BaseApplication.getJDApplication(), getString(R.string.back_exit_warning));
            } else {
                FileDownloadManagerUtils.getImpl().fileDownloadPauseAll();
                S3TransferManager.getInstance(context).pauseAll();
                this.finish();
            }
            // Returns false after both the toast and finish, so the back key is not reported as
            // consumed here.
            return false;
        }
        return super.onKeyDown(keyCode, event); // 其他按键传递给父类
    }

    /**
     * The running instance is reused: setIntent makes getIntent return the new intent, and the tab
     * is switched only when the intent carries extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Example: extras without tableIndex still switch to the bookshelf, index 0.
            tabIndex = bundle.getInt("tableIndex", 0);
            switchTab(tabIndex);
        }
        // Links and push jumps in the new intent are routed after the tab switch.
        JumpRouter.handleIntent(this);

        isLoginRequired();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Tells any subscriber that the main screen came back from being stopped.
        EventBus.getDefault().post(new MainRestartEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有待处理的企业接入页面时延迟处理，否则检查团队提醒
        if (pendingEnterpriseAccess) {
            // pendingEnterpriseAccess is set by startEnterpriseAccessIfReady while in the
            // background and is not cleared here.
            showDelayedPopup();
        } else {
            checkTeamRemind();
        }
        // Runs on every resume, so the floating player picks up audio changes that happened while
        // another screen was on top.
        refreshSuspendedPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved every time the activity stops; selectInitialTab reads MAIN_TAB_INDEX on the next
        // launch.
        SpUtils.putInt(context, SpKey.MAIN_TAB_INDEX, tabIndex);
    }

    @Override
    protected void onDestroy() {
        // Releases in this order before super.onDestroy: reading engine, download listener,
        // network listener and manager, pending update, holder reference, application and DNS
        // caches.
        EngineManager.getInstance(app).destroy();
        FileDownloadInitializeUtil.getImpl().unresigerDownloadListerCustom(downloadListener);
        NetWorkUtils.unregisterNetworkListener(this);
        NetworkManager.getInstance(getApplication()).release();
        getUpdateHelper().cancelUpdate();
        // Clears the reference set in onCreate, so the holder does not keep a destroyed activity.
        MainActivityHolder.getInstance().setActivity(null);
        BaseApplication.getBaseApplication().clearCache();
        DNSReverseHijack.clearCache();
        super.onDestroy();
    }

    /**
     * Whether a promote window is on screen now.
     */
    boolean isPromoteWindowShowing() {
        return PromoteWindowDialog.isAnyShowing();
    }

    /**
     * 未登录时延迟800ms执行刷新任务
     */
    private void showDelayedPopup() {
        // The refresh task is posted only when isLogin reports false. Each call posts a new task
        // 800 ms later on handler, so several calls within that time queue several tasks.
        if (!UserManager.getInstance().isLogin()) {
            ActivityRefreshTask task = new ActivityRefreshTask(JdMainActivity.this);
            handler.postDelayed(task, 800);
        }
    }

    /**
     * 检查保存的新团队提醒是否仍属于当前用户的团队
     */
    private void checkTeamRemind() {
        // 校验用户是否登录
        if (!UserManager.getInstance().hasValidToken()) {
            return;
        }
        // 是否保存了新团队提醒
        String teamId = SpUtils.getString(this, SpKey.NEW_TEAM_REMIND_TEAM_ID, "");
        // An empty stored id, the default, means no reminder is saved.
        if (TextUtils.isEmpty(teamId))
            return;
        PersonalCenterUserDetailInfoEntity detail = UserManager.getInstance().getUserDetailInfo();
        // With no cached user detail the reminder is left untouched for a later check.
        if (null == detail)
            return;

        List<PersonalCenterUserDetailInfoEntity.TeamBean> beans = detail.getTobTeam();
        if (null == beans || beans.size() == 0) {
            SpUtils.remove(this, SpKey.NEW_TEAM_REMIND_TEAM_ID); // 没有团队，清除提醒
            return;
        }
        boolean isExist = false;
        for (PersonalCenterUserDetailInfoEntity.TeamBean bean : beans) {
            if (TextUtils.equals(teamId, bean.getTeamId())) {
                isExist = true;
                break;
            }
        }

        // Example: a saved team T1 while the user belongs to T2 and T3 removes the key; if T1 is
        // among them, the key stays and the delayed popup path runs.
        if (!isExist) { // 保存的团队不在用户的团队中
            SpUtils.remove(this, SpKey.NEW_TEAM_REMIND_TEAM_ID);
        } else {
            showDelayedPopup();
        }

    }

    /**
     * 刷新悬浮播放器状态
     * 根据当前音频播放状态更新悬浮播放器的显示
     */
    private void refreshSuspendedPlayer() {
        // 刷新音频信息显示
        playerSuspendedView.refreshAudioInfo();
    }

    // ========== 事件处理方法 ==========
    /**
     * 登录完成后请求提示弹窗数据
     * @param event 登录完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginCompletedEvent event) {
        // After login the promote data goes to PromoteCacheCallback, while the tab requests in
        // requestTabData use PromoteDialogCallback.
        RouterEvent promoteEvent = new PromoteWindowDataEvent(2, 0);
        promoteEvent.setCallBack(new PromoteCacheCallback(this, this));
        Router.executeBackground(promoteEvent);
    }

    /**
     * 处理团队弹框事件
     * @param event 团队弹框事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeamDialogEvent event) {
        // Sticky, so it is delivered even if it was posted before this activity registered. The
        // popup path runs when the event says no dialog was shown or when this activity is in the
        // foreground; the sticky copy is then removed so it is not delivered again.
        if (!event.isDialogShown() || isForeground()) {
            showDelayedPopup();
        }
        // 清除粘性事件
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Handles the version refresh.
     * 更新Tab可见性并通知消息中心
     * @param event the version refresh event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionRefreshEvent event) {
        // 更新Tab可见性
        updateTabVisibility();

        // 发送个人消息数量事件到消息中心
        Router.executeBackground(new PersonalMessageCountEvent());
        // 发送用户状态变更事件到消息中心
        Router.executeBackground(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.USER_CHANGE_LIBRARY));

        // 清除粘性事件
        EventBus.getDefault().removeStickyEvent(event);
        // Team accounts have no audio tab, and playback is stopped through the book_play_stop
        // broadcast.
        if (UserManager.getInstance().isTeamUser()) {
            // 如果是团队账号
            sendBroadcast(new Intent("book_play_stop"));
        }
    }

    /**
     * 处理退出登录相关操作
     *
     * @param activity 当前Activity
     */
    public void logout(Activity activity) {
        // The pin is read first so the keys belong to the account being signed out. Example: a pin
        // whose hashCode is 12345 gets HotKeySearchHistory_12345 and bookstore_channel_12345
        // emptied, the same keys the NotesChangedEvent handler fills.
        String pin = UserManager.getInstance().getPin();
        if (!TextUtils.isEmpty(pin)) {
            CacheHelper.putString("HotKeySearchHistory_" + pin.hashCode(), "");
            // 清除缓存中上次切换到的频道id
            CacheHelper.putString("bookstore_channel_" + pin.hashCode(), "");
        }
        // 退出用户登录状态
        UserManager.getInstance().logout();
        // 发送退出登录事件
        EventBus.getDefault().post(new LogoutEvent());
        // 清除Cookie
        CookieUtils.clearCookies();
        // 发送用户登出事件到消息中心
        Router.executeBackground(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.USER_SIGN_OUT));
        // The login screen is started last, after user state and cookies are cleared and
        // LogoutEvent, which this activity also handles, has been posted.
        ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
    }

    /**
     * 处理音频信息变化事件 当音频播放状态发生变化时，更新悬浮播放器的显示状态
     *
     * @param event 音频信息变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioInfoChangedEvent event) {
        // 刷新悬浮播放器状态以反映最新的音频播放信息
        refreshSuspendedPlayer();
    }

    /**
     * 处理用户登出事件，清理与当前用户相关的状态
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        // Undoes per-user state on screen: the red point is hidden, the cart count is set to zero,
        // the team reminder is dropped and playback stops through the book_play_stop broadcast.
        msgRedPoint.setVisibility(View.GONE);
        // 设置购物车角标红点
        CartStateHelper.setProductCount(0);
        SpUtils.remove(this, SpKey.NEW_TEAM_REMIND_TEAM_ID);
        sendBroadcast(new Intent("book_play_stop"));
    }

    /**
     * Shows the message from the event, then runs the full logout, which ends on the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KickOutEvent event) {
        // 显示从服务端收到的踢下线信息
        ToastUtils.showToast(getApplication(), event.getMessage());
        // 被踢下线 退出登录
        logout(this);
    }

    /**
     * 在后台线程处理事件
     * 把搜索记录、频道信息迁移到当前用户的缓存中
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(NotesChangedEvent event) {
        // Runs on a background thread despite the method name. The shared search history and
        // channel are copied into the pin-hashed keys of the current user only when those keys are
        // still empty, so existing per-user data is never overwritten. Example: shared history
        // abc, pin hash 12345 and an empty HotKeySearchHistory_12345 leave that key holding abc.
        String pin = UserManager.getInstance().getPin();
        if (!TextUtils.isEmpty(pin)) {
            // 处理搜索历史记录数据
            String searchHistory = CacheHelper.getString("HotKeySearchHistory");
            if (!TextUtils.isEmpty(searchHistory)) {
                String searchHistoryKey = "HotKeySearchHistory_" + pin.hashCode();
                if (TextUtils.isEmpty(CacheHelper.getString(searchHistoryKey))) {
                    CacheHelper.putString(searchHistoryKey, searchHistory);
                }
            }
            // 处理书城频道数据
            String channel = CacheHelper.getString("bookstore_channel");
            if (!TextUtils.isEmpty(channel)) {
                String channnelKey = "bookstore_channel_" + pin.hashCode();
                if (TextUtils.isEmpty(CacheHelper.getString(channnelKey))) {
                    CacheHelper.putString(channnelKey, channel);
                }
            }
        }
        // 发送应用信息请求事件
        Router.executeBackground(new AppInfoRequest());
        // This also runs on the background thread; checkTeamRemind may post the delayed refresh
        // through handler.
        checkTeamRemind();  // 再次检查保存的团队提醒
    }

    /**
     * 解析下载任务的tag，对特定状态的任务更新下载状态
     * @param task 下载任务
     */
    void handleDownloadTask(BaseDownloadTask task) {
        // The tag is either a bare code or comma-separated, with the code first and, only when
        // there are exactly three parts, the book id third. Examples: 410 gives code 410 and book
        // -1; 0,x,55 gives code 0 and book 55; 0,55 gives code 0 and book -1.
        int code = -1;
        long bookId = -1;
        try {
            if (task.getTag().toString().contains(",")) {
                String tags = task.getTag().toString();
                String[] tag = tags.split(",");
                if(tag != null && tag.length>0) {
                    code = Integer.parseInt(tag[0]);
                }
                if(tag != null && tag.length==3) {
                    bookId = Long.parseLong(tag[2]);
                }
            } else {
                code = Integer.parseInt(task.getTag().toString());
            }
        } catch (NumberFormatException e) {
            // A part that cannot be parsed leaves code or bookId at the value reached so far; for
            // example, a tag of abc keeps code -1, and nothing is sent.
            e.printStackTrace();
        }

        // && binds tighter than ||, so bookId > 0 is required only for code 0; codes 410, 420 and
        // 830 pass even when bookId is -1.
        if (code == 410
                || code == 420
                || code == 830
                || code == 0 && bookId > 0) {
            RouterEvent downloadTopEvent = new UpdateDownloadStateEvent(bookId, 2);
            // The outcome is handled by DownloadStateCallback.
            downloadTopEvent.setCallBack(new DownloadStateCallback(this, this));
            Router.executeBackground(downloadTopEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPointEvent event) {
        // 显示/隐藏消息红点
        if (event.isShow()) {
            msgRedPoint.setVisibility(View.VISIBLE);
        } else {
            msgRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 处理登录状态变化事件
     * 只有在Activity未销毁时才执行相关操作
     * @param event 登录状态变化事件
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        // 只有在Activity未销毁时才执行相关操作
        if (!isFinishing()) {
            // 发送分享今日查询事件到消息中心
            Router.executeBackground(new ShareTodayQuery(0));
        }
    }

    /**
     * 处理下载失败事件，提交更新图书下载信息的请求
     *
     * @param event 下载失败事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookDownloadFailedEvent event) {
        // The event is dropped when it is null, when the book id is 0 or less, when the status is
        // 0 or when the download info is empty.
        if (event == null || event.getBookId() <= 0 || event.getStatus() == 0 || StringUtils.isEmpty(event.getDownloadInfo())) {
            return;
        }

        // 发送更新图书下载信息事件
        UpdateBookDownloadInfoForHandleDownloadFailedEvent unreadEvent = new UpdateBookDownloadInfoForHandleDownloadFailedEvent(
                event.getBookId(), event.getDownloadInfo(), event.getStatus());
        Router.executeBackground(unreadEvent);
    }

    /**
     * 请求Tab的提示/弹窗数据
     * @param type 提示类型
     * @param index 请求来源索引
     */
    private void requestTabData(int type, int index) {
        // While a promote dialog is showing the request is skipped, and the caller's first-visit
        // flag is not reset, so that tab does not ask again.
        if (BaseApplication.isShowPromoteDialog) {
            return; // 正在显示提示弹窗时不再请求
        }
        RouterEvent event = new PromoteWindowDataEvent(type, index);
        event.setCallBack(new PromoteDialogCallback(this, this));
        Router.executeBackground(event);
    }

    /**
     * On check the given view is tagged BookShelfMenu and shown, and it is added centered at full
     * width only if bottomHolder has no tagged view yet; on uncheck the given view is hidden and
     * the tagged child is removed.
     */
    @Override
    public void onCheckedChanged(View view, boolean isChecked) {
        // Before bindViews, or with no view, nothing happens.
        if (bottomHolder == null || view == null) {
            return;
        }
        View bookShelfMenu = bottomHolder.findViewWithTag("BookShelfMenu");
        if (isChecked) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setTag("BookShelfMenu");
            view.setVisibility(View.VISIBLE);
            // Looking up the tag first means a second menu view is never added while one is
            // already in bottomHolder.
            if (bookShelfMenu == null) {
                bottomHolder.addView(view, layoutParams);
            }
        } else {
            view.setVisibility(View.GONE);
            if (bookShelfMenu != null) {
                bottomHolder.removeView(bookShelfMenu);
            }
        }
    }

}
