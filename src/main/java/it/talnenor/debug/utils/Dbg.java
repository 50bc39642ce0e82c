package it.talnenor.debug.utils;

import android.util.Log;

/**
 * Debug and error log lines. A null message is logged as "null".
 */
public class Dbg {

	private static final String TAG = "NotebookItalia";

	public static void p(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

}
