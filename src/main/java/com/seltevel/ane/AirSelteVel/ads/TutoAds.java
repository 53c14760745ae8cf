/*
 * Loads, queues and shows full-screen ads of three kinds (interstitial, interstitial video,
 * rewarded video) and hands panel ads to a TutoAdsPanel helper. Init must run first: it prepares
 * Data, builds the error-report link and the installed-app lists sent with every request, clears
 * the on-disk cache folder and starts a ten-second foreground poll on the shared main Handler.
 * Each Load method fetches VAST XML on a new thread, validates the resulting model's local media
 * files and links, and appends it to that type's synchronized queue, up to a per-type limit. Each
 * Show method checks the head of the queue, copies its links and tracking URLs into Intent extras,
 * removes it and starts the matching activity. Optional auto pre-cache loops on the same Handler
 * keep the queues topped up, choosing their next delay from success, idle or failure state, and
 * are paused and resumed as the app leaves and returns to the foreground.
 */
package com.seltevel.ane.AirSelteVel.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.seltevel.ane.AirSelteVel.ads.capping.Capping;
import com.seltevel.ane.AirSelteVel.ads.models.AdBaseModel;
import com.seltevel.ane.AirSelteVel.ads.models.InterstitialModel;
import com.seltevel.ane.AirSelteVel.ads.models.InterstitialVideoModel;
import com.seltevel.ane.AirSelteVel.ads.models.RewardedVideoModel;
import com.seltevel.ane.AirSelteVel.ads.models.VAST.VASTModel;
import com.seltevel.ane.AirSelteVel.events.EventDispatcher;
import com.seltevel.ane.AirSelteVel.events.InstallTracker;
import com.seltevel.ane.AirSelteVel.unity.UnityBridge;
import com.seltevel.ane.AirSelteVel.utils.Data;
import com.seltevel.ane.AirSelteVel.utils.DataStructures.AppData;
import com.seltevel.ane.AirSelteVel.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Every field and method here is static and no Activity lifecycle method is overridden, so callers
 * use the class directly rather than an instance.
 */
public class TutoAds extends Activity
{
	public static final String TUTO_ADS_TAG = "TutoAds";
	/**
	 * Sent as sdk_major_v and sdk_minor_v in both the ad load URL and the error-report URL.
	 */
	public static final int ADOLF_MAJOR_VERSION = 2;

    public static final int ADOLF_MINOR_VERSION = 3;
	/**
	 * Default for error_url; setErrorUrl replaces it and generateErrorLink appends the query
	 * string.
	 */
	public static final String BASE_ERROR_EVENT = "https://adstrck.seltevel.com/v2/error";

	/**
	 * Ad type codes used to pick the load URL path and to keep separate Capping lists per type;
	 * note that AD_TYPE_VIDEO is the code used for rewarded video.
	 */
	public static final int AD_TYPE_INTERSTITIAL = 0;
	public static final int AD_TYPE_VIDEO = 1;
	public static final int AD_TYPE_PANEL = 2;
	public static final int AD_TYPE_INTERSTITIAL_VIDEO = 3;

	/**
	 * Built once by generateErrorLink during Init and null before that, when getErrorEventLink
	 * falls back to error_url. Because it is never rebuilt, setErrorUrl must be called before Init
	 * to affect error reports.
	 */
	private static String error_event_link;
	private static String error_url = BASE_ERROR_EVENT;
	/**
	 * getAdLoadURL appends a type segment such as "interstitial?" and the query parameters
	 * directly to this base.
	 */
	private static String load_url = "https://get.adolf.tv/v2/load/";

	/**
	 * Created without a Looper argument, so it is bound to the looper of the thread that first
	 * loads this class. The foreground poll and every pre-cache loop run on it, and
	 * pauseAdPreCache clears everything pending on it.
	 */
	private static Handler mHandler = new Handler();
	/**
	 * Per-type FIFO queues of loaded models: loader threads append at the end while Show methods
	 * read and remove index 0 on the caller thread, which is why each list is wrapped in
	 * Collections.synchronizedList.
	 */
	private static List<InterstitialModel> interstitial_models = Collections.synchronizedList(new ArrayList<InterstitialModel>());
	private static List<InterstitialVideoModel> interstitial_video_models = Collections.synchronizedList(new ArrayList<InterstitialVideoModel>());
	private static List<RewardedVideoModel> rewarded_video_models = Collections.synchronizedList(new ArrayList<RewardedVideoModel>());

	/**
	 * Assigned in Init; the panel methods below need Init to have run first.
	 */
	private static TutoAdsPanel panel_ads;
	
	/**
	 * Set as the last step of Init; the canLoad checks refuse every load until then, while the
	 * Show methods do not check it.
	 */
	public static boolean initialized = false;
	
	/**
	 * At most one request per type is in flight: the flag is set on the caller thread before the
	 * loader thread starts and cleared by that thread when it finishes or catches an exception.
	 */
	private static boolean is_loading_interstitial = false;
	private static boolean is_loading_interstitial_video = false;
	private static boolean is_loading_rewarded_video = false;

	/**
	 * User switches for automatic pre-caching. Each loop checks its flag on every run and stops
	 * reposting itself once it is false, and the preLoad methods only load while it is true.
	 */
	private static boolean auto_pre_cache_interstitial = false;
	private static boolean auto_pre_cache_interstitial_video = false;
	private static boolean auto_pre_cache_rewarded_video = false;
	private static boolean auto_pre_cache_panel = false;

    /**
     * True once a loop for that type has been posted; only pauseAdPreCache resets them, which lets
     * resumeAdPreCache restart exactly the loops that were stopped.
     */
    private static boolean interstitial_pre_cache_running = false;
    private static boolean interstitial_video_pre_cache_running = false;
    private static boolean rewarded_video_pre_cache_running = false;
    private static boolean panel_pre_cache_running = false;

	/**
	 * Outcome of the most recent finished load per type, read by the loops to choose the failure
	 * delay.
	 */
	private static boolean failed_to_load_interstitial = false;
	private static boolean failed_to_load_interstitial_video = false;
	private static boolean failed_to_load_rewarded_video = false;

	/**
	 * Maximum queue length per type. For example, with the default 2 and two models queued,
	 * canLoadInterstitial returns false until one is shown.
	 */
	private static int cache_interstitial_limit = 2;
	private static int cache_interstitial_video_limit = 2;
	private static int cache_rewarded_video_limit = 2;

    /**
     * Passed to each model constructor at load time, so a change only affects models built
     * afterwards.
     */
    public static int connection_speed_limit = 200;

    /**
     * Loop delays in milliseconds: success after starting a load when the last attempt succeeded,
     * idle when the queue is full, failed whenever the last attempt failed.
     */
    private static int auto_cache_delay_success = 5000;
    private static int auto_cache_delay_idle = 20000;
    private static int auto_cache_delay_failed = 60000;

