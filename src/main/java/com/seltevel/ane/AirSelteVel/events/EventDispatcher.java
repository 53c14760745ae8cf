/*
 * Forwards ad and panel events to the Unity side, with each static method calling the UnityBridge
 * method of the same name prefixed with "On". The error methods pass their data string through
 * unchanged. No state is kept here, so the methods may be called in any order.
 */
package com.seltevel.ane.AirSelteVel.events;

import com.seltevel.ane.AirSelteVel.unity.UnityBridge;

public class EventDispatcher {

	/**
	 * The interstitial, interstitial video and rewarded video groups share the same set of events
	 * (clicked, closed, loaded, no fill, opened, error), and the two video groups also have
	 * completed.
	 */
	public static void interstitialClicked ()
	{
		UnityBridge.OnInterstitialClicked();
	}

	public static void interstitialClosed ()
	{
		UnityBridge.OnInterstitialClosed();
	}

	/**
	 * The error text is handed over as given, with no null check or formatting, so the receiver
	 * sees exactly what the ad layer reported.
	 */
	public static void interstitialError (String data)
	{
		UnityBridge.OnInterstitialError(data);
	}

	public static void interstitialLoaded ()
	{
		UnityBridge.OnInterstitialLoaded();
	}

	public static void interstitialNoFill ()
	{
		UnityBridge.OnInterstitialNoFill();
	}

	public static void interstitialOpened ()
	{
		UnityBridge.OnInterstitialOpened();
	}

	public static void interstitialVideoClicked ()
	{
		UnityBridge.OnInterstitialVideoClicked();
	}

	public static void interstitialVideoClosed ()
	{
		UnityBridge.OnInterstitialVideoClosed();
	}

	public static void interstitialVideoCompleted ()
	{
		UnityBridge.OnInterstitialVideoCompleted();
	}

	public static void interstitialVideoError (String data)
	{
		UnityBridge.OnInterstitialVideoError(data);
	}

	public static void interstitialVideoLoaded ()
	{
		UnityBridge.OnInterstitialVideoLoaded();
	}

	public static void interstitialVideoNoFill ()
	{
		UnityBridge.OnInterstitialVideoNoFill();
	}

	public static void interstitialVideoOpened ()
	{
		UnityBridge.OnInterstitialVideoOpened();
	}

	/**
	 * Panels report click and show instead of the opened/closed/completed events the other ad
	 * kinds use.
	 */
	public static void panelClick ()
	{
		UnityBridge.OnPanelClick();
	}

	public static void panelError (String data)
	{
		UnityBridge.OnPanelError(data);
	}

	public static void panelLoaded ()
	{
		UnityBridge.OnPanelLoaded();
	}

	public static void panelNoFill ()
	{
		UnityBridge.OnPanelNoFill();
	}

	public static void panelShow ()
	{
		UnityBridge.OnPanelShow();
	}

	public static void rewardedVideoClicked ()
	{
		UnityBridge.OnRewardedVideoClicked();
	}

	public static void rewardedVideoClosed ()
	{
		UnityBridge.OnRewardedVideoClosed();
	}

	public static void rewardedVideoCompleted ()
	{
		UnityBridge.OnRewardedVideoCompleted();
	}

	public static void rewardedVideoError (String data)
	{
		UnityBridge.OnRewardedVideoError(data);
	}

	public static void rewardedVideoLoaded ()
	{
		UnityBridge.OnRewardedVideoLoaded();
	}

	public static void rewardedVideoNoFill ()
	{
		UnityBridge.OnRewardedVideoNoFill();
	}

	public static void rewardedVideoOpened ()
	{
		UnityBridge.OnRewardedVideoOpened();
	}

}
