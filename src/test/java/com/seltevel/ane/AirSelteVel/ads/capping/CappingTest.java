/*
 * Checks the exclusion strings Capping builds for load requests: games as a semicolon-delimited
 * list and campaigns as an &ad_campaign_ids= parameter. The UnityBridge limits and switches change
 * between assertions.
 */
package com.seltevel.ane.AirSelteVel.ads.capping;

import static org.junit.Assert.assertEquals;

import com.seltevel.ane.AirSelteVel.ads.TutoAds;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import org.junit.Test;

public class CappingTest {

	@Test
	public void aGameLoadedInTheWindowIsExcludedOnceThoughEachLoadReadsANewString() {
		UnityBridge.SetGameInRowLimit(2);
		// new String gives an instance distinct from the literal yet equal to it, so a single
		// entry after both loads shows games are matched by value.
		Capping.addGame(new String("com.example.spacerace"), TutoAds.AD_TYPE_INTERSTITIAL);
		Capping.addGame("com.example.farmtown", TutoAds.AD_TYPE_INTERSTITIAL);
		Capping.addGame(new String("com.example.spacerace"), TutoAds.AD_TYPE_INTERSTITIAL);
		// Of three loads under a row limit of 2, only spacerace is listed, once, and farmtown is
		// absent.
		assertEquals(";com.example.spacerace;", Capping.getGameList(TutoAds.AD_TYPE_INTERSTITIAL));

		// Past its loads for the session too, it is still listed once
		UnityBridge.SetCappingPerGame(2);
		assertEquals(";com.example.spacerace;", Capping.getGameList(TutoAds.AD_TYPE_INTERSTITIAL));
	}

	@Test
	public void campaignsAreExcludedByTheirLoadsOfTheTypeAndTheLastInARow() {
		UnityBridge.SetCappingPerCampaign(2);
		Capping.addCampaign(11, TutoAds.AD_TYPE_INTERSTITIAL);
		Capping.addCampaign(11, TutoAds.AD_TYPE_VIDEO);
		// Campaign 11 has one interstitial load, under the cap of 2, yet it is listed as the last
		// campaign loaded.
		assertEquals("&ad_campaign_ids=11;", Capping.getCampaignList(TutoAds.AD_TYPE_INTERSTITIAL));

		Capping.addCampaign(12, TutoAds.AD_TYPE_INTERSTITIAL);
		// 12 is now the last campaign loaded, and 11's single video load stays under the cap, so
		// 11 drops out.
		assertEquals("&ad_campaign_ids=12;", Capping.getCampaignList(TutoAds.AD_TYPE_VIDEO));

		UnityBridge.SetCampaignsCappedByAdType(false);
		// Counting loads across types, 11 has two and reaches the cap, so it joins 12.
		assertEquals("&ad_campaign_ids=11;12;", Capping.getCampaignList(TutoAds.AD_TYPE_VIDEO));

		UnityBridge.SetCampaignMaxLoadsCappingState(false);
		// Without the load cap, only the last campaign in a row, 12, is left.
		assertEquals("&ad_campaign_ids=12;", Capping.getCampaignList(TutoAds.AD_TYPE_VIDEO));

		UnityBridge.SetCampaignCappingState(false);
		// With campaign capping off, the parameter is left out entirely.
		assertEquals("", Capping.getCampaignList(TutoAds.AD_TYPE_VIDEO));
	}
}
