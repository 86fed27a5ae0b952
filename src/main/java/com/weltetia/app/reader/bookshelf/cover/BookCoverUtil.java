package com.weltetia.app.reader.bookshelf.cover;

import android.text.TextUtils;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;

/**
 * Makes (once) the generated cover of a book that has none: a poster with its title, saved as
 * PNG in the cover folder under the MD5 of title plus id, where BookCoverLoader looks for it.
 */
public class BookCoverUtil {

    /**
     * @param format book format
     * @param id     book row id or document id
     * @param name   title drawn on the cover
     * @return the PNG file, or null when it could not be written
     */
    public static File generateCover(String format, String id, String name) {
        File dir = new File(StoragePaths.getBookCoverDir());
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, Md5Utils.md5((name == null ? "" : name) + id));
        if (file.exists() && file.length() > 0) {
            return file;
        }
        String path = BookPosterRenderer.renderBookPoster(file.getAbsolutePath(), name == null ? "" : name, R.mipmap.default_book_cover);
        return TextUtils.isEmpty(path) ? null : file;
    }
}
