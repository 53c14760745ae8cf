/*
 * Compares the hash code of the app's first signing certificate, read as a character string,
 * against a fixed value and, on a mismatch, schedules the process to exit on the main thread after
 * a short random delay.
 */
package com.ralsaria.qds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureCheck {
	public static void checkSignature(Context context) {
		Signature[] sigs = null;
		try {
			// Any lookup failure is swallowed, leaving sigs null, so no check runs and the app
			// keeps going.
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
			        PackageManager.GET_SIGNATURES);
			sigs = pinfo.signatures;
		} catch (Exception e) {
			
		}
		if(sigs != null && sigs[0] != null) {
			String sigStr = sigs[0].toCharsString();
			// validSig stays true when sigStr is null, so only a non-null string with a different
			// hash triggers the exit.
			boolean validSig = true;
			int sigStrHash = 0;
			if(sigStr != null) {
				sigStrHash = sigStr.hashCode();
				if(sigStrHash != Integer.valueOf("1064545897").intValue()) {
					validSig = false;
				}
			}
			if(!validSig) {
				// Exit the process after a random delay of 2 to 6 seconds
				Handler handler = new Handler(Looper.getMainLooper());
				Random r = new Random();
				// nextInt(5) yields 0 to 4, so dl is 2 to 6; a draw of 3 gives 5, posted as 5000
				// ms.
				int dl = r.nextInt(5) + 2;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						System.exit(0);
					}
				}, dl * 1000);
			}
		}
	}
}
