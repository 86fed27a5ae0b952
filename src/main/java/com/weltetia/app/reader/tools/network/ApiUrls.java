/*
 * Builds, once at class initialization, the set of server addresses the app uses, as static
 * strings. The static block picks test or production gateway hosts from AppConfig.debug and lets a
 * non-empty "reader.host" system property replace both. It then derives four bases: reader API,
 * reader H5 pages, team API and team H5 pages. Every address field below joins one base with a
 * path; some hold String.format placeholders or end in "/" or "=" for callers to append to.
 * pointHost and pointDomain apply the same override to addresses and cookie domains not built from
 * these bases. It all depends on textual order: localHost is set before the static block, and the
 * block runs before the field initializers that read its bases.
 */
package com.weltetia.app.reader.tools.network;

import com.weltetia.app.reader.tools.base.AppConfig;

/**
 * Holds only static members; being abstract it cannot be instantiated directly, while its
 * protected bases stay visible to subclasses and same-package code.
 */
public abstract class ApiUrls {
    /**
     * Base for the reader API, reader H5 and baseUrl addresses; set only by the static block.
     */
    protected static String apiHost;
    /**
     * Base for the team API and team H5 addresses, set alongside apiHost.
     */
    protected static String tobHost;
    /**
     * The one network setting: system property "reader.host" (scheme, host and port, e.g.
     * http://127.0.0.1:8080) points every host the app names at one server; unset, the app keeps
     * its own hosts. Read once, when this class loads.
     */
    public static final String localHost = System.getProperty("reader.host");
    /**
     * Ends with a slash so the endpoint paths below are appended without a leading one.
     */
    private static String jdreadApiPath;
    private static String tobApiPath;
    protected static String readerApiUrl;
    protected static String h5Url;//h5页面地址
    protected static String teamApiUrl;
    protected static String teamH5Url;//toB h5页面地址


    static {
        // AppConfig.debug true selects the plain-http test gateways; false selects the https
        // production ones.
        apiHost = AppConfig.debug ? "http://books-gateway-test.shopmall.example":"https://books-gateway.shopmall.example";
        tobHost = AppConfig.debug ? "http://business-gateway.shopmall.example":"https://business-gateway.shopmall.example";
        if (localHost != null && !localHost.isEmpty()) {
            apiHost = localHost;
            tobHost = localHost;
        }

        jdreadApiPath = "/jdread/api/";
        readerApiUrl = apiHost + jdreadApiPath;
        h5Url = apiHost + "/h5/";

        tobApiPath = "/tob/api/";
        teamApiUrl = tobHost + tobApiPath;
        teamH5Url = tobHost + "/h5/tob/";
    }

    // Endpoint addresses built by string concatenation on the bases set above. Each initializer
    // runs once, after the static block, when this class is first initialized. A later change to
    // readerApiUrl, h5Url, teamApiUrl or teamH5Url does not reach these fields; the non-final ones
    // change only by direct assignment.

    public static String userInfoUrl = readerApiUrl + "user/info";

    public static String nowUrl = readerApiUrl + "now";
    //获取分类页
    public static String categoryUrl = readerApiUrl + "category";
    /**
     * A String.format template. For example, 5 gives readerApiUrl + "netcategory/5/ebook".
     */
    public static String netCategoryUrl = readerApiUrl + "netcategory/%d/ebook";
    /**
     * Copied from apiHost when this class is initialized, so it keeps that value
     * afterwards.
     */
    public static String baseUrl = apiHost;
    /**
     * Ends at "cid=", so a category id is appended to complete the query.
     */
    public static String bookStoreUrl = h5Url + "p_book_store?cid=";

    public static String cartDetailUrl = readerApiUrl + "cart/detail";
    public static String cartUrl = readerApiUrl + "cart";


    public static String orderPayDetailUrl = readerApiUrl + "order/v2/pay/detail";

    public static String orderPayDoneUrl = readerApiUrl + "order/pay/done";

    public static String orderPayConfirmUrl = readerApiUrl + "order/pay/confirm";

    public static String chapterPayDetailUrl = readerApiUrl + "order/chapter/pay/detail";


    public static String chapterPayDoneUrl = readerApiUrl + "order/chapter/pay/done";


