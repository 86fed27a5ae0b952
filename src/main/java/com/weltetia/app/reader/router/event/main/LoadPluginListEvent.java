package com.weltetia.app.reader.router.event.main;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import java.util.List;

/**
 * Loads the plugin list (fonts, TTS, dictionary), cached then from the server.
 */
public class LoadPluginListEvent extends RouterEvent {
    private boolean autoDownload;
    private boolean fromStartup;

    public LoadPluginListEvent() {
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setFromStartup(boolean fromStartup) {
        this.fromStartup = fromStartup;
    }

    @Override
    public String getTag() {
        return "/main/GetPluginModelEvent";
    }

    public static abstract class LoadPluginListCallback extends RouterCallBack<List<JDPluginModel>> {
        public LoadPluginListCallback(Application app) {
            super(app);
        }

        public LoadPluginListCallback(LifecycleOwner owner) {
            super(owner);
        }

        public LoadPluginListCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
