package com.seltevel.ane.AirSelteVel.ads.models;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.seltevel.ane.AirSelteVel.ads.TrackEvent;
import com.seltevel.ane.AirSelteVel.ads.TutoAds;
import com.seltevel.ane.AirSelteVel.ads.models.VAST.MediaFile;
import com.seltevel.ane.AirSelteVel.ads.models.VAST.VASTModel;
import com.seltevel.ane.AirSelteVel.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Base ad model built from a VAST model: click through links, trackers, speed limit and the cached media files.
 * Subclasses pick and cache the media they need.
 */
public class AdBaseModel {

	/**
	 * String for high quality images
	 */
	private final static String CONNECTION_HIGH = "original";
	/**
	 * String for medium quality images
	 */
	private final static String CONNECTION_MEDIUM = "large";
	/**
	 * String for low quality images
	 */
	private final static String CONNECTION_SLOW = "small";
	/**
	 * Char sequence
	 */
	private static final String CHAR_SEQUENCE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/**
	 * The context
	 */
	public Context context;
	/**
	 * The file_dir_playable string
	 */
	public String file_dir_playable;
	/**
	 * The file_dir_video string
	 */
	public String file_dir_video;
	/**
	 * The file_dir_image string
	 */
	public String file_dir_image;
	/**
	 * The media_file_image object
	 */
	public MediaFile media_file_image;
	/**
	 * The media_file_video object
	 */
	public MediaFile media_file_video;
	/**
	 * The media_playable object
	 */
	public MediaFile media_playable;
	/**
	 * The VAST_Model object
	 */
	public VASTModel VAST_Model;
	/**
	 * The click_through string
	 */
	public String click_through;
	/**
	 * The click_through_alternative string
	 */
	public String click_through_alternative;
	/**
	 * The tracker object
	 */
	public TrackerModel tracker;
	/**
	 * The load_link string
	 */
	public String load_link;
	/**
	 * The connection_speed_limit int
	 */
	public int connection_speed_limit = 200;
	/**
	 * The video_duration
	 */
	public int video_duration;
	/* =========================================================== Public Methods =========================================================== */

	/**
	 * Download the media file and store it in the cache folder
	 * @param context
	 * @param file
	 * @param folder
	 * @return cached file path
	 */
	public String cacheFile(Context context, MediaFile file, String folder){

		//Check if file can be cached
		if(file == null || file.getLinkToFile() == null || file.getLinkToFile().equals("")) return null;

		// Files go under the app's external cache dir in "Adolf/<folder>", so models that pass the
		// same folder name share one directory.
		File path = new File(context.getExternalCacheDir(), "Adolf/" + folder);

		//Make sure that the cache dir exists
		if (!path.exists() && !path.mkdirs()) {
			// An existing folder passes this check; only a missing folder that mkdirs cannot
			// create makes the method return null.
			String error = TrackEvent.buildErrorMessage("AdBaseModel","cacheFile","Unable to create directories for cache",null,null,null);
			TrackEvent.dispatchEventError(TutoAds.getErrorEventLink(),error);
		    return null;
		}

		try {

		    // The whole response is read into memory before anything is written, which is why
		    // OutOfMemoryError is caught below. A failed download leaves no partial file.
		    byte[] download_packet;
		    URL file_url = new URL(file.getLinkToFile());
		    URLConnection connection = file_url.openConnection();
		    try (InputStream input = connection.getInputStream()) {
		        download_packet = IOUtils.toByteArray(input);
		    }

		    // The first type check that matches decides the name prefix. The 15-character random
		    // suffix keeps repeated downloads of the same link from overwriting each other.
		    if(file.isImage()) return createFile(path + File.separator + "Image_" + randomString(15) + "." + file.getExtension(), download_packet);
		    else if(file.isVideo()) return createFile(path + File.separator + "Video_" + randomString(15) + "." + file.getExtension(), download_packet);
		    else if(file.isPlayable()) return createFile(path + File.separator + "Playable_" + randomString(15) + "." + file.getExtension(), download_packet);
		} catch (java.lang.OutOfMemoryError e) {
			String trace = Log.getStackTraceString(e);
			String error = TrackEvent.buildErrorMessage("AdBaseModel","cacheFile","OutOfMemoryError",null, file.getLinkToFile(),trace);
			TrackEvent.dispatchEventError(TutoAds.getErrorEventLink(),error);
			return null;
		} catch (NumberFormatException e) {
			String trace = Log.getStackTraceString(e);
			String error = TrackEvent.buildErrorMessage("AdBaseModel","cacheFile","NumberFormatException",null, file.getLinkToFile(),trace);
			TrackEvent.dispatchEventError(TutoAds.getErrorEventLink(),error);
			return null;
		} catch (IOException e) {
			String trace = Log.getStackTraceString(e);
			String error = TrackEvent.buildErrorMessage("AdBaseModel","cacheFile","IOException",null, file.getLinkToFile(),trace);
			TrackEvent.dispatchEventError(TutoAds.getErrorEventLink(),error);
			return null;
		} catch (Exception e) {
			String trace = Log.getStackTraceString(e);
			String error = TrackEvent.buildErrorMessage("AdBaseModel","cacheFile","Exception",null, file.getLinkToFile(),trace);
			TrackEvent.dispatchEventError(TutoAds.getErrorEventLink(),error);
			return null;
		}

		// Only a file that is none of the three types reaches this point; a failed download
		// returns null from its catch block above.
		String error = TrackEvent.buildErrorMessage("AdBaseModel","cacheFile","Invalid file type",null, file.getLinkToFile(),"MediaFile type: " + file.getType());
		TrackEvent.dispatchEventError(TutoAds.getErrorEventLink(),error);

		return null;
	}

