/*
 * Stand-in for the Play Store install-referrer library, which the registries here do not serve:
 * the listener that InstallReferrerClient answers.
 */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
	void onInstallReferrerSetupFinished(int responseCode);

	void onInstallReferrerServiceDisconnected();
}
