/*
 * Checks four settings one at a time. With a cache limit of one, a second rewarded-video load is
 * answered with the loaded event and no server request. With capping off, the next load lists
 * creatives but not campaigns. A speed limit above any measured speed picks the small portrait
 * image. Debug mode decides whether Print writes to the log.
 */
package com.seltevel.ane.AirSelteVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SettingsTest extends AdsTestBase {

	@Test
	public void aCacheLimitStopsLoadingAtThatCount() throws Exception {
		UnityBridge.Init(game);
		UnityBridge.RewardedVideoCacheLimit(game, 1);
		UnityBridge.LoadRewardedVideo(game);
		UnityLog.await("Ads.OnRewardedVideoLoaded");
		settle();
		UnityBridge.LoadRewardedVideo(game);
		// Two loaded events against one load request show that the second call was answered from
		// the cache.
		assertEquals(2, count(UnityLog.received, "Ads.OnRewardedVideoLoaded"));
		assertEquals(1, count(server.received, "load video"));
	}

	@Test
	public void aCappingSwitchChangesTheNextLoadUrl() throws Exception {
		UnityBridge.Init(game);
		UnityBridge.LoadInterstitialVideo(game);
		UnityLog.await("Ads.OnInterstitialVideoLoaded");
		settle();
		server.received.clear();
		UnityBridge.SetCreativeCappingState(false);
		UnityBridge.LoadInterstitialVideo(game);
		String next = UnityLog.await(server.received, "load interstitial_video");
		assertTrue(next.contains("creatives []"));
		assertFalse(next.contains("campaigns []"));
	}

	@Test
	public void aConnectionSpeedLimitAboveTheMeasuredSpeedPicksTheSmallImage() throws Exception {
		UnityBridge.Init(game);
		// Integer.MAX_VALUE means any measured speed falls below the limit.
		UnityBridge.ConnectionSpeedLimit(game, Integer.MAX_VALUE);
		UnityBridge.LoadInterstitial(game);
		UnityLog.await("Ads.OnInterstitialLoaded");
		settle();
		File image = new File(game.getExternalCacheDir(), "Adolf/AdolfInterstitial").listFiles()[0];
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills in the width and height and does not
		// decode the pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), bounds);
		// The small image of the screen's shape: portrait
		assertEquals(360, bounds.outWidth);
		assertEquals(640, bounds.outHeight);
	}

	@Test
	public void debugModeTurnsTheLogOnAndOff() {
		UnityBridge.SetDebugMode(true);
		UnityBridge.Print("Game", "shown");
		UnityBridge.SetDebugMode(false);
		UnityBridge.Print("Game", "hidden");
		// ShadowLog collects every Log call made during the test, so only the line printed while
		// debug mode was on appears under this tag.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Game");
		assertEquals(1, logs.size());
		assertEquals("shown", logs.get(0).msg);
	}
}
