/*
 * Connects a Unity game to the native ad layer through static methods only. Configuration, load
 * and show calls from Unity are passed straight to NativeCalls, Data, InstallTracker or Logger.
 * The set*Events methods and setProductionAppIdRequest store a Unity GameObject name and method
 * names. The On* callbacks and RequestProductionAppId later use those names in
 * UnityPlayer.UnitySendMessage. A callback sends nothing and returns false until its names are
 * registered, so the matching setter must run before the native side reports events.
 */
package com.seltevel.ane.AirSelteVel.unity;

import android.app.Activity;
import android.content.Context;

import com.seltevel.ane.AirSelteVel.NativeCalls;
import com.seltevel.ane.AirSelteVel.events.InstallTracker;
import com.seltevel.ane.AirSelteVel.utils.Data;
import com.seltevel.ane.AirSelteVel.utils.Logger;
import com.unity3d.player.UnityPlayer;

public final class UnityBridge {

	/**
	 * One target object is shared by every event category. Each set*Events call and
	 * setProductionAppIdRequest overwrites it. For example, setInterstitialEvents("Ads", ...)
	 * followed by setPanelEvents("Panel", ...) sends interstitial messages to "Panel" as well.
	 */
	private static String event_object_name = null;
	/**
	 * Each method-name field stays null until its setter runs. A null name makes the matching On*
	 * method return false without messaging Unity. Passing null to a setter later switches that
	 * callback off again.
	 */
	private static String method_name_interstitial_loaded = null;
	private static String method_name_interstitial_opened = null;
	private static String method_name_interstitial_clicked = null;
	private static String method_name_interstitial_closed = null;
	private static String method_name_interstitial_no_fill = null;
	private static String method_name_interstitial_error = null;
	
	/**
	 * Written only by setInterstitialVideoEvents and read only by the OnInterstitialVideo*
	 * callbacks.
	 */
	private static String method_name_interstitial_video_loaded = null;
	private static String method_name_interstitial_video_opened = null;
	private static String method_name_interstitial_video_completed = null;
	private static String method_name_interstitial_video_closed = null;
	private static String method_name_interstitial_video_clicked = null;
	private static String method_name_interstitial_video_no_fill = null;
	private static String method_name_interstitial_video_error = null;
	
	/**
	 * Written only by setRewardedVideoEvents and read only by the OnRewardedVideo* callbacks.
	 */
	private static String method_name_rewarded_video_loaded = null;
	private static String method_name_rewarded_video_opened = null;
	private static String method_name_rewarded_video_completed = null;
	private static String method_name_rewarded_video_closed = null;
	private static String method_name_rewarded_video_clicked = null;
	private static String method_name_rewarded_video_no_fill = null;
	private static String method_name_rewarded_video_error = null;

	/**
	 * Written only by setPanelEvents and read only by the OnPanel* callbacks.
	 */
	private static String method_name_panel_loaded = null;
	private static String method_name_panel_show = null;
	private static String method_name_panel_click = null;
	private static String method_name_panel_no_fill = null;
	private static String method_name_panel_error = null;
	
	/**
	 * Read by RequestProductionAppId together with event_object_name.
	 */
	private static String method_name_production_app_id_request = null;
	
	/**
	 * The context is ignored and nothing is stored, because all state in this class is static.
	 */
	public UnityBridge(Context context) {

	}

	/**
	 * Builds a fresh instance on every call rather than returning a shared one. Since instances
	 * hold no state, any of them behaves the same.
	 */
	public static UnityBridge getInstance(Context context) {
		return new UnityBridge(context);
	}
	/**
	 * Initializes Adolf for use.
	 * 
	 * @param context
	 */
	public static void Init(Context context) {
		// The context is forwarded unchanged, and no check here prevents the other methods from
		// being called before this one.
		NativeCalls.InitAdolf(context);
	}
	
	/**
	 * The value is forwarded unchanged, with no range check.
	 */
	public static void InterstitialVideoDuration(int duration){
		NativeCalls.SetInterstitialVideoDuration(duration);
	}
	public static void SetCloseableVideo(Context context, boolean closeableState) {
		NativeCalls.SetCloseableVideo(context, closeableState);
	}
	
