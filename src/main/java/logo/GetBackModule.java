package logo;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * getback 插件对应的模块
 */
public class GetBackModule extends ModuleBase {
    private static final boolean DEBUG = SdkConfig.DEBUG;
    private static final String TAG = "F";

    private GetBackModule() {
        super("getback");
        if (DEBUG) {
            this.checkIntervalMs = 1200000;
        } else {
            this.checkIntervalMs = 86400000;
        }
    }

    public static GetBackModule create() {
        return new GetBackModule();
    }

    @Override
    public int getVersion(Context context) {
        return VersionStore.getInt(context, moduleName, 1);
    }

    @Override
    public int getMinVersion(Context context) {
        return 1;
    }

    @Override
    public void setVersion(Context context, int version) {
        VersionStore.putInt(context, moduleName, version);
    }

    @Override
    public void onFinish(Context context, boolean downloadSuccess) {

    }

    @Override
    public boolean unzipAndVerify(Context context, File zipFile) throws IOException {
        if (DEBUG) {
            Log.i(TAG, "fingerprint start unzip");
        }
        String unzipPath = context.getFilesDir() + File.separator + ".jdd"
                + File.separator + "hotfix" + File.separator + moduleName + File.separator + versionDir;
        File unzipFile = new File(unzipPath);
        if (!unzipFile.exists()) {
            boolean mkdirs = unzipFile.mkdirs();
            if (!mkdirs) {
                return false;
            }
        }

        ZipUtil.unzip(zipFile.getAbsolutePath(), unzipPath);

        if (DEBUG) {
            Log.d(TAG, "fingerprint unzipPath = " + unzipPath);
        }

        // ①删除下载的 zip 文件，减小磁盘空间占用
        if (zipFile.exists()) {
            zipFile.delete();
        }

        // ②解压之后对文件进行二次校验, 只校验是否存在 jar 文件
        File[] files = unzipFile.listFiles(new ModuleJarFileFilter(this));
        if (files == null || files.length == 0) {
            if (unzipFile.exists()) {
                unzipFile.delete();
            }
            return false;
        }
        return true;
    }
}
