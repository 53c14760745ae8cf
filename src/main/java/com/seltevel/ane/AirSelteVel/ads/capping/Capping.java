/*
 * Records which campaigns, creatives and games have been loaded and turns that history into
 * exclusion strings for ad requests. addCampaign, addCreative and addGame append each load to a
 * sequence list and raise a per-id counter object. The three get methods later read both: the
 * counters drive the per-session limit and the tail of the sequence drives the in-a-row limit. All
 * state is static and shared by every caller, and no method here removes entries. Each get method
 * returns an empty string until a matching add call has been made.
 */
package com.seltevel.ane.AirSelteVel.ads.capping;

import com.seltevel.ane.AirSelteVel.ads.TutoAds;

import java.util.ArrayList;

public class Capping {


    /**
     * These lists hold one counter object per distinct id. The add methods search them linearly
     * and never create a second entry for an id already present.
     */
    private static ArrayList<CampaignData> campaign_list = new ArrayList<CampaignData>();
    private static ArrayList<CreativeData> creative_list = new ArrayList<CreativeData>();
    private static ArrayList<GameData> game_list = new ArrayList<GameData>();
    /**
     * These lists hold every load in call order, duplicates included. Only their newest entries
     * are read, by the in-a-row checks.
     */
    private static ArrayList<Integer> campaign_sequence = new ArrayList<Integer>();
    private static ArrayList<Integer> creative_sequence = new ArrayList<Integer>();
    private static ArrayList<String> game_sequence = new ArrayList<String>();

    /**
     * Master switches. When one is false, its get method returns an empty string without reading
     * any state.
     */
    public static Boolean campaign_capping_enabled = true;
    public static Boolean creative_capping_enabled = true;
    public static Boolean game_capping_enabled = true;

    public static Boolean campaigns_in_a_row_capping_enabled = true;
    public static Boolean creative_in_a_row_capping_enabled = true;
    public static Boolean game_in_a_row_capping_enabled = true;

    /**
     * When one of these is false, the matching get method skips the per-session limit and only the
     * in-a-row check can produce ids.
     */
    public static Boolean max_campaigns_per_session_capping_enabled = true;
    public static Boolean max_creative_per_session_capping_enabled = true;
    public static Boolean max_game_per_session_capping_enabled = true;

    /**
     * When true, the per-session limit compares the counter for the requested ad type. When false,
     * it compares times_loaded, which counts loads of every type.
     */
    public static Boolean campaigns_capped_by_ad_type = true;
    public static Boolean creatives_capped_by_ad_type = true;
    public static Boolean games_capped_by_ad_type = true;

    /**
     * These are the consecutive-load thresholds. The check reads this many entries plus one. With
     * the value 1, the newest id always matches itself, so it is excluded whenever the in-a-row
     * check is enabled.
     */
    public static int campaign_in_a_row = 1;
    public static int creative_in_a_row = 1;
    public static int games_in_a_row = 1;

    /**
     * The comparison is >=, so a campaign or creative is excluded from the request after its
     * second counted load, and a game after its third.
     */
    public static int max_campaign_loads = 2;
    public static int max_creative_loads = 2;
    public static int max_game_loads = 3;

    /**
     * Appends the id to the sequence first, so the in-a-row check sees this load. It then raises
     * the existing entry for the id or creates one. The constructor runs incrementLoads, so a new
     * id starts at 1.
     */
    public static void addCampaign(int campaign_id, int ad_type)
    {
        campaign_sequence.add(campaign_id);
        if(campaign_list.size() == 0)
        {
            campaign_list.add(new CampaignData(campaign_id, ad_type));
            return;
        }
        for(CampaignData element : campaign_list)
        {
            if (element.campaign_id == campaign_id)
            {
                element.incrementLoads(ad_type);
                return;
            }
        }
        campaign_list.add(new CampaignData(campaign_id, ad_type));
    }