	/**
	 * This setter and the other capping setters pass their values straight through without
	 * validation. Zero or negative counts reach NativeCalls as given.
	 */
	public static void SetCappingPerGame(int times){
		NativeCalls.SetCappingPerGame(times);
	}
	
	public static void SetCappingPerCampaign(int times){
		NativeCalls.SetCappingPerCampaign(times);
	}
	
	public static void SetCappingPerCreative(int times){
		NativeCalls.SetCappingPerCreative(times);
	}
	
	/**
	 * The capping state toggles below each forward a single boolean, with no ordering requirement
	 * among them on this side.
	 */
	public static void SetGameCappingState(boolean state){
		NativeCalls.SetGameCappingState(state);
	}
	
	public static void SetCampaignCappingState(boolean state){
		NativeCalls.SetCampaignCappingState(state);
	}
	
	public static void SetCreativeCappingState(boolean state){
		NativeCalls.SetCreativeCappingState(state);
	}
	
	public static void SetGameInRowCappingState(boolean state){
		NativeCalls.SetGameInRowCappingState(state);
	}
	
	public static void SetCampaignInRowCappingState(boolean state){
		NativeCalls.SetCampaignInRowCappingState(state);
	}
	
	public static void SetCreativeInRowCappingState(boolean state){
		NativeCalls.SetCreativeInRowCappingState(state);
	}
	
	public static void SetGameMaxLoadsCappingState(boolean state){
		NativeCalls.SetGameMaxLoadsCappingState(state);
	}
	
	public static void SetCampaignMaxLoadsCappingState(boolean state){
		NativeCalls.SetCampaignMaxLoadsCappingState(state);
	}
	
	public static void SetCreativeMaxLoadsCappingState(boolean state){
		NativeCalls.SetCreativeMaxLoadsCappingState(state);
	}
	
	/**
	 * Forwards the in-row limit unchanged. The campaign variant is SetCampaignsInRowLimit, further
	 * down.
	 */
	public static void SetGameInRowLimit(int amount){
		NativeCalls.SetGameInRowLimit(amount);
	}
	
	public static void SetCreativeInRowLimit(int amount){
		NativeCalls.SetCreativeInRowLimit(amount);
	}
	
	/**
	 * Forwards the flag unchanged. The campaign variant is SetCampaignsCappedByAdType, further
	 * down.
	 */
	public static void SetGamesCappedByAdType(boolean state){
		NativeCalls.SetGamesCappedByAdType(state);
	}
	
	public static void SetCreativeCappedByAdType(boolean state){
		NativeCalls.SetCreativeCappedByAdType(state);
	}

	
	/**
	 * This and the next two methods forward an hour count together with the context. No conversion
	 * or bounds check happens here.
	 */
	public static void AutoCacheDelayFailed(Context context, int hours) {
		NativeCalls.AutoCacheDelayFailed(context, hours);
	}
	public static void AutoCacheDelaySuccess(Context context, int hours) {
		NativeCalls.AutoCacheDelaySuccess(context, hours);
	}
	public static void AutoCacheDelayIdle(Context context, int hours) {
		NativeCalls.AutoCacheDelayIdle(context, hours);
	}
	/**
	 * These auto-cache switches each forward one boolean per ad type along with the context.
	 */
	public static void AutoCacheInterstitialVideo(Context context, boolean state) {
		NativeCalls.AutoCacheInterstitialVideo(context, state);
	}
	public static void AutoCacheRewardedVideo(Context context, boolean state) {
		NativeCalls.AutoCacheRewardedVideo(context, state);
	}
	public static void AutoCacheInterstitial(Context context, boolean state) {
		NativeCalls.AutoCacheInterstitial(context, state);
	}
	public static void AutoCachePanel(Context context, boolean state) {
		NativeCalls.AutoCachePanel(context, state);
	}
	
	
	
	/**
	 * Writes through Logger.d. SetDebugMode sets print_debug_logs on that same Logger class.
	 */
	public static void Print(String tag, String message){
		Logger.d(tag, message);
	}
	/**
	 * Sets the no. of Interstitials to be cached at one time
	 * 
	 * @param limit
	 */
	public static void InterstitialCacheLimit(Context context, int limit) {
		// The limit is passed on unchanged, so zero or negative values are not filtered here.
		NativeCalls.InterstitialCacheLimit(context, limit);
	}

