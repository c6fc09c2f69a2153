/*
 * Exposes audio recording and playback to a Titanium JavaScript app as a Kroll module. The setter
 * methods keep the output format, encoder, size and duration limits and the file name in static
 * fields, and these are read only when start() calls record() to build a fresh MediaRecorder that
 * writes to the external storage root. start() and stop() drive the static recording flag. start()
 * first stops any active recording, and stop() returns the full path that record() built.
 * playAudio() and stopAudio() manage a separate MediaPlayer, replacing any earlier one.
 */
package com.dalvevia.audiorecorder;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;
import java.util.Random;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;

public class AudiorecorderModule extends KrollModule
{

	// Standard Debugging variables
	private static final String LCAT = "recorder.example | AudioRecorderModule :::";
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Static, so every instance of the module sees the same flag; only setStatus writes it, while
	 * mRecorder belongs to one instance.
	 */
	private static boolean recording = false;
	private static int defaultFormat = 0;
	private static int defaultEncoder = 0;
	private static int defaultSource = 1;
	
	/**
	 * Passed to MediaRecorder.setMaxDuration in milliseconds, as the setter's log says, so 108000
	 * is 108 seconds.
	 */
	private static int maxDuration = 108000;
	private static long maxFileSize = 999999999;
	/**
	 * Full path of the latest recording, set by record() and returned by stop(); recordFileName
	 * holds only the bare name.
	 */
	private static String recFileName = null;
	private static String recordFileName =  "AudioTest.3gp";
	
	private MediaRecorder mRecorder = null;
	private MediaPlayer mp = null;	
	
	static final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	static Random rnd = new Random();
	
	public AudiorecorderModule(TiContext tiContext) {
		super(tiContext);
	}
	
	private static boolean hasStorage(boolean requireWriteAccess) {
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		} else if (!requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}
	
	private Boolean record() {
		if (hasStorage(true)) {

			// The MediaRecorder calls must run in this order: source before format, format before
			// encoder, and all of them before prepare(). start() runs only after prepare()
			// succeeds.
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(defaultSource);
			mRecorder.setOutputFormat(defaultFormat);
			mRecorder.setMaxDuration(maxDuration);
			mRecorder.setMaxFileSize(maxFileSize);
			// The file goes in the root of external storage, so a name of "clip.3gp" gives the
			// storage root path plus "/clip.3gp".
			recFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
			recFileName += recordFileName;
			mRecorder.setOutputFile(recFileName);
			mRecorder.setAudioEncoder(defaultEncoder);
			try {
				mRecorder.prepare();
			} catch (IOException e) {
				Log.e(LCAT, "prepare() failed");
				// Releasing the recorder and nulling it on failure means start() returns false
				// without keeping a half-built recorder.
				mRecorder.release();
				mRecorder = null;
				return false;
			}

			mRecorder.start();
			return true;
		} else {
			Log.e(LCAT, "Record starting failed because the SDCARD can't be accessed");
			return false;
		}
	}
	
	private void stopRecord() {
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			Log.e(LCAT, "stop() failed");
		}
		mRecorder.release();
		mRecorder = null;
	}
 
	
	public void playAudio(String filePath){
		
		if(mp != null){
			mp.stop();
			mp.release();
		}
		
		mp = new MediaPlayer();
		boolean ready = false;
		try {
			mp.setDataSource(filePath);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// prepare() is tried even when setDataSource failed; it then throws IllegalStateException,
		// ready stays false and the player is released below.
		try {
			mp.prepare();
			ready = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!ready) {
			mp.release();
			mp = null;
			return;
		}
		mp.start();
		Log.d(LCAT, "Audio play started");
	}
	
	public void stopAudio(){
		if(mp != null){
			mp.stop();
			mp.release();
			mp = null;
			Log.d(LCAT, "Audio play stoppped");
		}
	}		
 
	private static String randomString( int len ) 
	{
	   StringBuilder sb = new StringBuilder( len );
	   // Each character is drawn on its own from the 36 in AB, so len 4 may give "7QX2"; len 0
	   // gives an empty string.
	   for( int i = 0; i < len; i++ ) 
	      sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
	   return sb.toString();
	}

 	
    public Boolean start()
    {    	
		// A recording that is already running is stopped and released before a new recorder is
		// built.
		if(getStatus()){
			stopRecord();
			setStatus(false);
		}

		if(record()){
			setStatus(true);
			Log.d(LCAT, "Audio Recording Started");
			return true;
		} else {
			Log.d(LCAT, "Audio Recording failed to start");
			return false;
		}
    }
    
    
    public String stop() {
		if(getStatus()){

			stopRecord();
			setStatus(false);
			Log.d(LCAT, "Audio Recording Stopped");
			return recFileName;
		} else {
			Log.d(LCAT, "Audio Recording hasn't started yet.");
			return "RECORD_NOT_STARTED";
		}
    }
 
    public boolean getStatus() {
    	
    	Log.d(LCAT, "getStatus : "+recording);
    	
    	return recording;
    }

    public void setRandomFileName(int charNum, String fileExt) {
    	String dot = "";
    	// A dot is added only when fileExt contains none, so "3gp" and ".3gp" both give a name
    	// ending in ".3gp".
    	if(fileExt.contains(".") == false){
    		dot = ".";
    	}
    	recordFileName = randomString(charNum) + dot + fileExt;
    }
    
    public void setFileName(String audioFileName, String fileExt) {
    	String dot = "";
    	if(fileExt.contains(".") == false){
    		dot = ".";
    	}
    	recordFileName = audioFileName + dot + fileExt;
    	Log.d(LCAT, "setFileName : "+recordFileName);
    }

    public String getFileName() {
    	Log.d(LCAT, "getFileName : "+recordFileName);
    	
    	return recordFileName;
    }
    
    private void setStatus(Boolean value) {
    	recording = value;
    	Log.d(LCAT, "setStatus: "+value);
    }
    
    public void setMaxDuration(int maxTime){
    	maxDuration = maxTime;
    	Log.d(LCAT, "setMaxDuration to: "+maxDuration+" ms");
    }
    
    public void setMaxFileSize(long maxSize){
    	maxFileSize = maxSize;
    	Log.d(LCAT, "setMaxFileSize to: "+maxFileSize+" bytes");
    }
    
    public int getMaxDuration(){
    	Log.d(LCAT, "getMaxDuration : "+maxDuration+" ms");
    	return maxDuration;
    }
    
    public long getMaxFileSize(){
    	Log.d(LCAT, "getMaxFileSize : "+maxFileSize+" bytes");    	
    	return maxFileSize;
    }
    
    
    public void setAudioFormat(String audioFormat){
    	if("DEFAULT".equals(audioFormat)){
    		// Unrecognised names leave defaultFormat unchanged; the value takes effect only at the
    		// next record().
    		defaultFormat = 0;
    	} else if ("MPEG_4".equals(audioFormat)){
    		defaultFormat = 2;
    	} else if("RAW_AMR".equals(audioFormat)){
    		defaultFormat = 3;
    	} else if("THREE_GPP".equals(audioFormat)){
    		defaultFormat = 1;
    	}
    	Log.d(LCAT, "setAudioFormat to: "+audioFormat);
    }	
    
    public void setAudioEncoder(String audioEncoder){
    	if("DEFAULT".equals(audioEncoder)){
    		defaultEncoder = 0;
    	} else if ("AMR_NB".equals(audioEncoder)){
    		defaultEncoder = 1;
    	} 
    	Log.d(LCAT, "setAudioEncoder to: "+audioEncoder);
    }


}
