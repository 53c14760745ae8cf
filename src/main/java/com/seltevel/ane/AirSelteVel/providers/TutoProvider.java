package com.seltevel.ane.AirSelteVel.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.seltevel.ane.AirSelteVel.events.InstallTracker;
import com.seltevel.ane.AirSelteVel.utils.Data;

public class TutoProvider extends ContentProvider{

    private static String PROVIDER_NAME;
    private static String URL_BASE;

    private static final String DATABASE_NAME = "seltevel";
    private static final int INDEX_REFERRER = 1;
    private static final int DATABASE_VERSION = 1;

    public static Uri CONTENT_URI_AD_CLICKS;

    public static final String TABLE_NAME_REFERRERS = "referrers";
    public static final String TABLE_REFERRERS_ROW_BUNDLE_ID = "bundle_id";
    public static final String TABLE_REFERRERS_ROW_PRODUCTION_APP_ID = "production_app_id";
    public static final String TABLE_REFERRERS_ROW_REFERRER = "referrer";
    public static final String TABLE_REFERRERS_ROW_TIMESTAMP = "timestamp";

    private static UriMatcher uri_matcher;
    private SQLiteDatabase database;

    /**
     * Example: "air.com.example.game" becomes "com.example.game", while "com.example.game" is
     * returned unchanged.
     */
    private String getProcessedBundleId(Context _context) {
        String package_name = Data.getBundleID(_context);
        //strip the AIR "air." prefix from the package name
        if (package_name.indexOf("air.") == 0) return package_name.substring(4);
        return package_name;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uri_matcher.match(uri)) {
            case INDEX_REFERRER:
                count = database.delete(TABLE_NAME_REFERRERS,selection,selectionArgs);
            default:
                //do nothing
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Both the referrers path and every other URI reach the throw, so no MIME type is ever
        // returned.
        switch (uri_matcher.match(uri)) {
            case INDEX_REFERRER:
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        switch (uri_matcher.match(uri)) {
            case INDEX_REFERRER:
                // Every column is NOT NULL, so values missing any column make insert return -1,
                // and this method then returns null.
                long rowID = database.insert(TABLE_NAME_REFERRERS, null,values);
                if (rowID > 0) {
                    Uri _uri = ContentUris.withAppendedId(CONTENT_URI_AD_CLICKS, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
            default:
                //do nothing
        }

        return null;
    }

    /**
     * Static, so the guard lasts for the whole process even if the provider is created more than
     * once.
     */
    private static boolean install_tracked = false;

    @Override
    public boolean onCreate() {

        PROVIDER_NAME = getProcessedBundleId(getContext()) + ".tutoprovider";
        URL_BASE = "content://" + PROVIDER_NAME + "/";

        // The authority and content URI are built before the database opens, so they are set even
        // when onCreate returns false.
        uri_matcher = new UriMatcher(UriMatcher.NO_MATCH);
        uri_matcher.addURI(PROVIDER_NAME, TABLE_NAME_REFERRERS, INDEX_REFERRER);

        CONTENT_URI_AD_CLICKS = Uri.parse(URL_BASE+ TABLE_NAME_REFERRERS);
        try {
            Context context = getContext();
            databaseManager db_manager = new databaseManager(context);
            database = db_manager.getWritableDatabase();
        } catch (SQLiteException e) {
            //Do nothing
        }


        // Without a writable database the provider reports failure, and install tracking is
        // skipped.
        if (database == null) return false;

        //Run this once
        if (!install_tracked) {
            install_tracked = true;
            // Shared preferences are set up first because trackAmazon reads first-session state
            // and stored values through Data.
            Data.initSharedPreferences(getContext());
            InstallTracker.trackAmazon(getContext());
        }

        return  true;
    }

    /**
     * Column sizes in parentheses are accepted by SQLite but not enforced; the NOT NULL
     * constraints are enforced.
     */
    private static final String CREATE_DB_TABLE_AD_CLICKS =
        "CREATE TABLE " + TABLE_NAME_REFERRERS +
        " (" + TABLE_REFERRERS_ROW_BUNDLE_ID+ " TEXT (256)  NOT NULL, " +
        TABLE_REFERRERS_ROW_PRODUCTION_APP_ID + " INT (10)  NOT NULL, " +
        TABLE_REFERRERS_ROW_REFERRER + "  TEXT (512)  NOT NULL, " +
        TABLE_REFERRERS_ROW_TIMESTAMP + " BIGINT (15) NOT NULL" +
    ");";

    private static class databaseManager extends SQLiteOpenHelper {
        databaseManager(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(CREATE_DB_TABLE_AD_CLICKS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising DATABASE_VERSION triggers this, which drops every stored click rather than
            // migrating it.
            db.execSQL("DROP TABLE IF EXISTS " +  TABLE_NAME_REFERRERS);
            onCreate(db);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sql_query_builder = new SQLiteQueryBuilder();

        switch (uri_matcher.match(uri)) {
            case INDEX_REFERRER:
                sql_query_builder.setTables(TABLE_NAME_REFERRERS);
                break;
            default:
                // Unmatched URIs yield null instead of a cursor, which callers must handle.
                return null;
        }

        Cursor c = sql_query_builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for change notifications on the queried URI, matching the
        // notifyChange calls in insert and delete.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Ignores all arguments and reports zero rows changed.
        return 0;
    }
}