	/**
	 * Sets the no. of Rewarded Videos to be cached at one time
	 * 
	 * @param limit
	 */
	public static void RewardedVideoCacheLimit(Context context, int limit) {
		NativeCalls.RewardedVideoCacheLimit(context, limit);
	}
	
	/**
	 * Sets the no. of Interstitial Videos to be cached at one time
	 * 
	 * @param limit
	 */
	public static void InterstitialVideoCacheLimit(Context context, int limit) {
		NativeCalls.InterstitialVideoCacheLimit(context, limit);
	}

	/**
	 * Sets the no. of Panels to be cached at one time
	 * 
	 * @param limit
	 */
	public static void PanelCacheLimit(Context context, int limit) {
		NativeCalls.PanelCacheLimit(context, limit);
	}

	/**
	 * Overwrites the shared event_object_name as well. Calling this after a set*Events method
	 * redirects that category's callbacks to obj_name too.
	 */
	public static void setProductionAppIdRequest(String obj_name, String call) {
		event_object_name = obj_name;
		method_name_production_app_id_request = call;
	}

	/**
	 * Sets the names of the methods to be called in Unity when Interstitial
	 * events occur.
	 * 
	 * @param obj_name
	 * @param call_loaded
	 * @param call_opened
	 * @param call_clicked
	 * @param call_closed
	 * @param call_no_fill
	 * @param call_error
	 */
	public static void setInterstitialEvents(String obj_name, String call_loaded, String call_opened, String call_clicked, String call_closed,
			String call_no_fill, String call_error) {
		// The shared target is replaced first. Every interstitial method name is then overwritten,
		// including with null when a caller omits one.
		event_object_name = obj_name;
		method_name_interstitial_loaded = call_loaded;
		method_name_interstitial_opened = call_opened;
		method_name_interstitial_clicked = call_clicked;
		method_name_interstitial_closed = call_closed;
		method_name_interstitial_no_fill = call_no_fill;
		method_name_interstitial_error = call_error;
	}
	
	/**
	 * Sets the names of the methods to be called in Unity when Interstitial
	 * Video events occur.
	 * 
	 * @param obj_name
	 * @param call_loaded
	 * @param call_opened
	 * @param call_closed
	 * @param call_completed
	 * @param call_clicked
	 * @param call_no_fill
	 * @param call_error
	 */
	public static void setInterstitialVideoEvents(String obj_name, String call_loaded, String call_opened, String call_closed, String call_completed,
			String call_clicked, String call_no_fill, String call_error) {
		// The parameters take closed before completed, which is not the order the fields are
		// declared in. Unity callers must pass names in this parameter order, or the closed and
		// completed messages will be swapped.
		event_object_name = obj_name;
		method_name_interstitial_video_loaded = call_loaded;
		method_name_interstitial_video_opened = call_opened;
		method_name_interstitial_video_closed = call_closed;
		method_name_interstitial_video_completed = call_completed;
		method_name_interstitial_video_clicked = call_clicked;
		method_name_interstitial_video_no_fill = call_no_fill;
		method_name_interstitial_video_error = call_error;
	}
	
	/**
	 * Sets the names of the methods to be called in Unity when Rewarded Video
	 * events occur.
	 * 
	 * @param obj_name
	 * @param call_loaded
	 * @param call_opened
	 * @param call_closed
	 * @param call_completed
	 * @param call_clicked
	 * @param call_no_fill
	 * @param call_error
	 */
	public static void setRewardedVideoEvents(String obj_name, String call_loaded, String call_opened, String call_closed, String call_completed,
			String call_clicked, String call_no_fill, String call_error) {
		// Uses the same parameter order as the interstitial video setter, with closed before
		// completed. The shared target object is overwritten here too.
		event_object_name = obj_name;
		method_name_rewarded_video_loaded = call_loaded;
		method_name_rewarded_video_opened = call_opened;
		method_name_rewarded_video_closed = call_closed;
		method_name_rewarded_video_completed = call_completed;
		method_name_rewarded_video_clicked = call_clicked;
		method_name_rewarded_video_no_fill = call_no_fill;
		method_name_rewarded_video_error = call_error;
	}

