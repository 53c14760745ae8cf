package com.seltevel.ane.AirSelteVel.ads;

import com.seltevel.ane.AirSelteVel.utils.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the tracking links of the ads and sends error reports, each off the calling thread.
 */
public class TrackEvent {

	/**
	 * Calls a tracking link. An empty link, which TrackerModel gives for an event the VAST lacks, is
	 * skipped.
	 */
	public static void dispatchEvent(String link) {
		if (link == null || link.equals("")) return;
		send(link, null);
	}

	/**
	 * Sends an error message, as built by buildErrorMessage, to an error link.
	 */
	public static void dispatchEventError(String link, String message) {
		if (link == null || link.equals("")) return;
		send(link, message);
	}

	/**
	 * The error as JSON; null parts are left out.
	 */
	public static String buildErrorMessage(String tag, String function, String message, String vast, String file_link, String trace) {
		JSONObject json = new JSONObject();
		try {
			json.put("tag", tag);
			json.put("function", function);
			json.put("message", message);
			json.put("vast", vast);
			json.put("file", file_link);
			json.put("trace", trace);
		} catch (JSONException e) {
			Logger.d(TutoAds.TUTO_ADS_TAG, "TrackEvent::buildErrorMessage: " + e.getMessage());
		}
		return json.toString();
	}

	/**
	 * A GET of the link, or a POST of the body where there is one.
	 */
	private static void send(final String link, final String body) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(link).openConnection();
					if (body != null) {
						con.setDoOutput(true);
						con.setRequestMethod("POST");
						con.setRequestProperty("Content-Type", "application/json");
						try (OutputStream output = con.getOutputStream()) {
							output.write(body.getBytes("UTF-8"));
						}
					}
					Logger.d(TutoAds.TUTO_ADS_TAG, "TrackEvent: " + con.getResponseCode() + " " + link);
					con.disconnect();
				} catch (Exception e) {
					Logger.d(TutoAds.TUTO_ADS_TAG, "TrackEvent: failed " + link + " " + e.getMessage());
				}
			}
		});
		thread.start();
	}
}
