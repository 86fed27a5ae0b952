/*
 * Turns navigation requests into activity launches. Requests arrive either as an integer jump type
 * with a string parameter (dispatchJump, launchHome, the extras read by handleIntent) or as a URI
 * from the launching intent (routeIntent, handleIntent). handleUri maps known paths, web schemes
 * and local files onto targets, and its "/h5/jump" path feeds handleJumpType, the central switch.
 * Web URLs go through openJdUrl, which chooses between the in-app web view and an outside app via
 * openInBrowser. isMainActivityRunning decides whether a request goes to the main screen or the
 * logo screen, and slow lookups run through Router.executeBackground with callbacks that receive
 * the activity.
 */
package com.weltetia.app.reader.router.jump;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.outsidetask.UriPathUtils;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class holds no fields, so each call depends only on its
 * arguments, the activity's intent and system services.
 */
public class JumpRouter {

    /**
     * The request is dropped silently unless the main activity is found running and the context is
     * an Activity; no fallback launch happens, and the boolean from handleJumpType is discarded.
     */
    public static void dispatchJump(Context context, int jumpType, String jumpParam) {
        if (isMainActivityRunning(context)) {
            if (context instanceof Activity) {
                handleJumpType((Activity) context, jumpType, jumpParam);
            }
        }
    }

