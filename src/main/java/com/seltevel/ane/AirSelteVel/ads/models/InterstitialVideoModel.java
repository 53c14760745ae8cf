package com.seltevel.ane.AirSelteVel.ads.models;

import android.content.Context;

import com.seltevel.ane.AirSelteVel.ads.models.VAST.VASTModel;

/**
 * Inherit from base model, contains a cached video file and a cached image
 */
public class InterstitialVideoModel extends AdBaseModel {

	/**
	 * The video_width int
	 */
	public int video_width;

	/**
	 * The video_height int
	 */
	public int video_height;

	/**
	 * Constructor that needs the VAST object and the connection speed limit
	 * @param context
	 * @param customVAST
	 * @param connection_speed_limit
     */
	public InterstitialVideoModel(Context context, VASTModel customVAST, int connection_speed_limit){

		this.context = context;

		this.VAST_Model = customVAST;

		// This is set before media selection because the speed tests compare against it.
		this.connection_speed_limit = connection_speed_limit;

		click_through = VAST_Model.getClickThroughLink();

		click_through_alternative = VAST_Model.getClickThroughAlternativeLink();

		tracker = VAST_Model.getEventTracker();

		media_file_image = this.getImageMedia(VAST_Model.getMediaFiles(), this.context.getResources().getDisplayMetrics(), VAST_Model.getSpeedTestLink(), VAST_Model.getSpeedTestSize());

		// A second speed test runs here, so the image and the video may come from different sizes.
		media_file_video = this.getVideoMedia(VAST_Model.getMediaFiles(), this.context.getResources().getDisplayMetrics() ,VAST_Model.getSpeedTestLink(), VAST_Model.getSpeedTestSize());

		// getVideoMedia returns null when there is no video of either size; the model then has no
		// video link, and the validity check refuses it.
		if (media_file_video != null) {
			video_height = media_file_video.getHeight();

			video_width = media_file_video.getWidth();

			video_duration = media_file_video.getDuration();
		}

		file_dir_video = cacheFile(context, media_file_video, "AdolfInterstitialVideo");

		// Both files share one folder, and their random names keep them apart.
		file_dir_image = cacheFile(context, media_file_image, "AdolfInterstitialVideo");

	}

}
