/*
 * Writes messages to the Android log at error, debug, info or warn level, each method returning
 * early when DEBUG_MODE is false. The error, debug and info methods split any message longer than
 * 4000 characters into numbered chunks after first logging the total length. The warn method logs
 * the message in one piece.
 */
package com.universalvideoview;

import android.util.Log;

public class LogUtil {
 
  /**
   * Read at the start of every method, so a single value switches all four log levels on or off
   * together.
   */
  private static Boolean DEBUG_MODE = true;  	
  
  
  public static void LogError(String TAG,String msg){
	  if(DEBUG_MODE == false){
		  return;
	  }
	  
	 // msg must not be null, since its length is read first. For a 9000-character message,
	 // chunkCount is 2 and three chunks follow: characters 0-4000, then 4000-8000, then the last
	 // 1000 from 8000 to the end.
	 if (msg.length() > 4000) {
		  Log.e(TAG, "msg.length = "+msg.length());
		    int chunkCount = msg.length() / 4000;     // integer division
		    for (int i = 0; i <= chunkCount; i++) {
		        int max = 4000 * (i + 1);
		        if (max >= msg.length()) {
		        	 Log.e(TAG, "chunk "+i+" of " + chunkCount+":"  +msg.substring(4000 * i));
		        } else {
		        	 Log.e(TAG, "chunk "+i+" of " + chunkCount +":"  +msg.substring(4000 * i, max));
		        }
		    }
		} else {
			 Log.e(TAG, msg);
		}
  }
  
  public static void LogDebug(String TAG,String msg){
	  if(DEBUG_MODE == false){
		  return;
	  }
	  
	 if (msg.length() > 4000) {
		  Log.d(TAG, "msg.length = "+msg.length());
		    int chunkCount = msg.length() / 4000;     // integer division
		    for (int i = 0; i <= chunkCount; i++) {
		        int max = 4000 * (i + 1);
		        if (max >= msg.length()) {
		        	 Log.d(TAG, "chunk "+i+" of " + chunkCount+":"  +msg.substring(4000 * i));
		        } else {
		        	 Log.d(TAG, "chunk "+i+" of " + chunkCount +":"  +msg.substring(4000 * i, max));
		        }
		    }
		} else {
			 Log.d(TAG, msg);
		}
  }
  
  public static void LogInfo(String TAG,String msg){
	  if(DEBUG_MODE == false){
		  return;
	  }
	  
	 if (msg.length() > 4000) {
		  Log.i(TAG, "msg.length = "+msg.length());
		    int chunkCount = msg.length() / 4000;     // integer division
		    for (int i = 0; i <= chunkCount; i++) {
		        int max = 4000 * (i + 1);
		        if (max >= msg.length()) {
		        	 Log.i(TAG, "chunk "+i+" of " + chunkCount+":"  +msg.substring(4000 * i));
		        } else {
		        	 Log.i(TAG, "chunk "+i+" of " + chunkCount +":"  +msg.substring(4000 * i, max));
		        }
		    }
		} else {
			 Log.i(TAG, msg);
		}
  }
  
  public static void LogWarn(String TAG,String msg){
	  if(DEBUG_MODE == false){
		  return;
	  }
	
	// Unlike the other three levels, this one does no 4000-character splitting.
	Log.w(TAG, msg);
  }
}
