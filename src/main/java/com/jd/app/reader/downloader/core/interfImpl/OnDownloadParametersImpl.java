/*
 * Holds the parameters of one ebook download and works out where the file is stored on disk. The
 * two Context constructors pick a storage root, map the format to a subfolder, then call
 * initBaseParamters, which fills in the save name, directory and path only while the save path is
 * still empty. The constructor without a Context stores a ready save path and derives nothing.
 * Derived paths take the form root/format/[pin/[team dir/]]ebookId/name. The interface getters at
 * the end forward to the protected accessors, so setters called later change what the downloader
 * reads, but the derived paths are not recomputed.
 */
package com.jd.app.reader.downloader.core.interfImpl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.app.reader.downloader.core.interf.IOnDownloadParameters;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.io.File;

public class OnDownloadParametersImpl implements IOnDownloadParameters {
    private String EPUB_DIR = "epub";
    private String PDF_DIR = "pdf";
    /**
     * Storage choices read by createRoot: only the two internal values resolve to getFilesDir, and
     * every other value, including unset, resolves to getExternalFilesDir(null).
     */
    public static int SPACE_ONLY_INTERNAL = 0x00;
    public static int SPACE_ONLY_EXTERNAL = 0x01;
    public static int SPACE_PRIORITY_INTERNAL = 0x02;
    public static int SPACE_PRIORITY_EXTERNAL = 0x03;
    private String ebookSaveDir;
    private String ebookSavePath;
    private String ebookSaveName;
    private String formatName;
    private String currentFormatDir;
    private long ebookId;
    private String pin;
    private int downloadTaskId;
    private int downloadState;
    private String ebookDownloadUrl;
    private int ebookDownloadMode;
    private String key;
    private String random;
    private String chapterId;
    /**
     * -1 means no choice yet; createRoot treats it the same as external.
     */
    private int space = -1;

    /**
     * Final, so it is fixed at construction and setSpace cannot move it. It is null in the
     * URL/path constructor, where mContext is also null, so initBaseParamters derives nothing
     * there.
     */
    private final File root;
    private Context mContext;

    public OnDownloadParametersImpl(int downloadTaskId, int downloadState,
                                    String ebookDownloadUrl, String ebookSavePath, int ebookDownloadMode) {
        this.root = null;
        // Save name and save dir stay null here unless set explicitly.
        this.downloadTaskId = downloadTaskId;
        this.downloadState = downloadState;
        this.ebookDownloadUrl = ebookDownloadUrl;
        this.ebookSavePath = ebookSavePath;
        this.ebookDownloadMode = ebookDownloadMode;
    }

    public OnDownloadParametersImpl(@NonNull Context context, int downloadTaskId, @NonNull long ebookId,
                                    @NonNull String formatName, String pin,
                                    @NonNull int downloadState, String ebookDownloadUrl, String ebookSavePath, @NonNull int ebookDownloadMode) {
        this.mContext = context;
        // createRoot runs before space is assigned, so space is still -1 and the fallback branch
        // gives getExternalFilesDir(null).
        this.root = createRoot(this.mContext);
        this.space = SPACE_PRIORITY_EXTERNAL;
        this.downloadTaskId = downloadTaskId;
        this.ebookId = ebookId;
        this.formatName = formatName;
        this.pin = pin;
        this.downloadState = downloadState;
        this.ebookDownloadUrl = ebookDownloadUrl;
        this.ebookSavePath = ebookSavePath;
        this.ebookDownloadMode = ebookDownloadMode;
        initEbookFormatDir(formatName);
        // A non-empty ebookSavePath argument makes this skip all derivation, leaving save name and
        // dir null.
        initBaseParamters();
    }

    /*** 默认保存位置 SPACE_PRIORITY_EXTERNAL* @param context*/
    public OnDownloadParametersImpl(@NonNull Context context, @NonNull long ebookId) {
        this.mContext = context;
        this.root = createRoot(this.mContext);
        this.space = SPACE_PRIORITY_EXTERNAL;
        this.ebookId = ebookId;
        // No download URL is set, so initEbookSaveName returns null and the derived save path ends
        // in a slash.
        this.formatName = "epub";
        this.pin = UserManager.getInstance().getPin();
        this.ebookDownloadMode = 1;
        initEbookFormatDir(formatName);
        initBaseParamters();
    }

