/*
 * Moves ad-click referrer rows between apps through content providers. setAdClick stores a click,
 * stamped with the current time in seconds, in this app's own provider so that the advertised app
 * can find it later. getReferrers goes the other way: it queries the "tutoprovider/referrers" path
 * of every app in Data's list for rows addressed to this package. It collects each match and
 * deletes it from the source provider, so a click is consumed once.
 */
package com.seltevel.ane.AirSelteVel.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.seltevel.ane.AirSelteVel.utils.Data;
import com.seltevel.ane.AirSelteVel.utils.DataStructures.AppData;
import com.seltevel.ane.AirSelteVel.utils.DataStructures.Referrer;
import com.seltevel.ane.AirSelteVel.utils.Logger;

import java.util.ArrayList;

public class DataManager {
    public static ArrayList<Referrer> getReferrers(Context _context) {
        ArrayList<Referrer> return_referrers = new ArrayList<>();
        for (AppData appData : Data.getAppList(_context)) {
            Cursor cursor = null;
            try {
                // SQLite LIKE treats "_" and "%" as wildcards and ignores ASCII case, which is why
                // each row is checked again with equals below.
                String selection = TutoProvider.TABLE_REFERRERS_ROW_BUNDLE_ID + " LIKE ?";
                // A null projection returns every column. The six-argument overload takes the sort
                // order (null here) and a cancellation signal (also null).
                cursor = _context.getContentResolver().query(Uri.parse("content://"+appData.getBundleID() +".tutoprovider/referrers"), null, selection, new String[]{_context.getPackageName()}, null,null);
                if(cursor != null && cursor.moveToFirst()) {
                    do {
                        String r_bundle_id = cursor.getString(cursor.getColumnIndex(TutoProvider.TABLE_REFERRERS_ROW_BUNDLE_ID));
                        int r_production_app_id = cursor.getInt(cursor.getColumnIndex(TutoProvider.TABLE_REFERRERS_ROW_PRODUCTION_APP_ID));
                        String r_referrer = cursor.getString(cursor.getColumnIndex(TutoProvider.TABLE_REFERRERS_ROW_REFERRER));
                        Long r_timestamp = cursor.getLong(cursor.getColumnIndex(TutoProvider.TABLE_REFERRERS_ROW_TIMESTAMP));

                        //We check again that's intended for this app
                        if (r_bundle_id.equals(_context.getPackageName()))  {
                            return_referrers.add(new Referrer(r_bundle_id,r_production_app_id,r_referrer,r_timestamp));
                            try {
                                // The delete matches on bundle, referrer and the exact timestamp
                                // inlined as a number. If it fails, the row stays and can be
                                // returned again on a later call.
                                String del_selection = TutoProvider.TABLE_REFERRERS_ROW_BUNDLE_ID + " LIKE ? AND " + TutoProvider.TABLE_REFERRERS_ROW_REFERRER + " LIKE ? AND " + TutoProvider.TABLE_REFERRERS_ROW_TIMESTAMP + " = " + r_timestamp;
                                _context.getContentResolver().delete(Uri.parse("content://"+appData.getBundleID() +".tutoprovider/referrers"),del_selection,new String[]{r_bundle_id, r_referrer});
                            } catch (SQLiteException err) {
                                //If the delete fails the row is kept
                            }
                        }


                    } while(cursor.moveToNext());
                }
            } catch (Exception e) {
                //Do nothing
            } finally {
                // Closing in finally releases the cursor even when reading or deleting throws
                // partway through.
                if (cursor != null) cursor.close();
            }
        }

        // The list is empty when no app holds a matching row or every query fails.
        return return_referrers;
    }

    public static void setAdClick(Context _context,String bundle_id, String referrer, int production_app_id) {
        ContentValues values = new ContentValues();
        values.put(TutoProvider.TABLE_REFERRERS_ROW_BUNDLE_ID, bundle_id);
        values.put(TutoProvider.TABLE_REFERRERS_ROW_PRODUCTION_APP_ID, production_app_id);
        values.put(TutoProvider.TABLE_REFERRERS_ROW_REFERRER, referrer);

        // Seconds, to match the elapsed-time check in InstallTracker.trackAmazon.
        long timestamp = System.currentTimeMillis() / 1000;

        values.put(TutoProvider.TABLE_REFERRERS_ROW_TIMESTAMP, timestamp);
        Logger.d("TutoAds","DataManager:setAdClick with bundle_id "+bundle_id+" prod_app_id "+production_app_id+" referrer "+referrer);
        try {
            // CONTENT_URI_AD_CLICKS is set in TutoProvider.onCreate. Any failure here, including
            // an unknown authority, is logged and the click is lost.
            _context.getContentResolver().insert(TutoProvider.CONTENT_URI_AD_CLICKS, values);
        } catch(Exception e) {
            Logger.d("TutoAds","DataManager:setAdClick Invalid authority exception");
        }
    }
}
