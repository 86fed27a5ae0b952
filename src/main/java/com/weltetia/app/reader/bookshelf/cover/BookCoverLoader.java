/*
 * Shows a book's cover in an ImageView. It takes the first non-empty URL among the big, small and
 * custom image URLs; if all three are empty, it uses a local file in the cover directory named by
 * the MD5 of book name plus id. The book id is stored as a view tag so a cover generated later can
 * check the view still shows this book. Load failures go to BookCoverTarget.
 */
package com.weltetia.app.reader.bookshelf.cover;

import android.text.TextUtils;
import android.widget.ImageView;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;

public class BookCoverLoader {

    public static void loadBookCover(ImageView cover, JDBook book)
    {
        if(cover == null || book == null) {
            return;
        }

        // A from value of 0 counts as local; BookCoverTarget asks for a generated cover only when
        // this is false.
        final boolean fromLocal = book.getFrom() == 0;

        // CoverLoadCallback compares this tag with the book id before showing a generated cover.
        cover.setTag(R.id.tag_second,book.getId());

        String coverUrl = "";
        if (!TextUtils.isEmpty(book.getBigImageUrl())) {
            coverUrl = book.getBigImageUrl();
        } else if (!TextUtils.isEmpty(book.getSmallImageUrl())) {
            coverUrl = book.getSmallImageUrl();
        } else if (!TextUtils.isEmpty(book.getCustomUrl())) {
            coverUrl = book.getCustomUrl();
        }

        // 无封面
        if (TextUtils.isEmpty(coverUrl)) {
            // Hashing name plus id gives each book one fixed file name in the cover directory,
            // e.g. md5("Title" + 42) for book 42.
            coverUrl = StoragePaths.getBookCoverDir() + File.separator + Md5Utils.md5(book.getBookName() + book.getId());
            coverUrl = "file:///" + coverUrl;
        }
        ImageLoader.load(cover, coverUrl, DefaultImageConfigs.getDefaultCoverConfig(), new BookCoverTarget(fromLocal,cover,book));
    }

}
