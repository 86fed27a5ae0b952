package com.weltetia.app.reader.router.event.main.openbook;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import java.util.Map;

/**
 * Callback of a chapter download: each chapter id with its download state.
 */
public abstract class MapCallback extends RouterCallBack<Map<String, Integer>> {
    public MapCallback(Application app) {
        super(app);
    }

    public MapCallback(LifecycleOwner owner) {
        super(owner);
    }

    public MapCallback(RouterCallBack<?> callBack) {
        super(callBack);
    }
}
