/*
 * Follows an interstitial from load to close. The load leaves one cached file. Show starts
 * TutoAdsInterstitial, which shows the image and tracks the impression and the open. Install opens
 * a market link, tracks the click, and records a referrer in this app's provider. Close tracks the
 * close and finishes the screen. Showing with nothing loaded gives the error event and starts
 * nothing. When nothing can open the store link, the alternative link is opened instead.
 */
package com.seltevel.ane.AirSelteVel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ImageView;

import com.seltevel.ane.AirSelteVel.AdsTestBase;
import com.seltevel.ane.AirSelteVel.R;
import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.providers.TutoProvider;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InterstitialTest extends AdsTestBase {

	@Test
	public void loadsShowsInstallsAndCloses() {
		// The provider is needed here because the click on the install button is stored in it and
		// read back below.
		startProvider();
		UnityBridge.Init(game);
		UnityBridge.LoadInterstitial(game);
		UnityLog.await("Ads.OnInterstitialLoaded");
		String loaded = UnityLog.await(server.received, "tracking ad_loaded type=interstitial");
		assertEquals(1, new File(game.getExternalCacheDir(), "Adolf/AdolfInterstitial").list().length);

		UnityBridge.ShowInterstitial(game);
		UnityLog.await("Ads.OnInterstitialOpened");
		// Robolectric only records an activity start, so the test builds the screen itself from
		// the recorded intent.
		TutoAdsInterstitial screen = Robolectric.buildActivity(TutoAdsInterstitial.class, shadowOf(game).getNextStartedActivity()).setup().get();
		assertNotNull(((ImageView) screen.findViewById(R.id.interstitial_default_ad_image)).getDrawable());
		UnityLog.await(server.received, "tracking impression type=interstitial");
		UnityLog.await(server.received, "tracking open type=interstitial");

		screen.findViewById(R.id.interstitial_default_btn_install).performClick();
		assertEquals("market", shadowOf(screen).getNextStartedActivity().getData().getScheme());
		UnityLog.await(server.received, "tracking click type=interstitial");
		UnityLog.await("Ads.OnInterstitialClicked");
		// The query reaches the provider started at the top of the test; moveToFirst fails if no
		// click was stored.
		Cursor click = screen.getContentResolver().query(TutoProvider.CONTENT_URI_AD_CLICKS, null, null, null, null);
		assertTrue(click.moveToFirst());
		// The tracking line ends with the ids, for example "campaign=101&creative=1001", which the
		// replacements turn into "utm_source=tuto&utm_campaign=101&utm_content=1001".
		String ids = loaded.substring(loaded.indexOf("campaign="));
		assertEquals(ids.replace("campaign=", "utm_source=tuto&utm_campaign=").replace("creative=", "utm_content="),
				click.getString(click.getColumnIndex(TutoProvider.TABLE_REFERRERS_ROW_REFERRER)));

		screen.findViewById(R.id.interstitial_default_btn_close).performClick();
		UnityLog.await("Ads.OnInterstitialClosed");
		UnityLog.await(server.received, "tracking close type=interstitial");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void showWithNothingLoadedGivesTheErrorEvent() {
		UnityBridge.Init(game);
		UnityBridge.ShowInterstitial(game);
		UnityLog.await("Ads.OnInterstitialError(\"Interstitial not loaded\")");
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void storeFallsBackToTheAlternativeLinkWhereNoAppOpensTheFirst() {
		// With checkActivities on, starting an intent that no activity resolves throws
		// ActivityNotFoundException. Only the https link has a resolving activity, so the market
		// link fails.
		shadowOf(game.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/app")), browser);

		TutoAdsBase.OpenStore(game, "market://details?id=app", "https://store.example/app", server.url("/track/click?store"));
		assertEquals("https://store.example/app", shadowOf(game).getNextStartedActivity().getDataString());
		UnityLog.await(server.received, "tracking click store");
	}
}