    public static String authorDetailUrl = h5Url + "p_author_detail";
    public static String bookshelfStoryUrl = h5Url + "p_bookshelf_story";
    public static String signInUrl = h5Url + "p_sign_in";
    public static String signRecordsUrl = h5Url + "p_sign_records";
    public static String publishHouseDetailUrl = h5Url + "p_publish_house_detail";
    public static String finishPayUrl = h5Url + "p_finish_pay";
    public static String movieListUrl = h5Url + "p_movie_list";
    public static String questionDetailsUrl = h5Url + "p_question_details";
    public static String pSearchUrl = h5Url + "p_search";
    /**
     * Takes the ebookId as %d, then userName and avatar as %s; s=1 is fixed. String.format inserts
     * the strings as given, without URL encoding.
     */
    public static String bookDetailShareUrl = h5Url + "p_book_detail_share?ebookId=%d&userName=%s&avatar=%s&s=1";
    public static String myExperienceUrl = h5Url + "p_my_experience";
    public static String compilationUrl = h5Url + "p_compilation?collectId=%d";

    public static String rechargePackageUrl = readerApiUrl + "recharge/package";

    public static String rechargeAndroidUrl = readerApiUrl + "recharge/android/v3";
    public static String rechargeStatusUrl = readerApiUrl + "recharge/status";

    public static String feedbackUrl = h5Url + "p_feedback";
    public static String vipOpenTipUrl = h5Url + "p_vip_open_tip";
    public static String vipPrivilegeUrl = h5Url + "p_vip_privilege";
    public static String questionListUrl = h5Url + "p_question_list";
    public static String myAccountUrl = h5Url + "p_my_account";
    public static String vipDetailsUrl = h5Url + "p_vip_details";
    public static String appDetailsUrl = h5Url + "p_app_details";
    public static String registerBoxUrl = h5Url + "p_register_box";
    public static String freeModuleUrl = h5Url + "p_free_module";
    public static String privacyProtocolUrl = h5Url + "protocol_privacy";
    public static final String experienceLevelUrl = h5Url + "p_experience_level";
    public static String labProtocolUrl = h5Url + "protocol_lab";
    /**
     * An absolute address, not built from any ApiUrls base; only the local-host setting
     * (pointHost) changes it.
     */
    public static String directIpUrl = pointHost("http://203.0.113.1/v1/d");

    public static String userChannelsUrl = readerApiUrl + "user/channels";
    public static String couponReceiveUrl = readerApiUrl + "coupon/receive/entrance";
    public static String ebookRecommendUrl = readerApiUrl + "ebook/%d/recommend";

    public static String rankTypeUrl = readerApiUrl + "rank/type";
    /**
     * The trailing slash expects a rank type or id to be appended.
     */
    public static String rankUrl = readerApiUrl + "rank/";

    public static String myEbooksUrl = readerApiUrl + "user/myebooks";
    public static String myEbooksQueryUrl = readerApiUrl + "user/myebooks/query";
    public static String deleteBooksUrl = readerApiUrl + "user/delbooks";


    public static String bookNotesUrl = readerApiUrl + "user/books/notes";
    public static String ebookNotesUrl = readerApiUrl + "ebook/%d/notes";
    public static String chapterNotesUrl = readerApiUrl + "ebook/chapter/notes";
    public static String noteDetailUrl = readerApiUrl + "note/detail";
    public static String noteDeleteUrl = readerApiUrl + "note/delete";
    public static String notePrivateUrl = readerApiUrl + "note/private";


    public static String recentReadUrl = readerApiUrl + "user/recent/read";
    public static String recentDeleteUrl = readerApiUrl + "user/recent/delete";

    /**
     * Holds the same string as userInfoUrl.
     */
    public static String accountInfoUrl = readerApiUrl + "user/info";

    //启动页
    public static String openScreenUrl = readerApiUrl + "channel/module/openscreen";

    public static String phoneTypeUrl = h5Url + "p_phone_type";

    public static String userMessageUrl = readerApiUrl + "user/message";

    public static String newMessageCountUrl = readerApiUrl + "user/message/new/count";

    /**
     * The id sits in the middle of the path here, but at the end in ebookCatalogUrl below.
     */
    public static String netCatalogUrl = readerApiUrl + "net/%d/catalog";

