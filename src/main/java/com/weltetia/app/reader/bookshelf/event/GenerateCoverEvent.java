package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.io.File;

/**
 * Makes a cover image for a book that has none (name, id and format).
 */
public class GenerateCoverEvent extends RouterEvent {

    private String name;
    private long id;
    private String path;

    public GenerateCoverEvent(String name, long id, String path) {
        this.name = name;
        this.id = id;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GenerateBookCoverEvent";
    }

    public static abstract class Callback extends RouterCallBack<File> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }

    public static abstract class Request2 extends RouterCallBack<File> {
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }
}
