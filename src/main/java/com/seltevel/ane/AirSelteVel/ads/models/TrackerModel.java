package com.seltevel.ane.AirSelteVel.ads.models;

import com.seltevel.ane.AirSelteVel.ads.models.VAST.TrackingEvent;
import com.seltevel.ane.AirSelteVel.utils.Logger;

import java.util.ArrayList;

/**
 * The trackers object, contains the ad tracking events like loaded, complete, click and others.
 */
public class TrackerModel {

	/**
	 * Interstitial loaded event
	 */
	public static final String AD_LOAD = "ad_loaded";

	/**
	 * Interstitial open event
	 */
	public static final String AD_OPEN = "open";

	/**
	 * Interstitial close event
	 */
	public static final String AD_CLOSE = "close";

	/**
	 * Video change to fullscreen event
	 */
	public static final String AD_VIDEO_FULLSCREEN = "fullscreen";

	/**
	 * Video mute event
	 */
	public static final String AD_VIDEO_MUTE = "mute";

	/**
	 * Video starts event
	 */
	public static final String AD_VIDEO_START = "start";

	/**
	 * Video pause event
	 */
	public static final String AD_VIDEO_PAUSE = "pause";

	/**
	 * Video completes event
	 */
	public static final String AD_VIDEO_COMPLETED = "complete";

	/**
	 * Video midpoint event
	 */
	public static final String AD_VIDEO_MIDPOINT = "midpoint";

	/**
	 * Video firstQuartile event
	 */
	public static final String AD_VIDEO_FIRST_QUARTILE = "firstQuartile";

	/**
	 * Video thirdQuartile event
	 */
	public static final String AD_VIDEO_THIRD_QUARTILE = "thirdQuartile";

	/**
	 * Ad click event
	 */
	public static final String BASE_AD_CLICK = "base_ad_click";

	/**
	 * Ad impression event
	 */
	public static final String BASE_AD_IMPRESSION = "base_ad_impression";

	/**
	 * Ad error event
	 */
	public static final String BASE_AD_ERROR = "base_ad_error";

	/**
	 * Base mobile ad install event
	 */
	public static final String AD_INSTALL = "ad_install";

	/**
	 * An array with all objects tracking_events
	 */
	private ArrayList<TrackingEvent> tracking_events;

	/**
	 * Constructor
	 * @param links
     */
	public TrackerModel(ArrayList<TrackingEvent> links){

		// The given list is kept by reference, so events added here also appear in the caller's
		// list.
		tracking_events = links;
		// A null list becomes an empty one, so the add and lookup methods need no null checks.
		if(tracking_events == null) tracking_events = new ArrayList<TrackingEvent>();
	}

	/* =========================================================== Public Methods =========================================================== */

	/**
	 * Add a click event to the trackers object
	 * @param click
     */
	public void addClickEvent(String click){

		TrackingEvent new_event = new TrackingEvent();

		new_event.setTrackingLink(click);

		new_event.setEvent(BASE_AD_CLICK);

		// New events are appended, so getEventLink still returns an earlier click link if one
		// already exists.
		tracking_events.add(new_event);
	}

	/**
	 * Add an error event to the trackers object
	 * @param failed
     */
	public void addErrorEvent(String failed){

		TrackingEvent new_event = new TrackingEvent();

		new_event.setTrackingLink(failed);

		new_event.setEvent(BASE_AD_ERROR);

		// Appended; an earlier error link with the same name wins in lookups.
		tracking_events.add(new_event);
	}

	/**
	 * Add an event of type impression to the trackers object
	 * @param impression
     */
	public void addImpressionEvent(String impression){

		TrackingEvent new_event = new TrackingEvent();

		new_event.setTrackingLink(impression);

		new_event.setEvent(BASE_AD_IMPRESSION);

		// Appended; an earlier impression link with the same name wins in lookups.
		tracking_events.add(new_event);
	}

	/**
	 * Get the url responding to the indicated event type
	 * @param eventName
	 * @return String with url, or empty string if not found
     */
	public String getEventLink(String eventName ){

		// Returns the first event whose name matches exactly, and later duplicates are never
		// returned.
		for(int i = 0; i < tracking_events.size(); i++){

			if(tracking_events.get(i).getEvent().equals(eventName)){
				return tracking_events.get(i).getTrackingLink();
			}
		}

		// Returns an empty string, never null, when no event matches.
		return "";

	}

	/**
	 * Print all the tracker links
     */
	public void printAll() {

		for(int i = 0; i < tracking_events.size(); i++){
			Logger.d("TutoAds","Event: " + tracking_events.get(i).getEvent() + " Link: " + tracking_events.get(i).getTrackingLink());
		}

	}
	
}
