/*
 * Checks that Init deletes a file cached earlier, sets TutoAds.initialized, and first asks the
 * game for its production app id with an empty argument. The next interstitial load carries
 * app_id=42 and the bundle id of the network app installed on the device.
 */
package com.seltevel.ane.AirSelteVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltevel.ane.AirSelteVel.ads.TutoAds;
import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import java.io.File;

import org.junit.Test;

public class InitTest extends AdsTestBase {

	@Test
	public void initAsksForTheAppIdClearsTheCacheAndListsTheNetworksApps() throws Exception {
		File old = new File(game.getExternalCacheDir(), "Adolf/AdolfInterstitial/Image_old.png");
		// The file is created before Init so that its deletion can be seen. mkdirs returns true
		// only if the folders did not exist yet.
		assertTrue(old.getParentFile().mkdirs() && old.createNewFile());
		installNetworkApp("com.example.farmtown");

		UnityBridge.Init(game);
		assertTrue(TutoAds.initialized);
		assertFalse(old.exists());
		assertEquals("Ads.OnProductionAppIdRequest(\"\")", UnityLog.received.get(0));

		// The network's apps installed here are not advertised to this device
		UnityBridge.LoadInterstitial(game);
		String load = UnityLog.await(server.received, "load interstitial");
		assertTrue(load.contains("app_id=42"));
		assertTrue(load.contains("com.example.farmtown"));
		UnityLog.await(server.received, "tracking ad_loaded type=interstitial&campaign=101");
	}
}
