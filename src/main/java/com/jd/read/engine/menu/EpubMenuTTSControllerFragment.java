/*
 * Drives the compact speech playback panel. It keeps the reader menu flagged visible while it
 * lives, wires its controls to the reader's TTS manager, and keeps the play icon in step through a
 * media callback that is registered with the view and unregistered when the view is destroyed. A
 * playback-state event clears the back stack and sets resumePending, so the next onResume posts a
 * refresh task.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.ui.MenuBaseTTSControllerFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.reader.tts.TTSReaderManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import com.weltetia.app.reader.tools.event.NavBarEvent;
import com.weltetia.app.reader.tools.event.PlaybackStateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpubMenuTTSControllerFragment extends MenuBaseTTSControllerFragment
{
    /**
     * Set in onAttach by casting the attaching activity, which must be an EngineReaderActivity.
     */
    EngineReaderActivity activity;
    /**
     * Fetched in onViewCreated; stays null when the read view is empty.
     */
    TTSReaderManager ttsManager;
    /**
     * Set by a playback-state event and consumed by the next onResume.
     */
    boolean resumePending;
    /**
     * Non-null only after setupPlayButton has registered it with the manager.
     */
    private MediaControllerCompat.Callback playbackCallback;

    @Override
    public void onAttach(@NonNull Activity activity)
    {
        super.onAttach(activity);
        this.activity = (EngineReaderActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The menu is flagged visible on create and hidden again in onDestroy.
        activity.setMenuVisible(true);
        resumePending = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        activity.setMenuVisible(false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Skips unregistering when the view was set up without a manager, since no callback was
        // created then.
        if (playbackCallback != null)
        {
            ttsManager.unregisterMediaCallback(playbackCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackStateEvent event)
    {
        // Both branches clear the back stack and defer a refresh; speech is stopped first only
        // when playback has not finished.
        if (event.isFinished())
        {
            activity.popAllBackStack();
            resumePending = true;
        } else
        {
            ttsManager.stop();
            activity.popAllBackStack();
            resumePending = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (resumePending)
        {
            resumePending = false;
            // The refresh task runs 500 ms later on the main looper, not inline in onResume.
            new Handler(Looper.getMainLooper()).postDelayed(new TTSControllerRefreshTask(this), 500);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (activity == null || activity.isReadViewEmpty())
        {
            return;
        }
        activity.setFragmentPadding(view);

        ttsManager = activity.getReadViewManager().getTtsManager();
        setupPlayButton();
    }

    private void setupPlayButton() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playStateIcon.getLayoutParams();
        int drawableResId;
        // Playing shows the pause icon at horizontal bias 0.5; otherwise the play icon sits at
        // 0.55. Night variants follow the saved night-mode flag.
        if (ttsManager.getPlayState() == PlaybackStateCompat.STATE_PLAYING)
        {
            boolean nightMode = SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false);
            drawableResId = nightMode ? R.drawable.ic_base_menu_tts_pause_night : R.drawable.ic_base_menu_tts_pause;
            layoutParams.horizontalBias = 0.5f;
        }
        else
        {
            boolean nightMode = SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false);
            drawableResId = nightMode ? R.drawable.ic_base_menu_tts_play_night : R.drawable.ic_base_menu_tts_play;
            layoutParams.horizontalBias = 0.55f;
        }
        playStateIcon.setImageResource(drawableResId);
        playStateIcon.setLayoutParams(layoutParams);

        // Registering here pairs with the unregister in onDestroyView.
        playbackCallback = new TtsPlaybackStateCallback(this);
        ttsManager.registerMediaCallback(playbackCallback);
        playController.setOnClickListener(new TtsPlayPauseListener(this));
        preSentenceText.setOnClickListener(new TtsPreviousListener(this));
        nextSentenceText.setOnClickListener(new TtsSkipNextClickListener(this));

        settingIcon.setOnClickListener(new TtsOpenClickListener(this));

        exitText.setOnClickListener(new TtsStopClickListener(this));
        emptyView.setOnClickListener(new TTSControllerStopClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavBarEvent event)
    {
        // Padding is set only when the layout extends under the navigation bar. The gap is total
        // minus content size, for example 2340 - 2214 = 126 px, put on the right in landscape and
        // at the bottom in portrait.
        if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0)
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
}
