/*
 * Checks SignatureCheck.checkSignature with the package's signatures replaced by a single made-up
 * one. The test passes when a task is scheduled on the main looper two to six seconds after the
 * check.
 */
package com.ralsaria.qds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {

	@Test
	public void anotherSignatureEndsTheProcessTwoToSixSecondsLater() {
		Application app = RuntimeEnvironment.getApplication();
		// The signature is changed through the shadow package manager's own package info, so the
		// package manager reports it to the code under test.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("0123abcd")};
		SignatureCheck.checkSignature(app);
		// The exit is only scheduled here; the looper is never run past it
		long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
		// Both bounds are inclusive, so delays of exactly 2000 or 6000 ms pass.
		assertTrue("delay " + delay, delay >= 2000 && delay <= 6000);
	}
}
