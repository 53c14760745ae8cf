package com.seltevel.ane.AirSelteVel.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seltevel.ane.AirSelteVel.ads.models.PanelModel;
import com.seltevel.ane.AirSelteVel.ads.models.VAST.VASTModel;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * What the ad screens and the panel share: the ad type, the panel's cache, the VAST request, views
 * and layouts found by name, and the store link.
 */
public class TutoAdsBase extends Activity
{
	protected String type;

	protected static boolean is_loading = false;
	protected static ArrayList<PanelModel> loaded_models = new ArrayList<PanelModel>();
	protected static int cache_limit = 1;

	protected static float ConvertDpToPx(float dp, Context _context)
	{
		return dp * _context.getResources().getDisplayMetrics().density;
	}

	protected static int getResource(Context _context, String which, String type)
	{
		return _context.getResources().getIdentifier(which, type, _context.getPackageName());
	}

	protected static VASTModel LoadVAST(Activity _activity, Context _context, String _url) throws Exception
	{
		URLConnection con = new URL(_url).openConnection();

		DocumentBuilderFactory db_factory = DocumentBuilderFactory.newInstance();
		db_factory.setExpandEntityReferences(false);
		DocumentBuilder db_builder = db_factory.newDocumentBuilder();
		Document url_xml;
		try (InputStream con_input = con.getInputStream())
		{
			url_xml = db_builder.parse(con_input);
		}

		url_xml.getDocumentElement().normalize();

		return new VASTModel(url_xml);
	}

	/**
	 * Opens the store link, or the alternative link where no app can open the first, and sends the
	 * click tracking.
	 */
	protected static void OpenStore(Context _context, String click_through, String click_through_alternative, String click_event_link)
	{
		try
		{
			_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(click_through)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		catch (ActivityNotFoundException e)
		{
			_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(click_through_alternative)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		TrackEvent.dispatchEvent(click_event_link);
	}
}
