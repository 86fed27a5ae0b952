/*
 * Serialises the owner's ComicsInfo to JSON and writes it to the book's info file;
 * ComicsPageSettings.setPageMode runs it through Router after a page mode change.
 */
package com.jd.read.comics.manager2;

import com.jd.read.comics.reader.ComicsPaths;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.io.File;
import java.io.IOException;

class SaveComicsTextTask implements Runnable {
    final ComicsPageSettings owner;

    SaveComicsTextTask(ComicsPageSettings owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // comicsInfo is read when the task runs, so any change made before then is included in the
        // file.
        String fileContent = JsonUtils.toJson(owner.comicsInfo);
        try {
            File file = new File(ComicsPaths.getInfoFile(owner.comicsInfo.getBookId()));
            FileUtils.writeString(file, (CharSequence) fileContent);
        } catch (Exception e) {
            // Any failure, including serialisation or path lookup, is printed and dropped.
            e.printStackTrace();
        }
    }
}