    /**
     * Follows the same flow as addCampaign, keyed by creative id.
     */
    public static void addCreative(int creative_id, int ad_type)
    {
        creative_sequence.add(creative_id);
        if(creative_list.size() == 0)
        {
            creative_list.add(new CreativeData(creative_id, ad_type));
            return;
        }
        for(CreativeData element : creative_list)
        {
            if (element.creative_id == creative_id)
            {
                element.incrementLoads(ad_type);
                return;
            }
        }
        creative_list.add(new CreativeData(creative_id, ad_type));
    }

    /**
     * Follows the same flow as addCampaign, keyed by bundle id. Matching uses equals, so equal
     * strings share one GameData entry.
     */
    public static void addGame(String bundle_id, int ad_type)
    {
        game_sequence.add(bundle_id);
        if(game_list.size() == 0)
        {
            game_list.add(new GameData(bundle_id, ad_type));
            return;
        }
        for(GameData element : game_list)
        {
            if (element.bundle_id.equals(bundle_id))
            {
                element.incrementLoads(ad_type);
                return;
            }
        }
        game_list.add(new GameData(bundle_id, ad_type));
    }

    /**
     * Builds the campaign exclusion suffix for a request of the given type. Example with defaults:
     * interstitial loads of 5, 5, then 7 make an interstitial request ban 5 by the per-session
     * limit (2 >= 2) and 7 by the in-a-row check, giving "&ad_campaign_ids=5;7;".
     */
    public static String getCampaignList(int ad_type)
    {
        if(campaign_capping_enabled)
        {
            // With nothing loaded there is no newest id to read, so this returns before get(size -
            // 1) could throw.
            if(campaign_sequence.size() < 1)
            {
                return "";
            }
            // Ids are kept in the order found. The in-a-row step adds its id only if it is absent,
            // so no id appears twice.
            ArrayList<Integer> banned_campaigns = new ArrayList<Integer>();
            if(max_campaigns_per_session_capping_enabled)
            {
                if(campaigns_capped_by_ad_type)
                {
                    // Each case reads only the counter for the requested type. An ad type matching
                    // no case adds no ids at this stage.
                    switch(ad_type)
                    {
                        case TutoAds.AD_TYPE_INTERSTITIAL:
                            for(CampaignData element : campaign_list)
                            {
                                if(element.loaded_as_interstitial >= max_campaign_loads)
                                {
                                    banned_campaigns.add(element.campaign_id);
                                }
                            }
                            break;
                        case TutoAds.AD_TYPE_VIDEO:
                            for(CampaignData element : campaign_list)
                            {
                                if(element.loaded_as_rewarded_video >= max_campaign_loads)
                                {
                                    banned_campaigns.add(element.campaign_id);
                                }
                            }
                            break;
                        case TutoAds.AD_TYPE_PANEL:
                            for(CampaignData element : campaign_list)
                            {
                                if(element.loaded_as_panel >= max_campaign_loads)
                                {
                                    banned_campaigns.add(element.campaign_id);
                                }
                            }
                            break;
                        case TutoAds.AD_TYPE_INTERSTITIAL_VIDEO:
                            for(CampaignData element : campaign_list)
                            {
                                if(element.loaded_as_interstitial_video >= max_campaign_loads)
                                {
                                    banned_campaigns.add(element.campaign_id);
                                }
                            }
                            break;
                    }
                }
                else
                {
                    // This is the type-agnostic limit: loads of any type count toward
                    // max_campaign_loads.
                    for(CampaignData element : campaign_list)
                    {
                        if(element.times_loaded >= max_campaign_loads)
                        {
                            banned_campaigns.add(element.campaign_id);
                        }
                    }
                }
            }

            if(campaigns_in_a_row_capping_enabled)
            {


                // count how often the last loaded campaign appears among the most recent loads
                int last_loaded = campaign_sequence.get(campaign_sequence.size() -1);
                // The window runs from the newest entry back to index size - campaign_in_a_row -
                // 1, so it spans campaign_in_a_row + 1 entries. Example: sequence [3, 8, 8] with
                // campaign_in_a_row 1 checks indexes 2 and 1 and counts 2.
                int count = 0;
                int i = campaign_sequence.size() -1;
                for( ; i >= (campaign_sequence.size() - campaign_in_a_row - 1); i--)
                {
                    // Stops when the window reaches past the start of a short sequence, which
                    // avoids calling get(-1).
                    if(i<0)
                    {
                        break;
                    }
                    // The Integer from the list is unboxed, so ids compare by value.
                    if(last_loaded == campaign_sequence.get(i))
                    {
                        count++;
                    }
                }

                // The newest id is not added again if the per-session limit already listed it,
                // which keeps the output free of duplicates.
                boolean banned = false;

                for(Integer element : banned_campaigns)
                {
                    if(element == last_loaded)
                    {
                        banned = true;
                        break;
                    }
                }

                // Only the newest id can be excluded here. Older streaks are not reported.
                if(count >= campaign_in_a_row && !banned)
                {
                    banned_campaigns.add(campaign_sequence.get(campaign_sequence.size() -1));
                }
            }

            // When no limit applied, an empty string is returned, so the request gets no extra
            // parameter.
            if(banned_campaigns.size() == 0)
            {
                return "";
            }

            // Each id is followed by a semicolon, including the last one.
            String result = "&ad_campaign_ids=";
            for(int element : banned_campaigns)
            {
                result += element + ";";
            }
            return result;


        }

        // Reached only when campaign capping is off.
        return "";
    }