    private File createRoot(Context mContext) {
        // Example: space 0 or 2 gives getFilesDir(); space 1, 3 or -1 gives
        // getExternalFilesDir(null).
        return SPACE_ONLY_INTERNAL == space ? mContext.getFilesDir() :
                SPACE_ONLY_EXTERNAL == space ? mContext.getExternalFilesDir(null) :
                        SPACE_PRIORITY_INTERNAL == space ? mContext.getFilesDir() :
                                SPACE_PRIORITY_EXTERNAL == space ? mContext.getExternalFilesDir(null) :
                                        mContext.getExternalFilesDir(null);
    }

    public String getCurrentFormatDir() {
        return currentFormatDir;
    }

    public void setCurrentFormatDir(String currentFormatDir) {
        this.currentFormatDir = currentFormatDir;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public File getRoot() {
        return root;
    }

    public int getSpace() {
        return space;
    }

    /**
     * A null, empty or other format leaves currentFormatDir null, and the path builders then
     * concatenate the text null as that segment.
     */
    private void initEbookFormatDir(String format) {
        if (StringUtils.isEmpty(format)) return;
        if (format.equals("pdf")) {
            currentFormatDir = PDF_DIR;
        } else if (format.equals("epub")) {
            currentFormatDir = EPUB_DIR;
        }
    }


    protected String getFormatName() {
        return formatName;
    }

    protected long getEbookId() {
        return ebookId;
    }

    protected String getPin() {
        return pin;
    }

    protected int getDownloadTaskId() {
        return downloadTaskId;
    }

    public void setDownloadTaskId(int downloadTaskId) {
        this.downloadTaskId = downloadTaskId;
    }

    protected int getDownloadState() {
        return downloadState;
    }

    protected String getEbookDownloadUrl() {
        return ebookDownloadUrl;
    }

    public void setEbookDownloadUrl(String ebookDownloadUrl) {
        this.ebookDownloadUrl = ebookDownloadUrl;
    }

    protected int getEbookDownloadMode() {
        return ebookDownloadMode;
    }

    protected String getEbookSavePath() {
        return ebookSavePath;
    }

    public void setEbookSavePath(String ebookSavePath) {
        this.ebookSavePath = ebookSavePath;
    }

    protected String getEbookSaveName() {
        return ebookSaveName;
    }

    public void setEbookSaveName(String ebookSaveName) {
        this.ebookSaveName = ebookSaveName;
    }

    protected String getEbookSaveDir() {
        return ebookSaveDir;
    }

    public void setEbookSaveDir(String ebookSaveDir) {
        this.ebookSaveDir = ebookSaveDir;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setEbookDownloadMode(int ebookDownloadMode) {
        this.ebookDownloadMode = ebookDownloadMode;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * The name is set first because initEbookSavePath appends it. The dir and path are each filled
     * only when empty.
     */
    private void initParameters(String ebookDownloadUrl, long ebookId, String pin) {
        if (StringUtils.isEmpty(getEbookSaveName())) {
            setEbookSaveName(initEbookSaveName(ebookDownloadUrl, ebookId));
        }

        if (StringUtils.isEmpty(getEbookSaveDir())) {
            if (StringUtils.isEmpty(getEbookSavePath())) {
                setEbookSaveDir(initEbookSaveDir(root, ebookId, pin));
            } else {
                File file = new File(getEbookSavePath());
                setEbookSaveDir(file.getParent());
            }
        }
        if (StringUtils.isEmpty(getEbookSavePath())) {
            setEbookSavePath(initEbookSavePath(root, ebookId, pin));
        }
    }

    private String initEbookSavePath(File root, long ebookId, String pin) {
        // An ebookId of 0 passes this check, but initEbookSaveName needs a positive id, so the
        // path then has no file name.
        if (root == null || ebookId < 0) return null;
        try {
            File file;
            if (TextUtils.isEmpty(pin)) {
                file = new File(root
                        , File.separator + currentFormatDir + File.separator + ebookId + File.separator +
                        (StringUtils.isEmpty(getEbookSaveName()) ? "" : getEbookSaveName()));
            } else {
                // With a pin, the pin and the optional team folder sit between the format folder
                // and the id. Example: external files dir, epub, pin u1, id 42, name 42.epub gives
                // root/epub/u1/42/42.epub.
                file = new File(root
                        , File.separator + currentFormatDir + File.separator + pin + File.separator + getTobDir() + ebookId + File.separator
                        + (StringUtils.isEmpty(getEbookSaveName()) ? "" : getEbookSaveName()));
            }
            // Anything already at the target path is removed before the download writes there.
            // File.delete leaves a non-empty directory in place.
            if (file.exists()) {
                file.delete();
            }
            if (!StringUtils.isEmpty(getEbookSaveName())) {
                return file.getAbsolutePath();
            }
            // Without a name, the trailing slash marks the path as a directory to save into.
            return file.getAbsolutePath() + "/";
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the MD5 of the team id plus a separator when TeamUtils reports a special version,
     * and otherwise an empty string, so the path gains no extra level.
     */
    private String getTobDir() {
        // 判断是否为toB版本
        boolean isTob = TeamUtils.isSpecialVersion();
        StringBuilder sb = new StringBuilder();
        if (isTob) {
            sb.append(Md5Utils.md5(TeamUtils.getTeamId())).append(File.separator);
        }
        return sb.toString();
    }

    /**
     * Builds the same folder as initEbookSavePath but stops at the id, without a file name.
     */
    private String initEbookSaveDir(File root, long ebookId, String pin) {
        if (root == null || ebookId < 0) return null;
        try {
            File file;
            if (TextUtils.isEmpty(pin)) {
                file = new File(root
                        , File.separator + currentFormatDir + File.separator + ebookId);
            } else {
                file = new File(root
                        , File.separator + currentFormatDir + File.separator + pin + File.separator + getTobDir() + ebookId);
            }
            if (file.exists()) {
                file.delete(); // clear remains.
            }
            return file.getAbsolutePath();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private String initEbookSaveName(String ebookDownloadUrl, long ebookId) {
        // Example: URL .../b.epub?t=1 with id 42 gives 42.epub. An empty URL or an id of 0 or less
        // gives null.
        if (!TextUtils.isEmpty(ebookDownloadUrl) && ebookId > 0) {
            return ebookId + getSuffix(ebookDownloadUrl);
        }

        return null;
    }

    /**
     * Public, so it can be called again, but it does nothing without a Context or once a save path
     * exists. An empty pin becomes an empty string, which drops the pin folder from the path.
     */
    public void initBaseParamters() {
        if (mContext != null) {
            if (StringUtils.isEmpty(getPin())) {
                pin = "";
            }
            if (StringUtils.isEmpty(getEbookSavePath()))
                initParameters(ebookDownloadUrl, ebookId, pin);
        }
    }

    public static String getSuffix(String url) {
        // The suffix starts at the last dot anywhere in the URL. With no dot, lastIndexOf returns
        // -1 and substring throws StringIndexOutOfBoundsException.
        String withSuffix = url.substring(url.lastIndexOf("."));
        int sum = withSuffix.indexOf("?");
        // Example: .epub?t=1 has ? at index 5, giving .epub. A ? at index 0 is kept as is.
        if (sum > 0) {
            return withSuffix.substring(0, sum);
        }

        return withSuffix;
    }

    /**
     * These interface methods only forward to the accessors, so values set after construction are
     * what the downloader sees.
     */
    @Override
    public int getDownloadId() {
        return getDownloadTaskId();
    }

    @Override
    public long getDownloadEBookId() {
        return getEbookId();
    }

    @Override
    public String getUserId() {
        return getPin();
    }

    @Override
    public String getDownloadFromatName() {
        return getFormatName();
    }

    @Override
    public String getDownloadUrl() {
        return getEbookDownloadUrl();
    }

    @Override
    public String getSavePath() {
        return getEbookSavePath();
    }

    @Override
    public int getDownloadMode() {
        return getEbookDownloadMode();
    }

    @Override
    public int getBookDownloadState() {
        return getDownloadState();
    }

    @Override
    public String getSaveDir() {
        return getEbookSaveDir();
    }

    @Override
    public String getToDownloadChapterId() {
        return getChapterId();
    }
}
