/*
 * On an Amazon device the farm game holds two clicks for this app, from two hours and one hour
 * ago. Init sends one install tracking call with the newer referrer, URL-encoded, and
 * platform=amazon. Afterwards the farm game's provider holds no clicks.
 */
package com.seltevel.ane.AirSelteVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import org.junit.Test;

public class AmazonInstallTest extends AdsTestBase {

	@Test
	public void theNewestClickWithin72HoursIsSentInTheFirstSession() {
		clickedInFarmGame(7200, "utm_campaign=older");
		clickedInFarmGame(3600, "utm_campaign=newer");
		startProvider();
		UnityBridge.Init(game);
		assertEquals("install tracking id=com.seltevel.ane.AirSelteVel&production_app_id=42&platform=amazon&app_version=2.3&ref=utm_campaign%3Dnewer",
				UnityLog.await(server.received, "install tracking"));
		assertTrue(NetworkAppProvider.clicks.isEmpty());
	}
}
