package com.seltevel.ane.AirSelteVel.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the messages that Unity received (the lines that the UnityPlayer stand-in prints), so that
 * a run can wait for one, as a game waits for its callbacks.
 */
public class UnityLog {
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public static void start() {
		if (System.out instanceof Recorder) return;
		System.setOut(new Recorder(System.out));
	}

	/** Waits, running the main looper, until Unity received the message, e.g. "Ads.OnInterstitialLoaded(\"\")". */
	public static String await(String message) {
		return await(received, message);
	}

	/**
	 * Waits up to 15 s, running the main looper with its clock at the pace of the real one, until a
	 * line of lines contains text; gives that line.
	 */
	public static String await(List<String> lines, String text) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			synchronized (lines) {
				for (String line : lines) if (line.contains(text)) return line;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		throw new AssertionError("Not received: " + text);
	}

	private static class Recorder extends PrintStream {
		Recorder(PrintStream out) {
			super(out, true);
		}

		@Override
		public void println(String line) {
			super.println(line);
			if (line.startsWith("Unity received: ")) received.add(line.substring("Unity received: ".length()));
		}
	}
}
