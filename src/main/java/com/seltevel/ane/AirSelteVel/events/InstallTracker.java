/*
 * Reports an app install to a tracking endpoint as a single GET request. Either trackAmazon or
 * trackAndroid fills the static fields: one reads ad-click referrers that other apps stored
 * through DataManager, and the other asks the Play install referrer service. Each then calls
 * trackInstall. If the core is not ready yet, trackInstall polls through the handler until it is,
 * and then builds the query string from whatever fields are set. callUrl sends that query string
 * on a background thread. Because the fields are static, trackInstall sends whatever values they
 * hold at the moment it finally runs.
 */
package com.seltevel.ane.AirSelteVel.events;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.seltevel.ane.AirSelteVel.ads.TutoAds;
import com.seltevel.ane.AirSelteVel.providers.DataManager;
import com.seltevel.ane.AirSelteVel.utils.Data;
import com.seltevel.ane.AirSelteVel.utils.DataStructures.Referrer;
import com.seltevel.ane.AirSelteVel.utils.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class InstallTracker {

    /**
     * Value is in seconds: 60 * 60 * 72 = 259200, which is 72 hours, and it is compared against
     * elapsed seconds in trackAmazon.
     */
    private static final long TIME_LIMIT = (60 * 60 * 72);

    /**
     * trackInstall appends "id=..." directly to this value, so any replacement passed to
     * setTrackingUrl must already end in "?" or another separator.
     */
    private static String tracking_url = "https://install-tracking.example/v2/install?";
    private static String bundle_id;
    private static String install_referrer;
    private static String app_version;
    private static String ad_click_timestamp;
    private static String install_start_timestamp;
    private static String instant_experience_launched;

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class,
     * and the retries of waitForCoreInit run there. Initializing the class on a thread without a
     * Looper throws.
     */
    private static Handler handler = new Handler();
    private static final int POST_DELAY = 1000;

    private static void callUrl(final String url, final String data) {
        String complete_url = url + data;
        Logger.d("TutoAds","InstallTracker::callUrl: Tracking URL: " + complete_url);
        // The request runs on its own thread because Android forbids network calls on the main
        // thread. Every failure is logged and dropped, with no retry.
        Thread thread = new Thread(() -> {
            try {
                try {
                    URL u = new URL(complete_url);
                    HttpURLConnection con = (HttpURLConnection) u.openConnection();
                    con.setRequestMethod("GET");
                    // Reading the response code is what actually sends the request. The code
                    // itself is discarded.
                    con.getResponseCode();
                    con.disconnect();
                } catch (MalformedURLException e) {
                    Logger.d("TutoAds","InstallTracker::callUrl:MalformedURLException");
                    e.printStackTrace();
                } catch (IOException e) {
                    Logger.d("TutoAds","InstallTracker::callUrl:IOException");
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Logger.d("TutoAds","InstallTracker::callUrl:Exception");
                e.printStackTrace();
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    private static boolean isCoreInitialized() {
        // A production ID that is null, empty or "0" counts as not yet configured.
        if (Data.getProductionID() == null || Data.getProductionID().isEmpty() || Data.getProductionID().equals("0")) return false;
        if (!TutoAds.initialized) return false;
        return true;
    }

    /**
     * Re-posts itself every POST_DELAY ms (1 second) with no retry limit until the core is ready,
     * and only then sends the report.
     */
    private static final Runnable waitForCoreInit = new Runnable() {
        @Override
        public void run() {
            if (!isCoreInitialized()) {
                //Wait for the core to init
                handler.postDelayed(waitForCoreInit, POST_DELAY);
            } else {
                trackInstall();
            }
        }
    };

    public static void setTrackingUrl(String url) {
        tracking_url = url;
    }

    public static void trackAmazon(Context  _context) {

        if (!Data.isAmazon()) {
            Logger.d("TutoAds","InstallTracker::trackAmazon: On Android Install Tracker is disabled");
            return;
        }

        // Only the first session can report an Amazon install.
        if (!Data.isFirstSession(_context)) {
            Logger.d("TutoAds","InstallTracker::trackAmazon: This is not first session");
            return;
        }

        ArrayList<Referrer> referrers = DataManager.getReferrers(_context);
        if (referrers.size() == 0) {
            Logger.d("TutoAds","InstallTracker::trackAmazon: Missing referrers");
            return;
        }

        // Picks the newest ad click. For example, with timestamps 100, 300 and 200, ref ends as
        // the one with 300.
        Referrer ref = referrers.get(0);
        for (Referrer r : referrers) {
            if (r.getTimestamp() > ref.getTimestamp()) ref = r;
        }

        //The install must come after the latest ad click and within the time limit
        long elapsed = (System.currentTimeMillis() / 1000) - ref.getTimestamp();

        // Example: now = 1000 s and the click was at 400 s, so elapsed = 600, which is accepted. A
        // zero or negative value means the click came no earlier than now, and 259200 or more is
        // past the window.
        if (elapsed <= 0) {
            Logger.d("TutoAds","InstallTracker::trackAmazon: App was installed before user clicked on ad");
            return;
        }

        if (elapsed >= TIME_LIMIT) {
            Logger.d("TutoAds","InstallTracker::trackAmazon: App was installed after 72hours limit");
            return;
        }

        //It seems a valid install from ad
        install_referrer = ref.getReferrer();
        // Only the referrer, bundle and version are set on this path, so the timestamp parameters
        // stay out of the query unless something else filled them.
        bundle_id = Data.getBundleID(_context);
        app_version = Data.getAppVersion(_context);

        trackInstall();
    }

    /**
     * Runs at most once per install: the "app_install_tracked" preference is set only after a
     * successful referrer read. Exceptions thrown while starting the connection are swallowed, so
     * tracking just does not happen.
     */
    public static void trackAndroid(Context _context) {
        try {

            //Track install only if wasn't tracked yet
            if (!Data.getBooleanValue(_context, "app_install_tracked", false)) {

                final InstallReferrerClient _referrer_client = InstallReferrerClient.newBuilder(_context).build();
                _referrer_client.startConnection(new InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        switch (responseCode) {
                            case InstallReferrerClient.InstallReferrerResponse.OK:
                                try {
                                    // If this read throws RemoteException, the flag stays unset
                                    // and a later call will try again.
                                    ReferrerDetails response = _referrer_client.getInstallReferrer();
                                    bundle_id = Data.getBundleID(_context);
                                    app_version = Data.getAppVersion(_context);
                                    install_referrer = response.getInstallReferrer();

                                    // Both timestamps are in seconds as reported by the Play
                                    // referrer service and are sent as decimal strings.
                                    ad_click_timestamp = String.valueOf(response.getReferrerClickTimestampSeconds());
                                    install_start_timestamp = String.valueOf(response.getInstallBeginTimestampSeconds());
                                    instant_experience_launched = (response.getGooglePlayInstantParam() ? "1" : "0");

                                    trackInstall();
                                    // The flag is written once trackInstall returns, which can be
                                    // before the request is sent, because trackInstall may only
                                    // have queued a delayed retry.
                                    Data.setKeyValue(_context,"app_install_tracked",true);
                                } catch (RemoteException e) {
                                    Logger.d("TutoAds","InstallTracker::startTracker: Error " + Log.getStackTraceString(e));
                                }
                                break;
                            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                                // API not available on the current Play Store app.
                                Logger.d("TutoAds","InstallTracker::startTracker: Error API not available on the current Play Store app.");
                                break;
                            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                                // Connection couldn't be established.
                                Logger.d("TutoAds","InstallTracker::startTracker: Error Connection couldn't be established.");
                                break;
                        }
                        // The connection is closed after every response code, including ones not
                        // handled above.
                        _referrer_client.endConnection();
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected() {
                    }
                });

            }
        } catch (Exception e) {
            //Do nothing, tracking install will fail
        }

    }

    /**
     * Builds e.g.
     * "id=com.x&production_app_id=12&platform=<name>&app_version=1.0&ref=utm_source%3Dad". The
     * first three keys are always present, and the optional keys appear only when their field is
     * non-null. Only ref is URL-encoded; every other value is appended raw.
     */
    private static void trackInstall() {
        if (!isCoreInitialized()) {
            handler.postDelayed(waitForCoreInit, POST_DELAY);
            return;
        }

        String data = "id=" + bundle_id;
        data += "&production_app_id=" + Data.getProductionID();
        data += "&platform=" +  Data.getPlatformName();

        if (app_version != null) data += "&app_version=" + app_version;
        if (ad_click_timestamp != null) data += "&ad_click_timestamp=" + ad_click_timestamp;
        if (install_start_timestamp != null) data += "&install_start_timestamp=" + install_start_timestamp;
        if (instant_experience_launched != null) data += "&instant_experience_launched=" + instant_experience_launched;

        if (install_referrer != null) {
            try {
                data += "&ref=" + URLEncoder.encode(install_referrer, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.d("TutoAds","InstallTracker::trackInstall:UnsupportedEncodingException");
                e.printStackTrace();
            }
        } else {
            data += "&ref=null";
        }

        callUrl(tracking_url , data);
    }
}
