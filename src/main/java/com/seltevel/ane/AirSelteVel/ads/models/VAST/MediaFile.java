package com.seltevel.ane.AirSelteVel.ads.models.VAST;

/**
 * One MediaFile of a VAST: its link, MIME type, size class ("large", "small" or "original"),
 * dimensions in pixels and the duration of its ad in seconds.
 */
public class MediaFile {
	private String link_to_file;
	private String type;
	private String size;
	private int width;
	private int height;
	private int duration;
	private boolean is_playable = false;

	public MediaFile(String link_to_file, String type, String size, int width, int height, int duration) {
		this.link_to_file = link_to_file;
		this.type = type;
		this.size = size;
		this.width = width;
		this.height = height;
		this.duration = duration;
	}

	public String getLinkToFile() {
		return link_to_file;
	}

	public String getType() {
		return type;
	}

	public boolean isImage() {
		return type.startsWith("image/");
	}

	public boolean isVideo() {
		return type.startsWith("video/");
	}

	public boolean isPlayable() {
		return is_playable;
	}

	public void setAsPlayable(boolean is_playable) {
		this.is_playable = is_playable;
	}

	/**
	 * The file name extension that the MIME subtype gives, e.g. "png" for image/png.
	 */
	public String getExtension() {
		return type.substring(type.indexOf('/') + 1);
	}

	public String getSize() {
		return size;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDuration() {
		return duration;
	}
}
