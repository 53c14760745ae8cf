package com.seltevel.ane.AirSelteVel.ads.capping;

/**
 * Load counters for one creative, kept as a running total and split by ad type.
 */
public class CreativeData {
    public int times_loaded = 0;
    public int loaded_as_interstitial = 0;
    public int loaded_as_interstitial_video = 0;
    public int loaded_as_rewarded_video = 0;
    public int loaded_as_panel = 0;

    public int creative_id;

    public CreativeData(int creative_id, int ad_type)
    {
        this.creative_id = creative_id;
        incrementLoads(ad_type);
    }

    /**
     * Ad types: 0 interstitial, 1 rewarded video, 2 panel, 3 interstitial video; any other value
     * raises only times_loaded.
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
