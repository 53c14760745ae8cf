/*
 * Reads device and install facts from Android APIs for the ad code, and keeps a small boolean
 * store in one private preferences file. init saves the application context, which getTotalRAM
 * reads instead of taking a context, so init has to run first. The first-session answer is worked
 * out once per process: the first initSharedPreferences call reads the stored flag, sets it, and
 * keeps the result in memory. getAppList finds the network's apps by the authority suffix of the
 * providers they declare, and turns each matching authority back into a bundle id.
 */
package com.seltevel.ane.AirSelteVel.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;

import com.seltevel.ane.AirSelteVel.utils.DataStructures.AppData;

import java.util.ArrayList;

/**
 * Device, app and session data that the ad requests, the tracking and the screens read.
 */
public class Data {
	/**
	 * Every boolean setting and the session flag share this one preferences file.
	 */
	private static final String PREFERENCES_NAME = "TutoAds";
	private static final String PROVIDER_SUFFIX = ".tutoprovider";

	/**
	 * Only init sets this, and getTotalRAM reads it, so calling getTotalRAM before init throws a
	 * NullPointerException.
	 */
	private static Context app_context;
	private static String production_id;
	/**
	 * Null means the answer has not been worked out yet in this process; isFirstSession unboxes it
	 * after forcing initSharedPreferences.
	 */
	private static Boolean first_session = null;

	public static void init(Context context) {
		app_context = context.getApplicationContext();
		initSharedPreferences(context);
	}

	/**
	 * The first call in a process tells whether any earlier session of this install opened the
	 * preferences; that answer is kept for the whole session.
	 */
	public static void initSharedPreferences(Context context) {
		// Later calls keep the first answer even though the stored flag is true by then; without
		// this guard every call after the first would report false.
		if (first_session != null) return;
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// A missing key reads as false, so a new install gives true. On the second launch the key
		// reads true, which gives false.
		first_session = !preferences.getBoolean("session_started", false);
		// apply writes in the background; the in-memory answer is already decided, so nothing in
		// this process waits for the write.
		preferences.edit().putBoolean("session_started", true).apply();
	}

	public static boolean getBooleanValue(Context context, String key, boolean default_value) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(key, default_value);
	}

	public static void setKeyValue(Context context, String key, boolean value) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	public static void setProductionID(String id) {
		production_id = id;
	}

	public static String getProductionID() {
		return production_id;
	}

	public static String getBundleID(Context context) {
		return context.getPackageName();
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string rather than null when the package manager does not find this
			// package.
			return "";
		}
	}

	public static String getPlatformName() {
		return isAmazon() ? "amazon" : "android";
	}

	public static boolean isAmazon() {
		// The comparison ignores case, so "amazon" or "AMAZON" also counts; getPlatformName relies
		// on it.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isFirstSession(Context context) {
		initSharedPreferences(context);
		// Init need not have run: if nothing has decided the flag yet, the context passed here
		// decides it.
		return first_session;
	}

	public static boolean inForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Finds this process by its pid. If the process is missing from the list, or its
		// importance is anything other than foreground (for example cached), the result is false.
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.pid == Process.myPid()) return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		}
		return false;
	}

	public static boolean isTablet(Context context) {
		// The mask keeps only the screen-size bits. LARGE and XLARGE pass the check; SMALL and
		// NORMAL do not.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Total memory of the device in bytes.
	 */
	public static long getTotalRAM() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		((ActivityManager) app_context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		return memory.totalMem;
	}

	public static String getOpenGLVersion(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion();
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenDPI(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * The apps of the network installed on this device: each carries a provider under the authority
	 * "<bundle id>.tutoprovider" (TutoProvider), which DataManager queries.
	 */
	public static ArrayList<AppData> getAppList(Context context) {
		ArrayList<AppData> apps = new ArrayList<AppData>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS)) {
			// A package that declares no providers has a null array, not an empty one.
			if (info.providers == null) continue;
			for (ProviderInfo provider : info.providers) {
				// For example, the authority "com.example.farmtown.tutoprovider" gives the bundle
				// id "com.example.farmtown". A package with two matching providers adds two
				// entries.
				if (provider.authority != null && provider.authority.endsWith(PROVIDER_SUFFIX)) {
					apps.add(new AppData(provider.authority.substring(0, provider.authority.length() - PROVIDER_SUFFIX.length()), info.versionName));
				}
			}
		}
		return apps;
	}
}
