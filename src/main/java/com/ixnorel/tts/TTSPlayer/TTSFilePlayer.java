/*
 * Plays a raw PCM file through the inherited AudioTrack on a fresh worker thread for each call.
 * playFile stops any playback marked active, fires onPlayStart, records the file and starts the
 * worker. The worker reads the file in blocks of minBufferSize bytes and writes each block to the
 * track until no data is available or stop sets the stopped flag. Pause and resume only log.
 */
package com.ixnorel.tts.TTSPlayer;

import com.ixnorel.tts.JDLogProxy;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TTSFilePlayer extends ITTSPlayer
{
	public static volatile TTSFilePlayer instance = null; //单例
	public boolean threadRunning = false;	
	public Thread playerThread = null;
	public boolean stopped = false;
	
	/**
	 * 1 after playFile has started a file and before stop, 0 otherwise; playFile uses it to decide
	 * whether to stop first.
	 */
	public int playState = 0;  // playing status
	public File file;
	
	public TTSFilePlayer(int sampleRate, int audioFormat, int channels)
	{
		super(sampleRate, audioFormat, channels);
	}
	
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
		 
		 stopped = false;
		 threadRunning = true;
		 if(playerThread == null)
		 {
			playerThread = new Thread(playRunnable);  
			playerThread.start();
		 }
	}
	 
	public Runnable playRunnable = new Runnable() 
	{  
		@Override
        public void run(){  
		
			// The read block matches the buffer size the track was created with.
			byte[] buf = new byte[minBufferSize];
			DataInputStream dis = null;
			try 
			{
				dis = new DataInputStream(
						new FileInputStream(file));
				int size = -1;
				// available() > 0 serves as the end-of-data test, and stopped is checked before
				// each block, so stop takes effect within one block.
				while (dis.available() > 0 && !stopped) 
				{
					size = dis.read(buf);

					// Sizes of zero or below are skipped, so only bytes actually read reach the
					// track.
					if (size == -3 || size == -2 || size == 0 || size == -1) 
					{
						continue;
					}

					JDLogProxy.i("TTSFilePlayer", "play2 size=" + size);
					audioTrack.play();
					audioTrack.write(buf, 0, size);
				}
			}
			catch (FileNotFoundException e) 
			{
				JDLogProxy.e("TTSFilePlayer", "Exception=" + e.toString());
			}
			catch (IOException e)
			{
				JDLogProxy.e("TTSFilePlayer", "Exception=" + e.toString());
			}
			finally
			{
				if (dis != null)
				{
					try
					{
						dis.close();
					}
					catch (IOException e)
					{
						JDLogProxy.e("TTSFilePlayer", "Exception=" + e.toString());
					}
				}
			}
			
        	JDLogProxy.w("TTSFilePlayer", "thread: exit");
        }  
    };
    
    /**
     * 单例：获取TTSPlayer创建对象
     * @return
     */
	public static TTSFilePlayer getInstance(int sampleRate, int audioFormat, int channels) 
	{
		if (instance == null) 
		{
	           synchronized (TTSFilePlayer.class) 
	           {
	               if (instance == null) 
	               {
	                   instance = new TTSFilePlayer(sampleRate, audioFormat, channels);
	                   JDLogProxy.i("TTSFilePlayer", "new TTSFilePlayer");
	               }
	           }
	        }
		return instance;
	}
	
	@Override
	public void playFile(String filePath) 
	{
		JDLogProxy.i("TTSFilePlayer", "playFile:=" + filePath + ", minBufferSizeInBytes=" + minBufferSize);
		if(playState == 1) 
		{
			JDLogProxy.i("TTSFilePlayer", "playFile: StopThread");
			stop();
		}
		
		//收到一次音频时，进行回调监听
		if (listener != null) 
		{
			listener.onPlayStart(utteranceId);
		}
		
		file = new File(filePath);
		playState = 1;
		startThread();
	}
	
	@Override
	public void pause() 
	{
		JDLogProxy.e("TTSFilePlayer", "pause not support");
	}
	
	@Override
	public void resume() 
	{
		JDLogProxy.e("TTSFilePlayer", "pause not support");
	}
	
	@Override
	public void stop() 
	{
		// The track is stopped first so sound ends at once; the flag then ends the worker loop at
		// its next check, and playState returns to 0.
		audioTrack.stop();
		stopped = true;
		stopThread();
		playState = 0;
	}

	@Override
	public void playBuffer(byte[] buf) 
	{
		
	}
}
