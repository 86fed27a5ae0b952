/*
 * Wires a TTSReaderManager to its bound TTSBookService. On connect it stores the service, attaches
 * the selection handler and starts the engine, then installs media-session callbacks and shows the
 * notification.
 */
package com.jd.read.engine.reader.tts;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jd.read.engine.reader.tts.service.TTSBookService;

class TtsServiceConnection implements ServiceConnection {
    final TTSReaderManager manager;

    TtsServiceConnection(TTSReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        manager.exited = false;
        manager.logDebug("");
        manager.bookService = ((TTSBookService.LocalBinder) binder).getService();
        // The speak callback is attached before initEngine, so any callback the engine raises from
        // then on reaches the selection handler.
        manager.bookService.setSpeakCallback(manager.selectionHandler);
        manager.bookService.initEngine();
        manager.logDebug("");
        manager.bookService.getMediaSession().setCallback(new TTSMediaSessionCallback(manager));
        manager.notificationHelper.showNotification();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.logDebug("");
    }
}