	/**
	 * Get a link of the click through alternative for the current base ad model VAST
	 * @return string with the link
	 */
	public String getClickThroughAlternativeLink(){
		return click_through_alternative;
	}

	/**
	 * Get a link of the click through for the current base ad model VAST
	 * @return string with the link
	 */
	public String getClickThroughLink(){
		return click_through;
	}

	/**
	 * Get the cached image file
	 * @return string with the link
	 */
	public String getImageLink() {
		return file_dir_image;
	}

	/**
	 * Get media file for images based on android screen resolution and connection speed (speed test link and size).
	 * Speed above connection_speed_limit prefers "large" files, otherwise "small"; the other size is the fallback.
	 *
	 * @param media_files
	 * @param displayMetrics
	 * @param speed_measurement_file_link
	 * @param speed_measurement_file_size
	 * @return the correspondent media file
	 */
	public MediaFile getImageMedia(ArrayList<MediaFile> media_files, DisplayMetrics displayMetrics, String speed_measurement_file_link, long speed_measurement_file_size){

		ArrayList<MediaFile> subelements = new ArrayList<>();

		// Each call runs its own speed test download, so a model that picks both an image and a
		// video tests the connection twice.
		String connection = getConnectionSpeed(speed_measurement_file_link, speed_measurement_file_size);

		// getConnectionSpeed returns only "large" or "small", so the default branch mirrors the
		// slow one. The other size is tried only when the preferred size has no matching file.
		switch(connection){

			case CONNECTION_MEDIUM:

				subelements = getImageMediaList(media_files, CONNECTION_MEDIUM);

				if(subelements.size() ==0) subelements = getImageMediaList(media_files, CONNECTION_SLOW);

				break;

			case CONNECTION_SLOW:

				subelements = getImageMediaList(media_files, CONNECTION_SLOW);

				if(subelements.size() ==0) subelements = getImageMediaList(media_files, CONNECTION_MEDIUM);

				break;

			default:

				subelements = getImageMediaList(media_files, CONNECTION_SLOW);

				if(subelements.size() ==0) subelements = getImageMediaList(media_files, CONNECTION_MEDIUM);
		}

		//Select file by device aspect ratio; null when neither size had an image.
		return selectMediaFile(subelements,displayMetrics);
	}

	/**
	 * Get a link of the cached playable file for the current base ad model VAST
	 * @return string with the link
	 */
	public String getPlayableLink(){
		return file_dir_playable;
	}

	/**
	 * Get media file for playable based on android screen resolution and connection speed (speed test link and size).
	 * Speed above connection_speed_limit prefers "large" files, otherwise "small"; the other size is the fallback.
	 *
	 * @param media_files
	 * @param displayMetrics
	 * @param speed_measurement_file_link
	 * @param speed_measurement_file_size
	 * @return the correspondent media file
	 */
	public MediaFile getPlayableMedia(ArrayList<MediaFile> media_files, DisplayMetrics displayMetrics , String speed_measurement_file_link, long speed_measurement_file_size){

		ArrayList<MediaFile> subelements = new ArrayList<>();

		// This is a separate speed test from any run for images or videos.
		String connection = getConnectionSpeed(speed_measurement_file_link, speed_measurement_file_size);

		// Same fallback order as getImageMedia.
		switch(connection){

			case CONNECTION_MEDIUM:

				subelements = getPlayableMediaList(media_files, CONNECTION_MEDIUM);

				if(subelements.size() ==0) subelements = getPlayableMediaList(media_files, CONNECTION_SLOW);

				break;

			case CONNECTION_SLOW:

				subelements = getPlayableMediaList(media_files, CONNECTION_SLOW);

				if(subelements.size() ==0) subelements = getPlayableMediaList(media_files, CONNECTION_MEDIUM);

				break;

			default:

				subelements = getPlayableMediaList(media_files, CONNECTION_SLOW);

				if(subelements.size() ==0) subelements = getPlayableMediaList(media_files, CONNECTION_MEDIUM);
		}

		// Null when neither size had a playable file.
		return selectMediaFile(subelements,displayMetrics);
	}

