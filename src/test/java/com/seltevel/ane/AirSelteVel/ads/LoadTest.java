/*
 * The first test gives each interstitial load the campaigns and creatives loaded before it. It
 * gets 101/1001, then 202/2001, then no fill once 101 and 202 are both excluded. The second test
 * checks that a broken server response gives the rewarded-video error event and an error report
 * that names the function. The third checks that a creative without a video makes both video loads
 * report a null link. The last checks that a PlayableModel's JSON repeats its id and VAST click
 * links and points to a file that exists.
 */
package com.seltevel.ane.AirSelteVel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltevel.ane.AirSelteVel.AdsTestBase;
import com.seltevel.ane.AirSelteVel.ads.models.PlayableModel;
import com.seltevel.ane.AirSelteVel.ads.models.VAST.VASTModel;
import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;

public class LoadTest extends AdsTestBase {

	@Test
	public void eachLoadLeavesOutWhatWasLoadedUntilNoFill() throws InterruptedException {
		UnityBridge.Init(game);
		UnityBridge.InterstitialCacheLimit(game, 5);
		// Capping of 1 per campaign is what makes each loaded campaign drop out of the following
		// requests.
		UnityBridge.SetCappingPerCampaign(1);
		UnityBridge.LoadInterstitial(game);
		UnityLog.await(server.received, "tracking ad_loaded type=interstitial&campaign=101&creative=1001");
		settle();

		UnityBridge.LoadInterstitial(game);
		UnityLog.await(server.received, "tracking ad_loaded type=interstitial&campaign=202&creative=2001");
		settle();
		// Index 2 is the second load request: 0 is the first load and 1 is its ad_loaded tracking.
		assertTrue(server.received.get(2).contains("app_id=42 excluding campaigns [101] creatives [1001]"));

		UnityBridge.LoadInterstitial(game);
		UnityLog.await("Ads.OnInterstitialNoFill");
		assertTrue(UnityLog.await(server.received, "load interstitial").contains("app_id=42"));
		// Index 4 is the third load, after the second ad_loaded at 3. The campaigns have added up
		// to [101, 202], while creatives lists only 2001.
		assertTrue(server.received.get(4).contains("excluding campaigns [101, 202] creatives [2001]"));
	}

	@Test
	public void aBrokenVastGivesTheErrorEventAndAnErrorReport() {
		UnityBridge.Init(game);
		server.setBroken(true);
		UnityBridge.LoadRewardedVideo(game);
		UnityLog.await("Ads.OnRewardedVideoError(\"Rewarded Video Error while loading\")");
		// The server is set back to normal before waiting for the error report.
		server.setBroken(false);
		String report = UnityLog.await(server.received, "error report production_app_id=42");
		assertTrue(report.contains("\"function\":\"LoadRewardedVideo\""));
	}

	@Test
	public void aCreativeWithoutVideoIsRefusedByBothVideoLoads() {
		UnityBridge.Init(game);
		server.creatives.clear();
		// This single entry is now the only creative the server offers, so both video loads get
		// it.
		server.creatives.add(new String[]{"303", "3001", "com.example.quiz", "11", "-", "-", "0"});
		UnityBridge.LoadInterstitialVideo(game);
		UnityBridge.LoadRewardedVideo(game);
		UnityLog.await("Ads.OnInterstitialVideoError(\"Interstitial Video link is null\")");
		UnityLog.await("Ads.OnRewardedVideoError(\"Rewarded Video link is null\")");
	}

	@Test
	public void playableModelCachesItsFileAndDescribesIt() throws Exception {
		// LoadVAST is called directly with an empty bundle_ids list, without Init.
		VASTModel vast = TutoAdsBase.LoadVAST(game, game, server.url("/v2/load/interstitial?bundle_ids="));
		PlayableModel playable = new PlayableModel(game, vast, 200);
		JSONObject json = new JSONObject(playable.generateModelJSON());
		assertEquals(playable.getID(), json.getString("id"));
		assertTrue(new File(json.getString("file")).isFile());
		assertEquals(vast.getClickThroughLink(), json.getString("click"));
		assertEquals(vast.getClickThroughAlternativeLink(), json.getString("click_alternative"));
	}
}
