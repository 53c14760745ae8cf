package com.seltevel.ane.AirSelteVel.ads.models;

import android.content.Context;

import com.seltevel.ane.AirSelteVel.ads.models.VAST.MediaFile;
import com.seltevel.ane.AirSelteVel.ads.models.VAST.VASTModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherit from base model, contains a single cached playable file
 */
public class PlayableModel extends AdBaseModel {

    /**
     * Character sequence to generate random string
     */
    private static final String CHAR_SEQUENCE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Playable ID
     */
    private String model_id = generateID(10);

    /**
     * Constructor that needs the VAST object and the connection speed limit
     * @param context
     * @param customVAST
     * @param connection_speed_limit
     */
    public PlayableModel(Context context, VASTModel customVAST, int connection_speed_limit){

        this.context = context;

        this.VAST_Model = customVAST;

		// This is set before getPlayableMedia because the speed test compares against it.
		this.connection_speed_limit = connection_speed_limit;

		click_through = this.VAST_Model.getClickThroughLink();

		click_through_alternative = this.VAST_Model.getClickThroughAlternativeLink();

		tracker = this.VAST_Model.getEventTracker();

        ArrayList<MediaFile> media_files = this.VAST_Model.getMediaFiles();

        // Every file is flagged with setAsPlayable(true) before selection, because
        // getPlayableMediaList keeps only files whose isPlayable() is true.
        for(MediaFile file: media_files){
            file.setAsPlayable(true);
        }

        media_playable = this.getPlayableMedia(media_files, this.context.getResources().getDisplayMetrics(), this.VAST_Model.getSpeedTestLink(), this.VAST_Model.getSpeedTestSize());

        // Null when nothing was selected or caching failed.
        file_dir_playable = cacheFile(context, media_playable, "AdolfPlayable");

    }

    /**
     * Generate a random string id of N digits lenght
     * @param len
     * @return String
     */
    private String generateID(int len){
        // This copy of CHAR_SEQUENCE is needed because the base class copy is private. model_id is
        // set from here during field initialization, before the constructor body runs.
        StringBuilder sb = new StringBuilder(len);
        for(int i = 0; i < len; i++)
            sb.append(CHAR_SEQUENCE.charAt((int) (Math.random() * CHAR_SEQUENCE.length())));
        return sb.toString();
    }

    /**
     * Generate the model JSON object for the current playable
     * @return JSON string, or null on failure
     */
    public String generateModelJSON() {

        JSONObject json = new JSONObject();

        try {
            // org.json drops a key whose value is null, so an uncached file or a missing link
            // leaves out "file", "click" or "click_alternative" instead of writing null.
            json.put("id", this.model_id);
            json.put("file", this.file_dir_playable);
            json.put("click", this.click_through);
            json.put("click_alternative", this.click_through_alternative);
        }
        catch (JSONException e) {

            // Callers get null rather than partial JSON.
            return null;
        }
        return json.toString();
    }

    /**
     * Get the current playable id
     * @return String with playable id
     */
    public String getID(){
        // The id is random per instance and stays fixed for the object's lifetime. It is the same
        // "id" that generateModelJSON writes.
        return this.model_id;
    }

}
