/*
 * Base player that builds a streaming AudioTrack on the music stream, sized to the platform's
 * minimum buffer for the given sample rate, channel mask and encoding. It also holds the listener,
 * utterance id and status that subclasses share. Its play, pause, resume and stop methods only
 * log, and cancel returns 0, so subclasses override them to do the actual playback.
 */
package com.ixnorel.tts.TTSPlayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ixnorel.tts.JDLogProxy;

public class ITTSPlayer 
{
	public AudioTrack audioTrack;
	public TTSPlayerListener listener = null;
	public int minBufferSize = 0;	//For create AudioTrack
	public PlayerSatus status  = PlayerSatus.Idle;
	public String utteranceId;
	
	/**
	 * These defaults are always replaced by the constructor arguments.
	 */
	public int sampleRate = 16000;
	public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	public int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
	
	
	public ITTSPlayer(int sampleRate, int audioFormat, int channels)
	{
		this.sampleRate = sampleRate;
		this.audioFormat = audioFormat;
		this.channelConfig = channels;
		
		// The minimum buffer size is computed first because the AudioTrack below is created in
		// stream mode with exactly that buffer size.
		minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minBufferSize, AudioTrack.MODE_STREAM);
	}
	
	public void setCallback(String utteranceId, TTSPlayerListener listener) 
	{
		this.listener = listener;
		this.utteranceId = utteranceId;
	}
	
	public void playFile(String filePath) 
	{
		JDLogProxy.i("ITTSPlayer", "playFile: ");
	}
	
	public void playBuffer(byte[] data) 
	{
		JDLogProxy.i("ITTSPlayer", "playBuf: ");
	}

	public void pause() 
	{
		JDLogProxy.i("ITTSPlayer", "pause: ");
	}
	
	public void resume() 
	{
		JDLogProxy.i("ITTSPlayer", "resume: ");
	}
	
	public int cancel() 
	{
		return 0;
	}
	
	/**
	 * Set utteranceId
	 * @param utteranceId
	 */
	public void setUtteranceId(String utteranceId) 
	{
		this.utteranceId = utteranceId;
	}
	
	public void stop() 
	{
		JDLogProxy.i("ITTSPlayer", "stop: ");
	}
}
