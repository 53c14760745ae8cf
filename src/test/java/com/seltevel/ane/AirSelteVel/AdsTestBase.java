package com.seltevel.ane.AirSelteVel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;

import com.seltevel.ane.AirSelteVel.ads.TutoAds;
import com.seltevel.ane.AirSelteVel.example.UnityExample;
import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.providers.TutoProvider;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import adserver.AdServer;

/**
 * A game as the example sets it up, against the ad-server stand-in; each test calls Init itself,
 * and starts this app's provider where it needs it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase {
	protected static AdServer server;
	protected Activity game;

	@Before
	public void startGame() throws IOException {
		UnityLog.start();
		UnityLog.received.clear();
		// Frames come with the looper's clock, as on a device, so that the panel's animations advance with it
		ShadowChoreographer.setPaused(true);
		if (server == null) server = new AdServer();
		server.received.clear();
		TutoAds.setLoadUrl(server.url("/v2/load/"));
		TutoAds.setErrorUrl(server.url("/v2/error"));
		UnityBridge.SetTrackingUrl(server.url("/v2/install?"));
		UnityExample.registerEvents();
		UnityBridge.SetProductionAppId("42");
		game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;
	}

	/** The system's part: creates this app's provider, as it does at the app's start. */
	protected void startProvider() {
		Robolectric.setupContentProvider(TutoProvider.class, "com.seltevel.ane.AirSelteVel.tutoprovider");
	}

	/** Installs another app of the network: a package that carries a "<package>.tutoprovider" provider. */
	protected ProviderInfo installNetworkApp(String package_name) {
		ProviderInfo provider = new ProviderInfo();
		provider.authority = package_name + ".tutoprovider";
		provider.packageName = package_name;
		provider.name = "TutoProvider";
		PackageInfo app = new PackageInfo();
		app.packageName = package_name;
		app.versionName = "1.0";
		app.providers = new ProviderInfo[] {provider};
		shadowOf(game.getPackageManager()).installPackage(app);
		return provider;
	}

	protected static int count(List<String> lines, String text) {
		int count = 0;
		synchronized (lines) {
			for (String line : lines) if (line.contains(text)) count++;
		}
		return count;
	}
}
