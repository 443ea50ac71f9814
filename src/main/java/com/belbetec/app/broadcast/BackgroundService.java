/*
 * Runs a worker-thread loop that only sleeps until the service is destroyed, then reports a count
 * back through the ResultReceiver taken from the starting intent. onHandleIntent must have stored
 * that receiver before onDestroy sends to it.
 */
package com.belbetec.app.broadcast;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

public class BackgroundService extends IntentService {
	
	/**
	 * Sent as the resultCode of ResultReceiver.send, so the receiving side tells outcomes apart by
	 * these ints.
	 */
	public static final int STATUS_FINISHED = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_RUNNING = 0;

	int count; 
	ResultReceiver receiver = null;
	
	boolean isRunning = true ;
	
	public BackgroundService() {		 
		super("BackgroundService"); 
	} 
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		// Kept in a field so onDestroy, which runs outside this method, can reply through it.
		receiver = intent.getParcelableExtra("receiver");
		
		Log.d("abcc", "핸들러 onHandleIntent") ;
		
		// Each pass sleeps 100000 ms, so the flag is only rechecked when a sleep ends or is
		// interrupted.
		while( isRunning ) {
            try { 
                        Thread.sleep(100000); 
                } catch (InterruptedException e) {
                        e.printStackTrace(); 
                }
               
		}

		
	}
	
	@Override 
	public void onDestroy() {
		
		isRunning = false ; 
		
		Log.d("abcc", "서비스 onDestroy") ;
		super.onDestroy();
	
		Bundle bundle = new Bundle(); 
		try {
			// Reply bundle key "back" carries the count on success.
			bundle.putInt("back", count) ;
			receiver.send(STATUS_FINISHED, bundle); 
		} catch(Exception e) {
			bundle.putString(Intent.EXTRA_TEXT, e.toString());
			receiver.send(STATUS_ERROR, bundle); 
		}

		
	}
	
}
