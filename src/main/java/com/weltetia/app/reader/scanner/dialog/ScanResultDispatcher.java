/*
 * Classifies a scanned code's text and reacts to it from the scanner screen. handleScanResult runs
 * an ordered chain of predicates, and the first one that matches picks the handler, so earlier
 * checks win when several would match. Handlers show a bottom or confirm dialog whose listeners
 * receive this dispatcher, start another screen through ActivityRouter, fire a phone or SMS intent
 * and finish the activity, or queue a book search through Router. The shared state is the
 * ScannerCodeActivity given at construction, which the dialogs, routes and intents use as their
 * context.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.dialog.CommonDialog;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.scanner.ui.ScannerCodeActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 分发扫描 结果
 */
public class ScanResultDispatcher {
    /**
     * Host screen. When it is null, handleScanResult does not classify the text and goes to
     * showRawResult instead.
     */
    ScannerCodeActivity activity;

    public ScanResultDispatcher(ScannerCodeActivity activity) {
        this.activity = activity;
    }

    /*
     * 是否是一个微信的链接
     */
    private boolean isWeixinLink(String url) {
        boolean result = false;
        // matches() requires the whole text to fit, so only http links under that prefix with at
        // least one more character qualify; https links of the same host do not.
        Pattern pattern = Pattern.compile("http://weixin.qq.com/.+");
        Matcher matcher = pattern.matcher(url);
        result = matcher.matches();
        return result;
    }

    /*
     * 显示条码内容，可复制
     *
     * @param url
     */
    final void showBarcodeDialog(final String url) {

        // The message carries a prefix, but CopyTextDialogListener is given the bare url.
        String content = "\u6761\u7801\u5185\u5bb9\uff1a" + url;// 条码内容
        BottomDialog dialog = new BottomDialog(activity, content, "\u590d\u5236",
                "\u53d6\u6d88", new CopyTextDialogListener(this, url));

        dialog.setOnDismissListener(new CheckedCloseOnDismissListener(this));
        dialog.show();
        // The toast is shown each time this dialog opens, including for vCard, plain-text and
        // failed-scan results, since all of those route here.
        ToastUtils.showToast(activity.getApplication(), "\u672a\u627e\u5230\u76f8\u5e94\u5185\u5bb9\uff0c\u8bf7\u91cd\u65b0\u626b\u63cf");
    }

    private void showLinkDialog(String url) {
        // Shared by the several specific link categories and the generic http case; the url is
        // embedded in the message and also handed alone to OpenUrlDialogListener.
        String dialogMessage = "\u626b\u5230\u4e00\u4e2a\u94fe\u63a5\uff1a" + url + ",\u786e\u8ba4\u6253\u5f00\uff1f";

        BottomDialog dialog = new BottomDialog(activity, dialogMessage, "\u6253\u5f00",
                "\u53d6\u6d88", new OpenUrlDialogListener(this, url));

        dialog.setOnDismissListener(new ValidatedCloseOnDismissListener(this));
        dialog.show();
    }

