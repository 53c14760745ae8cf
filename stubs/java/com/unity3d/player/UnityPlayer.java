/*
 * Stand-in for the Unity engine's UnityPlayer, which no registry serves: only the members that this
 * library calls. The host sets currentActivity; UnitySendMessage prints each message, so a run can
 * read what Unity received.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String object_name, String method_name, String message) {
		System.out.println("Unity received: " + object_name + "." + method_name + "(\"" + message + "\")");
	}
}