	/**
	 * Semicolon-separated, URL-encoded bundle IDs and app versions in matching order, built by
	 * Init and sent with every load. Each Init call appends to the existing text.
	 */
	private static String game_list ="";
	private static String game_version_list ="";

	/**
	 * Sent to the rewarded video activity as the is_video_closeable extra.
	 */
	private static Boolean is_video_closeable = false;

	/**
	 * Milliseconds (default 5000, that is 5 s); setInterstitialVideoDuration takes seconds and
	 * converts.
	 */
	private static int interstitial_video_duration = 5000;
	
	/**
	 * Depth-first delete: children go before their directory because File.delete only removes
	 * empty directories; for a plain file it simply deletes it.
	 */
	private static void DeleteFileRecursive(File fileOrDirectory)
	{
	    if (fileOrDirectory.isDirectory())
	    {
	        for (File child : fileOrDirectory.listFiles())
	        {
	            DeleteFileRecursive(child);
	        }
	    }

	    fileOrDirectory.delete();
	}
	
	/**
	 * Delegates to the panel helper, which exists only after Init.
	 */
	public static void HidePanel(Activity activity, Context _context, boolean is_big_panel)
	{
		panel_ads.HideAd(activity, _context, is_big_panel);
	}
	
	/**
	 * The order of the steps matters: Data is used by generateErrorLink and by the app-list loop,
	 * and initialized is set only after everything else so no load can start on half-built state.
	 */
	public static void Init(Context context)
	{
		UnityBridge.RequestProductionAppId();
		Data.init(context); // Data needs to be initialized first
		generateErrorLink(context); // generate error link

		// Removes this subfolder of the external cache directory and everything in it, so no files
		// from an earlier run remain while the queues start empty.
		DeleteFileRecursive(new File(context.getExternalCacheDir(), "Adolf"));
		// Starts the poll that pauses or resumes the pre-cache loops every ten seconds.
		appInForegroundRunnable(context);
		panel_ads = new TutoAdsPanel();

		InstallTracker.trackAndroid(context);

		// Example: apps com.a at version 1.0 and com.b at 2.1 give game_list "com.a;com.b" and
		// game_version_list "1.0;2.1"; dots survive URL encoding unchanged.
		ArrayList<AppData> apps = Data.getAppList(context);
		for (int x = 0; x < apps.size(); x++)
		{
			try
			{
				game_list += URLEncoder.encode(apps.get(x).getBundleID(), "UTF-8");
				game_version_list += URLEncoder.encode(apps.get(x).getAppVersion(), "UTF-8");
				// Separator only between entries, never after the last one.
				if (x+1 < apps.size())
				{
					game_list += ";";
					game_version_list += ";";
				}
			}
			catch (UnsupportedEncodingException e)
			{
			}
		}

		// From here on the canLoad checks can pass.
		initialized = true;
	}
	
