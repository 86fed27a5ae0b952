package com.weltetia.app.reader.router.event.read;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.util.List;

/**
 * Loads every reader font with its download state.
 */
public class GetFontFaceEvent extends RouterEvent {
    public GetFontFaceEvent() {
    }

    @Override
    public String getTag() {
        return "/main/GetFontFaceEvent";
    }

    public static abstract class Callback extends RouterCallBack<List<JDFontTypeface>> {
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