	/**
	 * Sets the names of the methods to be called in Unity when Panel
	 * events occur.
	 * 
	 * @param obj_name
	 * @param call_loaded
	 * @param call_show
	 * @param call_clicked
	 * @param call_no_fill
	 * @param call_error
	 */
	public static void setPanelEvents(String obj_name, String call_loaded, String call_show, String call_clicked, String call_no_fill, String call_error) {
		// call_show and call_clicked are stored in method_name_panel_show and
		// method_name_panel_click. OnPanelShow and OnPanelClick read those fields.
		event_object_name = obj_name;
		method_name_panel_loaded = call_loaded;
		method_name_panel_show = call_show;
		method_name_panel_click = call_clicked;
		method_name_panel_no_fill = call_no_fill;
		method_name_panel_error = call_error;
	}

	/**
	 * Sets the production app ID for the app.
	 * 
	 * @param app_id
	 */
	public static void SetProductionAppId(String app_id) {
		// Stores the ID through Data.setProductionID without reading or changing any field of this
		// class.
		Data.setProductionID(app_id);
	}

	/**
	 * Asks Unity for the production app ID.
	 * 
	 * @return true if the request message was sent
	 */
	public static boolean RequestProductionAppId() {
		// Both the object name and the request method name must be set. A true result only means
		// the message was handed to UnitySendMessage, not that Unity has replied. The request
		// carries an empty payload.
		if (event_object_name != null && method_name_production_app_id_request != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_production_app_id_request, "");
			return true;
		}

