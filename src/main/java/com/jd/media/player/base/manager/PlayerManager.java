package com.jd.media.player.base.manager;

import android.content.Context;
import android.os.Message;

import com.jd.media.player.base.provider.ConfigProvider;

import java.util.List;

/**
 * A player engine: prepared from a config message, then controlled by the playback service.
 */
public interface PlayerManager {
    void prepare(Context context, Message msg, List<Object> reservedObjectList, ConfigProvider configProvider);

    boolean isPlaying();

    void pause();

    void resume();

    void stop();

    void release();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    void setVolume(float volume);

    void setSpeed(float speed, boolean soundTouch);

    int getPlaybackState();
}
