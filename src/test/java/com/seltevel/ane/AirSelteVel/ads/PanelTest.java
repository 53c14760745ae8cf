/*
 * The first test loads and shows the panel with animation and waits for the impression. A click on
 * its area opens a market link and is tracked. An animated hide keeps the panel's background 500
 * ms later and removes it by 1500 ms; without animation, show and hide act at once. The second
 * test checks that a no-fill load does not stop the next load from filling.
 */
package com.seltevel.ane.AirSelteVel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.seltevel.ane.AirSelteVel.AdsTestBase;
import com.seltevel.ane.AirSelteVel.R;
import com.seltevel.ane.AirSelteVel.example.UnityExample;
import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PanelTest extends AdsTestBase {

	@Test
	public void panelShowsOpensTheStoreAndHidesAnimatedOrNot() {
		UnityBridge.Init(game);
		UnityBridge.LoadPanel(game, game);
		UnityLog.await("Ads.OnPanelLoaded");
		UnityBridge.ShowPanel(game, game, true);
		UnityLog.await("Ads.OnPanelShow");
		UnityLog.await(server.received, "tracking impression type=panel");
		// Two seconds of game time pass before the click on the panel area.
		UnityExample.passTime(2000);

		game.findViewById(R.id.panel_click_area).performClick();
		assertEquals("market", shadowOf(game).getNextStartedActivity().getData().getScheme());
		UnityLog.await("Ads.OnPanelClick");
		UnityLog.await(server.received, "tracking click type=panel");

		UnityBridge.HidePanel(game, game, true);
		UnityExample.passTime(500);
		assertNotNull(game.findViewById(R.id.panel_background));
		UnityExample.passTime(1000);
		// Between 500 and 1500 ms after the hide, the panel's views are removed.
		assertNull(game.findViewById(R.id.panel_background));

		UnityBridge.ShowPanel(game, game, false);
		assertNotNull(game.findViewById(R.id.panel_icon));
		UnityBridge.HidePanel(game, game, false);
		assertNull(game.findViewById(R.id.panel_icon));
	}

	@Test
	public void aNoFillDoesNotStopTheNextPanelLoad() {
		UnityBridge.Init(game);
		UnityBridge.PanelCacheLimit(game, 5);
		// Keeps a copy of the server's creatives so they can be put back after the no-fill load.
		List<String[]> running = new ArrayList<String[]>(server.creatives);
		server.creatives.clear();
		UnityBridge.LoadPanel(game, game);
		UnityLog.await("Ads.OnPanelNoFill");
		server.creatives.addAll(running);

		UnityBridge.LoadPanel(game, game);
		UnityLog.await(server.received, "tracking ad_loaded type=panel");
	}
}
