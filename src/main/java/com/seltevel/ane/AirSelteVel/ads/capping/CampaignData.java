/*
 * Keeps load counters for one campaign id. The constructor records the first load, and each later
 * incrementLoads call adds one to the total and one to the counter for the given ad type.
 */
package com.seltevel.ane.AirSelteVel.ads.capping;

import com.seltevel.ane.AirSelteVel.ads.TutoAds;

public class CampaignData {
    public int times_loaded = 0;
    public int loaded_as_interstitial = 0;
    public int loaded_as_interstitial_video = 0;
    public int loaded_as_rewarded_video = 0;
    public int loaded_as_panel = 0;

    public int campaign_id;

    public CampaignData(int campaign_id, int ad_type)
    {
        this.campaign_id = campaign_id;
        incrementLoads(ad_type);
    }

    /**
     * An ad type that matches no case still raises times_loaded, so the total can exceed the sum
     * of the four per-type counters.
     */
    public void incrementLoads(int ad_type)
    {
        times_loaded++;
        switch(ad_type)
        {
            case TutoAds.AD_TYPE_INTERSTITIAL:
                loaded_as_interstitial++;
            break;
            case TutoAds.AD_TYPE_VIDEO:
                loaded_as_rewarded_video++;
            break;
            case TutoAds.AD_TYPE_PANEL:
                loaded_as_panel++;
            break;
            case TutoAds.AD_TYPE_INTERSTITIAL_VIDEO:
                loaded_as_interstitial_video++;
            break;
        }
    }

}
