package com.seltevel.ane.AirSelteVel.ads.models.VAST;

/**
 * A tracking link and the name of the event that calls it.
 */
public class TrackingEvent {
	private String event;
	private String tracking_link;

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getTrackingLink() {
		return tracking_link;
	}

	public void setTrackingLink(String tracking_link) {
		this.tracking_link = tracking_link;
	}
}
