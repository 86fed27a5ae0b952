package logo;

import android.text.TextUtils;

import java.io.File;

public class EidStorage {
    private File dfpFile;
    private File spfFile;

    private EidStorage() {
        File parent = LogoConfig.getContext().getApplicationContext().getFilesDir();
        if (parent != null) {
            String basePath = parent.getPath() + File.separator + ".jdd";
            dfpFile = new File(basePath + File.separator + "dfp");
        }

        String sdBasePath = StoragePaths.storagePath + File.separator + ".jds";
        spfFile = new File(sdBasePath + File.separator + "spf");
    }

    public static EidStorage getInstance() {
        return InstanceHolder.instance;
    }

    public String getEid() {
        String dfpEid = readDfpEid();
        String spfEid = readSpfEid();
        return resolveEid(dfpEid, spfEid);
    }

    private String resolveEid(String dfpEid, String spfEid) {
        boolean dfpEmpty = TextUtils.isEmpty(dfpEid);
        boolean spfEmpty = TextUtils.isEmpty(spfEid);
        if (!dfpEmpty && spfEmpty) {
            writeSpfEid(dfpEid);
            return dfpEid;
        } else if (dfpEmpty && !spfEmpty) {
            writeDfpEid(spfEid);
            return spfEid;
        } else if (!dfpEmpty) {
            return dfpEid;
        }
        // dfpEid and spfEid are empty
        return "";
    }

    public String readSpfEid() {
        if (!SdCardUtil.isSdCardReadable(LogoConfig.getContext())) {
            return "";
        }
        if (!spfFile.exists()) {
            return "";
        }
        String content = FileUtil.readText(spfFile);
        if (TextUtils.isEmpty(content)) {
            spfFile.delete();
            return "";
        }
        return content;
    }

    private String readDfpEid() {
        if (!dfpFile.exists()) {
            return "";
        }
        return FileUtil.readFileText(dfpFile);
    }

    private boolean writeSpfEid(String text) {
        if (!SdCardUtil.isSdCardWritable(LogoConfig.getContext())) {
            if (LogoConfig.isDebug()) {
                Logger.w("orion", "write sd card fail");
            }
            return false;
        }
        if (spfFile == null) {
            return false;
        }
        File parent = spfFile.getParentFile();
        if (!parent.exists()) {
            boolean result2 = parent.mkdirs();
            if (!result2) {
                return false;
            }
        }
        if (!FileUtil.canWrite(spfFile)) {
            return false;
        }
        return FileUtil.writeText(spfFile, text);
    }

    private boolean writeDfpEid(String text) {
        if (dfpFile == null) {
            return false;
        }
        File file = dfpFile.getParentFile();
        if (!file.exists()) {
            boolean ret = file.mkdirs();
            if (!ret) {
                return false;
            }
        }
        boolean canWrite = FileUtil.canWrite(dfpFile);
        if (!canWrite) {
            return false;
        }
        return FileUtil.writeText(dfpFile, text);
    }

    public boolean saveEid(String newEid) {
        boolean dfpSuccess = writeDfpEid(newEid);
        boolean spfSuccess = writeSpfEid(newEid);
        return dfpSuccess || spfSuccess;
    }

    static class InstanceHolder {
        static final EidStorage instance = new EidStorage();
    }
}
