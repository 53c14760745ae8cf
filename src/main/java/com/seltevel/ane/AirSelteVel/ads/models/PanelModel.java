package com.seltevel.ane.AirSelteVel.ads.models;

import android.content.Context;

import com.seltevel.ane.AirSelteVel.ads.models.VAST.VASTModel;

/**
 * Inherit from base model, contains a single cached image
 */
public class PanelModel extends AdBaseModel {

	/**
	 * Constructor that needs the VAST object and the connection speed limit
	 * @param context
	 * @param customVAST
	 * @param connection_speed_limit
     */
	public PanelModel(Context context, VASTModel customVAST, int connection_speed_limit){

		this.context = context;
        this.VAST_Model = customVAST;
		// This is set before getImageMedia because the speed test compares against it.
		this.connection_speed_limit = connection_speed_limit;

		click_through = VAST_Model.getClickThroughLink();

		click_through_alternative = VAST_Model.getClickThroughAlternativeLink();

		tracker = VAST_Model.getEventTracker();

		media_file_image = this.getImageMedia(VAST_Model.getMediaFiles(), this.context.getResources().getDisplayMetrics(), VAST_Model.getSpeedTestLink(), VAST_Model.getSpeedTestSize());

		// Null when no image was selected or caching failed.
		file_dir_image = cacheFile(context, media_file_image, "AdolfPanel");

	}
}
