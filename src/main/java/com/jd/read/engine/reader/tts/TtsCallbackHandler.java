/*
 * Reacts to speech-engine events for a TTSReaderManager, reading and writing its shared fields
 * directly. Selection changes drive page turns and sentence advance, and progress inside a
 * selection can turn the page early. Errors either retry the current selection or switch to
 * another engine.
 */
package com.jd.read.engine.reader.tts;

import android.text.TextUtils;
import android.util.Log;

import com.jd.read.engine.jni.Selection;
import com.jd.read.engine.reader.tts.factory.SpeechEngineHolder;
import com.jd.read.engine.reader.tts.factory.online.OnlineTtsPlayer;
import com.jd.read.engine.reader.tts.model.TTSException;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import com.weltetia.app.reader.tools.event.TtsControlEvent;

class TtsCallbackHandler implements TtsCallback {
    final TTSReaderManager manager;
    /**
     * Set when a progress update has already turned the page, so the next type-1 selection change
     * only advances a sentence instead of turning again.
     */
    private boolean pendingStop;
    private boolean ready;

    TtsCallbackHandler(TTSReaderManager manager) {
        this.manager = manager;
        this.ready = true;
    }

    /**
     * Starts playback through togglePlayPause, then listens for calls and takes audio focus. It
     * also creates and registers a new noisy-audio receiver on every call.
     */
    @Override
    public void onReady() {
        manager.logDebug("initTtsReady");
        manager.togglePlayPause();
        manager.callStateListener.startListening(manager.activity);
        manager.audioFocusHelper.requestFocus();
        manager.noisyReceiver = new TTSNoisyReceiver(manager);
        manager.noisyReceiver.register(BaseApplication.getJDApplication());
    }

    @Override
    public void onVoiceChanged() {
        manager.logDebug("changeTTS");
        if (manager.bookService != null) {
            if (manager.bookService.getSelection() != null) {
                manager.bookService.restartSpeaking();
                manager.audioFocusHelper.requestFocus();
            } else {
                manager.nextSentence();
            }
        } else {
            manager.startBookService();
        }
    }

    @Override
    public void onSelectionProgress(Selection sel, int offset) {
        if (Selection.isContainsType(sel, 1)) {
            sel.text.length();
            int percent = sel.percent;
            // Turns the page once per cycle: percent 40 and offset 41 differ by 1 and trigger it,
            // after which selectionActive blocks repeats until it is cleared.
            if ((offset - percent) >= 1 && !manager.selectionActive) {
                manager.flipAndScheduleNext(false);
                manager.selectionActive = true;
                pendingStop = true;
            }
        }
    }

    @Override
    public void onSelectionChanged(Selection selection) {
        if (selection == null) {
            return;
        }
        manager.currentSelection = null;
        // Flags are tested in the order 1, 2, 4, so a selection carrying several takes the first
        // matching branch, and one matching none advances a sentence.
        if (Selection.isContainsType(selection, 1)) {
            if (pendingStop) {
                pendingStop = false;
                manager.nextSentence();
            } else if (!manager.selectionActive) {
                manager.flipAndScheduleNext(false);
                manager.selectionActive = true;
                manager.scheduleNextPage();
            } else {
                manager.nextSentence();
            }
        } else if (Selection.isContainsType(selection, 2)) {
            // Only a successful backward flip messages the read view and clears selectionActive,
            // which allows the next forward turn.
            if (manager.flipPageBackward()) {
                manager.activity.getReadViewManager().postEmptyMessage(16);
                manager.selectionActive = false;
            }
        } else if (Selection.isContainsType(selection, 4)) {
            stop();
        } else {
            manager.nextSentence();
        }
    }

    public void stop() {
        manager.exit();
    }

    @Override
    public void onError(int errorCode, String msg) {
        manager.logDebug("error ： " + msg + errorCode);
        String e = "TTS retryCount:" + manager.retryCount + "  errorCode :" + errorCode + " ,msg : " + msg;
        // Every error is reported with the retry count before any of the early returns below.
        CrashReport.postCatchedException(new TTSException(e));
        if (manager.activity == null || manager.bookService == null) {
            return;
        }
        if (manager.activity != null && manager.activity.isSpeechPending()
                || manager.interruptDialog != null && manager.interruptDialog.isShowing()) {
            return;
        }
        // retryCount values 0, 1 and 2 each retry and increment, so three retries happen; the next
        // error, seeing 3, resets the count and falls back.
        if (manager.retryCount < 3) {
            manager.retryCount++;
            Log.e("", "onError: retry....." + manager.retryCount);
            manager.speakSelection(manager.currentSelection);
        } else {
            manager.retryCount = 0;
            // From the online player, the stored voice and mode preferences are rewritten for the
            // offline mode, the manager switches and a TtsControlEvent is posted; other engines go
            // through startIfSupported.
            if (SpeechEngineHolder.getEngine(manager.activity) instanceof OnlineTtsPlayer) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "网络连接不上，已为您切换至通用版");
                if (TextUtils.equals(SpUtils.getString(BaseApplication.getJDApplication(), SpKey.READER_TTS_JD_LANGUAGE, ""), "1")) {
                    SpUtils.putString(BaseApplication.getJDApplication(), SpKey.READER_TTS_OFFLINE_LANGUAGE, "xiaofeng");
                    SpUtils.putString(BaseApplication.getJDApplication(), SpKey.READER_TTS_BAIDU_LANGUAGE, "");
                } else {
                    SpUtils.putString(BaseApplication.getJDApplication(), SpKey.READER_TTS_OFFLINE_LANGUAGE, "");
                    SpUtils.putString(BaseApplication.getJDApplication(), SpKey.READER_TTS_BAIDU_LANGUAGE, "");
                }
                SpUtils.putString(BaseApplication.getJDApplication(), SpKey.READER_TTS_MODE, TTSMode.BAIDU_TTS_OFF.getKey());
                manager.switchToBaiduMode();
                EventBus.getDefault().post(new TtsControlEvent(false, true));
            } else {
                manager.startIfSupported();
            }
        }
    }
}