	/**
	 * Get Video Duration
	 * @return the selected video duration
	 */
	public int getVideoDuration(){
		return video_duration;
	}

	/**
	 * Get a link of the video file for the current base ad model VAST
	 * @return string with the link
	 */
	public String getVideoLink() {
		return file_dir_video;
	}

	/**
	 * Get media file for videos based on android screen resolution and connection speed (speed test link and size).
	 * Speed above connection_speed_limit prefers "large" files, otherwise "small"; the other size is the fallback.
	 *
	 * @param media_files
	 * @param displayMetrics
	 * @param speed_measurement_file_link
	 * @param speed_measurement_file_size
	 * @return the correspondent media file
	 */
	public MediaFile getVideoMedia(ArrayList<MediaFile> media_files, DisplayMetrics displayMetrics , String speed_measurement_file_link, long speed_measurement_file_size){

		ArrayList<MediaFile> subelements = new ArrayList<>();

		String connection = getConnectionSpeed(speed_measurement_file_link, speed_measurement_file_size);

		// Same fallback order as getImageMedia.
		switch(connection){

			case CONNECTION_MEDIUM:

				subelements = getVideoMediaList(media_files, CONNECTION_MEDIUM);

				if(subelements.size() ==0) subelements = getVideoMediaList(media_files, CONNECTION_SLOW);

				break;

			case CONNECTION_SLOW:

				subelements = getVideoMediaList(media_files, CONNECTION_SLOW);

				if(subelements.size() ==0) subelements = getVideoMediaList(media_files, CONNECTION_MEDIUM);

				break;

			default:

				subelements = getVideoMediaList(media_files, CONNECTION_SLOW);

				if(subelements.size() ==0) subelements = getVideoMediaList(media_files, CONNECTION_MEDIUM);
		}

		// Null when neither size had a video.
		return selectMediaFile(subelements,displayMetrics);
	}

	/* =========================================================== Private Methods =========================================================== */

	/**
	 * Create a the binary file in the indicated folder
	 * @param folder_path
	 * @param packet
	 * @throws IOException
	 * @return file path
	 */
	private String createFile(String folder_path, byte[] packet) throws IOException {

		File file = new File(folder_path);

		// writeByteArrayToFile creates missing parent directories and replaces any existing file
		// with that name.
		FileUtils.writeByteArrayToFile(file, packet);

		file.createNewFile();

		Logger.d("TutoAds","File cached: " +  file.getAbsolutePath());

		// Callers store this absolute path in the file_dir_* fields.
		return file.getAbsolutePath();
	}

	/**
	 * Get connection speed measure in kilobytes per second; on failure the speed counts as 1.0
	 * @param link
	 * @param size
	 * @return CONNECTION_MEDIUM or CONNECTION_SLOW
	 */
	private String getConnectionSpeed(String link, long size){

		double speed = 0.0;

		try{

			// The file is read fully into memory. Only the read is timed, because the stream is
			// opened before startTime.
			URL url = new URL(link);
			long startTime, endTime;
			try (InputStream input = url.openStream()) {
				startTime = System.currentTimeMillis();
				IOUtils.toByteArray(input);
				endTime   = System.currentTimeMillis();
			}
			// Speed uses the declared size, not the number of bytes read. Example: a size of
			// 512000 bytes is 500 KB; read in 2000 ms that is 250 KB/s, above the default limit of
			// 200, so "large" is chosen.
			double kilobytesReceived = size / 1024.0;
			// A read shorter than one millisecond divides by zero. That gives Infinity, which
			// counts as fast, or NaN when size is 0, which counts as slow.
			speed = kilobytesReceived / ((endTime - startTime) / 1000.0);

		} catch(java.lang.OutOfMemoryError e){
			String error_message = TrackEvent.buildErrorMessage("AdBaseModel","getConnectionSpeed","OutOfMemoryError",null,null, Log.getStackTraceString(e));
			TrackEvent.dispatchEventError(TutoAds.getErrorEventLink(),error_message);
			// 1.0 KB/s keeps the choice on "small" for any limit of 1 or more.
			speed = 1.0;
		} catch (IOException e) {
			String error_message = TrackEvent.buildErrorMessage("AdBaseModel","getConnectionSpeed","IOException",null,null, Log.getStackTraceString(e));
			TrackEvent.dispatchEventError(TutoAds.getErrorEventLink(),error_message);
			speed = 1.0;
		} catch (Exception e) {
			String error_message = TrackEvent.buildErrorMessage("AdBaseModel","getConnectionSpeed","Exception",null,null, Log.getStackTraceString(e));
			TrackEvent.dispatchEventError(TutoAds.getErrorEventLink(),error_message);
			speed = 1.0;
		}

		//Connection speed selection
		if(speed > connection_speed_limit) return CONNECTION_MEDIUM; else return CONNECTION_SLOW;

	}

