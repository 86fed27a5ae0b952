package com.weltetia.app.reader.router.event.read;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.io.File;
import java.util.List;

/**
 * Installs font files from the device; the callback receives the new font ids.
 */
public class AddLocalFontFaceEvent extends RouterEvent {
    private File[] files;

    public AddLocalFontFaceEvent(File[] files) {
        this.files = files;
    }

    public File[] getFiles() {
        return files;
    }

    @Override
    public String getTag() {
        return "/main/AddLocalFontFaceEvent";
    }

    public static abstract class Callback extends RouterCallBack<List<Long>> {
        public Callback(Application app) {
            super(app);
        }

        public Callback(LifecycleOwner owner) {
            super(owner);
        }

        public Callback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
