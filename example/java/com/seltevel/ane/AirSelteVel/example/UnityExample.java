package com.seltevel.ane.AirSelteVel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.seltevel.ane.AirSelteVel.R;
import com.seltevel.ane.AirSelteVel.ads.TutoAds;
import com.seltevel.ane.AirSelteVel.ads.TutoAdsInterstitial;
import com.seltevel.ane.AirSelteVel.ads.TutoAdsInterstitialVideo;
import com.seltevel.ane.AirSelteVel.ads.TutoAdsRewardedVideo;
import com.seltevel.ane.AirSelteVel.providers.TutoProvider;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import adserver.AdServer;

/**
 * The start: plays Unity's part, and no more, under Robolectric (the Android host) against the
 * ad-server stand-in, and prints what Unity received. Where the system has a part (creating the
 * provider, starting a screen, playing a video), the run does it as the system would.
 * Run it with: mvn test-compile exec:exec@example
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(UnityExample.class);
		for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		UnityLog.start();
		// Frames come with the looper's clock, as on a device, so that the panel's animations advance with it
		ShadowChoreographer.setPaused(true);
		AdServer server = new AdServer();
		String package_name = RuntimeEnvironment.getApplication().getPackageName();
		long now = System.currentTimeMillis() / 1000;
		InstallReferrerClient.recordInstall(new ReferrerDetails("utm_source=tuto&utm_campaign=101", now - 600, now - 300, false));
		Robolectric.setupContentProvider(TutoProvider.class, package_name + ".tutoprovider");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;

		// The game's settings and callbacks
		TutoAds.setLoadUrl(server.url("/v2/load/"));
		TutoAds.setErrorUrl(server.url("/v2/error"));
		UnityBridge.SetTrackingUrl(server.url("/v2/install?"));
		registerEvents();
		UnityBridge.SetCloseableVideo(game, true);
		UnityBridge.InterstitialVideoDuration(5);

		UnityBridge.Init(game);
		UnityBridge.SetProductionAppId("42");
		UnityLog.await(server.received, "install tracking");

		// Interstitial: load, show, install, close
		UnityBridge.LoadInterstitial(game);
		UnityLog.await("OnInterstitialLoaded");
		UnityBridge.ShowInterstitial(game);
		TutoAdsInterstitial interstitial = Robolectric.buildActivity(TutoAdsInterstitial.class, nextScreen(game)).setup().get();
		interstitial.findViewById(R.id.interstitial_default_btn_install).performClick();
		System.out.println("Store opened: " + nextScreen(game).getData());
		interstitial.findViewById(R.id.interstitial_default_btn_close).performClick();
		UnityLog.await("OnInterstitialClosed");

		// A second load asks with the first campaign and creative left out
		UnityBridge.LoadInterstitial(game);
		UnityLog.await(server.received, "creatives [1001]");

		// Interstitial video: plays to the end, then the end screen
		UnityBridge.LoadInterstitialVideo(game);
		UnityLog.await("OnInterstitialVideoLoaded");
		UnityBridge.ShowInterstitialVideo(game);
		TutoAdsInterstitialVideo interstitial_video = Robolectric.buildActivity(TutoAdsInterstitialVideo.class, nextScreen(game)).setup().get();
		playToTheEnd(interstitial_video, prepared(interstitial_video, R.id.interstitial_video_default_player_overlay));
		interstitial_video.findViewById(R.id.interstitial_video_end_screen_default_btn_close).performClick();
		UnityLog.await("OnInterstitialVideoClosed");

		// Rewarded video: close asks first, continue, then the reward
		UnityBridge.LoadRewardedVideo(game);
		UnityLog.await("OnRewardedVideoLoaded");
		UnityBridge.ShowRewardedVideo(game);
		TutoAdsRewardedVideo rewarded_video = Robolectric.buildActivity(TutoAdsRewardedVideo.class, nextScreen(game)).setup().get();
		VideoView video = prepared(rewarded_video, R.id.rewarded_video_default_player_overlay);
		rewarded_video.findViewById(R.id.rewarded_video_default_btn_close_wo_b).performClick();
		rewarded_video.findViewById(R.id.rewarded_video_default_pop_up_btn_continue).performClick();
		playToTheEnd(rewarded_video, video);
		rewarded_video.findViewById(R.id.rewarded_video_end_screen_default_btn_close).performClick();
		UnityLog.await("OnRewardedVideoClosed");

		// Panel: load, show, click, hide with its animation
		UnityBridge.LoadPanel(game, game);
		UnityLog.await("OnPanelLoaded");
		UnityBridge.ShowPanel(game, game, true);
		passTime(2000);
		game.findViewById(R.id.panel_click_area).performClick();
		UnityBridge.HidePanel(game, game, true);
		passTime(2000);
		System.out.println("Panel in the scene after HidePanel: " + (game.findViewById(R.id.panel_background) != null));

		UnityLog.await(server.received, "tracking click type=panel");
		System.out.println("What Unity received:");
		for (String message : UnityLog.received) System.out.println("  " + message);
		server.stop();
	}

	/** Registers the game's callbacks, all on the object "Ads". */
	public static void registerEvents() {
		UnityBridge.setProductionAppIdRequest("Ads", "OnProductionAppIdRequest");
		UnityBridge.setInterstitialEvents("Ads", "OnInterstitialLoaded", "OnInterstitialOpened", "OnInterstitialClicked", "OnInterstitialClosed",
				"OnInterstitialNoFill", "OnInterstitialError");
		UnityBridge.setInterstitialVideoEvents("Ads", "OnInterstitialVideoLoaded", "OnInterstitialVideoOpened", "OnInterstitialVideoClosed",
				"OnInterstitialVideoCompleted", "OnInterstitialVideoClicked", "OnInterstitialVideoNoFill", "OnInterstitialVideoError");
		UnityBridge.setRewardedVideoEvents("Ads", "OnRewardedVideoLoaded", "OnRewardedVideoOpened", "OnRewardedVideoClosed",
				"OnRewardedVideoCompleted", "OnRewardedVideoClicked", "OnRewardedVideoNoFill", "OnRewardedVideoError");
		UnityBridge.setPanelEvents("Ads", "OnPanelLoaded", "OnPanelShow", "OnPanelClick", "OnPanelNoFill", "OnPanelError");
	}

	private static Intent nextScreen(Activity game) {
		return shadowOf(game).getNextStartedActivity();
	}

	/** The system's part: time passes, frame by frame. */
	public static void passTime(int milliseconds) {
		for (int passed = 0; passed < milliseconds; passed += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** The system's part: the screen's player gets ready. */
	public static VideoView prepared(Activity screen, int player_overlay) {
		VideoView video = (VideoView) ((ViewGroup) screen.findViewById(player_overlay)).getChildAt(0);
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		return video;
	}

	/** The system's part: the player plays through its quartiles and completes. */
	public static void playToTheEnd(Activity screen, VideoView video) {
		int duration = screen.getIntent().getIntExtra("video_duration", 0) * 1000;
		for (int quarter = 1; quarter <= 4; quarter++) {
			video.seekTo(duration * quarter / 4);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		shadowOf(video).getOnCompletionListener().onCompletion(null);
	}
}
