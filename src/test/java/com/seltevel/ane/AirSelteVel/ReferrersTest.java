/*
 * The first test records a click in this app's provider for the farm game. A context that reports
 * the farm game's package reads the click back with a timestamp close to now, and a second read
 * finds nothing. The second test checks that a click 73 hours old does not lead to an install
 * tracking call.
 */
package com.seltevel.ane.AirSelteVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.seltevel.ane.AirSelteVel.events.InstallTracker;
import com.seltevel.ane.AirSelteVel.example.UnityExample;
import com.seltevel.ane.AirSelteVel.providers.DataManager;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;
import com.seltevel.ane.AirSelteVel.utils.DataStructures.Referrer;

import java.util.ArrayList;

import org.junit.Test;

public class ReferrersTest extends AdsTestBase {

	@Test
	public void anAdClickIsReadAndDeletedByTheAppThatItWasFor() {
		startProvider();
		DataManager.setAdClick(game, "com.example.farmtown", "utm_source=tuto&utm_campaign=202", 9);

		// Only getPackageName is overridden, so DataManager asks for the farm game's clicks while
		// every other call reaches this app's context.
		Context farm_game = new ContextWrapper(game.getApplicationContext()) {
			@Override
			public String getPackageName() {
				return "com.example.farmtown";
			}
		};
		ArrayList<Referrer> referrers = DataManager.getReferrers(farm_game);
		assertEquals(1, referrers.size());
		assertEquals("utm_source=tuto&utm_campaign=202", referrers.get(0).getReferrer());
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - referrers.get(0).getTimestamp()) < 10);
		// An empty second read shows that getReferrers removed the click it returned.
		assertEquals(0, DataManager.getReferrers(farm_game).size());
	}

	@Test
	public void aClickOlderThan72HoursIsNotSent() throws Exception {
		// 73 hours is one hour past the 72-hour window.
		clickedInFarmGame(73 * 3600, "utm_campaign=old");
		InstallTracker.trackAmazon(game);
		UnityBridge.Init(game);
		UnityExample.passTime(2000);
		Thread.sleep(500);
		assertEquals(0, count(server.received, "install tracking"));
	}
}