    /**
     * Mirrors getCampaignList using the creative lists and settings, and produces an
     * "&ad_creative_ids=" suffix.
     */
    public static String getCreativeList(int ad_type)
    {
        if(creative_capping_enabled)
        {
            if(creative_sequence.size() < 1)
            {
                return "";
            }
            ArrayList<Integer> banned_creatives = new ArrayList<Integer>();
            if(max_creative_per_session_capping_enabled)
            {
                // With creatives_capped_by_ad_type false, the else branch below counts loads of
                // every type together.
                if(creatives_capped_by_ad_type)
                {
                    switch(ad_type)
                    {
                        case TutoAds.AD_TYPE_INTERSTITIAL:
                            for(CreativeData element : creative_list)
                            {
                                if(element.loaded_as_interstitial >= max_creative_loads)
                                {
                                    banned_creatives.add(element.creative_id);
                                }
                            }
                            break;
                        case TutoAds.AD_TYPE_VIDEO:
                            for(CreativeData element : creative_list)
                            {
                                if(element.loaded_as_rewarded_video >= max_creative_loads)
                                {
                                    banned_creatives.add(element.creative_id);
                                }
                            }
                            break;
                        case TutoAds.AD_TYPE_PANEL:
                            for(CreativeData element : creative_list)
                            {
                                if(element.loaded_as_panel >= max_creative_loads)
                                {
                                    banned_creatives.add(element.creative_id);
                                }
                            }
                            break;
                        case TutoAds.AD_TYPE_INTERSTITIAL_VIDEO:
                            for(CreativeData element : creative_list)
                            {
                                if(element.loaded_as_interstitial_video >= max_creative_loads)
                                {
                                    banned_creatives.add(element.creative_id);
                                }
                            }
                            break;
                    }
                }
                else
                {
                    for(CreativeData element : creative_list)
                    {
                        if(element.times_loaded >= max_creative_loads)
                        {
                            banned_creatives.add(element.creative_id);
                        }
                    }
                }
            }

            if(creative_in_a_row_capping_enabled)
            {


                // count how often the last loaded creative appears among the most recent loads
                int last_loaded = creative_sequence.get(creative_sequence.size() -1);
                int count = 0;
                int i = creative_sequence.size() -1;
                // Uses the same window as the campaign check: creative_in_a_row + 1 entries back
                // from the newest, stopping at index 0.
                for( ; i >= (creative_sequence.size() - creative_in_a_row - 1); i--)
                {
                    if(i<0)
                    {
                        break;
                    }
                    if(last_loaded == creative_sequence.get(i))
                    {
                        count++;
                    }
                }

                boolean banned = false;

                for(Integer element : banned_creatives)
                {
                    // The Integer element is unboxed against the int, so this is a value
                    // comparison.
                    if(element == last_loaded)
                    {
                        banned = true;
                        break;
                    }
                }

                // The count always includes the newest load itself, so with creative_in_a_row 1
                // this condition holds unless the id was already listed.
                if(count >= creative_in_a_row && !banned)
                {
                    banned_creatives.add(creative_sequence.get(creative_sequence.size() -1));
                }
            }

            if(banned_creatives.size() == 0)
            {
                return "";
            }

            // Example: excluded creatives 11 and 4 give "&ad_creative_ids=11;4;".
            String result = "&ad_creative_ids=";
            for(int element : banned_creatives)
            {
                result += element + ";";
            }
            return result;


        }

        return "";
    }

