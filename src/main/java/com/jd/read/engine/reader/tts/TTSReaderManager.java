package com.jd.read.engine.reader.tts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.jni.DocView;
import com.jd.read.engine.jni.LVEvent;
import com.jd.read.engine.jni.ReaderCommand;
import com.jd.read.engine.jni.Selection;
import com.jd.read.engine.reader.ReaderMode;
import com.jd.read.engine.reader.tts.factory.SpeechEngine;
import com.jd.read.engine.reader.tts.factory.SpeechEngineHolder;
import com.jd.read.engine.reader.tts.factory.xunfei.XunfeiTtsEngine;
import com.jd.read.engine.reader.tts.service.TTSBookService;
import com.jd.read.engine.ui.BookReadView;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Coordinates text-to-speech playback between the reader Activity, the TTS bookService,
 * MediaSession, audio focus and the on-screen read view.
 * <p>
 * Holds references to the reading {@link EngineReaderActivity}, the {@link BookReadView}
 * and the {@link DocView}, wires up the audio focus and notification helpers, and drives a
 * {@link Handler} for delayed page turns and selection scheduling.
 *
 */
public class TTSReaderManager {

	/**
	 * Marks int values taken from the PlaybackStateCompat STATE_* constants, as returned by
	 * getPlayState.
	 */
	@Retention(RetentionPolicy.CLASS)
	public @interface PlayState {
	}

	private BookReadView readView;
	TtsPhoneStateListener callStateListener;
	final EngineReaderActivity activity;
	final AudioFocusHelper audioFocusHelper;
	private TTSTimer sleepTimer;

	/**
	 * currentIndex is -1 whenever the sleep timer has been stopped. startTimer stores the caller's
	 * index.
	 */
	int currentIndex;
	int retryCount;
	boolean selectionActive;
	Dialog interruptDialog;
	Selection currentSelection;

	private Runnable resumeTask;
	private Runnable pageTask;
	private Handler handler;
	TtsNotificationController notificationHelper;

	/**
	 * Whether {@link #exit()} has already been requested.
	 */
	boolean exited;
	private ServiceConnection serviceConnection;

	TtsCallback selectionHandler;
	private DocView docView;

	TTSBookService bookService;

	TTSNoisyReceiver noisyReceiver;

	/**
	 * Constructs a new manager for the reading activity.
	 *
	 * @param activity reading activity
	 * @param readView view used to render the reading page
	 * @param docView document view used as the TTS backend
	 */
	public TTSReaderManager(EngineReaderActivity activity, BookReadView readView, DocView docView) {
		// Every delayed task is posted on this main-looper handler, so removeCallbacks in pause,
		// stop and release cancels the ones not yet run.
		this.handler = new Handler(Looper.getMainLooper());
		this.resumeTask = new TtsPlayRunnable(this);
		this.pageTask = new TtsResumeRunnable(this);
		this.sleepTimer = new TTSTimer(new TtsProgressListener(this));
		this.serviceConnection = new TtsServiceConnection(this);
		this.selectionHandler = new TtsCallbackHandler(this);
		this.currentIndex = -1;
		this.selectionActive = false;
		this.retryCount = 0;
		this.activity = activity;
		this.readView = readView;
		this.docView = docView;
		this.notificationHelper = new TtsNotificationController(activity, this);
		this.audioFocusHelper = new AudioFocusHelper(activity, this);
		this.callStateListener = new TtsPhoneStateListener(this);
		this.exited = false;
		// Passes 512 as the DocView's maximum TTS length for the selections it produces.
		docView.setMaxTTSLen(512);
	}

	/**
	 * Flips forward with flag 1 and queues a refresh task; exits TTS when the flip is not possible.
	 *
	 * @return true if the flip was possible
	 */
	private boolean flipPageForward() {
		// When the read view cannot move forward, TTS ends through exit() instead of stalling.
		if (readView.getReadViewManager()
				.canGoForward(1)) {
			readView.queueRunnable(new TtsRefreshRunnable(this));
			return true;
		}

		exit();
		return false;
	}

	/**
	 * Returns true when playback is paused but the bookService is still alive.
	 *
	 * @return true when service state is paused
	 */
	private boolean isServicePlaying() {
		// True only for the paused state. moveSelection treats paused like playing and stops the
		// service before moving.
		return bookService != null && bookService.isPaused();
	}

	/**
	 * Moves the selection to the previous sentence with selection flag 16.
	 */
	final void goPrevSentence() {
		// Flag 16 is passed to DocView.moveSelection as the state argument. nextSentence and
		// prevSentence pass 0.
		moveSelection(ReaderCommand.DCMD_SELECT_PREV_SENTENCE, 16);
	}

