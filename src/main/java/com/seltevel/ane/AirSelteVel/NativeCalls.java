/*
 * Passes the game's calls on without keeping any state of its own. Load, show, hide, cache and
 * auto-cache calls go to static methods of TutoAds, and the capping setters write static fields of
 * Capping directly. The auto-cache delays are the only values converted here, from hours to
 * milliseconds. Several methods take a Context that they do not pass on; it is kept so that the
 * bridge can call every method the same way.
 */
package com.seltevel.ane.AirSelteVel;

import android.app.Activity;
import android.content.Context;

import com.seltevel.ane.AirSelteVel.ads.TutoAds;
import com.seltevel.ane.AirSelteVel.ads.capping.Capping;

/**
 * The native layer behind UnityBridge: each call hands on to TutoAds or to Capping.
 */
public class NativeCalls {
	/**
	 * 60 × 60 × 1000 = 3,600,000 ms in an hour, as an int.
	 */
	private static final int MILLISECONDS_PER_HOUR = 60 * 60 * 1000;

	/**
	 * Only hands the context on; any needed order of Init before loads is up to TutoAds.
	 */
	public static void InitAdolf(Context context) {
		TutoAds.Init(context);
	}

	public static void LoadInterstitial(Context context) {
		TutoAds.LoadInterstitial(context);
	}

	public static void ShowInterstitial(Context context) {
		TutoAds.ShowInterstitial(context);
	}

	public static void LoadInterstitialVideo(Context context) {
		TutoAds.LoadInterstitialVideo(context);
	}

	public static void ShowInterstitialVideo(Context context) {
		TutoAds.ShowInterstitialVideo(context);
	}

	public static void LoadRewardedVideo(Context context) {
		TutoAds.LoadRewardedVideo(context);
	}

	public static void ShowRewardedVideo(Context context) {
		TutoAds.ShowRewardedVideo(context);
	}

	/**
	 * The panel calls pass both the activity and the context, unlike the full-screen ads, which
	 * take only a context.
	 */
	public static void LoadPanel(Activity activity, Context context) {
		TutoAds.LoadPanel(activity, context);
	}

	public static void ShowPanel(Activity activity, Context context, boolean animated) {
		TutoAds.ShowPanel(activity, context, animated);
	}

	public static void HidePanel(Activity activity, Context context, boolean animated) {
		TutoAds.HidePanel(activity, context, animated);
	}

	/**
	 * The context is accepted but not used; only the limit reaches TutoAds.
	 */
	public static void InterstitialCacheLimit(Context context, int limit) {
		TutoAds.setInterstitialCacheLimit(limit);
	}

	public static void InterstitialVideoCacheLimit(Context context, int limit) {
		TutoAds.setInterstitialVideoCacheLimit(limit);
	}

	public static void RewardedVideoCacheLimit(Context context, int limit) {
		TutoAds.setRewardedVideoCacheLimit(limit);
	}

	public static void PanelCacheLimit(Context context, int limit) {
		TutoAds.setPanelCacheLimit(limit);
	}

	public static void ConnectionSpeedLimit(Context context, int limit) {
		TutoAds.setConnectionLimit(limit);
	}

	public static void SetCloseableVideo(Context context, boolean closeable) {
		TutoAds.setCloseableVideo(closeable);
	}

	/**
	 * The seconds are passed on unconverted, unlike the auto-cache delays below.
	 */
	public static void SetInterstitialVideoDuration(int seconds) {
		TutoAds.setInterstitialVideoDuration(seconds);
	}

	public static void AutoCacheInterstitial(Context context, boolean state) {
		TutoAds.autoPreLoadInterstitials(context, state);
	}

	public static void AutoCacheInterstitialVideo(Context context, boolean state) {
		TutoAds.autoPreLoadInterstitialVideo(context, state);
	}

	public static void AutoCacheRewardedVideo(Context context, boolean state) {
		TutoAds.autoPreLoadRewardedVideo(context, state);
	}

	public static void AutoCachePanel(Context context, boolean state) {
		TutoAds.autoPreLoadPanel(context, state);
	}

	/**
	 * The product is computed in int. For example, 2 hours gives 7,200,000 ms, and values up to
	 * 596 hours fit. From 597 hours on, the result wraps past the int range before TutoAds
	 * receives it.
	 */
	public static void AutoCacheDelaySuccess(Context context, int hours) {
		TutoAds.setAutoCacheDelaySuccess(hours * MILLISECONDS_PER_HOUR);
	}

	public static void AutoCacheDelayIdle(Context context, int hours) {
		TutoAds.setAutoCacheDelayIdle(hours * MILLISECONDS_PER_HOUR);
	}

	public static void AutoCacheDelayFailed(Context context, int hours) {
		TutoAds.setAutoCacheDelayFailed(hours * MILLISECONDS_PER_HOUR);
	}

	/**
	 * Capping values are stored as given, with no range check. They live in static fields, so they
	 * hold for every later reader until they are set again.
	 */
	public static void SetCappingPerGame(int times) {
		Capping.max_game_loads = times;
	}

	public static void SetCappingPerCampaign(int times) {
		Capping.max_campaign_loads = times;
	}

	public static void SetCappingPerCreative(int times) {
		Capping.max_creative_loads = times;
	}

	/**
	 * The enable flags below only switch each kind of capping on or off. The matching counts come
	 * from the SetCapping… and Set…InRowLimit setters.
	 */
	public static void SetGameCappingState(boolean state) {
		Capping.game_capping_enabled = state;
	}

	public static void SetCampaignCappingState(boolean state) {
		Capping.campaign_capping_enabled = state;
	}

	public static void SetCreativeCappingState(boolean state) {
		Capping.creative_capping_enabled = state;
	}

	public static void SetGameInRowCappingState(boolean state) {
		Capping.game_in_a_row_capping_enabled = state;
	}

	public static void SetCampaignInRowCappingState(boolean state) {
		Capping.campaigns_in_a_row_capping_enabled = state;
	}

	public static void SetCreativeInRowCappingState(boolean state) {
		Capping.creative_in_a_row_capping_enabled = state;
	}

	public static void SetGameMaxLoadsCappingState(boolean state) {
		Capping.max_game_per_session_capping_enabled = state;
	}

	public static void SetCampaignMaxLoadsCappingState(boolean state) {
		Capping.max_campaigns_per_session_capping_enabled = state;
	}

	public static void SetCreativeMaxLoadsCappingState(boolean state) {
		Capping.max_creative_per_session_capping_enabled = state;
	}

	public static void SetGameInRowLimit(int amount) {
		Capping.games_in_a_row = amount;
	}

	public static void SetCampaignsInRowLimit(int amount) {
		Capping.campaign_in_a_row = amount;
	}

	public static void SetCreativeInRowLimit(int amount) {
		Capping.creative_in_a_row = amount;
	}

	/**
	 * Each by-ad-type flag is stored as given; how Capping uses it is decided there.
	 */
	public static void SetGamesCappedByAdType(boolean state) {
		Capping.games_capped_by_ad_type = state;
	}

	public static void SetCampaignsCappedByAdType(boolean state) {
		Capping.campaigns_capped_by_ad_type = state;
	}

	public static void SetCreativeCappedByAdType(boolean state) {
		Capping.creatives_capped_by_ad_type = state;
	}
}
