package com.seltevel.ane.AirSelteVel.utils;

import android.util.Log;

/**
 * Debug log that prints only while print_debug_logs is on (UnityBridge.SetDebugMode).
 */
public class Logger {
	public static boolean print_debug_logs = false;

	public static void d(String tag, String message) {
		if (print_debug_logs) Log.d(tag, message);
	}
}