	/**
	 * Queues a delayed run of the page-turn task.
	 */
	final void scheduleNextPage() {
		// postDelayed does not replace an earlier post, so two calls within 480 ms run the page
		// task twice.
		handler.postDelayed(pageTask, 480L);
	}

	/**
	 * Queues a delayed run of the resume task.
	 */
	private void scheduleResume() {
		handler.postDelayed(resumeTask, 480L);
	}

	/**
	 * Logs the stop, shuts down the service engine and clears the TTS cache of the doc view.
	 */
	private void resetTts() {
		logDebug("停止朗读");
		// The doc view cache is cleared only when a service exists. With no service this method
		// only logs.
		if (bookService != null) {
			bookService.shutdownEngine();
			docView.clearTTSCache();
		}
	}

	/**
	 * Requests audio focus and reports whether it was granted.
	 *
	 * @return true if focus was granted
	 */
	private boolean hasAudioFocus() {
		return audioFocusHelper.requestFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	/**
	 * Switches the bookService to the Baidu TTS backend, otherwise starts the bookService.
	 */
	final void switchToBaiduMode() {
		// With a bound service only the engine changes. Otherwise this call starts a service and
		// does not apply the Baidu mode.
		if (bookService != null) {
			bookService.init(TTSMode.BAIDU_TTS_OFF);
			return;
		}
		startBookService();
	}

	/**
	 * Tears down all TTS state in response to a stop request.
	 * <p>
	 * Removes pending handler tasks, stops the bookService, abandons audio focus, cancels the
	 * notification, clears receivers and, if the activity is still running, removes event 16
	 * through the activity's read view manager.
	 */
	private void release() {
		// Pending tasks are removed first so none can run after the service is unbound below.
		handler.removeCallbacks(pageTask);
		handler.removeCallbacks(resumeTask);
		resetTts();
		stopTimer();
		if (bookService != null) {
			// The service is both started and bound, so it keeps running until it is unbound and
			// stopped.
			activity.unbindService(serviceConnection);
			activity.stopService(new Intent(activity, TTSBookService.class));
			bookService = null;
		}
		notificationHelper.cancelNotification();
		// The read view manager is not touched once the activity is finishing.
		if (!activity.isFinishing()) {
			activity.getReadViewManager()
					.removeEvent(16);
		}
		audioFocusHelper.abandonFocus();
		if (callStateListener != null) {
			callStateListener.stopListening();
		}
		if (noisyReceiver != null) {
			// Nulled so a second release does not unregister the same receiver again.
			noisyReceiver.unregister(BaseApplication.getJDApplication());
			noisyReceiver = null;
		}
	}

	/**
	 * Flips backward with flag 1 and posts the page task; exits TTS when the flip is not possible.
	 *
	 * @return true if the flip was possible
	 */
	final boolean flipPageBackward() {
		if (readView.getReadViewManager().canGoBack(1)) {
			// Unlike flipPageForward, this posts pageTask directly rather than queuing a refresh
			// runnable.
			readView.postRunnable(pageTask);
			return true;
		}

		exit();
		return false;
	}

	/**
	 * Returns the MediaSession hosted by the bookService, or {@code null} when the bookService is unbound.
	 *
	 * @return active media session compat instance
	 */
	@Nullable
	MediaSessionCompat getMediaSession() {
		// The field is read once, so a release that nulls it cannot land between the null check
		// and the call.
		TTSBookService service = bookService;
		if (service == null) {
			return null;
		}

		return service.getMediaSession();
	}

	/**
	 * Returns the current media playback state.
	 * <p>
	 * When the bookService is not yet bound, falls back to {@link PlaybackStateCompat#STATE_NONE}.
	 *
	 * @return a {@link PlaybackStateCompat} state value
	 */
	@PlayState
	public int getPlayState() {
		if (bookService == null) {
			return PlaybackStateCompat.STATE_NONE;
		}
		try {
			// The session, the controller or the state may be null, for example before the first
			// state update. The catch maps every such case to STATE_NONE.
			return bookService.getMediaSession().getController().getPlaybackState().getState();
		} catch (Throwable th) {
			th.printStackTrace();
		}

		return PlaybackStateCompat.STATE_NONE;
	}

	/**
	 * Returns the underlying bookService when bound, otherwise {@code null}.
	 *
	 * @return bound bookService or {@code null}
	 */
	TTSBookService getBookService() {
		return bookService;
	}

	/**
	 * Whether the bookService is bound and still speaking in continuous mode.
	 *
	 * @return play state
	 */
	public boolean isPlaying() {
		return bookService != null && bookService.isContinuous();
	}

	/**
	 * Moves to and immediately plays the next sentence.
	 */
	void nextSentence() {
		moveSelection(ReaderCommand.DCMD_SELECT_NEXT_SENTENCE, 0);
	}

	/**
	 * Moves to and immediately plays the previous sentence.
	 */
	void prevSentence() {
		moveSelection(ReaderCommand.DCMD_SELECT_PREV_SENTENCE, 0);
	}

	/**
	 * Pauses playback, abandons audio focus and cancels pending resume tasks.
	 */
	void pause() {
		handler.removeCallbacks(pageTask);
		handler.removeCallbacks(resumeTask);
		if (bookService == null) {
			return;
		}
		bookService.pauseSpeaking();
		audioFocusHelper.abandonFocus();
	}

	/**
	 * Resumes playback once audio focus is granted. If speaking already, advances to the next sentence;
	 * otherwise resumes the current sentence.
	 */
	void resume() {
		// The play request is dropped silently without a bound service or granted audio focus.
		if (bookService == null) {
			return;
		}
		if (!hasAudioFocus()) {
			return;
		}
		// AudioFocusHelper makes this same speaking/resumeSpeaking choice when it regains focus.
		if (this.bookService.isSpeaking()) {
			nextSentence();
		} else {
			this.bookService.resumeSpeaking();
		}
	}

	/**
	 * Reacts to an interrupted speech engine while the activity is alive.
	 * <p>
	 * Shows a toast for the Xunfei engine when its voice config is not enabled, then shows the
	 * interrupt dialog when the activity is in the foreground, or marks speech as pending otherwise.
	 */
	public void startIfSupported() {
		// Once the activity is destroyed, nothing is shown.
		if (this.activity != null && !this.activity.isActivityDestroyed()) {
			SpeechEngine engine = SpeechEngineHolder.getEngine(this.activity.getApplication());
			// The toast appears only for the Xunfei engine when its voice config is disabled.
			// Other engines go straight to the dialog.
			if (engine instanceof XunfeiTtsEngine) {
				XunfeiTtsEngine xunfei = (XunfeiTtsEngine) engine;
				String toast = xunfei.getVoiceConfig().isEnabled() ? null : "功能调整中，欢迎体验实验室版";
				if (!TextUtils.isEmpty(toast)) {
					ToastUtils.showToastWithDuration(this.activity.getApplication(), toast, Toast.LENGTH_LONG);
				}
			}
			if (this.activity.isForeground()) {
				// The dialog is built once and reused, and show() is skipped while it is visible,
				// so repeated interruptions never stack dialogs.
				if (this.interruptDialog == null) {
					this.interruptDialog = new BottomDialog(this.activity,
							"语音朗读中断，请点击“朗读菜单-实验室版或其他音色”重试", "我知道了", "退出朗读",
							new TtsDialogListener(this));
				}
				if (!this.interruptDialog.isShowing()) {
					this.interruptDialog.show();
				}
			} else {
				// In the background no UI is shown. Only the activity's pending flag is set.
				this.activity.setSpeechPending(true);
			}
		}
	}

	/**
	 * Toggles between play and pause; picks up the current selection and advances.
	 */
	public void togglePlayPause() {
		if (this.bookService != null) {
			// Restarting needs both continuous mode and a current selection. Otherwise playback
			// advances to the next sentence.
			if (this.bookService.isContinuous() && this.bookService.getSelection() != null) {
				this.bookService.restartSpeaking();
			} else {
				nextSentence();
			}
		} else {
			// Without a bound service, this call only starts and binds the service and speaks
			// nothing itself.
			startBookService();
		}
	}

	/**
	 * Binds to the embedded bookService and starts the notification listener.
	 */
	public void startBookService() {
		notificationHelper.registerReceiver();
		Intent intent = new Intent(activity, TTSBookService.class);
		// From API 26 a background start must use startForegroundService. The service must then
		// call startForeground shortly, or the system stops it.
		if (Build.VERSION.SDK_INT >= 26) {
			activity.startForegroundService(intent);
		} else {
			activity.startService(intent);
		}
		// Binding after starting keeps the service alive after unbind until stopService, which
		// release() calls.
		activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Stops playback and releases audio focus, cancelling pending tasks.
	 */
	public void stop() {
		handler.removeCallbacks(pageTask);
		handler.removeCallbacks(resumeTask);

		if (bookService == null) {
			return;
		}

		// The stop command calls stopSpeaking on the service. Pending tasks were cancelled above, so
		// none of them fires afterwards.
		bookService.stopSpeaking();
		audioFocusHelper.abandonFocus();
	}

	/**
	 * Returns transport controls for the active media session, or {@code null} if the bookService is not bound.
	 *
	 * @return transport controls attached to the bookService session
	 */
	@Nullable
	public MediaControllerCompat.TransportControls getTransportControls() {
		if (bookService == null) {
			return null;
		}

		try {
			return bookService.getMediaSession().getController().getTransportControls();
		} catch (Throwable th) {
			th.printStackTrace();
		}

		return null;
	}

	/**
	 * Exits TTS mode, tears down media session, audio focus and notification, and schedules a delayed follow-up task.
	 */
	public void exit() {
		// Set first so any moveSelection reached during teardown returns early.
		exited =true;
		activity.popAllBackStack();
		if (this.bookService != null) {
			// The session is deactivated here because release() below nulls bookService.
			this.bookService.getMediaSession().setActive(false);
		}
		audioFocusHelper.abandonFocus();
		activity.setReaderMode(ReaderMode.READ);
		release();
		// This handler is separate from the field handler, so removeCallbacks there does not
		// cancel this 200 ms follow-up.
		new Handler(Looper.getMainLooper()).postDelayed(new PostEventRunnable(this), 200L);
		activity.getReadTimeManager().setReadingType(ReaderMode.READ.getType());
	}

	/**
	 * Starts or restarts the sleep timer.
	 *
	 * @param resume       when true the timer is only started if it is not running; otherwise it is reset and restarted
	 * @param currentIndex index stored after starting
	 * @param total        total timer duration in milliseconds
	 * @param step         remaining time in milliseconds
	 */
	public void startTimer(boolean resume, int currentIndex, long total, long step) {
		// With resume true, a running countdown is left alone; with false, it is cancelled and
		// restarted. Ticks are fixed at 1000 ms, so totals under 1000 ms never start.
		if (resume) {
			if (!this.sleepTimer.isRunning()) {
				this.sleepTimer.start(total, step, 1000L);
			}
		} else {
			this.sleepTimer.reset();
			this.sleepTimer.start(total, step, 1000L);
		}
		this.currentIndex = currentIndex;
	}

	/**
	 * Cancels the sleep timer and resets the current index to -1.
	 */
	public void stopTimer() {
		if (this.sleepTimer != null) {
			this.sleepTimer.cancel();
		}
		// Reset even when no timer exists, so -1 always follows a stop.
		this.currentIndex = -1;
	}

	/**
	 * Unregisters a MediaController callback.
	 *
	 * @param callback callback to remove from the media session
	 */
	public void unregisterMediaCallback(@NonNull MediaControllerCompat.Callback callback) {
		if (this.bookService == null) {
			return;
		}
		try {
			this.bookService.getMediaSession().getController().unregisterCallback(callback);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Moves the reader selection by one sentence and starts playing the result.
	 * <p>
	 * Stops any active playback, resolves the next sentence through the DocView, and
	 * dispatches the selection to a speaker start or to a page transition based on the
	 * selection position and optional flags.
	 *
	 * @param command reader command (next or previous sentence)
	 * @param state additional state flags forwarded to the reader selection
	 */
	private void moveSelection(ReaderCommand command, int state) {
		// Once exit() has run, every sentence move is ignored. Nothing in this class sets exited
		// back to false.
		if (this.exited) {
			return;
		}
		if (isPlaying() || isServicePlaying()) {
			stop();
			// For a forward move with a known current selection, the selection handler takes over
			// and no new sentence is fetched.
			if (currentSelection != null && command == ReaderCommand.DCMD_SELECT_NEXT_SENTENCE) {
				selectionHandler.onSelectionChanged(currentSelection);
				return;
			}
		}
		// Resets retry state and cancels tasks so a delayed task from the previous sentence cannot
		// fire after this move.
		selectionActive = false;
		retryCount = 0;
		handler.removeCallbacks(resumeTask);
		handler.removeCallbacks(pageTask);
		Selection selection = new Selection();
		// A failed native move ends TTS.
		if (!docView.moveSelection(selection, command.getNativeId(), state)) {
			exit();
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean("isMandatory", true);

		// Event 8 is sent with isMandatory set, 50 ms delayed, before the selection is examined.
		activity.getReadViewManager().postMessage(8, bundle, 50L);

		boolean isEmptyText = TextUtils.isEmpty(selection.text);
		// Set again only in speakSelection, so after any page-flip branch there is no current
		// selection.
		this.currentSelection = null;
		// Branch order matters: type 8 is checked before 16, 2 and 1. Types 2 and 1 flip the page
		// only when the text is empty.
		if (Selection.isContainsType(selection, 8)) {
			// With type 8 and empty text, the resume task is scheduled and nothing is spoken. With
			// text, the sentence is spoken at once.
			if (flipAndScheduleResume(isEmptyText) && !isEmptyText) {
				speakSelection(selection);
			}
		} else if (Selection.isContainsType(selection, 16)) {
			flipPageForward();
		} else if (Selection.isContainsType(selection, 2)
				&& isEmptyText) {
			flipPageBackward();
		} else if (Selection.isContainsType(selection, 1)
				&& isEmptyText) {
			flipAndScheduleNext(true);
		} else if (isEmptyText && (Selection.isContainsType(selection, 4)
				|| Selection.isContainsType(selection, 32))) {
			exit();
		} else if (command == ReaderCommand.DCMD_SELECT_PREV_SENTENCE && isEmptyText) {
			handler.postDelayed(pageTask, 800L);
		} else if (isEmptyText) {
			nextSentence();
		} else {
			// In vertical scroll mode the doc view first gets event 20, with the selection's
			// disOriginal as its Y position.
			if (SpUtils.getBoolean(this.activity, SpKey.READER_SETTING_ANIM_VERTICAL, false)) {
				LVEvent event = new LVEvent(20);
				event.m_iPosY = selection.disOriginal;
				docView.OnEvent(event);
			}
			speakSelection(selection);
		}
	}

	/**
	 * Flips forward with flag 0 and updates the read view, scheduling the resume task when requested;
	 * exits TTS when the flip is not possible.
	 *
	 * @param shouldResume whether to schedule the resume task
	 * @return true if the flip was possible
	 */
	private boolean flipAndScheduleResume(boolean shouldResume) {
		if (this.readView.getReadViewManager().canGoForward(0)) {
			this.readView.sendPagePrevEvent();
			if (shouldResume) {
				scheduleResume();
			}
			return true;
		}
		exit();
		return false;
	}

	/**
	 * Sends the selection to the bookService for speaking and activates the media session.
	 *
	 * @param selection selection from the doc view
	 */
	void speakSelection(Selection selection) {
		// Without a bound service the selection is dropped and currentSelection stays null.
		if (this.bookService != null) {
			this.currentSelection = selection;
			this.bookService.startSpeaking(selection);
			this.bookService.getMediaSession().setActive(true);
		}
	}

	/**
	 * Registers a MediaController callback.
	 *
	 * @param callback callback to mount on the media session
	 */
	public void registerMediaCallback(@NonNull MediaControllerCompat.Callback callback) {
		if (this.bookService == null) {
			return;
		}
		try {
			this.bookService.getMediaSession().getController().registerCallback(callback);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Switches the TTS synthesis mode at runtime.
	 *
	 * @param mode replacement engine key, one of off_line, on_line, jd_tts_on or baidu_tts_onff
	 */
	public void setTtsMode(TTSMode mode) {
		// Ignored until the service is bound. The mode is not kept for later.
		if (this.bookService != null) {
			this.bookService.init(mode);
		}
	}

	/**
	 * Passes a voice setting to the bookService.
	 *
	 * @param restart flag forwarded to the bookService
	 * @param voice   voice key
	 */
	public void setVoice(boolean restart, String voice) {
		if (this.bookService != null) {
			this.bookService.updateConfig(restart, voice);
		}
	}

	/**
	 * Passes the read speed level to the bookService.
	 *
	 * @param speedLevel speed value from {@link TTSSpeedLevel.Speed}
	 */
	public void setSpeed(int speedLevel) {
		if (this.bookService != null) {
			this.bookService.setVoice(speedLevel);
		}
	}

	/**
	 * Emits a tagged TTS log line.
	 *
	 * @param message text to log
	 */
	void logDebug(String message) {
		LogUtils.debug("kai", "TTS--->" + message);
	}

	/**
	 * Flips backward with flag 0 and repaints the read view, scheduling the page task when requested;
	 * exits TTS when the flip is not possible.
	 *
	 * @param shouldResume whether to schedule the page task
	 * @return true if the flip was possible
	 */
	boolean flipAndScheduleNext(boolean shouldResume) {
		// moveSelection calls this with true only, so a successful check always queues the page
		// task.
		if (this.readView.getReadViewManager().canGoBack(0)) {
			this.readView.sendRepaintEvent();
			if (shouldResume) {
				scheduleNextPage();
			}
			return true;
		}
		exit();
		return false;
	}
}
