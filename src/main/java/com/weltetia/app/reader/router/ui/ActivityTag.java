/*
 * Maps each navigable screen to the route path string that ActivityRouter hands to ARouter's
 * build() call. Callers pick a constant such as JD_BOOKDETAIL_ACTIVITY and never spell out the
 * path themselves, so a path changes in one place only. Every value is fixed when the enum class
 * is first loaded. The login route is the only computed one: it chooses between the campus and the
 * ordinary login path from TeamUtils.isCollege() at that moment. It does not follow later changes
 * of that result within the same process.
 */
package com.weltetia.app.reader.router.ui;

import com.weltetia.app.reader.tools.sign.TeamUtils;

/**
 * Every path starts with a slash and a module segment, e.g. "/bookdetail/BookDetailActivity". A
 * new screen needs both a constant here and a route declared on its target screen that matches the
 * string exactly.
 */
public enum ActivityTag {
    /**
     * 开机bootLogo界面
     **/
    JD_LOGO_ACTIVITY("/logo/JdLogoActivity"),

    /**
     * Sits under the same /logo segment as the boot logo route above.
     */
    JD_GUIDE_ACTIVITY("/logo/VersionGuideActivity"),

    /**
     * Also under /logo, next to the guide and boot logo routes.
     */
    JD_CUSTOM_EXCEPTION_ACTIVITY("/logo/CustomExceptionActivity"),

    /**
     * 程序主界面
     **/
    JD_MAIN_ACTIVITY("/main/JdMainActivity"),

    /**
     * pdf格式阅读页面
     **/
    JD_PDF_ACTIVITY("/pdf/MuPDFActivity"),

    /**
     * epub格式阅读页面
     **/
    JD_EPUB_READER_ACTIVITY("/epub/EngineReaderActivity"),

    /**
     * 字典搜索单词界面
     **/
    JD_DIC_SEARCHACTIVITY("/epub/DictionarySearchActivity"),

    /**
     * Web加载
     **/
    JD_WEBVIEW_ACTIVITY("/web/WebViewActivity"),

    /**
     * 多媒体播放页面
     **/
    JD_MEDIAPLAYER_ACTIVITY("/mediaplayer/BookPlayerActivity"),

    /**
     * HTML5签到页
     **/
    JD_PERSONAL_CENTER_SIGNIN_ACTIVITY("/personalcenter/PersonalSignInWebActivity"),

    /**
     * 扫一扫界面
     **/
    JD_SCANNER_CODE_ACTIVITY("/scanner/ScannerCodeActivity"),

    /**
     * 本地书导入界面
     **/
    LOCAL_FILE_INPUT_ACTIVITY("/input/LocalFileInputActivity"),

    /**
     * 书架页面
     **/
    JD_BOOKSHELF_ACTIVITY("/bookshelf/bookshelfActivity"),

    /**
     * 图书详情界面
     **/
    JD_BOOKDETAIL_ACTIVITY("/bookdetail/BookDetailActivity"),

    /**
     * 书籍错误提示页面
     **/
    JD_BOOKSHELF_OPENBOOK_EXCEPTION_ACTIVITY("/bookshelf/OpenBookExceptionActivity"),

    /**
     * 图书尾页界面
     **/
    JD_BOOK_ENDPAGE_ACTIVITY("/bookdetail/BookEndPageActivity"),

    /**
     * 书城页面
     **/
    JD_BOOKSTORE_ACTIVITY("/bookstore/BookStoreActivity"),

    /**
     * 书城偏好设置
     **/
    JD_PREFERENCE_SETTING_ACTIVITY("/bookstore/BSPreferenceSettingActivity"),

    /**
     * 图书评论列表
     **/
    JD_BOOKREVIEW_LIST_ACTIVITY("/bookdetail/BookReviewListActivity"),

    /**
     * 图书评论详情
     **/
    JD_BOOKREVIEW_DETAIL_LIST_ACTIVITY("/bookdetail/BookDetailBookReviewDetailActivity"),

    /**
     * 写书评或想笔记界面
     **/
    JD_BOOKREVIEW_TO_WRITE_ACTIVITY("/bookdetail/BookReviewToWriteActivity"),

