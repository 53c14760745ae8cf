/*
 * Runs the interstitial-video and rewarded-video screens under Robolectric in one of two ways.
 * Some tests go through UnityBridge's init, load and show calls and build the activity from the
 * intent that showing started on game. Others build the activity straight from hand-made intents
 * whose extras set the video and its options. Assertions check button and pop-up visibility, the
 * playing state, the error text and the install button's layout rules, while UnityLog.await calls
 * check for the Unity messages and ad-server tracking hits each step should produce.
 */
package com.seltevel.ane.AirSelteVel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.seltevel.ane.AirSelteVel.AdsTestBase;
import com.seltevel.ane.AirSelteVel.R;
import com.seltevel.ane.AirSelteVel.example.UnityExample;
import com.seltevel.ane.AirSelteVel.example.UnityLog;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * game and server come from AdsTestBase; game is the context passed to the bridge and to each
 * hand-built intent.
 */
public class VideoScreensTest extends AdsTestBase {

	@Test
	public void interstitialVideoOffersCloseAfterItsDurationAndEndsOnTheImage() {
		UnityBridge.Init(game);
		// The duration is set before the load, and the seeks below straddle these 3 seconds: 2900
		// ms falls just short of it and 3000 ms reaches it.
		UnityBridge.InterstitialVideoDuration(3);
		UnityBridge.LoadInterstitialVideo(game);
		UnityLog.await("Ads.OnInterstitialVideoLoaded");
		UnityBridge.ShowInterstitialVideo(game);
		// getNextStartedActivity returns the intent that ShowInterstitialVideo started on game, so
		// the screen gets the extras the bridge chose; setup drives the activity through create,
		// start and resume.
		TutoAdsInterstitialVideo screen = Robolectric.buildActivity(TutoAdsInterstitialVideo.class, shadowOf(game).getNextStartedActivity()).setup().get();
		View close = screen.findViewById(R.id.interstitial_video_default_btn_close_wo_b);

		VideoView video = UnityExample.prepared(screen, R.id.interstitial_video_default_player_overlay);
		UnityLog.await(server.received, "tracking start type=interstitial_video");
		video.seekTo(2900);
		// idleFor moves the paused main looper's clock 300 ms ahead and runs whatever falls due in
		// that time, so any delayed task the screen posts has run before visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// At 2.9 s of a 3-second limit the close button must still be hidden, and INVISIBLE rather
		// than GONE.
		assertEquals(View.INVISIBLE, close.getVisibility());
		video.seekTo(3000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Once the position reaches 3.0 s the close button must be shown.
		assertEquals(View.VISIBLE, close.getVisibility());

		UnityExample.playToTheEnd(screen, video);
		// All four progress hits must arrive, each tagged type=interstitial_video.
		for (String event : new String[] {"firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
			UnityLog.await(server.received, "tracking " + event + " type=interstitial_video");
		}
		UnityLog.await("Ads.OnInterstitialVideoCompleted");
		// After completion the end screen's install button must report a click to Unity.
		screen.findViewById(R.id.interstitial_video_end_screen_default_btn_install).performClick();
		UnityLog.await("Ads.OnInterstitialVideoClicked");
		// The end screen's close button closes the ad and must also send the close tracking hit.
		screen.findViewById(R.id.interstitial_video_end_screen_default_btn_close).performClick();
		UnityLog.await("Ads.OnInterstitialVideoClosed");
		UnityLog.await(server.received, "tracking close type=interstitial_video");
	}

	@Test
	public void aVideoThatCantPlayShowsTheNoCodecsScreen() {
		// Built without the bridge: the extras name a video path that doesn't exist and a
		// 20-second duration.
		Intent extras = new Intent(game, TutoAdsInterstitialVideo.class).putExtra("link_to_video", "missing.mp4").putExtra("video_duration", 20);
		TutoAdsInterstitialVideo screen = Robolectric.buildActivity(TutoAdsInterstitialVideo.class, extras).setup().get();
		// The player VideoView is the overlay container's first child.
		VideoView video = (VideoView) ((ViewGroup) screen.findViewById(R.id.interstitial_video_default_player_overlay)).getChildAt(0);
		// Calls the error listener the screen registered on the VideoView, as a failed playback
		// would, with what 1 (MediaPlayer's MEDIA_ERROR_UNKNOWN), extra 0 and no MediaPlayer.
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		// The message must appear on a visible TextView anywhere in the window, not only inside
		// the content view.
		assertTrue(showsText(screen.getWindow().getDecorView(), "This video can't be played on this device."));
		// After the error, the end screen's close button is the way out.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.interstitial_video_end_screen_default_btn_close).getVisibility());
	}

	@Test
	public void rewardedVideoAsksBeforeClosingAndRewardsCompletion() {
		UnityBridge.Init(game);
		// Closeable is switched on before loading; compare the portrait case below, where without
		// it the close-without button stays GONE.
		UnityBridge.SetCloseableVideo(game, true);
		UnityBridge.LoadRewardedVideo(game);
		UnityLog.await("Ads.OnRewardedVideoLoaded");
		UnityBridge.ShowRewardedVideo(game);
		TutoAdsRewardedVideo screen = Robolectric.buildActivity(TutoAdsRewardedVideo.class, shadowOf(game).getNextStartedActivity()).setup().get();
		VideoView video = UnityExample.prepared(screen, R.id.rewarded_video_default_player_overlay);
		View pop_up = screen.findViewById(R.id.rewarded_video_default_pop_up);
		// The confirmation pop-up starts out GONE.
		assertEquals(View.GONE, pop_up.getVisibility());

		// Pressing close mid-video opens the pop-up and pauses playback instead of closing.
		screen.findViewById(R.id.rewarded_video_default_btn_close_wo_b).performClick();
		assertEquals(View.VISIBLE, pop_up.getVisibility());
		assertFalse(video.isPlaying());
		// Continue hides the pop-up and resumes the video.
		screen.findViewById(R.id.rewarded_video_default_pop_up_btn_continue).performClick();
		assertEquals(View.GONE, pop_up.getVisibility());
		assertTrue(video.isPlaying());
		// Unity must not have been told of a close with an empty argument at this point.
		assertFalse(UnityLog.received.contains("Ads.OnRewardedVideoClosed(\"\")"));

		UnityExample.playToTheEnd(screen, video);
		UnityLog.await("Ads.OnRewardedVideoCompleted");
		// Rewarded completion is tracked with type=video, not a rewarded-specific type.
		UnityLog.await(server.received, "tracking complete type=video");
		// Only the end screen's close button produces the Closed message.
		screen.findViewById(R.id.rewarded_video_end_screen_default_btn_close).performClick();
		UnityLog.await("Ads.OnRewardedVideoClosed");
	}

	@Test
	public void rewardedLayoutFollowsTheVideoShapeAndOffersCloseOnlyWhereCloseable() {
		// A portrait 720x1280 video with no is_video_closeable extra: the install button is
		// centred horizontally and the close-without button is GONE.
		Intent portrait = new Intent(game, TutoAdsRewardedVideo.class).putExtra("video_width", 720).putExtra("video_height", 1280);
		TutoAdsRewardedVideo screen = Robolectric.buildActivity(TutoAdsRewardedVideo.class, portrait).setup().get();
		assertNotEquals(0, installRule(screen, RelativeLayout.CENTER_HORIZONTAL));
		assertEquals(View.GONE, screen.findViewById(R.id.rewarded_video_default_btn_close_wo_b).getVisibility());

		// A landscape 1280x720 video with is_video_closeable true: the install button aligns to
		// the parent's right and the close button is VISIBLE.
		Intent landscape = new Intent(game, TutoAdsRewardedVideo.class).putExtra("video_width", 1280).putExtra("video_height", 720)
				.putExtra("is_video_closeable", true);
		screen = Robolectric.buildActivity(TutoAdsRewardedVideo.class, landscape).setup().get();
		assertNotEquals(0, installRule(screen, RelativeLayout.ALIGN_PARENT_RIGHT));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rewarded_video_default_btn_close_wo_b).getVisibility());
	}

	/**
	 * getRule returns 0 when the rule is absent and RelativeLayout.TRUE (-1) when a verb rule such
	 * as these two is set, so the tests only check for non-zero. The cast throws
	 * ClassCastException if the install button's parent is not a RelativeLayout.
	 */
	private static int installRule(TutoAdsRewardedVideo screen, int rule) {
		return ((RelativeLayout.LayoutParams) screen.findViewById(R.id.rewarded_video_default_btn_install).getLayoutParams()).getRule(rule);
	}

	/**
	 * Searches the view tree depth-first for a TextView whose text equals text exactly.
	 */
	private static boolean showsText(View view, String text) {
		// A match answers with isShown, which is false if the view or any ancestor is not VISIBLE;
		// a hidden match doesn't end the search, because the loop returns only on true.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view.isShown();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
		}
		// Reached for a view that is neither a matching TextView nor a group containing a shown
		// one.
		return false;
	}
}
