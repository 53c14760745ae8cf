/*
 * Checks automatic caching with a limit of three and a success delay of 1. After 30 minutes of
 * looper time there is still only one load; after 31 more minutes a second load arrives. While the
 * process is cached, three hours pass with no third load. Once it is back in the foreground, a
 * load that excludes campaign 202 follows within ten seconds.
 */
package com.seltevel.ane.AirSelteVel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

public class AutoCacheTest extends AdsTestBase {

	/**
	 * Replaces the activity manager's process list with this single process. Data.inForeground
	 * searches that list by pid.
	 */
	private void setImportance(int importance) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.pid = Process.myPid();
		process.importance = importance;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
	}

	/**
	 * Advances the main looper's clock by the given time and runs each task that falls due.
	 */
	private static void pass(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void theCacheRefillsAfterItsDelayAndOnlyInTheForeground() throws InterruptedException {
		UnityBridge.Init(game);
		UnityBridge.InterstitialCacheLimit(game, 3);
		UnityBridge.AutoCacheDelaySuccess(game, 1);
		UnityBridge.AutoCacheInterstitial(game, true);
		UnityLog.await("Ads.OnInterstitialLoaded");
		pass(Duration.ofMinutes(30));
		assertEquals(1, count(server.received, "load interstitial"));
		pass(Duration.ofMinutes(31));
		UnityLog.await(server.received, "tracking ad_loaded type=interstitial&campaign=202");
		// The second load has already given its events; this waits for it to finish behind them
		// before the process goes to the background.
		settle();

		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		pass(Duration.ofHours(3));
		// Still two loads, so the due refill waits while the importance is not foreground.
		assertEquals(2, count(server.received, "load interstitial"));

		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		pass(Duration.ofSeconds(10));
		UnityLog.await(server.received, "excluding campaigns [202]");
	}

	@Test
	public void thePanelCacheFillsItselfToo() {
		UnityBridge.Init(game);
		UnityBridge.AutoCachePanel(game, true);
		UnityLog.await("Ads.OnPanelLoaded");
		UnityLog.await(server.received, "tracking ad_loaded type=panel");
	}
}
