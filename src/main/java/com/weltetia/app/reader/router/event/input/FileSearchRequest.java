package com.weltetia.app.reader.router.event.input;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.io.File;
import java.util.List;

/**
 * Searches the device storage for files with the given extensions.
 */
public class FileSearchRequest extends RouterEvent {
    private String[] paths;

    public FileSearchRequest(String... paths) {
        this.paths = paths;
    }

    public String[] getPaths() {
        return paths;
    }

    @Override
    public String getTag() {
        return "/input/SearchLocalFile";
    }

    public static abstract class SearchCallback extends RouterCallBack<List<File>> {
        public SearchCallback(Application app) {
            super(app);
        }

        public SearchCallback(LifecycleOwner owner) {
            super(owner);
        }

        public SearchCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
