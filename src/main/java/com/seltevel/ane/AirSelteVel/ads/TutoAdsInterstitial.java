package com.seltevel.ane.AirSelteVel.ads;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seltevel.ane.AirSelteVel.events.EventDispatcher;
import com.seltevel.ane.AirSelteVel.providers.DataManager;
import com.seltevel.ane.AirSelteVel.utils.Data;

/**
 * The interstitial screen: the cached image with close and install, from the extras that
 * TutoAds.ShowInterstitial puts. The video screens extend it and end on an image screen of their own.
 */
public class TutoAdsInterstitial extends TutoAdsBase
{
	public TutoAdsInterstitial()
	{
		type = "interstitial";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		showAd();
		TrackEvent.dispatchEvent(getIntent().getStringExtra("event_impression"));
		TrackEvent.dispatchEvent(getIntent().getStringExtra("event_open"));
	}

	protected void showAd()
	{
		showImageScreen("", type + "_default_");
	}

	/**
	 * The layout "activity_[type]_[phone|tablet][part]_default".
	 */
	protected int getLayout(String part)
	{
		return getResource(this, "activity_" + type + (Data.isTablet(this) ? "_tablet" : "_phone") + part + "_default", "layout");
	}

	protected View getView(String id_name)
	{
		return findViewById(getResource(this, id_name, "id"));
	}

	/**
	 * Shows the ad image with its close and install buttons, the views named ids + "ad_image",
	 * "btn_close" and "btn_install".
	 */
	protected void showImageScreen(String part, String ids)
	{
		setContentView(getLayout(part));
		((ImageView) getView(ids + "ad_image")).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("link_to_image")));
		getView(ids + "btn_close").setOnClickListener(view -> close());
		getView(ids + "btn_install").setOnClickListener(view -> install());
	}

	/**
	 * Opens the store, sends the click tracking and records the ad click for install tracking.
	 */
	protected void install()
	{
		Intent extras = getIntent();
		OpenStore(this, extras.getStringExtra("click_through"), extras.getStringExtra("click_through_alternative"), extras.getStringExtra("event_click"));
		DataManager.setAdClick(this, extras.getStringExtra("ad_bundle_id"), extras.getStringExtra("referrer"), extras.getIntExtra("production_app_id", 0));
		onClicked();
	}

	protected void close()
	{
		TrackEvent.dispatchEvent(getIntent().getStringExtra("event_close"));
		onClosed();
		finish();
	}

	protected void onClicked()
	{
		EventDispatcher.interstitialClicked();
	}

	protected void onClosed()
	{
		EventDispatcher.interstitialClosed();
	}
}
