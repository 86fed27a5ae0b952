/*
 * Runs the full speech settings panel. It reads the saved engine mode, speaker and speed level
 * from preferences to select the matching views, and it wires listeners that switch mode or voice,
 * change speed and start a sleep timer through the reader's TTS manager. Timer progress arrives as
 * TtsControlEvent and is shown in one of four countdown slots. A playback-state event clears the
 * timer display, empties the back stack and sets the static resumePending flag, which the next
 * onResume turns into a refresh posted 500 ms later.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.ui.MenuBaseTTSFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.reader.tts.TTSMode;
import com.jd.read.engine.reader.tts.TTSReaderManager;
import com.jd.read.engine.reader.tts.TTSSpeedLevel;
import com.jd.read.engine.reader.tts.TtsUtils;
import com.jd.read.engine.reader.tts.factory.SpeechKeyMap;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import com.weltetia.app.reader.tools.event.NavBarEvent;
import com.weltetia.app.reader.tools.event.PlaybackStateEvent;
import com.weltetia.app.reader.tools.event.TtsControlEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpubMenuTTSFragment extends MenuBaseTTSFragment
{
    /**
     * Loaded in initViews, then changed by the switch methods and by a mode-reset event.
     */
    TTSMode ttsMode;
    protected EngineReaderActivity readerActivity;
    TTSReaderManager ttsManager;
    /**
     * Set true when listeners are bound and each time a timer starts.
     */
    boolean timerActive;
    /**
     * Static, so one flag is shared by every instance. A stop event or a playback event sets it;
     * onViewCreated and onResume clear it.
     */
    public static boolean resumePending = false;

    @Override
    public void onAttach(@NonNull Activity activity)
    {
        super.onAttach(activity);
        readerActivity = (EngineReaderActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        readerActivity.setMenuVisible(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TtsControlEvent event)
    {
        if (event.isStopped())
        {
            resumePending = true;
        } else
        {
            if (event.isModeReset())
            {
                ttsMode = TTSMode.BAIDU_TTS_OFF;
                SpUtils.putString(context, SpKey.READER_TTS_MODE, ttsMode.getKey());
                refreshModeUi();
            } else
            {
                updateTimerText(event.getIndex(), event.getRemaining());
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (resumePending)
        {
            resumePending = false;
            // The refresh runs 500 ms later on the main looper, and only once per flag set.
            new Handler(Looper.getMainLooper()).postDelayed(new TtsRefreshRunnable(this), 500);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Cleared on every view creation, so a flag set for an earlier instance does not cause a
        // refresh here.
        resumePending = false;
        // With no activity or an empty read view, no views or listeners are set up and ttsManager
        // stays null.
        if (readerActivity == null || readerActivity.isReadViewEmpty())
        {
            return;
        }
        ttsManager = readerActivity.getReadViewManager().getTtsManager();
        readerActivity.setFragmentPadding(view);
        initViews(view);
        bindClickListeners(view);
    }

    private void initViews(View view)
    {
        // Without a manager, the mode and speed views keep their defaults, but bindClickListeners
        // still runs afterward.
        if (ttsManager == null)
        {
            return;
        }
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new TtsRefreshClickListener(this));

        // Keys are matched ignoring case; a missing or unknown saved key falls back to
        // BAIDU_TTS_OFF.
        String modeKey = SpUtils.getString(context, SpKey.READER_TTS_MODE, TTSMode.BAIDU_TTS_OFF.getKey());
        if (TTSMode.JD_TTS_ON.getKey().equalsIgnoreCase(modeKey))
        {
            ttsMode = TTSMode.JD_TTS_ON;
        } else if (TTSMode.BAIDU_TTS_OFF.getKey().equalsIgnoreCase(modeKey))
        {
            ttsMode = TTSMode.BAIDU_TTS_OFF;
        } else if (TTSMode.XF_ONLINE.getKey().equalsIgnoreCase(modeKey))
        {
            ttsMode = TTSMode.XF_ONLINE;
        } else if (TTSMode.XF_OFFLINE.getKey().equalsIgnoreCase(modeKey))
        {
            ttsMode = TTSMode.XF_OFFLINE;
        } else
        {
            ttsMode = TTSMode.BAIDU_TTS_OFF;
        }
        refreshModeUi();
        refreshSpeedUi();
    }

    private void bindClickListeners(View view)
    {

        view.setOnTouchListener(new TtsTouchListener(this));
        touchLayout.setOnClickListener(new TtsMenuCloseClickListener(this));

        modeGeneral.setOnClickListener(new GeneralTtsModeClickListener(this));
        modeLaboratoryLayout.setOnClickListener(new LaboratoryTtsModeClickListener(this));

        timbreFemale.setOnClickListener(new FemaleVoiceClickListener(this));

        timbreMale.setOnClickListener(new MaleVoiceClickListener(this));

        timbreOtherLayout.setOnClickListener(new TtsListOpenClickListener(this));

        timerActive = true;
        speedSlower.setOnClickListener(new TTSPrimaryClickListener(this));
        speedSlow.setOnClickListener(new TTSPreviousClickListener(this));
        speedNormal.setOnClickListener(new TTSSecondaryClickListener(this));
        speedFast.setOnClickListener(new TTSTertiaryClickListener(this));
        speedFaster.setOnClickListener(new TTSQuaternaryClickListener(this));
        timing15Layout.setOnClickListener(new TtsTimer15ClickListener(this));
        timing30Layout.setOnClickListener(new TtsTimer30ClickListener(this));
        timing60Layout.setOnClickListener(new TtsTimer60ClickListener(this));
        timing90Layout.setOnClickListener(new TtsTimer90ClickListener(this));
    }

    private void refreshModeUi()
    {
        // The speaker saved for the current mode decides which timbre view is selected.
        String speaker = SpeechKeyMap.getVoiceNameFromSp(application, ttsMode);
        // JD_TTS_ON hides the 'other' timbre entry and treats any speaker but "male" as female.
        // Other modes show that entry and select it for speakers that are neither "male" nor
        // "female".
        if (ttsMode == TTSMode.JD_TTS_ON)
        {
            modeLaboratoryImg.setSelected(true);
            modeLaboratoryText.setSelected(true);
            modeGeneral.setSelected(false);
            ViewUtils.setVisible(timbreOtherLayout, false);

            if ("male".equals(speaker))
            {
                setModeSelected(true, false, false);
            } else
            {
                setModeSelected(false, true, false);
            }

        } else
        {
            modeLaboratoryImg.setSelected(false);
            modeLaboratoryText.setSelected(false);
            modeGeneral.setSelected(true);
            ViewUtils.setVisible(timbreOtherLayout, true);

            if ("male".equals(speaker))
            {
                setModeSelected(true, false, false);
            } else if ("female".equals(speaker))
            {
                setModeSelected(false, true, false);
            } else
            {
                setModeSelected(false, false, true);
            }
        }
    }

    // speed levels run from 0 down to -4
    private void refreshSpeedUi()
    {
        // At most one of the five views is selected, speedSlower for 0 through speedFaster for -4;
        // a level outside that range selects none.
        int speed = TtsUtils.getSpeedLevel();
        speedSlower.setSelected(speed == 0);
        speedSlow.setSelected(speed == -1);
        speedNormal.setSelected( speed == -2);
        speedFast.setSelected(speed == -3);
        speedFaster.setSelected(speed == -4);
    }

    /**
     * Every caller passes exactly one true flag. The 'other' flag covers its layout, text and
     * image together.
     */
    private void setModeSelected(boolean man, boolean female,
                                 boolean other)
    {
        timbreMale.setSelected(man);
        timbreFemale.setSelected(female);
        timbreOtherLayout.setSelected(other);
        timbreOtherText.setSelected(other);
        timbreOtherImg.setSelected(other);
    }

    /**
     * Saves the level first, applies it to the manager, then redraws the selection from the saved
     * value.
     */
    void setSpeed(@TTSSpeedLevel.Speed int speed)
    {
        TtsUtils.saveSpeedLevel(speed);
        ttsManager.setSpeed(speed);
        refreshSpeedUi();
    }

    /**
     * Shows the countdown and selects the layout and label only for the slot whose minutes equal
     * time, so any other value, such as -1, clears all four.
     */
    private void refreshTimerOptions(int time)
    {
        ViewUtils.setVisible(timing15Countdown, time == 15);
        ViewUtils.setVisible(timing30Countdown, time == 30);
        ViewUtils.setVisible(timing60Countdown, time == 60);
        ViewUtils.setVisible(timing90Countdown, time == 90);

        ViewUtils.setSelected(timing15Layout, time == 15);
        ViewUtils.setSelected(timing30Layout, time == 30);
        ViewUtils.setSelected(timing60Layout, time == 60);
        ViewUtils.setSelected(timing90Layout, time == 90);

        ViewUtils.setSelected(timing15Time, time == 15);
        ViewUtils.setSelected(timing30Time, time == 30);
        ViewUtils.setSelected(timing60Time, time == 60);
        ViewUtils.setSelected(timing90Time, time == 90);
    }

    /**
     * Index 0 to 3 maps to the 15, 30, 60 and 90 minute slots; any other index clears every slot.
     * For example, index 2 shows the 60 slot with the formatted remaining time.
     */
    private void updateTimerText(int index, long remaining)
    {
        switch (index)
        {
            case 0:
                refreshTimerOptions(15);
                timing15Countdown.setText(TtsUtils.formatTime(remaining));
                break;
            case 1:
                refreshTimerOptions(30);
                timing30Countdown.setText(TtsUtils.formatTime(remaining));
                break;
            case 2:
                refreshTimerOptions(60);
                timing60Countdown.setText(TtsUtils.formatTime(remaining));
                break;
            case 3:
                refreshTimerOptions(90);
                timing90Countdown.setText(TtsUtils.formatTime(remaining));
                break;
            default:
                refreshTimerOptions(-1);
                break;
        }
    }

    /**
     * Stops any running timer before starting the new one. The minutes come from the debug or
     * release array, and an out-of-range slot falls back to slot 0.
     */
    void startTimer(boolean initial, int slot)
    {
        if(ttsManager == null){
            return;
        }
        ttsManager.stopTimer();
        timerActive = true;

        int[] timings = AppConfig.DEBUG ? context.getResources().getIntArray(R.array.TTSTimes_debug) : context.getResources().getIntArray(R.array.TTSTimes);
        if (slot < 0 || slot >= timings.length)
        {
            slot = 0;
        }
        // timer options are given in minutes
        int minutes = timings[slot];
        // For example, 30 minutes gives 30 * 1000 * 60 = 1,800,000 ms. The product is computed in
        // int, so it stays exact only up to about 35,791 minutes.
        long millis = minutes * 1000 * 60;
        // The same value is passed for both the total and the remaining duration.
        ttsManager.startTimer(initial, slot, millis, millis);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackStateEvent event)
    {
        // Finished and unfinished playback are handled the same way here.
        if (event.isFinished())
        {
            resetTimer();
            readerActivity.popAllBackStack();
            resumePending = true;
        } else
        {
            resetTimer();
            readerActivity.popAllBackStack();
            resumePending = true;
        }
    }

    public void resetTimer()
    {
        // -1 matches none of the slot cases, so every timer option is cleared.
        updateTimerText(-1, -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavBarEvent event)
    {
        // Padding is set only when the layout extends under the navigation bar; the gap of total
        // minus content size goes on the right in landscape and at the bottom in portrait.
        if ((readerActivity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0)
        {
            if (event.isLandscape())
            {
                getView().setPadding(0, getView().getPaddingTop(), event.getTotalSize() - event.getContentSize(), 0);
            } else
            {
                getView().setPadding(0, getView().getPaddingTop(), 0, event.getTotalSize() - event.getContentSize());
            }
        }
    }

    /**
     * Saves the mode, hands it to the manager, then redraws the mode and timbre selection.
     */
    public void switchMode(TTSMode mode)
    {
        ttsMode = mode;
        SpUtils.putString(context, SpKey.READER_TTS_MODE, mode.getKey());
        ttsManager.setTtsMode(mode);
        refreshModeUi();
    }

    /**
     * Forces JD_TTS_ON, saves it, and passes the voice to the manager with the flag true.
     */
    public void switchToJdVoice(String voice) {
        ttsMode = TTSMode.JD_TTS_ON;
        SpUtils.putString(context, SpKey.READER_TTS_MODE, ttsMode.getKey());
        ttsManager.setVoice(true, voice);
        refreshModeUi();
    }

    /**
     * Forces BAIDU_TTS_OFF, saves it, and passes the voice to the manager with the flag false.
     */
    public void switchToBaiduVoice(boolean fromSettings, String voice) {
        ttsMode = TTSMode.BAIDU_TTS_OFF;
        SpUtils.putString(context, SpKey.READER_TTS_MODE, ttsMode.getKey());
        ttsManager.setVoice(false, voice);
        refreshModeUi();
    }
}