    /**
     * 书评分享页
     **/
    JD_BOOKREVIEW_TO_SHARE_ACTIVITY("/bookdetail/BookReviewShareActivity"),

    /**
     * 登录页
     **/
    JD_LOGIN_ACTIVITY(TeamUtils.isCollege() ? "/login/LoginCampusActivity" : "/login/LoginActivity"),

    /**
     * 二维码扫描登录页
     **/
    JD_SCAN_CODE_LOGIN_ACTIVITY("/login/LoginScanCodeActivity"),

    /**
     * 手机注册页
     **/
    JD_PHONE_REGISTER_ACTIVITY("/login/LGPhoneRegisterActivity"),

    /**
     * 个人中心页
     **/
    JD_PERSONALCENTER_ACTIVITY("/personalcenter/PersonalCenterActivity"),

    /**
     * 个人中心笔记详情界面
     **/
    JD_PERSONALCENTER_NOTEDETAIL_ACTIVITY("/personalcenter/PersonalCenterNoteDetailActivity"),

    /**
     * 个人中心编辑用户信息界面
     **/
    JD_PERSONALCENTER_EDIT_PROFILE_ACTIVITY("/personalcenter/PersonalCenterEditProfileActivity"),

    /**
     * 个人中心最近阅读列表界面
     */
    JD_PERSONALCENTER_RECENTLY_READ_ACTIVITY("/personalcenter/PersonalCenterRecentlyReadListActivity"),

    /**
     * 个人中心笔记列表展示界面
     */
    JD_PERSONALCENTER_NOTE_LIST_ACTIVITY("/personalcenter/PersonalCenterNotesListForBookActivity"),

    /**
     * 个人中心我的书评界面
     **/
    JD_MY_BOOKCOMMENT_ACTIVITY("/personalcenter/PersonalCenterBookCommentActivity"),

    /**
     * 我的邮箱
     **/
    JD_MY_SEND_MAIL_ACTIVITY("/personalcenter/SendEmailActivity"),

    /**
     * 在线客服
     **/
    JD_DONGDONG_SERVICE_ACTIVITY("/personalcenter/PersonalDongDongActivity"),

    /**
     * 网络诊断
     **/
    JD_DIAGNOSIS_NETWORK_ACTIVITY("/personalcenter/PersonalCenterNetworkDiagnosisActivity"),

    /**
     * 通知中心
     */
    JD_PERSONALCENTER_NOTIFICATION_ACTIVITY("/personalcenter/PersonalCenterNotificationListActivity"),

    /**
     * 通知中心->系统通知列表
     */
    JD_PERSONALCENTER_MESSAGE_ACTIVITY("/personalcenter/PersonalCenterMessageListActivity"),

    /**
     * 今日阅读分享
     */
    JD_PERSONALCENTER_TODAY_READ_ACTIVITY("/personalcenter/TodayReadShareActivity"),

    /**
     * 搜索界面
     **/
    JD_SEARCH_ACTIVITY("/bookstore/SearchActivity"),

    /**
     * 扩展插件界面
     **/
    JD_PLUGIN_ACTIVITY("/plugin/JdReaderPluginActivity"),

    /**
     * 购物车
     **/
    JD_SHOPPINGCART_ACTIVITY("/pay/shoppingCartActivity"),

    /**
     * 书城频道编辑页面
     **/
    JD_BOOKSTORE_EDIT_CHANNEL_ACTIVITY("/bookstore/BSChannelEditorActivity"),

    /**
     * 书城分类页面
     **/
    JD_BOOKSTORE_SORT_ACTIVITY("/bookstore/BSSortActivity"),

    /**
     * 书城二级分类页面
     **/
    JD_BOOKSTORE_SORT_SECOND_ACTIVITY("/bookstore/BSSecoundSortActivity"),

    /**
     * 书城排行榜页面
     **/
    JD_BOOKSTORE_RANKING_ACTIVITY("/bookstore/BSRankingActivity"),

    /**
     * 书城期刊列表页面
     **/
    JD_BOOKSTORE_INNER_MAGAZINE_LIST_ACTIVITY("/bookstore/InnerMagazineListActivity"),