    /**
     * NEW_TASK is added so the launch also works when ctx is not an activity; a missing launch
     * intent returns quietly, and a failing start is printed, not rethrown.
     */
    public static void restartApp(Context ctx) {
        try {
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(AppConfig.packageName);
            if (null == intent) {
                return;
            }
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void routeIntent(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        // Uri.equals compares the full string form, so only the bare scheme with nothing after
        // "//" restarts the app; any URI with a host or path is routed below.
        if (Uri.parse("jdread://").equals(uri)) {
            restartApp(activity);
            return;
        }
        // When the main screen already exists, the URI and extras go straight to it; otherwise the
        // logo screen starts in a fresh cleared task, so startup runs before the request is
        // handled.
        if (isMainActivityRunning(activity)) {
            ActivityRouter.startActivityWithUri(activity, ActivityTag.JD_MAIN_ACTIVITY, intent.getExtras(), uri, null);
        } else {
            ActivityRouter.startContextActivityWithUri(activity, ActivityTag.JD_LOGO_ACTIVITY, intent.getExtras(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, uri);
        }
    }

    /**
     * The keys "jumpType" and "jumpParam" are the same ones handleIntent reads back from the
     * extras. Both branches add NEW_TASK and CLEAR_TOP, so the call is valid from a non-activity
     * context.
     */
    public static void launchHome(Context context, int jumpType, String jumpParam) {
        Bundle bundle = new Bundle();
        bundle.putInt("jumpType", jumpType);
        bundle.putString("jumpParam", jumpParam);
        if (isMainActivityRunning(context)) {
            ActivityRouter.startContextActivity(context, ActivityTag.JD_MAIN_ACTIVITY, bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            ActivityRouter.startContextActivity(context, ActivityTag.JD_LOGO_ACTIVITY, bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * A task counts as a match when either its root or its top activity has the main activity's
     * fully qualified class name. Any Throwable raised while querying or reading the task entries
     * is printed, and the result is then false.
     */
    public static boolean isMainActivityRunning(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                // getRunningTasks returns at most this many entries, and on recent Android
                // versions it may list only the caller's own tasks.
                List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
                    String baseClassName = runningTaskInfo.baseActivity.getClassName();
                    String topClassName = runningTaskInfo.topActivity.getClassName();

                    if ("com.weltetia.app.reader.main.ui.JdMainActivity".equals(baseClassName)
                            || "com.weltetia.app.reader.main.ui.JdMainActivity".equals(topClassName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A URL opens in the in-app web view only if its scheme is http or https in any case, it has a
     * host and no user-info, and it contains no backslash. The host is then lowercased and its
     * last two dot-separated labels must equal the checked domain. Example: host
     * "Shop.Example.COM" becomes labels [shop, example, com], so the root is "example.com". A
     * single-label host such as "localhost" never matches and goes to openInBrowser. Failures,
     * including those thrown by openInBrowser, are printed here.
     */
    private static void openJdUrl(Activity activity, String url) {
        try {
            boolean inJd = false;
            Uri parsedUri = Uri.parse(url);
            String urlScheme = parsedUri.getScheme();
            String urlHost = parsedUri.getHost();
            boolean webScheme = "http".equalsIgnoreCase(urlScheme) || "https".equalsIgnoreCase(urlScheme);
            // A URL with user-info or a backslash skips the host match entirely and is sent to the
            // external path.
            if (urlHost != null && webScheme && parsedUri.getUserInfo() == null && url.indexOf('\\') < 0) {
                String[] hostSplit = urlHost.toLowerCase(Locale.ROOT).split("\\.");
                if (hostSplit.length >= 2) {
                    String rootHost = hostSplit[hostSplit.length - 2] + "." + hostSplit[hostSplit.length - 1];
                    if ("jd.com".equals(rootHost)) {
                        inJd = true;
                    }
                }
            }
            if (inJd) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
            } else {
                openInBrowser(activity, url);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a jump type to a target screen. Most cases return true once they start an activity.
     * Unknown types fall to the final false, and so do cases 1, 2, 3/31, 14 and 32 when their
     * parameter is missing or unusable.
     */
    public static boolean handleJumpType(Activity activity, int jumpType, String jumpParam) {
        switch (jumpType) {
            case 1:
                // The parameter must be a decimal long: "12345" opens book detail with ebookId
                // 12345, while "12a" throws, breaks out of the switch and returns false.
                if (!TextUtils.isEmpty(jumpParam)) {
                    long ebookId;
                    try {
                        ebookId = Long.valueOf(jumpParam);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("ebookId", ebookId);
                    ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
                    return true;
                }
                break;
            case 16:
                ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
                return true;
            case 12:
                Bundle bundle = new Bundle();
                bundle.putInt("tableIndex", 0);
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_MAIN_ACTIVITY, bundle);
                return true;
            case 10:
                bundle = new Bundle();
                bundle.putString("url", ApiUrls.myAccountUrl);
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
                return true;
            case 11:
                bundle = new Bundle();
                bundle.putString("url", ApiUrls.vipPrivilegeUrl);
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
                return true;
            case 13:
                bundle = new Bundle();
                bundle.putString("url", ApiUrls.freeModuleUrl);
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
                return true;
            // Cases 4–6 select ranking tabs 0–2, and cases 7–9 and 30 select sort tabs 0–3;
            // openWithTabIndex chooses the bundle key that matches each screen.
            case 4:
                openWithTabIndex(activity, ActivityTag.JD_BOOKSTORE_RANKING_ACTIVITY, 0);
                return true;
            case 5:
                openWithTabIndex(activity, ActivityTag.JD_BOOKSTORE_RANKING_ACTIVITY, 1);
                return true;
            case 6:
                openWithTabIndex(activity, ActivityTag.JD_BOOKSTORE_RANKING_ACTIVITY, 2);
                return true;
            case 7:
                openWithTabIndex(activity, ActivityTag.JD_BOOKSTORE_SORT_ACTIVITY, 0);
                return true;
            case 8:
                openWithTabIndex(activity, ActivityTag.JD_BOOKSTORE_SORT_ACTIVITY, 1);
                return true;
            case 9:
                openWithTabIndex(activity, ActivityTag.JD_BOOKSTORE_SORT_ACTIVITY, 2);
                return true;
            case 30:
                openWithTabIndex(activity, ActivityTag.JD_BOOKSTORE_SORT_ACTIVITY, 3);
                return true;
            // jumpParam is read as JSON holding moduleId and dataType; optInt gives 0 for a
            // missing key. If parsing fails, the screen still opens, with an empty bundle.
            case 24: {
                if (!StringUtils.isEmpty(jumpParam)) {
                    Bundle b = new Bundle();
                    try {
                        JSONObject object = new JSONObject(jumpParam);
                        b.putInt("moduleId", object.optInt("moduleId"));
                        b.putInt("dataType", object.optInt("dataType"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKSTORE_INNER_MAGAZINE_LIST_ACTIVITY, b);
                }
                return true;
            }
            case 3:
            case 31: {
                // The parameter is appended verbatim, without encoding, so "p/123" yields
                // bookStoreUrl followed by "p/123".
                if (!TextUtils.isEmpty(jumpParam)) {
                    String url = ApiUrls.bookStoreUrl + jumpParam;
                    Bundle storePageBundle = new Bundle();
                    storePageBundle.putString("url", url);
                    ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, storePageBundle);
                    return true;
                }
                break;
            }
            // jumpParam is read as JSON with reply_id, comment_id and ebook_id. Each id is stored
            // only when it is positive, so absent or non-positive ids are left out of the bundle
            // instead of being passed as 0. An unparseable parameter still opens the list with an
            // empty bundle.
            case 27: {
                try {
                    long noteId = 0, replyId = 0;
                    long ebookId = 0;

                    if (!StringUtils.isEmpty(jumpParam)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jumpParam);

                            if (jsonObject.has("reply_id")){
                                replyId = jsonObject.optLong("reply_id");
                            }

                            if (jsonObject.has("comment_id")){
                                noteId = jsonObject.optLong("comment_id");
                            }

                            if (jsonObject.has("ebook_id")){
                                ebookId = jsonObject.optLong("ebook_id");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Bundle noteBundle = new Bundle();
                    if(noteId > 0){
                        noteBundle.putLong("TAG_BOOK_COMMENT_ID",noteId);
                    }
                    if(replyId > 0){
                        noteBundle.putLong("TAG_BOOK_COMMENT_REPLY_ID",replyId);
                    }

                    if(ebookId > 0){
                        noteBundle.putLong("ebookId",ebookId);
                    }
                    ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKREVIEW_DETAIL_LIST_ACTIVITY, noteBundle);
                    return true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return true;
            }
            case 28: {
                Bundle b = new Bundle();
                //活动中心活动入口为signInUrl
                b.putString("url", ApiUrls.signInUrl);
                b.putString("title_name", "活动中心");
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_PERSONAL_CENTER_SIGNIN_ACTIVITY, b);
                return true;
            }
            case 21: {
                Bundle levelBundle = new Bundle();
                levelBundle.putString("url", ApiUrls.experienceLevelUrl);
                levelBundle.putInt("url_from", 4);
                levelBundle.putInt("content_type", 9);
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, levelBundle);
                return true;
            }
            case 20: {
                Bundle voucherBundle = new Bundle();
                voucherBundle.putString("url", ApiUrls.voucherUrl);
                ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, voucherBundle);
                return true;
            }
            // The id is formatted into compilationUrl, so that template needs a conversion that
            // accepts a long, such as %d. Example: "42" substitutes 42; a non-numeric parameter
            // breaks out and returns false.
            case 2: {
                if (!TextUtils.isEmpty(jumpParam)) {
                    long ebookId;
                    try {
                        ebookId = Long.valueOf(jumpParam);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        break;
                    }
                    String url = String.format(ApiUrls.compilationUrl, ebookId);
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, b);
                    return true;
                }
                break;
            }
            // jumpParam is expected to look like {"catids":[...]}. Each element is read as a
            // string and parsed, and any value that fails parsing becomes 0, so ["5","x",7] gives
            // [5,0,7]. A missing key or an empty array breaks out and returns false.
            case 32: {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(jumpParam);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != jsonObj && jsonObj.has("catids")) {
                    JSONArray jsonArray = jsonObj.optJSONArray("catids");
                    if (null != jsonArray && jsonArray.length() != 0) {
                        int[] cateArray = new int[jsonArray.length()];
                        int jsonArrayLength = jsonArray.length();
                        for (int j = 0; j < jsonArrayLength; j++) {
                            int id;
                            try {
                                id = Integer.parseInt(jsonArray.optString(j));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                id = 0;
                            }
                            cateArray[j] = id;
                        }
                        if (cateArray.length == 0) {
                            return false;
                        }
                        Bundle categoryBundle = new Bundle();
                        categoryBundle.putIntArray("BOOKDETAIL_BOOK_CATEGORY_INFO_KEY", cateArray);
                        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKSTORE_SORT_SECOND_ACTIVITY, categoryBundle);
                        return true;
                    }
                }
                break;
            }
            // The parameter is treated as a complete URL, so openJdUrl decides between the web
            // view and an external app.
            case 14: {
                if (!TextUtils.isEmpty(jumpParam)) {
                    openJdUrl(activity, jumpParam);
                    return true;
                }
                break;
            }
            // The parameter is handed unchanged to a background info request. True is returned at
            // once, before that request completes; the callback receives both the application and
            // the activity.
            case 98765: {
                RouterEvent BookIdRequest = new EbookInfoRequest(jumpParam);
                BookIdRequest.setCallBack(new AudioBookOpenCallback(activity.getApplication(), activity));
                Router.executeBackground(BookIdRequest);
                return true;
            }
        }
        return false;
    }

    /**
     * The bundle key depends on the tag, and any other tag gets an empty bundle, so its screen
     * opens on its default page.
     */
    public static void openWithTabIndex(Activity activity, ActivityTag activityTag, int tabIndex) {
        Bundle bundle;
        bundle = new Bundle();
        if (activityTag.equals(ActivityTag.JD_BOOKSTORE_RANKING_ACTIVITY)) {
            bundle.putInt("tagRankingPageIndex", tabIndex);
        } else if (activityTag.equals(ActivityTag.JD_BOOKSTORE_SORT_ACTIVITY)) {
            bundle.putInt("tagSortPageIndex", tabIndex);
        }
        ActivityRouter.startActivityWithBundle(activity, activityTag, bundle);
    }

    /**
     * 用能处理该 URL 的外部应用打开；最后一步会跳过本应用自身的 Activity
     */
    public static void openInBrowser(Activity context, String url) throws Throwable {
        // Up to three resolution steps run, and each one runs only if no earlier step started an
        // activity. If nothing matches at all, the method returns without launching and without an
        // error, while exceptions from startActivity propagate to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        PackageManager pm = context.getPackageManager();
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= 24) {
            // MATCH_SYSTEM_ONLY limits resolution to apps on the system image, so a preinstalled
            // handler wins when one exists; its component is then set explicitly on the intent.
            ActivityInfo topActivityInfo = intent.resolveActivityInfo(pm, PackageManager.MATCH_SYSTEM_ONLY);
            if (topActivityInfo != null) {
                ret = true;
                intent.setClassName(topActivityInfo.packageName, topActivityInfo.name);
                context.startActivity(intent);
            }
        }

        if (false == ret) {
            if (intent.resolveActivity(pm) != null) {
                ret = true;
                context.startActivity(intent);
            }
        }

        if (false == ret) {
            List<ResolveInfo> infos = null;
            // MATCH_ALL only exists from API 23, so older versions use MATCH_DEFAULT_ONLY, which
            // lists only activities declaring CATEGORY_DEFAULT.
            if (Build.VERSION.SDK_INT >= 23) {
                infos = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            } else {
                infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            }
            if (null == infos) {
                return;
            }
            if (infos.isEmpty()) {
                return;
            }
            for (ResolveInfo info : infos) {
                ActivityInfo activityInfo = info.activityInfo;
                if (activityInfo.packageName.equals(AppConfig.packageName)) {
                    continue;
                }
                // The same intent is reused with a new explicit component on each pass, and
                // resolveActivity confirms that this specific component accepts it before starting
                // it.
                intent.setClassName(activityInfo.packageName, activityInfo.name);
                if (intent.resolveActivity(pm) != null) {
                    context.startActivity(intent);
                    return;
                }
            }
        }
    }

    /**
     * Returns true if either the URI or the jumpType/jumpParam extras led to a launch. A null
     * activity or a null intent returns false without doing anything.
     */
    public static boolean handleIntent(AppCompatActivity activity) {
        boolean res = false;

        if (activity == null) {
            return res;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return res;
        }

        Uri uri = intent.getData();
        // The string extra under this key is the fallback source for the URI when the intent has
        // no data; if parsing fails, uri stays null and only the extras below can act.
        if (uri == null && intent.getStringExtra("NTeRQWvye18AkPd6G") != null) {
            try {
                uri = Uri.parse(intent.getStringExtra("NTeRQWvye18AkPd6G"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        res = handleUri(activity, uri);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing jumpType defaults to 0, which matches no case, so handleJumpType returns
            // false and res keeps the URI result.
            int jumpType = bundle.getInt("jumpType", 0);
            String jumpParam = bundle.getString("jumpParam", "");
            // both the uri and the extras are handled, even when the uri already was
            boolean jumpHandled = handleJumpType(activity, jumpType, jumpParam);
            res = res || jumpHandled;
        }

        return res;
    }

    /**
     * Works in two stages. First the URI path is matched against known screens and "/h5/jump". Any
     * path that is not matched, that does not return, or that throws an exception caught below
     * falls through to the scheme-based handling. Example: "/h5/jump?jump_type=1&jump_param=99"
     * calls handleJumpType(1, "99"), whose result is returned directly without reaching the second
     * stage.
     */
    private static boolean handleUri(AppCompatActivity activity, Uri uri) {
        if (uri != null) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                try {
                    Bundle bundle = new Bundle();
                    if (path.equals(ActivityTag.JD_BOOKDETAIL_ACTIVITY.getValue())) {
                        String ebookId = uri.getQueryParameter("ebookId");
                        if (!TextUtils.isEmpty(ebookId)) {
                            // A non-numeric ebookId throws NumberFormatException, which the outer
                            // catch prints before control moves on to the scheme-based stage.
                            bundle.putLong("ebookId", Long.parseLong(ebookId));
                            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
                            return true;
                        }
                    } else if (path.equals(ActivityTag.JD_MAIN_ACTIVITY.getValue())) {
                        try {
                            // tableIndex falls back to 0 when it is absent or not an integer, so
                            // "?tableIndex=abc" still opens the main screen at tab 0.
                            String tableIndex = uri.getQueryParameter("tableIndex");
                            if (TextUtils.isEmpty(tableIndex)) {
                                bundle.putInt("tableIndex", 0);
                            } else {
                                bundle.putInt("tableIndex", Integer.parseInt(tableIndex));
                            }
                        } catch (Exception ex) {
                            bundle.putInt("tableIndex", 0);
                        }
                        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_MAIN_ACTIVITY, bundle);
                        return true;
                    } else if (path.equals(ActivityTag.JD_WEBVIEW_ACTIVITY.getValue())) {
                        String query = uri.getQuery();
                        String url = query.substring(query.indexOf("url=") + 4);
                        openJdUrl(activity, url);
                        return true;
                    } else if (path.equals("/h5/jump")) {
                        String type = uri.getQueryParameter("jump_type");
                        String param = uri.getQueryParameter("jump_param");
                        if (type != null && !TextUtils.isEmpty(type)) {
                            return handleJumpType(activity, Integer.parseInt(type), param);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Second stage: a content URI is queried for its file path, an http or https URI goes to
        // openJdUrl, and a file URI uses its own path. When no path is found, UriPathUtils gets a
        // final attempt.
        if (uri != null) {
            String scheme = uri.getScheme();
            String path = null;
            if ("content".equals(scheme)) {
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualimagecursor;
                    // ICE_CREAM_SANDWICH is API 14. From then on, the CursorLoader is run
                    // synchronously on the calling thread through loadInBackground, and it uses a
                    // null projection, so all columns are requested.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        actualimagecursor = activity.managedQuery(uri, proj, null, null, null);
                    } else {
                        CursorLoader loader = new CursorLoader(activity, uri, null, null, null, null);
                        actualimagecursor = loader.loadInBackground();
                    }
                    if (actualimagecursor != null) {
                        try {
                            // A missing DATA column or an empty cursor throws inside this try; the
                            // cursor is still closed, path stays null, and the utility fallback
                            // below runs.
                            int index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            actualimagecursor.moveToFirst();
                            path = actualimagecursor.getString(index);
                        } finally {
                            actualimagecursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                openJdUrl(activity, uri.toString());
                return true;
            } else if ("file".equals(scheme)) {
                path = uri.getPath();
            }

            if (TextUtils.isEmpty(path)) {
                path = UriPathUtils.getFilePath(activity, uri);
            }

            // An existing file is resolved in the background through a one-element
            // BookIdListRequest, and true is returned before that finishes; a path naming no
            // existing file returns false.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);

                if (!file.exists()) {
                    return false;
                }

                RouterEvent BookIdRequest = new BookIdListRequest(new File[]{file});
                BookIdRequest.setCallBack(new BookIdListOpenCallback(activity, activity));
                Router.executeBackground(BookIdRequest);
                return true;
            }
        }
        return false;
    }
}
