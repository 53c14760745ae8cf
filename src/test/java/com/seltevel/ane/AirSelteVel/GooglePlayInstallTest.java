/*
 * Checks that the install referrer recorded for the game is sent once Init runs. The call carries
 * the click and install-start times in seconds, an instant-experience flag of 0, and the encoded
 * referrer. A second trackAndroid call sends nothing more. When no install is recorded, nothing is
 * sent.
 */
package com.seltevel.ane.AirSelteVel;

import static org.junit.Assert.assertEquals;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.seltevel.ane.AirSelteVel.events.InstallTracker;
import com.seltevel.ane.AirSelteVel.example.UnityExample;
import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import org.junit.Test;

public class GooglePlayInstallTest extends AdsTestBase {

	@Test
	public void theRecordedInstallIsSentOnceTheGameInitsAndOnlyOnce() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// Click at now - 600 and install start at now - 300; with now = 1000 the call would carry
		// 400 and 700.
		InstallReferrerClient.recordInstall(new ReferrerDetails("utm_source=tuto&utm_campaign=101", now - 600, now - 300, false));
		UnityBridge.Init(game);
		assertEquals("install tracking id=com.seltevel.ane.AirSelteVel&production_app_id=42&platform=android&app_version=2.3&ad_click_timestamp="
				+ (now - 600) + "&install_start_timestamp=" + (now - 300) + "&instant_experience_launched=0&ref=utm_source%3Dtuto%26utm_campaign%3D101",
				UnityLog.await(server.received, "install tracking"));

		InstallTracker.trackAndroid(game);
		// Two seconds of game time plus a real half-second wait leave room for a second send
		// before counting.
		UnityExample.passTime(2000);
		Thread.sleep(500);
		assertEquals(1, count(server.received, "install tracking"));
	}

	@Test
	public void nothingIsSentWhenTheServiceHasNoInstallRecorded() throws Exception {
		InstallReferrerClient.recordInstall(null);
		UnityBridge.Init(game);
		UnityExample.passTime(2000);
		Thread.sleep(500);
		assertEquals(0, count(server.received, "install tracking"));
	}
}
