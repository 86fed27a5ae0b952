/*
 * Streams queued PCM chunks to the inherited AudioTrack on a background thread that starts as soon
 * as the player is constructed. Producers call enqueue, which adds a chunk, fires onPlayStart when
 * told it is the first, and wakes the thread unless paused. The thread drains the queue while
 * status is Start, writing each chunk and reporting progress, and drops back to Idle when the
 * queue empties. pause, resume and stop switch the status and the track; cancel ends the loop and
 * releases the track under the lock.
 */
package com.ixnorel.tts.TTSPlayer;

import android.media.AudioFormat;
import android.os.Process;

import com.ixnorel.tts.AudioDataRecv;
import com.ixnorel.tts.JDLogProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TTSBufPlayer extends ITTSPlayer
{
	public static volatile TTSBufPlayer instance = null; //单例
	public boolean threadRunning = false;
	
	public Thread playerThread = null;
	public boolean isStop = true; //停止状态
	public Object lock = new Object();
	/**
	 * Once cancel sets this, the worker's outer loop exits; no method of this class resets it.
	 */
	public boolean cancelled = false; //Cancel Speaking操作标志
	
	public boolean enabled = true;

	
	public boolean ready = false;
	public BlockingQueue<AudioDataRecv> audioBufQueue = new LinkedBlockingQueue<AudioDataRecv>();
	public static int defaultAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
	public static int maxBufferCount = 5;
	public static int initialBufferCount = maxBufferCount;
	
	public int dataCount = 0;
	
	public TTSBufPlayer(int sampleRate, int audioFormat, int channels)
	{
		super(sampleRate, audioFormat, channels);
		
		JDLogProxy.i("TTSBufPlayer", "Create TTSBufPlayer sampleRate=" + sampleRate + ", audioFormat=" + audioFormat);
		startThread();
	}
	
	/**
	 * Clears the running flag and, if the worker is currently runnable, sleeps half a second
	 * before interrupting it; on every path the thread reference ends up null.
	 */
	private void stopThread() 
	{
		try 
		{  
			threadRunning = false;
			
			if(playerThread != null && Thread.State.RUNNABLE == playerThread.getState())  
			{
				try 
				{  
					Thread.sleep(500);  
					playerThread.interrupt();  
				}  
				catch (Exception e) 
				{  
					playerThread = null;  
				}  
			}  
			
			playerThread = null;  
		}  
		catch (Exception e) 
		{  
			e.printStackTrace();  
		}  
		finally
		{  
			playerThread = null;  
		}  
	}  
	 
	private void startThread()
	{
		 stopThread();
		 
		 threadRunning = true;
		 if(playerThread == null)
		 {
			playerThread = new Thread(playRunnable);  
			playerThread.start();
		 }
	}
	 
	public Runnable playRunnable = new Runnable() 
	{  
        public void run() 
        {  
        	JDLogProxy.i("TTSBufPlayer", "TTSBufPlayer Thread Start");
        	
        	Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
    		while(!cancelled)
    		{
    			synchronized (audioBufQueue) 
    			{
    				try 
    				{
    					// Waits only when the queue is empty; a notify from enqueue, resume or
    					// cancel ends the wait, and the status check below decides whether to
    					// drain.
    					if (audioBufQueue.size() == 0) 
    					{
    						JDLogProxy.d("TTSBufPlayer", "Player wait, status=" + status);
    						audioBufQueue.wait();
    					}
    				}
    				catch (InterruptedException e) 
    				{
    					e.printStackTrace();
    				}
    			}
    			
    			
    			// Drains only while status is Start: an empty poll sets Idle and goes back to
    			// waiting, while Pause or Stop leaves the loop with any remaining chunks still
    			// queued.
    			while(status == PlayerSatus.Start && !cancelled)  
    			{
    				JDLogProxy.i("TTSBufPlayer", "Player bufLen=" + audioBufQueue.size());
    				AudioDataRecv item = audioBufQueue.poll();
    				if (item != null)
    				{
    					TTSBufPlayer.playData(TTSBufPlayer.this, item);
    				}
    				else
    				{
    					status = PlayerSatus.Idle;
    					break;
    				}
    			}  
        	}
    	}
     };  //end of runnable
     
	@Override
	public void playFile(String filePath) 
	{

	}

	@Override
	public void playBuffer(byte[] buf) 
	{
		JDLogProxy.i("TTSBufPlayer", "TTSBufPlayer PlayerSatus=" + status);
	}

	@Override
	public int cancel() 
	{	
		// The flag is set before the notify so the woken worker sees it and leaves its loop; the
		// track is then released under the same lock writeAudio holds, so a write in progress
		// finishes first.
		cancelled = true;
		synchronized (audioBufQueue) 
		{
			audioBufQueue.notifyAll();
		}
		
		synchronized (lock) 
		{
			if (audioTrack != null) 
			{
				audioTrack.release();
				audioTrack = null;
			}
		}

		return 0;
	}
	
	@Override
	public void pause() 
	{
		JDLogProxy.i("TTSBufPlayer", "TTSBufPlayer PlayerSatus=" + status + ", to=pause");
		status = PlayerSatus.Pause;
		// flush discards audio already written to the track but not yet played.
		audioTrack.pause();
		audioTrack.flush();
		
		if (listener != null) 
		{
			listener.onPlayPause(utteranceId);
		}
	}

	@Override
	public void resume() 
	{
		JDLogProxy.i("TTSBufPlayer", "TTSBufPlayer PlayerSatus=" + status + ", to=resume");
		synchronized (audioBufQueue) 
		{
			audioBufQueue.notifyAll();
			status = PlayerSatus.Start;
			audioTrack.play();
			
			if (listener != null) 
			{
				listener.onPlayResume(utteranceId);
			}
		}	
	}
	
	@Override
	public void stop() 
	{
		JDLogProxy.i("TTSBufPlayer", "TTSBufPlayer PlayerSatus=" + status + ", to=stop");
		status = PlayerSatus.Stop;
		audioTrack.stop();
		
		audioBufQueue.clear();  
		
		if (listener != null) 
		{
			listener.onPlayStop(utteranceId);
		}
	}
	
	public static void playData(TTSBufPlayer arg,  AudioDataRecv recv)
	{
		arg.writeAudio(recv);
	}
	
	/**
	 * Null items are logged and ignored. While paused, the item is queued but the worker is not
	 * woken and status stays Pause, so playback waits for resume.
	 */
	public void enqueue(AudioDataRecv item, boolean isFirst)
	{
		if (item == null) 
		{
			JDLogProxy.e("TTSBufPlayer", "AudioDataRecv null");
			return;
		}
		audioBufQueue.add(item);  
		
		
		//收到一次音频时，进行回调监听
		if (isFirst && listener != null) 
		{
			listener.onPlayStart(utteranceId);
		}
		
		JDLogProxy.d("TTSBufPlayer", "TTSBufPlayer PlayerSatus=" + status + ", to=add, bufLen=" + audioBufQueue.size());
		if (status == PlayerSatus.Pause) 
		{
			return;
		}
		
		synchronized (audioBufQueue) 
		{
			audioBufQueue.notifyAll();
		}
		
		status = PlayerSatus.Start;
	}
	
	/**
	 * Plays and writes non-empty chunks under the lock, skipping the write if cancel has already
	 * released the track; empty chunks are only logged. Progress is reported either way, and a
	 * progress of exactly 1.0 fires onPlayFinish and requests garbage collection.
	 */
	private void writeAudio(AudioDataRecv item) 
	{
		if (item.getAudioData().length > 0) 
		{
			byte[] audioData = item.getAudioData();
			synchronized (lock) 
			{
				if (audioTrack != null) 
				{
					audioTrack.play();
					audioTrack.write(audioData, 0, item.getAudioData().length);
				}
			}
		}
		else 
		{
			JDLogProxy.i("TTSBufPlayer", "audio data len == 0, process=" + item.getProcess());
		}
		
		
		
		listener.onPlayProgress(utteranceId, item.getProcess());
		if (item.getProcess() == 1.0f) 
		{
			listener.onPlayFinish(utteranceId);
			
			Runtime.getRuntime().gc();
		}
	}
}
