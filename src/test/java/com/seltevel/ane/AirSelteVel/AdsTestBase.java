package com.seltevel.ane.AirSelteVel;

import android.app.Activity;

import com.seltevel.ane.AirSelteVel.ads.TutoAds;
import com.seltevel.ane.AirSelteVel.example.UnityExample;
import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.providers.TutoProvider;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;

/**
 * A game as the example sets it up, against the ad-server stand-in; each test calls Init itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase {
	protected static AdServer server;
	protected Activity game;

	@Before
	public void startGame() throws IOException {
		UnityLog.start();
		UnityLog.received.clear();
		if (server == null) server = new AdServer();
		server.received.clear();
		TutoAds.setLoadUrl(server.url("/v2/load/"));
		TutoAds.setErrorUrl(server.url("/v2/error"));
		UnityBridge.SetTrackingUrl(server.url("/v2/install?"));
		UnityExample.registerEvents();
		UnityBridge.SetProductionAppId("42");
		Robolectric.setupContentProvider(TutoProvider.class, "com.seltevel.ane.AirSelteVel.tutoprovider");
		game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;
	}
}
