/*
 * Router event requesting images of a book by name, optionally with thumbnails. The result arrives
 * in an ImageListCallback as a map from String keys to lists of ComicsImage.
 */
package com.jd.read.comics.request;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.comics.model.ComicsImage;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;
import java.util.Map;

public class GetComicsImageListEvent extends RouterEvent {
    private String bookId;
    private String[] imageNames;
    private boolean withThumbnail;

    /**
     * Image names are varargs; passing none gives an empty array, not null.
     */
    public GetComicsImageListEvent(String bookId, boolean withThumbnail, String... images){
        this.bookId = bookId;
        this.imageNames = images;
        this.withThumbnail = withThumbnail;
    }

    public String getBookId() {
        return bookId;
    }

    public String[] getImageNames() {
        // Returns the stored array itself, so changes to it affect this event.
        return imageNames;
    }

    public boolean isWithThumbnail() {
        return withThumbnail;
    }

    @Override
    public String getTag() {
        return "/comics/GetComicsImageListEvent";
    }

    /**
     * Abstract, so each caller subclasses it to receive the map result within its LifecycleOwner.
     */
    abstract public static class ImageListCallback extends RouterCallBack<Map<String, List<ComicsImage>>> {
        public ImageListCallback(LifecycleOwner runable) {
            super(runable);
        }
    }
}
