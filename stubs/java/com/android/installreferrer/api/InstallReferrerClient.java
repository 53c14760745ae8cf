/*
 * Stand-in for the Play Store install-referrer service and its client library, which the registries
 * here do not serve: only the members that InstallTracker calls. The service answers with the install
 * details that the device recorded (a run or test records them with recordInstall), and with
 * SERVICE_UNAVAILABLE when none were; a client reads them only between startConnection and endConnection.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {
	private static ReferrerDetails recorded_install = null;
	private boolean connected = false;

	public static final class InstallReferrerResponse {
		public static final int OK = 0;
		public static final int SERVICE_UNAVAILABLE = 1;
		public static final int FEATURE_NOT_SUPPORTED = 2;
	}

	public static final class Builder {
		public InstallReferrerClient build() {
			return new InstallReferrerClient();
		}
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/** What the Play Store recorded when this app was installed; null when it recorded nothing. */
	public static void recordInstall(ReferrerDetails details) {
		recorded_install = details;
	}

	public void startConnection(InstallReferrerStateListener listener) {
		connected = recorded_install != null;
		listener.onInstallReferrerSetupFinished(connected ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
	}

	public ReferrerDetails getInstallReferrer() throws RemoteException {
		if (!connected) throw new RemoteException("Not connected to the install referrer service");
		return recorded_install;
	}

	public void endConnection() {
		connected = false;
	}
}
