/*
 * Builds per-user, per-book storage paths under the app's books directory. Each file path is built
 * on the book directory, which ends with a separator so that file names can be appended directly.
 */
package com.jd.read.comics.reader;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;

public class ComicsPaths {

    public static String getBookDir(String id) {
        // The user part is the MD5 of the pin and team id joined by a dash; for example, pin u and
        // team t hash the string u-t. getBookDirFor does the same for an explicit user.
        String pin = UserManager.getInstance().getPin()+"-"+UserManager.getInstance().getTeamId();
        return StoragePaths.getBooksDir() + File.separator + "comics" + File.separator + Md5Utils.md5(pin) + File.separator + id + File.separator;
    }

    public static String getBookDirFor(String id, String pin,String teamId){
        String usePin = pin+"-"+teamId;
        return StoragePaths.getBooksDir() + File.separator + "comics" + File.separator + Md5Utils.md5(usePin) + File.separator + id + File.separator;
    }

    public static String getImagesFile(String id, String md5str) {
        return getBookDir(id) + md5str + ".images";
    }

    public static String getInfoFile(String id) {
        return getBookDir(id) + "comics.info";
    }

    public static String getChapterFile(String id) {
        return getBookDir(id) + "comics.chapter";
    }


}
