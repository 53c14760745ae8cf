package com.seltevel.ane.AirSelteVel.utils;

public class DataStructures {

	/**
	 * An app of the network installed on this device.
	 */
	public static class AppData {
		private String bundle_id;
		private String app_version;

		public AppData(String bundle_id, String app_version) {
			this.bundle_id = bundle_id;
			this.app_version = app_version;
		}

		public String getBundleID() {
			return bundle_id;
		}

		public String getAppVersion() {
			return app_version;
		}
	}

	/**
	 * An ad click that another app of the network recorded for an app; the timestamp is in seconds.
	 */
	public static class Referrer {
		private String bundle_id;
		private int production_app_id;
		private String referrer;
		private long timestamp;

		public Referrer(String bundle_id, int production_app_id, String referrer, long timestamp) {
			this.bundle_id = bundle_id;
			this.production_app_id = production_app_id;
			this.referrer = referrer;
			this.timestamp = timestamp;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public String getReferrer() {
			return referrer;
		}
	}
}
