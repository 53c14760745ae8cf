package com.seltevel.ane.AirSelteVel.ads;

import android.view.View;

import com.seltevel.ane.AirSelteVel.events.EventDispatcher;

/**
 * The rewarded video screen: the portrait or landscape layout by the video's size, close only where
 * the video is closeable and then behind the continue / close pop-up; completing the video is the
 * reward.
 */
public class TutoAdsRewardedVideo extends TutoAdsInterstitialVideo
{
	private View pop_up;

	public TutoAdsRewardedVideo()
	{
		type = "rewarded_video";
	}

	@Override
	protected void showAd()
	{
		boolean portrait = getIntent().getIntExtra("video_height", 0) > getIntent().getIntExtra("video_width", 0);
		showVideoScreen(portrait ? "_portrait" : "_landscape");
		close_button.setVisibility(getIntent().getBooleanExtra("is_video_closeable", false) ? View.VISIBLE : View.GONE);

		pop_up = getView(type + "_default_pop_up");
		getView(type + "_default_pop_up_btn_continue").setOnClickListener(view -> {
			pop_up.setVisibility(View.GONE);
			video_view.start();
		});
		getView(type + "_default_pop_up_btn_close").setOnClickListener(view -> close());
	}

	@Override
	protected void onCloseClicked()
	{
		video_view.pause();
		TrackEvent.dispatchEvent(getIntent().getStringExtra("event_video_pause"));
		pop_up.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProgress(int position)
	{
	}

	@Override
	protected void onCompleted()
	{
		EventDispatcher.rewardedVideoCompleted();
	}

	@Override
	protected void onClicked()
	{
		EventDispatcher.rewardedVideoClicked();
	}

	@Override
	protected void onClosed()
	{
		EventDispatcher.rewardedVideoClosed();
	}
}
