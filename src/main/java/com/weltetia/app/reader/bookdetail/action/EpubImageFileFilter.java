/*
 * Accepts only image files of at least 5 KB, chosen by extension, for use with File.listFiles.
 */
package com.weltetia.app.reader.bookdetail.action;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

class EpubImageFileFilter implements FileFilter {

    final GetEpubFileImageAction action;

    EpubImageFileFilter(GetEpubFileImageAction action){
        this.action = action;
    }

    @Override
    public boolean accept(File file) {
        /**超小图片不要**/
        if(file.length() < 5*1024)
            return false;

        // Files under 5120 bytes were already rejected, so a 4 KB "cover.jpg" fails while a 6 KB
        // one reaches this point.
        String fileName = file.getName();
        if(!TextUtils.isEmpty(fileName)){
            // Lowercasing with Locale.ENGLISH makes the match case-insensitive without locale
            // rules, so "COVER.JPG" is accepted.
            fileName = fileName.toLowerCase(Locale.ENGLISH);
            if(fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg") || fileName.endsWith(".gif"))
                return true;
        }
        return false;
    }
}