    /**
     * 书城悦读页
     **/
    JD_BOOKSTORE_JOYREAD_ACTIVITY("/bookstore/JodReadActivity"),

    /**
     * 书架我的书籍
     **/
    JD_BOOKSHELF_MYBOOK_ACTIVITY("/bookshelf/MyBookActivity"),

    /**
     * 书架团队书籍
     **/
    JD_BOOKSHELF_MYTEAMBOOK_ACTIVITY("/bookshelf/MyTeamBooksActivity"),

    /**
     * 书架回收站
     **/
    JD_BOOKSHELF_RECOVER_BOOKS_ACTIVITY("/bookshelf/RecoverBooksActivity"),

    /**
     * 支付收银台
     **/
    JD_PAY_CHECKOUT_COUNTER_ACTIVITY("/pay/CheckoutCounterActivity"),

    /**
     * 付费发行书支付收银台
     **/
    JD_PAY_PUBLISH_ACTIVITY("/pay/PayActivity"),

    /**
     * 付费网络书支付收银台
     **/
    JD_PAY_NETNOVEL_ACTIVITY("/pay/PayNetNovelActivity"),

    /**
     * 被动下线
     **/
    JD_PASSIVE_OFFLINE_NOTIFICATION_ACTIVITY("/login/PassiveOfflineNotificationActivity"),

    /**
     * 企业版/高校推荐栏目列表
     **/
    JD_TEAM_RECOMMEND_COLUMNS_ACTIVITY("/team/RecommendColumnsActivity"),

    /**
     * 企业访问控制
     **/
    JD_ENTERPRISEACCESS_ACTIVITY("/login/EnterpriseAccessActivity"),

    /**
     * 绑定高校学号成功页面
     **/
    JD_LOGIN_CAPMUS_BIND_SNO_SUCCESS("/login/IdentityAuthenticationSuccessedActivity"),

    /**
     * 高校身份认证
     **/
    JD_LOGIN_CAPMUS_INDETITY_AUTHENTICATION("/login//login/IdentityAuthenticationSuccessedActivity"),

    /**
     * 用WebView进行的高校身份认证页面
     **/
    JD_LOGIN_CAPMUS_INDETITY_AUTHENTICATION_WITH_WV("/login//login/SignUpCampusIdentityAuthenticationWithWVActivity"),

    /**
     * 高校种子用户认证
     **/
    JD_LOGIN_CAPMUS_SIGN_UP("/login/SignUpCampusActivity"),

    /**
     * 选择一本书写评论
     **/
    JD_TEAM_SELECT_BOOK_FOR_WRITE_COMMENT("/team/SelectBookForWriteCommentActivity"),

    /**
     * 漫画页面
     **/
    JD_COMICS_ACTIVITY("/comics/JdBookComicsActivity"),

    /**
     * 生词本列表页面
     **/
    JD_NOTEBOOK_LIST_ACTIVITY("/notebook/NoteBookListActivity"),

    /**
     * 生词本创建页面
     **/
    JD_NOTEBOOK_CREATE_ACTIVITY("/notebook/NoteBookCreateActivity"),
    /**
     * The lone semicolon closes the constant list. The comma after the last constant is legal
     * Java, so new constants can be added just above this line without editing the one before.
     */
    ;


    /**
     * Holds the route path given to the constructor. It is not final, but nothing shown reassigns
     * it. Enum constants are shared across the whole process, so any assignment would change the
     * route for every caller.
     */
    private String uri;

    /**
     * Returns the raw path unchanged. ActivityRouter passes it straight to
     * ARouter.getInstance().build(...), so it must match the declared route exactly, case
     * included, e.g. "/bookshelf/bookshelfActivity" with its lowercase b.
     */
    public String getValue() {
        return this.uri;
    }

    /**
     * Runs once per constant while the enum class initializes, in declaration order. The login
     * ternary is evaluated then, so TeamUtils must already give the right answer before
     * ActivityTag is first used.
     */
    ActivityTag(String uri) {
        this.uri = uri;
    }
}