    /*
     * 创建安装apk的intent
     * @param apk
     * @return 安装apk的intent
     */
    static Intent buildInstallIntent(File apk) {
        // Any exception while building is printed and turned into a null return, so callers must
        // check for null.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK allows the intent to be started from a non-activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 需要添加这个标志位
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(BaseApplication.getJDApplication(),
                        BaseApplication.getJDApplication().getPackageName() + ".fileProvider", apk), "application/vnd.android.package-archive");
            } else {
                // Before N the plain file uri is still accepted by the installer.
                intent.setDataAndType(Uri.fromFile(apk),
                        "application/vnd.android.package-archive");
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
     * 显示联系人结果
     *
     * @param content
     */
    private void showContactResult(String content) {
        showBarcodeDialog(content);
    }

    /*
     * 处理链接结果
     *
     * @param url
     */
    private void handleLinkResult(String url) {
        showLinkDialog(url);
    }

    /*
     * 打开下载链接：apk链接直接下载，其他链接询问是否用浏览器打开
     */
    private void openDownloadLink(String url) {
        try {
            if (TextUtils.isEmpty(url))
                return;
            Uri downloadUri = Uri.parse(url);
            // 获取最后一个路径
            String lastSegment = downloadUri.getLastPathSegment();
            if (lastSegment != null && (lastSegment.endsWith(".apk") || lastSegment.endsWith(".APK"))) {
                showApkDownloadDialog(url);
                return;
            }
            // Any other file type gets a confirm dialog whose OpenUriClickListener receives the
            // already parsed Uri.
            DialogHelper.showConfirmDialog(activity,
                    "\u662f\u5426\u6253\u5f00\u6d4f\u89c8\u5668\u8fdb\u884c\u4e0b\u8f7d\uff1f\n ".concat(url),
                    "\u6253\u5f00\u6d4f\u89c8\u5668", "\u53d6\u6d88", new OpenUriClickListener(this, downloadUri));
        } catch (Throwable e) {
            // Throwable is caught, so a parse or dialog failure only prints a trace and leaves the
            // scanner screen as it is.
            e.printStackTrace();
        }

    }

    /**
     * 路由到登录电脑页面 校验登录 ，未登录进入登录页，已登录进入扫码页面
     */
    private void routeToLogin(String param) {
        // Without a valid token the login screen opens and param is not forwarded to it. With a
        // token but an empty param nothing starts; handleScanResult only calls this with a
        // non-empty param.
        if (!UserManager.getInstance().hasValidToken()) {
            ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
        } else {
            if (!TextUtils.isEmpty(param)) {
                Bundle bundle = new Bundle();
                bundle.putString("key", param);
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_SCAN_CODE_LOGIN_ACTIVITY, bundle);
            }
        }
    }

    /*
     * 打开web页面
     * @param url
     */
    private void openWebView(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Common parameters are requested when either marker substring appears anywhere in the
        // url, including in its query.
        if (url.contains("jdread-api") || url.contains("tob-api")){
            bundle.putBoolean("addCommonParams", true);
        } else{
            bundle.putBoolean("addCommonParams", false);
        }
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }

    // 打开发送短信页面
    // @param url
    private void sendSms(String url) {
        // Expects exactly prefix:number:body. smsto:123:hi splits into three parts and is sent,
        // while a body that contains a colon, as in smsto:123:a:b, gives four parts and no intent.
        String[] strArray = url.split(":");
        if (strArray != null && strArray.length == 3) {

            Uri uri = Uri.parse("smsto:" + strArray[1]);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", strArray[2]);
            try {
                // A failure to start, such as no app handling SENDTO, is printed and ignored.
                activity.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The scanner finishes whether or not an intent was started.
        activity.finish();
    }

    /*
     * 显示文本结果
     *
     * @param text
     */
    private void showTextResult(String text) {
        showBarcodeDialog(text);
    }

    /*
     * 显示淘宝链接
     *
     * @param url
     */
    private void showTaobaoLink(String url) {
        showLinkDialog(url);
    }

    /*
     * 拨出电话
     *
     * @param url
     */
    private void dialTelephone(String url) {
        // tel:12345 splits into [tel, 12345]. ACTION_VIEW on a tel uri opens the dialer with the
        // number filled in rather than placing the call.
        String[] strArray = url.split(":");
        if (strArray != null && strArray.length == 2) {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + strArray[1]));
            try {
                activity.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.finish();
    }

    /*
     * 显示原始的结果
     *
     * @param text
     */
    private void showRawResult(String text) {
        showBarcodeDialog(text);
    }

    /*
     * 显示微博链接
     *
     * @param url
     */
    private void showWeiboLink(String url) {
        showLinkDialog(url);
    }

    /*
     * 显示微信的链接
     *
     * @param url
     */
    private void showWeixinLink(String url) {
        showLinkDialog(url);
    }

    /*
     * 扫二维码下载apk @param url 这个链接必须是apk的链接
     */
    private void showApkDownloadDialog(final String url) {
        if (TextUtils.isEmpty(url))
            return;
        Uri downloadUri = Uri.parse(url);
        if (downloadUri == null)
            return;
        // 获取最后一个路径
        String lastSegment = downloadUri.getLastPathSegment();
        // A url without any path segment yields a null segment, and then no dialog is shown.
        if (lastSegment == null)
            return;
        CommonDialog messageDialog = DialogHelper.buildMessageDialog(activity, "\u4e0b\u8f7d",
                url, "\u4e0b\u8f7d", "\u53d6\u6d88",
                new DownloadClickListener(this, url, lastSegment));
        // Not cancelable, so the back key and outside touches do not dismiss it.
        messageDialog.setCancelable(false);

        messageDialog.setOnDismissListener(new CloseOnDismissListener(this));
        messageDialog.show();
    }

    /**
     * 提取二维码参数k=后面的字符串
     */
    private String extractQrParam(String url) {
        // Returns everything after the first occurrence of the marker, including any later
        // parameters: a text with the marker followed by abc&x=1 gives abc&x=1.
        String name = "qr.m.jd.com/p?k=";
        if (url == null || url.length() == 0) {
            return null;
        }
        String code = null;
        int qr_index = -1;
        qr_index = url.indexOf(name);
        if (qr_index >= 0) {
            qr_index = qr_index + name.length();
            // 链接以参数前缀结尾时截取结果为空字符串
            if (qr_index <= url.length()) {
                try {
                    return url.substring(qr_index, url.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // code is still null here, so text without the marker returns null and handleScanResult
        // moves on to the other checks.
        return code;
    }

    /**
     * 判断扫到的是否是数字
     */
    private boolean isNumeric(String url) {
        boolean result = false;
        // One or more digits and nothing else; such text leads to a book search.
        Pattern p = Pattern.compile("[\\d]+");
        Matcher matcher = p.matcher(url);
        result = matcher.matches();
        return result;
    }

    /*
     * 是否是VCARD
     *
     * @param url
     * @return
     */
    private boolean isVCard(String content) {
        boolean result = false;
        // Upper-casing first lets lower- or mixed-case BEGIN/END markers match.
        content = content.toUpperCase(Locale.getDefault());
        Pattern p = Pattern.compile("BEGIN:VCARD.*END:VCARD");
        Matcher m = p.matcher(content);
        result = m.matches();
        return result;
    }

    /*
     * 是否是http://的链接
     *
     * @param url
     * @return
     */
    private boolean isHttpUrl(String url) {
        boolean result = false;
        Pattern pattern = Pattern.compile("(http://|ftp://|https://|www).+");
        Matcher matcher = pattern.matcher(url);
        result = matcher.matches();
        return result;
    }

    /*
     * 是否是京东存储下载的地址
     *
     * @param url
     * @return
     */
    private boolean isJdStorageHost(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        // Only the parsed host's suffix is compared, so subdomains of these hosts match too. Text
        // with no host, such as a plain word, returns false.
        return host.endsWith("storage.jd.com") || host.endsWith("s.360buyimg.com")
                || host.endsWith("jss.jd.com") || host.endsWith("storage.360buyimg.com");
    }

    /*
     * 是否是京东的链接
     *
     * @param url
     * @return
     */
    private boolean isJdUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only http and https pass, compared case-sensitively with what getScheme returns.
        if (!"https".equals(scheme) && !"http".equals(scheme)) {
            return false;
        }
        String authority = uri.getEncodedAuthority();
        // Authorities that contain user info ('@') or a backslash are refused outright, before the
        // host is looked at.
        if (authority == null || authority.indexOf('@') >= 0 || authority.indexOf('\\') >= 0) {
            return false;
        }
        String host = uri.getHost();
        // The suffix starts with a dot, so a subdomain such as a.jd.com passes but the bare domain
        // alone does not.
        return host != null && host.toLowerCase(Locale.US).endsWith(".jd.com");
    }

    /*
     * 是否是SMS 的Uri
     *
     * @param url
     * @return
     */
    private boolean isSmsUri(String content) {
        boolean result = false;
        content = content.toUpperCase(Locale.getDefault());
        // Upper-casing lets the prefix match in any case. The number must be all digits, and the
        // body after the second colon may be anything.
        Pattern p = Pattern.compile("SMSTO:\\d+:.*");
        Matcher m = p.matcher(content);
        result = m.matches();
        return result;
    }

    /*
     * 是否是淘宝的链接
     *
     * @param url
     * @return
     */
    private boolean isTaobaoUrl(String url) {
        boolean result = false;

        // Requires https and a path after the host; http links to the same hosts fall through to
        // isHttpUrl.
        Pattern pattern = Pattern.compile("https://.*taobao.com/.*|https://bt.clewm.org/.+");
        Matcher matcher = pattern.matcher(url);
        result = matcher.matches();
        return result;
    }

    /*
     * 是否是Tel的Uri
     *
     * @param url
     * @return
     */
    private boolean isTelUri(String content) {
        boolean result = false;
        content = content.toUpperCase(Locale.getDefault());
        // At least three digits after the prefix and nothing else, so tel:12 or tel:+123 fail and
        // end in the raw result dialog.
        Pattern p = Pattern.compile("TEL:\\d{3,}");
        Matcher m = p.matcher(content);
        result = m.matches();
        return result;
    }

    /*
     * 是否是微博的链接
     *
     * @param url
     * @return
     */
    private boolean isWeiboUrl(String url) {
        boolean result = false;
        // Whole-text match on https only, with at least one character after the host's slash.
        Pattern pattern = Pattern.compile("https://weibo.com/.+|https://t.qq.com/.+");
        Matcher matcher = pattern.matcher(url);
        result = matcher.matches();
        return result;
    }

    /**
     * Order matters. The login parameter is tested first, and specific hosts come before the
     * generic http test. For example, 9787111 is numeric and starts a search, while tel:123 fails
     * isNumeric and reaches isTelUri.
     */
    public void handleScanResult(String text) {

        if (activity == null || text == null) {
            // A null activity or null text is reported through showRawResult with a fixed message
            // instead of being classified.
            showRawResult("\u626b\u63cf\u5931\u8d25");// 扫描失败
            return;
        }
        // 从二维码提取参数
        String param = extractQrParam(text);
        if (!TextUtils.isEmpty(param)) {
            routeToLogin(param);
        } else if (isNumeric(text)) {
            searchProduct(text);
        } else if (isSmsUri(text)) {
            sendSms(text);
        } else if (isTelUri(text)) {
            // 扫的是电话号码
            dialTelephone(text);
        } else if (isWeixinLink(text)) {
            /*
             * 扫的是微信的链接
             */
            showWeixinLink(text);
        } else if (isJdStorageHost(text)) {
            openDownloadLink(text);// 处理京东的下载
        } else if (isJdUrl(text)) {
            openWebView(text);
        } else if (isWeiboUrl(text)) {
            /*
             * 扫的是 微博的链接
             */
            showWeiboLink(text);
        } else if (isTaobaoUrl(text)) {
            // 扫的是 淘宝的链接
            showTaobaoLink(text);
        } else if (isVCard(text)) {
            // 显示联系人信息
            showContactResult(text);
        } else if (isHttpUrl(text)) {
            /*
             * 以http://开头的链接
             */
            handleLinkResult(text);
        } else if (isUnsupportedFormat(text)) {
            // 显示text
            showTextResult(text);
        } else {
            // 显示原始text
            showRawResult(text);
        }
    }

    /*
     * 搜索商品
     *
     * @param keyword
     */
    private void searchProduct(String keyword) {
        // Builds a request for page index 0 with ten results, search type 1 and an empty sort.
        // ProductSearchCallback is given this dispatcher, the activity and the keyword, and
        // Router.executeBackground runs the request.
        SearchBookListRequest command = new SearchBookListRequest();
        command.setKeyword(keyword);
        command.setSortType("");
        command.setPageIndex(0);
        command.setSearchType(1);
        command.setPageSize(10);
        command.setCallBack(new ProductSearchCallback(this, activity, keyword));
        Router.executeBackground(command);
    }

    /**
     * 预留的格式判断，目前总是返回false
     *
     * @return
     */
    private boolean isUnsupportedFormat(String text) {
        return false;
    }

}
