/*
 * Plays the cached video named by the intent extras and drives a progress task on the main looper
 * every 250 ms. The task starts once the player is prepared and updates the bar, the seconds left
 * and quartile tracking. Completion stops the task, sends completion tracking and swaps in the
 * end-screen image. A playback error swaps in the no-codecs image instead. Subclasses change
 * behaviour through showAd, onProgress, onCloseClicked, onCompleted, onClicked and onClosed.
 */
package com.seltevel.ane.AirSelteVel.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.seltevel.ane.AirSelteVel.events.EventDispatcher;

/**
 * The interstitial video screen: plays the cached video with its progress, offers close once
 * interstitial_video_duration milliseconds have played, and ends on the image screen. Where the video
 * can't be played, the no-codecs screen shows the image instead.
 */
public class TutoAdsInterstitialVideo extends TutoAdsInterstitial
{
	/**
	 * The order matters: index n is sent once position reaches (n+1)/4 of the duration.
	 */
	private static final String[] QUARTILE_EVENTS = {"event_video_first_quartile", "event_video_midpoint", "event_video_third_quartile"};

	protected VideoView video_view;
	protected View close_button;
	private View loader;
	private ProgressBar progress_bar;
	private TextView progress_text;
	/**
	 * Counts up from 0 to 3 and is never reset, so each quartile is sent at most once per screen.
	 */
	private int quartiles_sent = 0;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Shows the progress and the seconds left, and sends each quartile's tracking once the video
	 * passes it.
	 */
	private final Runnable progress = new Runnable()
	{
		public void run()
		{
			// The extra is in seconds; a missing extra gives 0.
			int duration = getIntent().getIntExtra("video_duration", 0) * 1000;
			int position = video_view.getCurrentPosition();
			// For example, a 20 s video (20000 ms) at 5000 ms shows 25. A zero duration shows 0
			// instead of dividing.
			progress_bar.setProgress(duration > 0 ? position * 100 / duration : 0);
			// (20000 − 5000) / 1000 shows 15. The max keeps the display at 0 once the position
			// passes the duration.
			progress_text.setText(String.valueOf(Math.max(0, (duration - position) / 1000)));
			// A loop rather than an if, so one tick can send several quartiles after a jump. At
			// 10000 of 20000 ms it sends both the first quartile and the midpoint. With a duration
			// of 0, all three are sent on the first tick.
			while (quartiles_sent < QUARTILE_EVENTS.length && position * 4 >= duration * (quartiles_sent + 1))
			{
				TrackEvent.dispatchEvent(getIntent().getStringExtra(QUARTILE_EVENTS[quartiles_sent++]));
			}
			onProgress(position);
			// Reposts itself. Only the removeCallbacks in completion, error and onDestroy stop it.
			handler.postDelayed(this, 250);
		}
	};

	public TutoAdsInterstitialVideo()
	{
		type = "interstitial_video";
	}

	@Override
	protected void showAd()
	{
		showVideoScreen("");
		// Hidden until onProgress shows it.
		close_button.setVisibility(View.INVISIBLE);
	}

	protected void showVideoScreen(String part)
	{
		setContentView(getLayout(part));
		String ids = type + "_default_";
		loader = getView(ids + "loader");
		progress_bar = (ProgressBar) getView(ids + "progress_bar");
		progress_text = (TextView) getView(ids + "progress_text");
		close_button = getView(ids + "btn_close_wo_b");
		close_button.setOnClickListener(view -> onCloseClicked());
		getView(ids + "btn_install").setOnClickListener(view -> install());

		video_view = new VideoView(this);
		((ViewGroup) getView(ids + "player_overlay")).addView(video_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Progress and start tracking begin only here, so nothing ticks while the loader is shown.
		video_view.setOnPreparedListener(player -> {
			loader.setVisibility(View.GONE);
			video_view.start();
			TrackEvent.dispatchEvent(getIntent().getStringExtra("event_video_start"));
			handler.post(progress);
		});
		// The task is stopped first so that it sends no further progress or quartile tracking once
		// the end screen replaces the layout.
		video_view.setOnCompletionListener(player -> {
			handler.removeCallbacks(progress);
			TrackEvent.dispatchEvent(getIntent().getStringExtra("event_video_completed"));
			onCompleted();
			showImageScreen("_end_screen", type + "_end_screen_default_");
		});
		// Returning true tells the player that the error is handled, so the completion listener is
		// not called as well.
		video_view.setOnErrorListener((player, what, extra) -> {
			handler.removeCallbacks(progress);
			showImageScreen("_no_codecs", type + "_end_screen_default_");
			return true;
		});
		video_view.setVideoPath(getIntent().getStringExtra("link_to_video"));
	}

	protected void onProgress(int position)
	{
		// Compares milliseconds played with the extra. A missing extra gives 0, so close appears
		// on the first tick.
		if (position >= getIntent().getIntExtra("interstitial_video_duration", 0)) close_button.setVisibility(View.VISIBLE);
	}

	/**
	 * The base closes right away; subclasses may override this.
	 */
	protected void onCloseClicked()
	{
		close();
	}

	protected void onCompleted()
	{
		EventDispatcher.interstitialVideoCompleted();
	}

	@Override
	protected void onClicked()
	{
		EventDispatcher.interstitialVideoClicked();
	}

	@Override
	protected void onClosed()
	{
		EventDispatcher.interstitialVideoClosed();
	}

	@Override
	protected void onDestroy()
	{
		// Removes the pending task so the handler stops posting it once the screen is destroyed.
		handler.removeCallbacks(progress);
		super.onDestroy();
	}
}