    /**
     * Takes the same steps as getCampaignList for bundle ids, compared with equals. The result
     * carries no parameter name.
     */
    public static String getGameList(int ad_type)
    {
        if(game_capping_enabled)
        {
            if(game_sequence.size() < 1)
            {
                return "";
            }
            ArrayList<String> banned_games = new ArrayList<String>();
            if(max_game_per_session_capping_enabled)
            {
                // With the default max_game_loads of 3, a bundle id needs three loads of the
                // requested type before it is listed here.
                if(games_capped_by_ad_type)
                {
                    switch(ad_type)
                    {
                        case TutoAds.AD_TYPE_INTERSTITIAL:
                            for(GameData element : game_list)
                            {
                                if(element.loaded_as_interstitial >= max_game_loads)
                                {
                                    banned_games.add(element.bundle_id);
                                }
                            }
                            break;
                        case TutoAds.AD_TYPE_VIDEO:
                            for(GameData element : game_list)
                            {
                                if(element.loaded_as_rewarded_video >= max_game_loads)
                                {
                                    banned_games.add(element.bundle_id);
                                }
                            }
                            break;
                        case TutoAds.AD_TYPE_PANEL:
                            for(GameData element : game_list)
                            {
                                if(element.loaded_as_panel >= max_game_loads)
                                {
                                    banned_games.add(element.bundle_id);
                                }
                            }
                            break;
                        case TutoAds.AD_TYPE_INTERSTITIAL_VIDEO:
                            for(GameData element : game_list)
                            {
                                if(element.loaded_as_interstitial_video >= max_game_loads)
                                {
                                    banned_games.add(element.bundle_id);
                                }
                            }
                            break;
                    }
                }
                else
                {
                    for(GameData element : game_list)
                    {
                        if(element.times_loaded >= max_game_loads)
                        {
                            banned_games.add(element.bundle_id);
                        }
                    }
                }
            }

            if(game_in_a_row_capping_enabled)
            {


                // count how often the last loaded game appears among the most recent loads
                String last_loaded = game_sequence.get(game_sequence.size() -1);
                int count = 0;
                int i = game_sequence.size() -1;
                // With games_in_a_row 1 the window is the last two entries. For example, ["a",
                // "b"] checks "b" then "a" and counts 1 for "b".
                for( ; i >= (game_sequence.size() - games_in_a_row - 1); i--)
                {
                    if(i<0)
                    {
                        break;
                    }
                    // String ids are compared with equals, because == would compare references.
                    if(last_loaded.equals(game_sequence.get(i)))
                    {
                        count++;
                    }
                }

                boolean banned = false;

                for(String element : banned_games)
                {
                    // The equals match keeps a bundle id already excluded by the per-session limit
                    // from being listed twice.
                    if(element.equals(last_loaded))
                    {
                        banned = true;
                        break;
                    }
                }

                if(count >= games_in_a_row && !banned)
                {
                    banned_games.add(game_sequence.get(game_sequence.size() -1));
                }
            }

            if(banned_games.size() == 0)
            {
                return "";
            }

            // Both ends are delimited: bundle ids "a" and "b" give ";a;b;".
            String result = ";";
            for(String element : banned_games)
            {
                result += element + ";";
            }
            return result;


        }

        // Reached only when game capping is off.
        return "";
    }
}
