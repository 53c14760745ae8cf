package com.seltevel.ane.AirSelteVel.ads.capping;

/**
 * Load counters for one game, keyed by bundle id, kept as a total and split by ad type.
 */
public class GameData {
    public int times_loaded = 0;
    public int loaded_as_interstitial = 0;
    public int loaded_as_interstitial_video = 0;
    public int loaded_as_rewarded_video = 0;
    public int loaded_as_panel = 0;

    public String bundle_id;

    public GameData(String bundle_id, int ad_type)
    {
        this.bundle_id = bundle_id;
        incrementLoads(ad_type);
    }

    /**
     * Ad types: 0 interstitial, 1 rewarded video, 2 panel, 3 interstitial video; other values
     * raise only times_loaded.
     */
    public void incrementLoads(int ad_type)
    {
        times_loaded++;
        switch(ad_type)
        {
            case 0:
                loaded_as_interstitial++;
            break;
            case 1:
                loaded_as_rewarded_video++;
            break;
            case 2:
                loaded_as_panel++;
            break;
            case 3:
                loaded_as_interstitial_video++;
            break;
        }
    }

}