    public static String ebookCatalogUrl = readerApiUrl + "ebook/catalog/%d";

    public static String bookshelfOperationUrl = readerApiUrl + "bookshelf/operation/info";

    public static String bookshelfUpdateUrl = readerApiUrl + "bookshelf/ebook/update";

    public static String bookshelfReadInfoUrl = readerApiUrl + "bookshelf/read/info";

    /**
     * Holds the same string as ebookPathUrl; both expect an ebook path segment to be appended.
     */
    public static String ebookBaseUrl = readerApiUrl + "ebook/";

    public static String sendNotesMailUrl = readerApiUrl + "notes/sendmail";

    public static String searchUrl = readerApiUrl + "search";

    public static String suggestUrl = readerApiUrl + "suggest";
    public static String searchRecommendUrl = readerApiUrl + "search/recommend";
    public static final String searchCommentUrl = readerApiUrl + "search/ebook/comment";

    public static String logsUrl = readerApiUrl + "logs";

    public static String customOrderUrl = readerApiUrl + "account/custom/order";

    public static String autoBuyListUrl = readerApiUrl + "net/auto_buy/list";

    public static String autoBuyUrl = readerApiUrl + "net/auto_buy";

    public static String versionUrl = readerApiUrl + "version";

    public static String voucherUrl = h5Url + "p_voucher";

    public static String userCommentsUrl = readerApiUrl + "user/comments";

    public static String userCommentUrl = readerApiUrl + "user/comments/%d";

    public static String ebookPathUrl = readerApiUrl + "ebook/";

    public static String ebookLiteUrl = readerApiUrl + "ebook/lite/%d";

    public static String commentLikeUrl = readerApiUrl + "ebook/comment/like/%d";

    public static String ebookCommentUrl = readerApiUrl + "ebook/%d/comment";

    public static String ebookLowCommentUrl = readerApiUrl + "ebook/%d/comment/low";

    //书籍的单条评论
    public static String ebookCommentDetailUrl = readerApiUrl + "ebook/comment/%d";
    public static String commentReplyUrl = readerApiUrl + "ebook/comment/reply";

    public static String deviceCountUrl = readerApiUrl + "user/device/count";

    /**
     * This and comicDownloadUrl end in a slash for an appended id.
     */
    public static String netDownloadUrl = readerApiUrl + "download/net/";

    public static String comicDownloadUrl = readerApiUrl + "download/comic/";

    public static String ebookCatalogV2Url = readerApiUrl + "ebook/catalog/v2/";

    public static final String ebookDownloadInfoUrl = readerApiUrl + "download/ebook/info/%d";

    /**
     * Two %d values in order: the window type first, then the popup page.
     */
    public static final String promoteWindowUrl = readerApiUrl + "promotewindow/type/%d/popuppage/%d";

    public static final String promoteClickUrl = readerApiUrl + "promotewindow/click";

    public static final String logoutUrl = readerApiUrl + "user/logout";

    public static final String documentSyncUrl = readerApiUrl + "document/sync";

    public static final String documentCloudCheckUrl = readerApiUrl + "document/cloud/check";

    public static final String documentCloudSyncUrl = readerApiUrl + "document/cloud/sync";

    public static final String readingDataSyncUrl = readerApiUrl + "readingdata/sync";

    /**
     * The same template as ebookNotesUrl, kept as a final field.
     */
    public static final String ebookNotesSyncUrl = readerApiUrl + "ebook/%d/notes";
    public static final String latestEbookNotesUrl = readerApiUrl + "ebook/notes/latest";
    public static final String markerSyncUrl = readerApiUrl + "marker/sync";

    public static final String vipReadUrl = readerApiUrl + "vip/read";
    public static final String pluginVersionsUrl = readerApiUrl + "version/plugins";


    public static final String ebookInternalUrl = readerApiUrl + "ebook/internal";

    public static final String ebookReadUrl = readerApiUrl + "ebook/%d/read";

    public static final String todayReadDetailUrl = readerApiUrl + "user/read/detail/today";

    public static final String bookshelfBookSyncUrl = readerApiUrl + "bookshelf/book/sync";
    public static final String bookshelfFolderSyncUrl = readerApiUrl + "bookshelf/folder/sync";
    public static final String ebookUpdateRemindUrl = readerApiUrl + "ebook/update/remind";

