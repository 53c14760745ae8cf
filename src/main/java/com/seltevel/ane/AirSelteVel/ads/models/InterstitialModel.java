package com.seltevel.ane.AirSelteVel.ads.models;

import android.content.Context;

import com.seltevel.ane.AirSelteVel.ads.models.VAST.VASTModel;

/**
 * Inherit from base model, contains a single cached image
 */
public class InterstitialModel extends AdBaseModel {

	/**
	 * Constructor that needs the VAST object and the connection speed limit
	 * @param context
	 * @param customVAST
	 * @param connection_speed_limit
     */
	public InterstitialModel(Context context, VASTModel customVAST, int connection_speed_limit){

		this.VAST_Model = customVAST;
		this.context = context;
		// This is set before getImageMedia because the speed test compares against it, not against
		// the default of 200.
		this.connection_speed_limit = connection_speed_limit;

		click_through = this.VAST_Model.getClickThroughLink();

		click_through_alternative = this.VAST_Model.getClickThroughAlternativeLink();

		tracker = this.VAST_Model.getEventTracker();

		media_file_image = this.getImageMedia(this.VAST_Model.getMediaFiles(), this.context.getResources().getDisplayMetrics(), this.VAST_Model.getSpeedTestLink(), this.VAST_Model.getSpeedTestSize());

		// Null when no image was selected or caching failed, and getImageLink then returns null.
		file_dir_image = cacheFile(context, media_file_image, "AdolfInterstitial");

	}
}