		return false;
	}

	/**
	 * Sets the install tracking URL.
	 * 
	 * @param url
	 */
	public static void SetTrackingUrl(String url) {
		// The URL is passed on unchanged to InstallTracker.
		InstallTracker.setTrackingUrl(url);
	}

	/**
	 * Sets the debugging mode.
	 * 
	 * @param enabled
	 */
	public static void SetDebugMode(boolean enabled) {
		// Writes Logger's public static flag directly. The change therefore affects every later
		// Logger call in the process, not only Print.
		Logger.print_debug_logs = enabled;
	}

	/**
	 * Loads an interstitial ad.
	 * 
	 * @param context
	 */
	public static void LoadInterstitial(Context context) {
		// The load and show methods below forward the context unchanged, on whatever thread Unity
		// calls them from.
		NativeCalls.LoadInterstitial(context);
	}

	/**
	 * Shows a loaded Interstitial ad.
	 * 
	 * @param context
	 */
	public static void ShowInterstitial(Context context) {
		// No check here that an interstitial has finished loading.
		NativeCalls.ShowInterstitial(context);
	}
	
	/**
	 * Loads an interstitial video ad.
	 * 
	 * @param context
	 */
	public static void LoadInterstitialVideo(Context context) {
		// Same forwarding pattern as LoadInterstitial, for the interstitial video type.
		NativeCalls.LoadInterstitialVideo(context);
	}
	
	/**
	 * Shows a loaded interstitial video ad.
	 * 
	 * @param context
	 */
	public static void ShowInterstitialVideo(Context context) {
		NativeCalls.ShowInterstitialVideo(context);
	}
	

	/**
	 * Loads a rewarded video ad.
	 * 
	 * @param context
	 */
	public static void LoadRewardedVideo(Context context) {
		// Same forwarding pattern as the other load methods, for rewarded video.
		NativeCalls.LoadRewardedVideo(context);
	}

	/**
	 * Shows a loaded rewarded video ad.
	 * 
	 * @param context
	 */
	public static void ShowRewardedVideo(Context context) {
		NativeCalls.ShowRewardedVideo(context);
	}

	/**
	 * Sets whether campaigns are capped by ad type.
	 * 
	 * @param enabled
	 */
	public static void SetCampaignsCappedByAdType(boolean enabled) {
		// Campaign counterpart of SetGamesCappedByAdType and SetCreativeCappedByAdType.
		NativeCalls.SetCampaignsCappedByAdType(enabled);
	}

	/**
	 * Limits the amount of campaigns shown in a row.
	 * 
	 * @param amount
	 */
	public static void SetCampaignsInRowLimit(int amount) {
		// Campaign counterpart of SetGameInRowLimit and SetCreativeInRowLimit.
		NativeCalls.SetCampaignsInRowLimit(amount);
	}

	/**
	 * Loads a Panel ad.
	 * 
	 * @param activity
	 * @param context
	 */
	public static void LoadPanel(Activity activity, Context context) {
		// Unlike the other load methods, this runs on the caller's thread; it is not posted to the
		// UI thread.
		NativeCalls.LoadPanel(activity, context);
	}

	/**
	 * Shows the loaded Panel ad on the UI thread.
	 * 
	 * @param _activity
	 * @param _context
	 * @param _animated
	 */
	public static void ShowPanel(final Activity _activity, final Context _context, final boolean _animated) {
		// The task is posted to the UI thread of UnityPlayer.currentActivity rather than
		// _activity, although _activity is still what reaches NativeCalls. The method returns
		// before the panel is shown. The parameters are final so that the anonymous Runnable can
		// capture them.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				NativeCalls.ShowPanel(_activity, _context, _animated);
			}
		});
	}

	/**
	 * Mirrors ShowPanel: the work is posted to the UI thread of UnityPlayer.currentActivity and
	 * runs asynchronously after this method returns.
	 */
	public static void HidePanel(final Activity _activity, final Context _context, final boolean _animated) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				NativeCalls.HidePanel(_activity, _context, _animated);
			}
		});
	}
	/**
	 * Limits the connection speed to a set limit
	 * 
	 */
	
	public static void ConnectionSpeedLimit(Context context, int state){
		// The int named state is forwarded unchanged. Its meaning is decided by NativeCalls.
		NativeCalls.ConnectionSpeedLimit(context, state);
	}
	

	/**
	 * The On* methods are all built the same way. They check event_object_name and their own
	 * method name, send an empty string for non-error events, and return whether a message was
	 * sent.
	 */
	public static boolean OnPanelLoaded() {
		if (event_object_name != null && method_name_panel_loaded != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_loaded, "");
			return true;
		}

		return false;
	}

	/**
	 * Sends to the name registered as call_show in setPanelEvents.
	 */
	public static boolean OnPanelShow() {
		if (event_object_name != null && method_name_panel_show != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_show, "");
			return true;
		}

		return false;
	}

	/**
	 * Uses method_name_panel_click, which setPanelEvents fills from its call_clicked parameter.
	 */
	public static boolean OnPanelClick() {
		if (event_object_name != null && method_name_panel_click != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_click, "");
			return true;
		}

		return false;
	}

	/**
	 * Returns false if setPanelEvents was never called or if call_no_fill was null.
	 */
	public static boolean OnPanelNoFill() {
		if (event_object_name != null && method_name_panel_no_fill != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_no_fill, "");
			return true;
		}

		return false;
	}

	/**
	 * The error text is sent to Unity unchanged as the message parameter.
	 */
	public static boolean OnPanelError(String message) {
		if (event_object_name != null && method_name_panel_error != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_panel_error, message);
			return true;
		}

		return false;
	}

	/**
	 * The interstitial callbacks depend on setInterstitialEvents having run after any earlier call
	 * that changed event_object_name.
	 */
	public static boolean OnInterstitialLoaded() {
		if (event_object_name != null && method_name_interstitial_loaded != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_loaded, "");
			return true;
		}

		return false;
	}

	/**
	 * Sends an empty string to Unity's opened handler.
	 */
	public static boolean OnInterstitialOpened() {
		if (event_object_name != null && method_name_interstitial_opened != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_opened, "");
			return true;
		}

		return false;
	}

	/**
	 * Returns false without sending if the clicked name is unset.
	 */
	public static boolean OnInterstitialClicked() {
		if (event_object_name != null && method_name_interstitial_clicked != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_clicked, "");
			return true;
		}

		return false;
	}

	/**
	 * Sends an empty string to the name registered as call_closed.
	 */
	public static boolean OnInterstitialClosed() {
		if (event_object_name != null && method_name_interstitial_closed != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_closed, "");
			return true;
		}

		return false;
	}

	/**
	 * Same guard as the other interstitial callbacks, checked against the no-fill name.
	 */
	public static boolean OnInterstitialNoFill() {
		if (event_object_name != null && method_name_interstitial_no_fill != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_no_fill, "");
			return true;
		}

		return false;
	}

	/**
	 * The message string is forwarded unchanged as the Unity payload.
	 */
	public static boolean OnInterstitialError(String message) {
		if (event_object_name != null && method_name_interstitial_error != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_error, message);
			return true;
		}

		return false;
	}
	
	/**
	 * The interstitial video callbacks read the fields filled by setInterstitialVideoEvents.
	 */
	public static boolean OnInterstitialVideoLoaded() {
		if (event_object_name != null && method_name_interstitial_video_loaded != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_video_loaded, "");
			return true;
		}

		return false;
	}

	/**
	 * Returns true only after UnitySendMessage has been called.
	 */
	public static boolean OnInterstitialVideoOpened() {
		if (event_object_name != null && method_name_interstitial_video_opened != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_video_opened, "");
			return true;
		}

		return false;
	}

	/**
	 * Sends nothing if call_clicked was registered as null.
	 */
	public static boolean OnInterstitialVideoClicked() {
		if (event_object_name != null && method_name_interstitial_video_clicked != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_video_clicked, "");
			return true;
		}

		return false;
	}

	/**
	 * Sends to the name that setInterstitialVideoEvents received in its call_closed position.
	 */
	public static boolean OnInterstitialVideoClosed() {
		if (event_object_name != null && method_name_interstitial_video_closed != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_video_closed, "");
			return true;
		}

		return false;
	}

	/**
	 * Sends to the name that setInterstitialVideoEvents received in its call_completed position.
	 */
	public static boolean OnInterstitialVideoCompleted() {
		if (event_object_name != null && method_name_interstitial_video_completed != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_video_completed, "");
			return true;
		}

		return false;
	}

	/**
	 * An unset object name or method name yields false.
	 */
	public static boolean OnInterstitialVideoNoFill() {
		if (event_object_name != null && method_name_interstitial_video_no_fill != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_video_no_fill, "");
			return true;
		}

		return false;
	}

	/**
	 * The error text is forwarded unchanged as the payload.
	 */
	public static boolean OnInterstitialVideoError(String message) {
		if (event_object_name != null && method_name_interstitial_video_error != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_interstitial_video_error, message);
			return true;
		}

		return false;
	}

	/**
	 * The rewarded video callbacks read the fields filled by setRewardedVideoEvents.
	 */
	public static boolean OnRewardedVideoLoaded() {
		if (event_object_name != null && method_name_rewarded_video_loaded != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_rewarded_video_loaded, "");
			return true;
		}

		return false;
	}

	/**
	 * Sends an empty payload to the opened handler.
	 */
	public static boolean OnRewardedVideoOpened() {
		if (event_object_name != null && method_name_rewarded_video_opened != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_rewarded_video_opened, "");
			return true;
		}

		return false;
	}

	/**
	 * Returns false without sending if the clicked name is unset.
	 */
	public static boolean OnRewardedVideoClicked() {
		if (event_object_name != null && method_name_rewarded_video_clicked != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_rewarded_video_clicked, "");
			return true;
		}

		return false;
	}

	/**
	 * Uses the name passed as call_closed, which comes before call_completed in the setter's
	 * parameters.
	 */
	public static boolean OnRewardedVideoClosed() {
		if (event_object_name != null && method_name_rewarded_video_closed != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_rewarded_video_closed, "");
			return true;
		}

		return false;
	}

	/**
	 * Uses the name passed as call_completed. The completion event itself carries no payload.
	 */
	public static boolean OnRewardedVideoCompleted() {
		if (event_object_name != null && method_name_rewarded_video_completed != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_rewarded_video_completed, "");
			return true;
		}

		return false;
	}

	/**
	 * Returns false when no no-fill handler name is registered.
	 */
	public static boolean OnRewardedVideoNoFill() {
		if (event_object_name != null && method_name_rewarded_video_no_fill != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_rewarded_video_no_fill, "");
			return true;
		}

		return false;
	}

	/**
	 * Passes the error text to Unity unchanged; nothing is sent unless both names are set.
	 */
	public static boolean OnRewardedVideoError(String message) {
		if (event_object_name != null && method_name_rewarded_video_error != null) {
			UnityPlayer.UnitySendMessage(event_object_name, method_name_rewarded_video_error, message);
			return true;
		}

		return false;
	}
}