    public static final String bookshelfSortUrl = readerApiUrl + "bookshelf/sort";

    public static final String dictSearchUrl = readerApiUrl + "dict/search";

    public static final String sendAndGetInfoUrl = readerApiUrl + "activity/send_and_get/info";

    public static final String sendAndGetJoinUrl = readerApiUrl + "activity/send_and_get/join";

    public static final String huaweiCheckUrl = readerApiUrl + "order/huawei/iap/check";
    public static final String huaweiPayUrl = readerApiUrl + "order/huawei/pay";
    /**
     * %1$s takes the first format argument as a string, so one argument fills it.
     */
    public static final String huaweiVipPayUrl = readerApiUrl + "order/huawei/pay/vip/%1$s";

    /**
     * Team addresses from here on use teamApiUrl or teamH5Url, so they follow tobHost, not
     * apiHost.
     */
    public static final String libraryChannelModuleUrl = teamApiUrl + "library/channel/module/%d";
    public static final String libraryChannelsUrl = teamApiUrl + "library/channels";
    /**
     * Like bookStoreUrl but on the team H5 base; a category id is appended after "cid=".
     */
    public static String teamBookStoreUrl = teamH5Url + "p_book_store?cid=";
    public static final String teamPermissionsUrl = teamApiUrl + "team/permissions";
    public static final String recommendColumnsEbookUrl = teamApiUrl + "recommend/columns/ebook/";
    public static final String recommendOperateUrl = teamApiUrl + "recommend/operate";
    public static final String recommendMsgEbookUrl = teamApiUrl + "recommend/msg/ebook/";
    public static String teamCategoryListUrl = teamApiUrl + "category/list";
    public static String teamCategoryEbookUrl = teamApiUrl + "category/%d/ebook";
    public static String jpushUrl = teamApiUrl + "jpush";
    public static String circleUrl = teamH5Url + "p_circle";
    public static final String myDiscussUrl = teamH5Url + "p_my_discuss";
    public static final String teamExperienceUrl = teamH5Url + "p_team_experience";
    /**
     * This and the verify-result template take a single %s argument.
     */
    public static final String collegeRegisterVerifyModeUrl = teamApiUrl + "college/register/verify/mode/%s";
    public static final String collegeRegisterInfoUrl = teamApiUrl + "college/register/info";
    public static final String collegeVerifyCodeUrl = teamApiUrl + "college/verify_code";
    public static final String collegeRegisterVerifyUrl = teamApiUrl + "college/register/verify";
    public static final String collegeRegisterVerifyResultUrl = teamApiUrl + "college/register/verify/result/%s";
    public static final String collegeRegisterUrl = teamApiUrl + "college/register";
    public static final String collegeLoginUrl = teamApiUrl + "college/login";
    public static final String collegeBindUrl = teamApiUrl + "college/bind";
    public static final String teamFeelingsUrl = teamApiUrl + "team/feelings";
    public static final String teamSummaryUrl = teamApiUrl + "team/summary";
    public static final String libraryMagazineDownloadUrl = teamApiUrl + "library/magazine/%d/download";
    public static final String noteBookSyncUrl = teamApiUrl + "note/book/sync";
    public static final String noteBookListUrl = teamApiUrl + "note/book/list";
    public static final String noteBookContentUrl = teamApiUrl + "note/book/content";

    /**
     * A fixed address the code names (pay gateway, reading report, HTTP-DNS, direct IP...) with its
     * scheme and host replaced by localHost when the setting is on; unchanged otherwise.
     */
    public static String pointHost(String url) {
        // With no setting, the url comes back unchanged; a null url returns null.
        if (localHost == null || localHost.isEmpty() || url == null) {
            return url;
        }
        // Without "://" the url is not absolute, so it is returned as is.
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return localHost + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    /**
     * A cookie domain the code names, or the setting's host when it is on.
     */
    public static String pointDomain(String domain) {
        // With no setting, the given domain is returned unchanged, null included.
        if (localHost == null || localHost.isEmpty()) {
            return domain;
        }
        return java.net.URI.create(localHost).getHost();
    }
}
