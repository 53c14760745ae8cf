package com.seltevel.ane.AirSelteVel.ads.models.VAST;

import com.seltevel.ane.AirSelteVel.ads.models.TrackerModel;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The ad of a VAST 3 response. The standard elements give the creative id, the media files, the
 * duration, the click-through, impression, error, click and event tracking links. What VAST has no
 * element for comes from its Extensions: CampaignId, BundleId, ProductionAppId, Referrer,
 * ClickThroughAlternative, SpeedTest (its size in bytes as an attribute) and a MediaSize ("large",
 * "small" or "original") for each MediaFile id. A response without an InLine ad is a no fill.
 */
public class VASTModel {
	private Document vast;

	public VASTModel(Document vast) {
		this.vast = vast;
	}

	public boolean failedToFill() {
		return vast.getElementsByTagName("InLine").getLength() == 0;
	}

	public int getCreativeId() {
		return Integer.parseInt(getElements("Creative").get(0).getAttribute("id"));
	}

	public int getCampaignId() {
		return Integer.parseInt(getValue("CampaignId"));
	}

	public String getBundleId() {
		return getValue("BundleId");
	}

	public int getProductionAppId() {
		return Integer.parseInt(getValue("ProductionAppId"));
	}

	public String getReferrer() {
		return getValue("Referrer");
	}

	public String getClickThroughLink() {
		return getValue("ClickThrough");
	}

	public String getClickThroughAlternativeLink() {
		return getValue("ClickThroughAlternative");
	}

	public String getSpeedTestLink() {
		return getValue("SpeedTest");
	}

	public long getSpeedTestSize() {
		return Long.parseLong(getElements("SpeedTest").get(0).getAttribute("size"));
	}

	public TrackerModel getEventTracker() {
		ArrayList<TrackingEvent> events = new ArrayList<TrackingEvent>();
		for (Element element : getElements("Tracking")) {
			TrackingEvent event = new TrackingEvent();
			event.setEvent(element.getAttribute("event"));
			event.setTrackingLink(element.getTextContent().trim());
			events.add(event);
		}
		TrackerModel tracker = new TrackerModel(events);
		for (Element element : getElements("Impression")) tracker.addImpressionEvent(element.getTextContent().trim());
		for (Element element : getElements("Error")) tracker.addErrorEvent(element.getTextContent().trim());
		for (Element element : getElements("ClickTracking")) tracker.addClickEvent(element.getTextContent().trim());
		return tracker;
	}

	public ArrayList<MediaFile> getMediaFiles() {
		ArrayList<MediaFile> media_files = new ArrayList<MediaFile>();
		int duration = getDuration();
		ArrayList<Element> media_sizes = getElements("MediaSize");
		for (Element element : getElements("MediaFile")) {
			String size = null;
			for (Element media_size : media_sizes) {
				if (media_size.getAttribute("id").equals(element.getAttribute("id"))) size = media_size.getTextContent().trim();
			}
			media_files.add(new MediaFile(element.getTextContent().trim(), element.getAttribute("type"), size,
					Integer.parseInt(element.getAttribute("width")), Integer.parseInt(element.getAttribute("height")), duration));
		}
		return media_files;
	}

	public String getVastString() {
		try {
			StringWriter writer = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(vast), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The Duration of the linear ad, "HH:MM:SS" or "HH:MM:SS.mmm", in whole seconds; 0 without one.
	 */
	private int getDuration() {
		String duration = getValue("Duration");
		if (duration == null) return 0;
		String[] parts = duration.split(":");
		return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + (int) Double.parseDouble(parts[2]);
	}

	private ArrayList<Element> getElements(String tag) {
		ArrayList<Element> elements = new ArrayList<Element>();
		NodeList nodes = vast.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) elements.add((Element) nodes.item(i));
		return elements;
	}

	private String getValue(String tag) {
		NodeList nodes = vast.getElementsByTagName(tag);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
	}
}
