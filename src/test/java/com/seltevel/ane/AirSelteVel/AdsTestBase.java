package com.seltevel.ane.AirSelteVel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.seltevel.ane.AirSelteVel.ads.TutoAds;
import com.seltevel.ane.AirSelteVel.example.UnityExample;
import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.providers.TutoProvider;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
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

	/** Another app of the network, as its TutoProvider answers this app: the ad clicks that it recorded. */
	public static class NetworkAppProvider extends ContentProvider {
		static final List<Object[]> clicks = new ArrayList<Object[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {TutoProvider.TABLE_REFERRERS_ROW_BUNDLE_ID,
					TutoProvider.TABLE_REFERRERS_ROW_PRODUCTION_APP_ID, TutoProvider.TABLE_REFERRERS_ROW_REFERRER, TutoProvider.TABLE_REFERRERS_ROW_TIMESTAMP});
			for (Object[] click : clicks) if (click[0].equals(args[0])) cursor.addRow(click);
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int before = clicks.size();
			clicks.removeIf(click -> click[0].equals(args[0]) && click[2].equals(args[1]));
			return before - clicks.size();
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/** On an Amazon device, the network's farm game recorded an ad click for this app. */
	protected void clickedInFarmGame(long seconds_ago, String referrer) {
		ShadowBuild.setManufacturer("Amazon");
		Robolectric.buildContentProvider(NetworkAppProvider.class).create(installNetworkApp("com.example.farmtown"));
		NetworkAppProvider.clicks.add(new Object[] {game.getPackageName(), 9, referrer, System.currentTimeMillis() / 1000 - seconds_ago});
	}

	/** Lets a load that has given its events finish behind them. */
	protected static void settle() throws InterruptedException {
		Thread.sleep(300);
	}

	protected static int count(List<String> lines, String text) {
		int count = 0;
		synchronized (lines) {
			for (String line : lines) if (line.contains(text)) count++;
		}
		return count;
	}
}