	/**
	 * Starts at most one background fetch and, on the caller thread, also reports already queued
	 * ads right away. The worker builds the URL, parses the VAST response, validates the model,
	 * queues it and records it with Capping so later requests carry its IDs.
	 */
	public static void LoadInterstitial(final Context _context)
	{
		if (canLoadInterstitial())
		{
			// Set before the thread starts, so a second call made immediately after is refused by
			// canLoadInterstitial.
			is_loading_interstitial = true;
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					VASTModel VAST_Model = null;
					String load_link = getAdLoadURL(_context, AD_TYPE_INTERSTITIAL);
					try
					{
						URL url_link = new URL(load_link);
						URLConnection con = url_link.openConnection();

						DocumentBuilderFactory db_factory = DocumentBuilderFactory.newInstance();
						// Entity references stay as reference nodes in the DOM instead of being
						// replaced by their text.
						db_factory.setExpandEntityReferences(false);
						DocumentBuilder db_builder = db_factory.newDocumentBuilder();
						Document url_xml;
						// try-with-resources closes the connection stream even when parsing
						// throws.
						try (InputStream con_input = con.getInputStream())
						{
							url_xml = db_builder.parse(con_input);
						}

						// Merges adjacent text nodes so VASTModel reads each text value as a
						// single node.
						url_xml.getDocumentElement().normalize();

						VAST_Model = new VASTModel(url_xml);

						if (!VAST_Model.failedToFill())
						{
							// The model is built from the parsed VAST; isInterstitialModelValid
							// then checks that its image link names an existing file and its click
							// link is set.
							InterstitialModel tAdInterstitialModel = new InterstitialModel(_context, VAST_Model, connection_speed_limit);
							tAdInterstitialModel.load_link = load_link;
							// An invalid model is dropped here; the validation method has already
							// sent both the tracking error and the EventDispatcher error.
							if (isInterstitialModelValid(tAdInterstitialModel))
							{
								interstitial_models.add(tAdInterstitialModel);

								// Records creative, campaign and bundle IDs for this type;
								// getAdLoadURL and getURLParameters append the Capping lists to
								// later requests of the same type.
								Capping.addCreative(tAdInterstitialModel.VAST_Model.getCreativeId(), AD_TYPE_INTERSTITIAL);
								Capping.addCampaign(tAdInterstitialModel.VAST_Model.getCampaignId(), AD_TYPE_INTERSTITIAL);
								Capping.addGame(tAdInterstitialModel.VAST_Model.getBundleId(), AD_TYPE_INTERSTITIAL);
								Logger.d(TUTO_ADS_TAG, "Type: " + AD_TYPE_INTERSTITIAL + " cr: " + tAdInterstitialModel.VAST_Model.getCreativeId() + " ca: " + tAdInterstitialModel.VAST_Model.getCampaignId());

								// Sends the model's ad_loaded tracking URL once it is queued.
								TrackEvent.dispatchEvent(tAdInterstitialModel.tracker.getEventLink("ad_loaded"));

								EventDispatcher.interstitialLoaded();
								failed_to_load_interstitial = false;
							}
							else
							{
								failed_to_load_interstitial = true;
							}
						}
						else
						{
							EventDispatcher.interstitialNoFill();
							failed_to_load_interstitial = true;
						}
						// Reached on the success, invalid and no-fill paths alike, so a finished
						// request always frees the slot.
						is_loading_interstitial = false;
					}
					catch (IOException e)
					{
						// Opening or reading the connection lands here, including a malformed URL
						// since MalformedURLException is an IOException; VAST text is attached
						// only if the model had been built before the failure.
						String error_message = TrackEvent.buildErrorMessage(TUTO_ADS_TAG, "LoadInterstitial", "Interstitial Failed to parse VAST", VAST_Model != null ? VAST_Model.getVastString() : null, null, Log.getStackTraceString(e));
						TrackEvent.dispatchEventError(getErrorEventLink(), error_message);

						EventDispatcher.interstitialError("Interstitial Failed to parse VAST");
						is_loading_interstitial = false;
						failed_to_load_interstitial = true;
					}
					catch (Exception e)
					{
						// Any other exception, such as a parser or configuration error, is
						// reported the same way with a different message.
						String error_message = TrackEvent.buildErrorMessage(TUTO_ADS_TAG, "LoadInterstitial", "Interstitial Error while loading", VAST_Model != null ? VAST_Model.getVastString() : null, null, Log.getStackTraceString(e));
						TrackEvent.dispatchEventError(getErrorEventLink(), error_message);

						EventDispatcher.interstitialError("Interstitial Error while loading");
						is_loading_interstitial = false;
						failed_to_load_interstitial = true;
					}
				}
			});
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();
		}
		
		// On the caller thread: when no request is in flight and ads are queued, the loaded event
		// fires at once. Example: with 2 of 2 queued, canLoadInterstitial refuses,
		// is_loading_interstitial stays false and interstitialLoaded is dispatched.
		if (!is_loading_interstitial && interstitial_models.size() > 0)
		{
			EventDispatcher.interstitialLoaded();
		}
	}
	
	/**
	 * Same flow as LoadInterstitial, using the interstitial video queue, flags, Capping type and
	 * events.
	 */
	public static void LoadInterstitialVideo(final Context _context)
	{
		if (canLoadInterstitialVideo())
		{
			is_loading_interstitial_video = true;
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					VASTModel VAST_Model = null;
					String load_link = getAdLoadURL(_context, AD_TYPE_INTERSTITIAL_VIDEO);
					try
					{
						URL url_link = new URL(load_link);
						URLConnection con = url_link.openConnection();

						DocumentBuilderFactory db_factory = DocumentBuilderFactory.newInstance();
						db_factory.setExpandEntityReferences(false);
						DocumentBuilder db_builder = db_factory.newDocumentBuilder();
						Document url_xml;
						try (InputStream con_input = con.getInputStream())
						{
							url_xml = db_builder.parse(con_input);
						}

						url_xml.getDocumentElement().normalize();

						VAST_Model = new VASTModel(url_xml);

						if (!VAST_Model.failedToFill())
						{
							InterstitialVideoModel tAdInterstitialVideoModel = new InterstitialVideoModel(_context, VAST_Model, connection_speed_limit);
							tAdInterstitialVideoModel.load_link = load_link;
							// Validation here checks the video file, the image file and the click
							// link, in that order.
							if (isInterstitialVideoModelValid(tAdInterstitialVideoModel))
							{
								interstitial_video_models.add(tAdInterstitialVideoModel);

								Capping.addCreative(tAdInterstitialVideoModel.VAST_Model.getCreativeId(), AD_TYPE_INTERSTITIAL_VIDEO);
								Capping.addCampaign(tAdInterstitialVideoModel.VAST_Model.getCampaignId(), AD_TYPE_INTERSTITIAL_VIDEO);
								Capping.addGame(tAdInterstitialVideoModel.VAST_Model.getBundleId(), AD_TYPE_INTERSTITIAL_VIDEO);
								Logger.d(TUTO_ADS_TAG, "Type: " + AD_TYPE_INTERSTITIAL_VIDEO + " cr: " + tAdInterstitialVideoModel.VAST_Model.getCreativeId() + " ca: " + tAdInterstitialVideoModel.VAST_Model.getCampaignId());

								TrackEvent.dispatchEvent(tAdInterstitialVideoModel.tracker.getEventLink("ad_loaded"));

								EventDispatcher.interstitialVideoLoaded();
								failed_to_load_interstitial_video = false;
							}
							else
							{
								failed_to_load_interstitial_video = true;
							}
						}
						else
						{
							EventDispatcher.interstitialVideoNoFill();
							failed_to_load_interstitial_video = true;
						}
						is_loading_interstitial_video = false;
					}
					catch (IOException e)
					{
						String error_message = TrackEvent.buildErrorMessage(TUTO_ADS_TAG, "LoadInterstitialVideo", "Interstitial Video Failed to parse VAST", VAST_Model != null ? VAST_Model.getVastString() : null, null, Log.getStackTraceString(e));
						// Unlike the interstitial path, the stack trace is also written to the
						// local log.
						Logger.d(TUTO_ADS_TAG, Log.getStackTraceString(e));
						TrackEvent.dispatchEventError(getErrorEventLink(), error_message);

						EventDispatcher.interstitialVideoError("Interstitial Video Failed to parse VAST");
						is_loading_interstitial_video = false;
						failed_to_load_interstitial_video = true;
					}
					catch (Exception e)
					{
						String error_message = TrackEvent.buildErrorMessage(TUTO_ADS_TAG, "LoadInterstitialVideo", "Interstitial Video Error while loading", VAST_Model != null ? VAST_Model.getVastString() : null, null, Log.getStackTraceString(e));
						Logger.d(TUTO_ADS_TAG, Log.getStackTraceString(e));
						TrackEvent.dispatchEventError(getErrorEventLink(), error_message);

						EventDispatcher.interstitialVideoError("Interstitial Video Error while loading");
						is_loading_interstitial_video = false;
						failed_to_load_interstitial_video = true;
					}
				}
			});
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();
		}
		
		if (!is_loading_interstitial_video && interstitial_video_models.size() > 0)
		{
			EventDispatcher.interstitialVideoLoaded();
		}
	}
	
	/**
	 * The load URL is built now on the caller thread; fetching and caching happen inside
	 * TutoAdsPanel.
	 */
	public static void LoadPanel(Activity activity, Context _context)
	{
		panel_ads.LoadAd(activity, _context, getAdLoadURL(_context, AD_TYPE_PANEL));
	}
	
	/**
	 * Same flow as LoadInterstitial for rewarded video, which uses the AD_TYPE_VIDEO code for its
	 * URL path and Capping lists.
	 */
	public static void LoadRewardedVideo(final Context _context)
	{
		if (canLoadRewardedVideo())
		{
			is_loading_rewarded_video = true;
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					VASTModel VAST_Model = null;
					String load_link = getAdLoadURL(_context, AD_TYPE_VIDEO);
					try
					{
						URL url_link = new URL(load_link);
						URLConnection con = url_link.openConnection();

						DocumentBuilderFactory db_factory = DocumentBuilderFactory.newInstance();
						db_factory.setExpandEntityReferences(false);
						DocumentBuilder db_builder = db_factory.newDocumentBuilder();
						Document url_xml;
						try (InputStream con_input = con.getInputStream())
						{
							url_xml = db_builder.parse(con_input);
						}

						url_xml.getDocumentElement().normalize();

						VAST_Model = new VASTModel(url_xml);

						if (!VAST_Model.failedToFill())
						{
							RewardedVideoModel tAdRewardedVideoModel = new RewardedVideoModel(_context, VAST_Model, connection_speed_limit);
							tAdRewardedVideoModel.load_link = load_link;
							if (isRewardedVideoModelValid(tAdRewardedVideoModel))
							{
								rewarded_video_models.add(tAdRewardedVideoModel);

								Capping.addCreative(tAdRewardedVideoModel.VAST_Model.getCreativeId(), AD_TYPE_VIDEO);
								Capping.addCampaign(tAdRewardedVideoModel.VAST_Model.getCampaignId(), AD_TYPE_VIDEO);
								Capping.addGame(tAdRewardedVideoModel.VAST_Model.getBundleId(), AD_TYPE_VIDEO);
								Logger.d(TUTO_ADS_TAG, "Type: " + AD_TYPE_VIDEO + " cr: " + tAdRewardedVideoModel.VAST_Model.getCreativeId() + " ca: " + tAdRewardedVideoModel.VAST_Model.getCampaignId());

								TrackEvent.dispatchEvent(tAdRewardedVideoModel.tracker.getEventLink("ad_loaded"));

								EventDispatcher.rewardedVideoLoaded();
								failed_to_load_rewarded_video = false;
							}
							else
							{
								failed_to_load_rewarded_video = true;
							}
						}
						else
						{
							EventDispatcher.rewardedVideoNoFill();
							failed_to_load_rewarded_video = true;
						}
						is_loading_rewarded_video = false;
					}
					catch (IOException e)
					{
						String error_message = TrackEvent.buildErrorMessage(TUTO_ADS_TAG, "LoadRewardedVideo", "Rewarded Video Failed to parse VAST", VAST_Model != null ? VAST_Model.getVastString() : null, null, Log.getStackTraceString(e));
						Logger.d(TUTO_ADS_TAG, Log.getStackTraceString(e));
						TrackEvent.dispatchEventError(getErrorEventLink(), error_message);

						EventDispatcher.rewardedVideoError("Rewarded Video Failed to parse VAST");
						is_loading_rewarded_video = false;
						failed_to_load_rewarded_video = true;
					}
					catch (Exception e)
					{
						String error_message = TrackEvent.buildErrorMessage(TUTO_ADS_TAG, "LoadRewardedVideo", "Rewarded Video Error while loading", VAST_Model != null ? VAST_Model.getVastString() : null, null, Log.getStackTraceString(e));
						Logger.d(TUTO_ADS_TAG, Log.getStackTraceString(e));
						TrackEvent.dispatchEventError(getErrorEventLink(), error_message);

						EventDispatcher.rewardedVideoError("Rewarded Video Error while loading");
						is_loading_rewarded_video = false;
						failed_to_load_rewarded_video = true;
					}
				}
			});
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();
		}
		
		if (!is_loading_rewarded_video && rewarded_video_models.size() > 0)
		{
			EventDispatcher.rewardedVideoLoaded();
		}
	}
	
	/**
	 * You can call this method for showing interstitial
	 * @param context
	 */
	public static void ShowInterstitial(Context context)
	{
		// canShowInterstitial drops an invalid head model and dispatches the not-loaded error when
		// the queue is empty, so nothing happens here in those cases.
		if (canShowInterstitial())
		{
			Intent intent = new Intent(context, TutoAdsInterstitial.class);
			// Needed because the context may not be an Activity, and starting an activity from a
			// non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// All extras come from the head model; these keys must match the ones the interstitial
			// activity reads.
			intent.putExtra("link_to_image",interstitial_models.get(0).getImageLink());
			intent.putExtra("click_through",interstitial_models.get(0).getClickThroughLink());
			intent.putExtra("click_through_alternative",interstitial_models.get(0).getClickThroughAlternativeLink());
			intent.putExtra("event_impression",interstitial_models.get(0).tracker.getEventLink("base_ad_impression"));
			intent.putExtra("event_open", interstitial_models.get(0).tracker.getEventLink("open"));
			intent.putExtra("event_close", interstitial_models.get(0).tracker.getEventLink("close"));
			intent.putExtra("event_click", interstitial_models.get(0).tracker.getEventLink("base_ad_click"));
			intent.putExtra("event_error", interstitial_models.get(0).tracker.getEventLink("base_ad_error"));
			intent.putExtra("referrer",interstitial_models.get(0).VAST_Model.getReferrer());
			intent.putExtra("production_app_id",interstitial_models.get(0).VAST_Model.getProductionAppId());
			intent.putExtra("ad_bundle_id",interstitial_models.get(0).VAST_Model.getBundleId());

			// Removed before the activity starts, so each model is shown at most once.
			interstitial_models.remove(0);
			
			context.startActivity(intent);

			EventDispatcher.interstitialOpened();
			// Refills the queue only while auto pre-caching is on.
			if (auto_pre_cache_interstitial)
			{
				preLoadInterstitial(context);
			}
		}
		// No else: canShowInterstitial already dispatches the error event on failure
	}
	
	/**
	 * You can call this method for showing interstitial video
	 * @param context
	 */
	public static void ShowInterstitialVideo(Context context)
	{
		// canShowInterstitialVideo dispatches the not-loaded error whenever it returns false,
		// including after dropping an invalid head.
		if (canShowInterstitialVideo())
		{
			Intent intent = new Intent(context, TutoAdsInterstitialVideo.class);
			// CLEAR_TOP reuses an existing instance of the video activity in the task and finishes
			// any activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra("link_to_video",interstitial_video_models.get(0).getVideoLink());
			intent.putExtra("link_to_image",interstitial_video_models.get(0).getImageLink());
			// video_duration comes from the model, while interstitial_video_duration is the
			// configured value in milliseconds.
			intent.putExtra("video_duration",interstitial_video_models.get(0).getVideoDuration());
			intent.putExtra("click_through",interstitial_video_models.get(0).getClickThroughLink());
			intent.putExtra("click_through_alternative",interstitial_video_models.get(0).getClickThroughAlternativeLink());
			intent.putExtra("interstitial_video_duration",interstitial_video_duration);
			intent.putExtra("video_height",interstitial_video_models.get(0).video_height);
			intent.putExtra("video_width",interstitial_video_models.get(0).video_width);
			intent.putExtra("event_impression",interstitial_video_models.get(0).tracker.getEventLink("base_ad_impression"));
			intent.putExtra("event_open",interstitial_video_models.get(0).tracker.getEventLink("open"));
			intent.putExtra("event_close",interstitial_video_models.get(0).tracker.getEventLink("close"));
			intent.putExtra("event_click",interstitial_video_models.get(0).tracker.getEventLink("base_ad_click"));
			intent.putExtra("event_error", interstitial_video_models.get(0).tracker.getEventLink("base_ad_error"));
			intent.putExtra("event_video_start",interstitial_video_models.get(0).tracker.getEventLink("start"));
			intent.putExtra("event_video_first_quartile",interstitial_video_models.get(0).tracker.getEventLink("firstQuartile"));
			intent.putExtra("event_video_midpoint",interstitial_video_models.get(0).tracker.getEventLink("midpoint"));
			intent.putExtra("event_video_third_quartile",interstitial_video_models.get(0).tracker.getEventLink("thirdQuartile"));
			intent.putExtra("event_video_completed",interstitial_video_models.get(0).tracker.getEventLink("complete"));
			intent.putExtra("event_video_pause",interstitial_video_models.get(0).tracker.getEventLink("pause"));
			intent.putExtra("event_video_mute",interstitial_video_models.get(0).tracker.getEventLink("mute"));
			intent.putExtra("event_video_fullscreen",interstitial_video_models.get(0).tracker.getEventLink("fullscreen"));
			intent.putExtra("referrer",interstitial_video_models.get(0).VAST_Model.getReferrer());
			intent.putExtra("production_app_id",interstitial_video_models.get(0).VAST_Model.getProductionAppId());
			intent.putExtra("ad_bundle_id",interstitial_video_models.get(0).VAST_Model.getBundleId());

			context.startActivity(intent);

			EventDispatcher.interstitialVideoOpened();
			// Called while the shown model is still queued, so with a full queue
			// canLoadInterstitialVideo refuses here; the call after the removal below is the one
			// that can start a load. Both calls do nothing when auto pre-caching is off.
			preLoadInterstitialVideo(context);

			// The extras have already been copied into the Intent, so the model can be dropped
			// after startActivity.
			interstitial_video_models.remove(0);
			
			if (auto_pre_cache_interstitial_video)
			{
				preLoadInterstitialVideo(context);
			}
		}
	}
	
	public static void ShowPanel(Activity activity, Context _context, boolean is_big_panel)
	{
		panel_ads.ShowAd(activity, _context, is_big_panel);
	}
	
	/**
	 * You can call this method for showing rewarded video
	 * @param context
	 */
	public static void ShowRewardedVideo(Context context)
	{
		// Same steps as ShowInterstitialVideo, except that the opened event is dispatched before
		// the activity starts and the closeable flag is passed instead of a duration.
		if (canShowRewardedVideo())
		{
			Intent intent = new Intent(context, TutoAdsRewardedVideo.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra("link_to_video",rewarded_video_models.get(0).getVideoLink());
			intent.putExtra("link_to_image",rewarded_video_models.get(0).getImageLink());
			intent.putExtra("video_duration",rewarded_video_models.get(0).getVideoDuration());
			intent.putExtra("click_through",rewarded_video_models.get(0).getClickThroughLink());
			intent.putExtra("click_through_alternative",rewarded_video_models.get(0).getClickThroughAlternativeLink());
			intent.putExtra("is_video_closeable",is_video_closeable);
			intent.putExtra("video_height",rewarded_video_models.get(0).video_height);
			intent.putExtra("video_width",rewarded_video_models.get(0).video_width);
			intent.putExtra("event_impression",rewarded_video_models.get(0).tracker.getEventLink("base_ad_impression"));
			intent.putExtra("event_open",rewarded_video_models.get(0).tracker.getEventLink("open"));
			intent.putExtra("event_close",rewarded_video_models.get(0).tracker.getEventLink("close"));
			intent.putExtra("event_click",rewarded_video_models.get(0).tracker.getEventLink("base_ad_click"));
			intent.putExtra("event_error", rewarded_video_models.get(0).tracker.getEventLink("base_ad_error"));
			intent.putExtra("event_video_start",rewarded_video_models.get(0).tracker.getEventLink("start"));
			intent.putExtra("event_video_first_quartile",rewarded_video_models.get(0).tracker.getEventLink("firstQuartile"));
			intent.putExtra("event_video_midpoint",rewarded_video_models.get(0).tracker.getEventLink("midpoint"));
			intent.putExtra("event_video_third_quartile",rewarded_video_models.get(0).tracker.getEventLink("thirdQuartile"));
			intent.putExtra("event_video_completed",rewarded_video_models.get(0).tracker.getEventLink("complete"));
			intent.putExtra("event_video_pause",rewarded_video_models.get(0).tracker.getEventLink("pause"));
			intent.putExtra("event_video_mute",rewarded_video_models.get(0).tracker.getEventLink("mute"));
			intent.putExtra("event_video_fullscreen",rewarded_video_models.get(0).tracker.getEventLink("fullscreen"));
			intent.putExtra("referrer",rewarded_video_models.get(0).VAST_Model.getReferrer());
			intent.putExtra("production_app_id",rewarded_video_models.get(0).VAST_Model.getProductionAppId());
			intent.putExtra("ad_bundle_id",rewarded_video_models.get(0).VAST_Model.getBundleId());

			EventDispatcher.rewardedVideoOpened();
			context.startActivity(intent);

			// As with interstitial video, this runs before the removal, so only the call after it
			// can start a load when the queue was full.
			preLoadRewardedVideo(context);
			rewarded_video_models.remove(0);

			if (auto_pre_cache_rewarded_video)
			{
				preLoadRewardedVideo(context);
			}
		}
	}

	/**
	 * Polls every ten seconds on the shared Handler. The repost comes after the pause or resume
	 * call, so pauseAdPreCache clearing the Handler from inside this run does not stop the poll.
	 */
	public static void appInForegroundRunnable(final Context _context)
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				if (Data.inForeground(_context))
				{
					resumeAdPreCache(_context);
				}
				else
				{
					pauseAdPreCache();
				}
				mHandler.postDelayed(this, 10000);
            }
		};
		mHandler.post(r);
	}
	
	/**
	 * Stores the switch and, when it is on, posts a loop that refills the queue. Turning it off
	 * stops the loop at its next run, since the flag is checked before any repost. With the
	 * defaults (limit 2, delays 5 s, 20 s and 60 s): an empty queue after a success loads and runs
	 * again in 5 s, a full queue waits 20 s, and after a failure the wait is 60 s either way.
	 */
	public static void autoPreLoadInterstitialVideo(final Context _context, boolean state)
	{
        auto_pre_cache_interstitial_video = state;
        if (auto_pre_cache_interstitial_video)
		{
			interstitial_video_pre_cache_running = true;
			Runnable r = new Runnable()
			{
				public void run()
				{
					if (auto_pre_cache_interstitial_video)
					{
						if (interstitial_video_models.size() < cache_interstitial_video_limit)
						{
							preLoadInterstitialVideo(_context);
							// The load just started runs asynchronously, so this flag still holds
							// the result of the previous finished attempt.
							if (!failed_to_load_interstitial_video)
							{
								mHandler.postDelayed(this, auto_cache_delay_success);
							}
							else
							{
								mHandler.postDelayed(this, auto_cache_delay_failed);
							}
						}
						else
                        {
                            if (!failed_to_load_interstitial_video)
                            {
                                mHandler.postDelayed(this, auto_cache_delay_idle);
                            }
                            else
                            {
                                mHandler.postDelayed(this, auto_cache_delay_failed);
                            }
                        }
                    }
                }
			};
			mHandler.post(r);
		}
	}
	
	/**
	 * Same loop as autoPreLoadInterstitialVideo, using the interstitial queue, limit and failure
	 * flag.
	 */
	public static void autoPreLoadInterstitials(final Context _context, boolean state)
	{
        auto_pre_cache_interstitial = state;
        if (auto_pre_cache_interstitial)
		{
            interstitial_pre_cache_running = true;
			Runnable r = new Runnable()
			{
				public void run()
				{
					if (auto_pre_cache_interstitial)
					{
						if (interstitial_models.size() < cache_interstitial_limit)
						{
							preLoadInterstitial(_context);
                            if (!failed_to_load_interstitial)
                            {
                                mHandler.postDelayed(this, auto_cache_delay_success);
                            }
                            else
                            {
                                mHandler.postDelayed(this, auto_cache_delay_failed);
                            }
						}
						else
                        {
                            if (!failed_to_load_interstitial)
                            {
                                mHandler.postDelayed(this, auto_cache_delay_idle);
                            }
                            else
                            {
                                mHandler.postDelayed(this, auto_cache_delay_failed);
                            }
                        }
                    }
                }
			};
			mHandler.post(r);
		}
	}
	
	/**
	 * Panel loop: TutoAdsPanel's queue and limit are read directly, and with no failure flag here
	 * only the success and idle delays are used.
	 */
	public static void autoPreLoadPanel(final Context _context, boolean state)
	{
        auto_pre_cache_panel = state;
        if (auto_pre_cache_panel)
		{
            panel_pre_cache_running = true;
			Runnable r = new Runnable()
			{
				public void run()
				{
					if (auto_pre_cache_panel)
					{
						if (TutoAdsPanel.loaded_models.size() < TutoAdsPanel.cache_limit)
						{
							preLoadPanel(_context);
							mHandler.postDelayed(this, auto_cache_delay_success);
						}
						else
						{
							mHandler.postDelayed(this, auto_cache_delay_idle);
						}
					}
				}
			};
			mHandler.post(r);
		}
	}
	
	/**
	 * Same loop as autoPreLoadInterstitialVideo, using the rewarded video queue, limit and failure
	 * flag.
	 */
	public static void autoPreLoadRewardedVideo(final Context _context, boolean state)
	{
        auto_pre_cache_rewarded_video = state;
        if (auto_pre_cache_rewarded_video)
		{
            rewarded_video_pre_cache_running = true;
			Runnable r = new Runnable()
			{
				public void run()
				{
					if (auto_pre_cache_rewarded_video)
					{
						if (rewarded_video_models.size() < cache_rewarded_video_limit)
						{
							preLoadRewardedVideo(_context);
                            if (!failed_to_load_rewarded_video)
                            {
                                mHandler.postDelayed(this, auto_cache_delay_success);
                            }
                            else
                            {
                                mHandler.postDelayed(this, auto_cache_delay_failed);
                            }
						}
						else
                        {
                            if (!failed_to_load_rewarded_video)
                            {
                                mHandler.postDelayed(this, auto_cache_delay_idle);
                            }
                            else
                            {
                                mHandler.postDelayed(this, auto_cache_delay_failed);
                            }
                        }
					}
				}
			};
			mHandler.post(r);
		}
	}
	
	/**
	 * True only after Init, with no request in flight and the queue below its limit; for example,
	 * limit 2 with one queued model passes.
	 */
	private static boolean canLoadInterstitial()
	{
		if (!initialized)
		{
			return false;
		}

		return !is_loading_interstitial && cache_interstitial_limit > interstitial_models.size();
	}
	
	private static boolean canLoadInterstitialVideo()
	{
		if (!initialized)
		{
			return false;
		}

		return !is_loading_interstitial_video && cache_interstitial_video_limit > interstitial_video_models.size();
	}
	
	private static boolean canLoadRewardedVideo()
	{
		if (!initialized)
		{
			return false;
		}

		return !is_loading_rewarded_video && cache_rewarded_video_limit > rewarded_video_models.size();
	}
	
	/**
	 * Only the head is checked. A valid head returns true; an invalid head is removed without a
	 * further event here, since the validation method has already reported it, and an empty queue
	 * dispatches the not-loaded error. Each call drops at most one model.
	 */
	private static boolean canShowInterstitial()
	{
		if (interstitial_models.size() > 0 && isInterstitialModelValid(interstitial_models.get(0)))
		{
			return true;
		}
		else
		{
			if (interstitial_models.size() > 0)
			{
				interstitial_models.remove(0);
			}
			else
			{
				EventDispatcher.interstitialError("Interstitial not loaded");
			}
			return false;
		}
	}
	
	/**
	 * Unlike canShowInterstitial, the not-loaded error is dispatched in both failing cases, so an
	 * invalid head gives the validation error followed by this one.
	 */
	private static boolean canShowInterstitialVideo()
	{
		if (interstitial_video_models.size() > 0 && isInterstitialVideoModelValid(interstitial_video_models.get(0)))
		{
			return true;
		}
		else
		{
			if (interstitial_video_models.size() > 0)
			{
				interstitial_video_models.remove(0);
			}
			EventDispatcher.interstitialVideoError("Interstitial video not loaded");
			return false;
		}
	}
	
	/**
	 * Same rules as canShowInterstitialVideo for the rewarded video queue.
	 */
	private static boolean canShowRewardedVideo()
	{
		if (rewarded_video_models.size() > 0 && isRewardedVideoModelValid(rewarded_video_models.get(0)))
		{
			return true;
		}
		else
		{
			if (rewarded_video_models.size() > 0)
			{
				rewarded_video_models.remove(0);
			}
			EventDispatcher.rewardedVideoError("Rewarded video not loaded");
			return false;
		}
	}

	/**
	 * Example result: error_url +
	 * "?production_app_id=<id>&app_version=<v>&platform=<p>&sdk_major_v=2&sdk_minor_v=3"; the
	 * values are appended as returned, without URL encoding.
	 */
	private static void generateErrorLink(Context _context)
	{
		error_event_link = error_url;

		error_event_link += "?production_app_id=" + Data.getProductionID();
		error_event_link += "&app_version=" + Data.getAppVersion(_context);
		error_event_link += "&platform=" + Data.getPlatformName();
		error_event_link += "&sdk_major_v=" + ADOLF_MAJOR_VERSION;
		error_event_link += "&sdk_minor_v=" + ADOLF_MINOR_VERSION;
	}
	
	/**
	 * Base URL, then a type segment ending in '?', then the device and app parameters, then the
	 * Capping creative and campaign lists for that type. An unknown type adds no segment and no
	 * '?'.
	 */
	private static String getAdLoadURL(Context _context, int ad_type)
	{
		String result_url = load_url;
		switch (ad_type)
		{
			case AD_TYPE_VIDEO:
			{
				result_url += "video?";
				break;
			}
			case AD_TYPE_INTERSTITIAL:
			{
				result_url += "interstitial?";
				break;
			}
			case AD_TYPE_INTERSTITIAL_VIDEO:
			{
				result_url += "interstitial_video?";
				break;
			}
			case AD_TYPE_PANEL:
			{
				result_url += "panel?";
				break;
			}
		}
		result_url += getURLParameters(_context, ad_type);
		result_url += Capping.getCreativeList(ad_type);//Add creatives
		result_url += Capping.getCampaignList(ad_type);//Add campaigns
		// A URL longer than 2000 characters is cut to its first 2000, so the trailing Capping
		// lists are cut first, possibly in the middle of a value.
		if (result_url.length() > 2000)
		{
			result_url = result_url.substring(0,2000);
		}
		Logger.d(TUTO_ADS_TAG, result_url);
		return result_url;
	}

	public static String getErrorEventLink()
	{
		// Before Init there is no built link, so the bare error URL is used without a query
		// string.
		return error_event_link != null ? error_event_link: error_url;
	}

	private static final int getResource(Context _context, String which, String type)
	{
        // Looks up a resource ID by name and type in the app's own package; getIdentifier returns
        // 0 when none matches.
        return _context.getResources().getIdentifier(which, type, _context.getPackageName());
    }
	
	/**
	 * Starts with bundle_id and no leading '&' because getAdLoadURL has already ended the path
	 * with '?'.
	 */
	private static String getURLParameters(Context _context, int ad_type)
	{
		String result_url = "";

		result_url += "bundle_id=" + Data.getBundleID(_context);
		result_url += "&platform=" + Data.getPlatformName();
		result_url += "&app_id=" + Data.getProductionID();
		result_url += "&app_version=" + Data.getAppVersion(_context);
		result_url += "&sdk_major_v=" + ADOLF_MAJOR_VERSION;
		result_url += "&sdk_minor_v=" + ADOLF_MINOR_VERSION;
		result_url += "&android_version=" + Build.VERSION.RELEASE;
		result_url += "&android_api_level=" + Build.VERSION.SDK_INT;
		result_url += "&memory=" + Data.getTotalRAM();
		result_url += "&opengl_v=" + Data.getOpenGLVersion(_context);
		result_url += "&screen_h=" + Data.getScreenHeight(_context);
		result_url += "&screen_w=" + Data.getScreenWidth(_context);
		result_url += "&screen_dpi=" + Data.getScreenDPI(_context);
		result_url += "&bundle_ids=" + game_list;

		// The Capping game list for this ad type is placed between the installed bundle IDs and
		// their versions.
		result_url += Capping.getGameList(ad_type);
		result_url += "&bundle_ids_versions=" + game_version_list;
		
		return result_url;
	}

	/**
	 * The report goes to the model's own base_ad_error tracking link rather than the global error
	 * link, so the model and its tracker must be non-null, as they are for every caller here.
	 */
	private static void invalidVastModelError(AdBaseModel _ad_media, String function_name, String error_message)
	{
		String error = TrackEvent.buildErrorMessage(TUTO_ADS_TAG, function_name, error_message, _ad_media != null && _ad_media.VAST_Model != null ? _ad_media.VAST_Model.getVastString() : null, null, null);
		TrackEvent.dispatchEventError(_ad_media.tracker.getEventLink("base_ad_error"), error);
	}
	
	/**
	 * Checks in order: the image link is non-null, it names an existing non-directory file, and
	 * the click-through link is non-empty. The first failing check reports to tracking and to
	 * EventDispatcher and returns false. It runs both after loading and before showing, so a file
	 * removed in between is caught at show time.
	 */
	private static boolean isInterstitialModelValid(InterstitialModel _interstitial_model)
	{
		if (_interstitial_model.getImageLink() != null)
		{
			File image_file = new File(_interstitial_model.getImageLink());
			if (image_file.exists() && !image_file.isDirectory())
			{
				if (_interstitial_model.getClickThroughLink() != null && !_interstitial_model.getClickThroughLink().equals(""))
				{
					return true;
				}
				else
				{
					invalidVastModelError(_interstitial_model, "isInterstitialModelValid", "Interstitial click link is null or empty");
					EventDispatcher.interstitialError("Interstitial click link is null or empty");
					return false;
				}
			}
			else
			{
				invalidVastModelError(_interstitial_model, "isInterstitialModelValid", "Interstitial Image does not exist");
				EventDispatcher.interstitialError("Interstitial Image does not exist");
				return false;
			}
		}
		else
		{
			invalidVastModelError(_interstitial_model, "isInterstitialModelValid", "Interstitial Image link is null");
			EventDispatcher.interstitialError("Interstitial Image link is null");
			return false;
		}
	}
	
	/**
	 * Checks the video file first, then the image file, then the click-through link; each failure
	 * reports once and returns false.
	 */
	private static boolean isInterstitialVideoModelValid(InterstitialVideoModel _interstitial_video_model)
	{
		if (_interstitial_video_model.getVideoLink() != null)
		{
			File video_file = new File(_interstitial_video_model.getVideoLink());
			if (video_file.exists() && !video_file.isDirectory())
			{
				if (_interstitial_video_model.getImageLink() != null)
				{
					File image_file = new File(_interstitial_video_model.getImageLink());
					if (image_file.exists() && !image_file.isDirectory())
					{
						if (_interstitial_video_model.getClickThroughLink() != null && !_interstitial_video_model.getClickThroughLink().equals(""))
						{
							return true;
						}
						else
						{
							invalidVastModelError(_interstitial_video_model, "isInterstitialVideoModelValid", "Interstitial Video click link is null or empty");
							EventDispatcher.interstitialVideoError("Interstitial Video click link is null or empty");
							return false;
						}
					}
					else
					{
						invalidVastModelError(_interstitial_video_model, "isInterstitialVideoModelValid", "Interstitial Video image file does not exist");
						EventDispatcher.interstitialVideoError("Interstitial Video image file does not exist");
						return false;
					}
				}
				else
				{
					invalidVastModelError(_interstitial_video_model, "isInterstitialVideoModelValid", "Interstitial Video image link is null");
					EventDispatcher.interstitialVideoError("Interstitial Video image link is null");
					return false;
				}
			}
			else
			{
				invalidVastModelError(_interstitial_video_model, "isInterstitialVideoModelValid", "Interstitial Video file does not exist");
				EventDispatcher.interstitialVideoError("Interstitial Video file does not exist");
				return false;
			}
		}
		else
		{
			invalidVastModelError(_interstitial_video_model, "isInterstitialVideoModelValid", "Interstitial Video link is null");
			EventDispatcher.interstitialVideoError("Interstitial Video link is null");
			return false;
		}
	}
	
	/**
	 * Same three checks as the interstitial video version, with the click-through test written the
	 * other way round.
	 */
	private static boolean isRewardedVideoModelValid(RewardedVideoModel _rewarded_video_model)
	{
		if (_rewarded_video_model.getVideoLink() != null)
		{
			File video_file = new File(_rewarded_video_model.getVideoLink());
			if (video_file.exists() && !video_file.isDirectory())
			{
				if (_rewarded_video_model.getImageLink() != null)
				{
					File image_file = new File(_rewarded_video_model.getImageLink());
					if (image_file.exists() && !image_file.isDirectory())
					{
						if (_rewarded_video_model.getClickThroughLink() == null || _rewarded_video_model.getClickThroughLink().equals(""))
						{
							invalidVastModelError(_rewarded_video_model, "isRewardedVideoModelValid", "Rewarded Video click link is null or empty");
							EventDispatcher.rewardedVideoError("Rewarded Video click link is null or empty");
							return false;
						}
						else
						{
							return true;
						}
					}
					else
					{
						invalidVastModelError(_rewarded_video_model, "isRewardedVideoModelValid", "Rewarded Video image file does not exist");
						EventDispatcher.rewardedVideoError("Rewarded Video image file does not exist");
						return false;
					}
				}
				else
				{
					invalidVastModelError(_rewarded_video_model, "isRewardedVideoModelValid", "Rewarded Video image link is null");
					EventDispatcher.rewardedVideoError("Rewarded Video image link is null");
					return false;
				}
			}
			else
			{
				invalidVastModelError(_rewarded_video_model, "isRewardedVideoModelValid", "Rewarded Video file does not exist");
				EventDispatcher.rewardedVideoError("Rewarded Video file does not exist");
				return false;
			}
		}
		else
		{
			invalidVastModelError(_rewarded_video_model, "isRewardedVideoModelValid", "Rewarded Video link is null");
			EventDispatcher.rewardedVideoError("Rewarded Video link is null");
			return false;
		}
	}

	/**
	 * removeCallbacksAndMessages(null) drops every pending runnable on the shared Handler; when
	 * called from outside the foreground poll this also removes the poll's next run. The auto
	 * switches are kept, so resumeAdPreCache can restart the loops.
	 */
	public static void pauseAdPreCache()
	{
        mHandler.removeCallbacksAndMessages(null);
        interstitial_pre_cache_running = false;
        interstitial_video_pre_cache_running = false;
        rewarded_video_pre_cache_running = false;
        panel_pre_cache_running = false;
    }

	/**
	 * Loads only while auto pre-caching is on; called by the loops and by the Show methods.
	 */
	private static void preLoadInterstitial(Context _context)
	{
		if (auto_pre_cache_interstitial)
			LoadInterstitial(_context);
	}
	
	private static void preLoadInterstitialVideo(Context _context)
	{
		if (auto_pre_cache_interstitial_video)
			LoadInterstitialVideo(_context);
	}
	
	/**
	 * Passes no activity to LoadPanel.
	 */
	private static void preLoadPanel(Context _context)
	{
		if (auto_pre_cache_panel)
			LoadPanel(null, _context);
	}

	private static void preLoadRewardedVideo(Context _context)
	{
		if (auto_pre_cache_rewarded_video)
			LoadRewardedVideo(_context);
	}

	/**
	 * Restarts each enabled loop that pauseAdPreCache stopped; the running flags keep the
	 * ten-second poll from starting duplicate loops.
	 */
	public static void resumeAdPreCache(Context _context)
	{
		if (auto_pre_cache_interstitial && !interstitial_pre_cache_running)
		{
            autoPreLoadInterstitials(_context, auto_pre_cache_interstitial);
        }
		if (auto_pre_cache_rewarded_video && !rewarded_video_pre_cache_running)
		{
            autoPreLoadRewardedVideo(_context, auto_pre_cache_rewarded_video);
        }
		if (auto_pre_cache_interstitial_video && !interstitial_video_pre_cache_running)
		{
            autoPreLoadInterstitialVideo(_context, auto_pre_cache_interstitial_video);
        }
		if (auto_pre_cache_panel && !panel_pre_cache_running)
		{
            autoPreLoadPanel(_context, auto_pre_cache_panel);
        }
	}

	/**
	 * Delay in milliseconds, read by the loops at their next repost.
	 */
	public static void setAutoCacheDelayFailed(int delay)
	{
		auto_cache_delay_failed = delay;
	}

	public static void setAutoCacheDelayIdle(int delay)
	{
		auto_cache_delay_idle = delay;
	}

	public static void setAutoCacheDelaySuccess(int delay)
	{
		auto_cache_delay_success = delay;
	}

	public static void setCloseableVideo(Boolean is_closeable)
	{
		is_video_closeable = is_closeable;
	}

	/**
	 * Points the error reports at another server; the default is BASE_ERROR_EVENT.
	 */
	public static void setErrorUrl(String url)
	{
		// Only generateErrorLink during Init and the pre-Init fallback in getErrorEventLink read
		// this value.
		error_url = url;
	}

	/**
	 * Points the ad loads at another server; the type and the parameters follow this URL.
	 */
	public static void setLoadUrl(String url)
	{
		// Read on every getAdLoadURL call, so it applies from the next load; the type segment is
		// appended directly, so the default ends in '/'.
		load_url = url;
	}

	public static void setConnectionLimit(int limit)
	{
		connection_speed_limit = limit;
	}

	public static void setInterstitialCacheLimit(int limit)
	{
		// Checked at the next load or loop run; lowering it leaves models that are already queued
		// in place.
		cache_interstitial_limit = limit;
	}
	
	public static void setInterstitialVideoCacheLimit(int limit)
	{
		cache_interstitial_video_limit = limit;
	}
	
	public static void setInterstitialVideoDuration(int seconds)
	{
		// Example: 7 seconds gives 7000 ms.
		interstitial_video_duration = seconds * 1000;
	}
	
	public static void setPanelCacheLimit(int limit)
	{
		// Writes TutoAdsPanel's static limit directly, which the panel loop also reads.
		TutoAdsPanel.cache_limit = limit;
	}
	
	public static void setRewardedVideoCacheLimit(int limit)
	{
		cache_rewarded_video_limit = limit;
	}
}