	/**
	 * Get images from media list and filter by connection string
	 * @param media_files
	 * @param size
	 * @return image media
	 */
	private ArrayList<MediaFile> getImageMediaList(ArrayList<MediaFile> media_files, String size){

		// Matches keep the input order, which decides ties in selectMediaFile. An empty result
		// triggers the fallback to the other size.
		ArrayList<MediaFile> subelements = new ArrayList<MediaFile>();

		for(int i = 0; i < media_files.size(); i++) {
			if (media_files.get(i).isImage()) {

				if(media_files.get(i).getSize().equals(size)) {
					subelements.add(media_files.get(i));
				}
			}
		}

		return subelements;
	}

	/**
	 * Get playable from media list and filter by connection string
	 * @param media_files
	 * @param size
	 * @return playable media
	 */
	private ArrayList<MediaFile> getPlayableMediaList(ArrayList<MediaFile> media_files, String size){

		// Keeps input order; an empty result triggers the size fallback.
		ArrayList<MediaFile> subelements = new ArrayList<MediaFile>();

		for(int i = 0; i < media_files.size(); i++) {
			if (media_files.get(i).isPlayable()) {

				if(media_files.get(i).getSize().equals(size)) {
					subelements.add(media_files.get(i));
				}
			}
		}

		return subelements;
	}

	/**
	 * Get videos from media list and filter by connection string
	 * @param media_files
	 * @param size
	 * @return video media
	 */
	private ArrayList<MediaFile> getVideoMediaList(ArrayList<MediaFile> media_files, String size){

		// Keeps input order; an empty result triggers the size fallback.
		ArrayList<MediaFile> subelements = new ArrayList<MediaFile>();

		for(int i = 0; i < media_files.size(); i++) {
			if (media_files.get(i).isVideo()) {

				if (media_files.get(i).getSize().equals(size)) {
					subelements.add(media_files.get(i));
				}
			}
		}

		return subelements;
	}

	/**
	 * Get random string with N length
	 * @param len
	 * @return random string
	 */
	private String randomString(int len){
		StringBuilder sb = new StringBuilder(len);
		// Math.random() is below 1.0, so the index stays within 0 to 61.
		for(int i = 0; i < len; i++)
			sb.append(CHAR_SEQUENCE.charAt((int) (Math.random() * CHAR_SEQUENCE.length())));
		return sb.toString();
	}

	/**
	 * The best file select depending on device orientation and assets aspect ratio
     * @param subelements
	 * @param displayMetrics
	 * @return the media file that correspond to the selection
     */
	private MediaFile selectMediaFile(ArrayList<MediaFile> subelements, DisplayMetrics displayMetrics){

        MediaFile selected_file = null;

        // The target ratio is height over width in pixels. A 1080x1920 portrait screen gives about
        // 1.78; the same screen in landscape gives about 0.56.
        float media_proportion = (float)displayMetrics.heightPixels/(float)displayMetrics.widthPixels;

        // Starting value only; it is replaced as soon as the list holds at least one file.
        float proportion_difference = 10;

        if(subelements.size() > 0){
            // The first file is the default, so a non-empty list never yields null, and an empty
            // list always does.
            selected_file = subelements.get(0);
            proportion_difference = Math.abs(media_proportion - ( (float) subelements.get(0).getHeight() / (float) subelements.get(0).getWidth()));
        }

        for(int i = 0; i < subelements.size(); i++){

            float difference = Math.abs(media_proportion - ( (float) subelements.get(i).getHeight() / (float) subelements.get(i).getWidth()));

            // Strict less-than keeps the earliest file when gaps are equal. Example: on a 1.78
            // screen, a 720x1280 file (gap about 0) beats a 1280x720 file (gap about 1.22).
            if(difference <  proportion_difference){
            	selected_file = subelements.get(i);
                proportion_difference = difference;
            }
        }
		return selected_file;
	}

}
