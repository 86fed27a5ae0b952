/*
 * Turns the result of a background plugin-list load into a TTS plugin check answer for the
 * PluginCheckCallback given at construction.
 */
package com.jd.read.engine.reader.tts;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.router.event.main.LoadPluginListEvent;

import java.util.List;

final class PluginLoadCallback extends LoadPluginListEvent.LoadPluginListCallback {
    final TtsUtils.PluginCheckCallback callback;

    PluginLoadCallback(Application application, TtsUtils.PluginCheckCallback callback) {
        super(application);
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<JDPluginModel> jdPluginModels) {
        boolean noTTS = true;
        // Only the first plugin whose server id equals the TTS type counts, and download is never
        // requested from this callback.
        for (JDPluginModel jdPluginModel : jdPluginModels) {
            if (jdPluginModel.getServerId() == JDPluginTag.plugin_TTS_Type) {
                noTTS = false;
                callback.onPluginChecked(false, jdPluginModel.getNeedUpgrade());
                break;
            }
        }
        // A list without a TTS entry, including an empty one, reports neither download nor update.
        if (noTTS) {
            callback.onPluginChecked(false, false);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onPluginChecked(false, false);
    }
}
