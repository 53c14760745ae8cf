/*
 * Parses VAST XML with the JDK's DOM parser and checks what VASTModel reads from it. The checks
 * cover ids, links and sizes from the standard elements and the tuto extension, the tracker's
 * event links, and the media files. One test reads a real response from an AdServer on the
 * loopback address; the other uses a VAST root with no Ad.
 */
package com.seltevel.ane.AirSelteVel.ads.models.VAST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltevel.ane.AirSelteVel.ads.models.TrackerModel;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

import adserver.AdServer;

public class VASTModelTest {

	/**
	 * VASTModel takes a DOM Document, so the string is parsed from its UTF-8 bytes; malformed XML
	 * throws here, before any model is built.
	 */
	private static VASTModel parse(String vast) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(vast.getBytes("UTF-8")));
		return new VASTModel(document);
	}

	@Test
	public void readsTheAdFromTheStandardElementsAndTheExtensions() throws Exception {
		AdServer server = new AdServer();
		// Excluding spacerace makes the first creative served campaign 202, creative 2001,
		// promoting farmtown, which the assertions below expect.
		VASTModel vast = parse(new String(new URL(server.url("/v2/load/video?bundle_ids=com.example.spacerace")).openStream().readAllBytes(), "UTF-8"));
		server.stop();

		assertFalse(vast.failedToFill());
		assertEquals(2001, vast.getCreativeId());
		assertEquals(202, vast.getCampaignId());
		assertEquals("com.example.farmtown", vast.getBundleId());
		assertEquals(9, vast.getProductionAppId());
		assertEquals("utm_source=tuto&utm_campaign=202&utm_content=2001", vast.getReferrer());
		// Only the prefix is fixed, because the referrer that follows is URL-encoded.
		assertTrue(vast.getClickThroughLink().startsWith("market://details?id=com.example.farmtown&referrer="));
		assertEquals(server.url("/speedtest"), vast.getSpeedTestLink());
		// 65536 is 64 * 1024, read from the SpeedTest size attribute.
		assertEquals(65536, vast.getSpeedTestSize());

		TrackerModel tracker = vast.getEventTracker();
		// Each tracker link carries the load type and both ids as its query; the error link lives
		// under /v2/error rather than /track.
		assertEquals(server.url("/track/midpoint?type=video&campaign=202&creative=2001"), tracker.getEventLink(TrackerModel.AD_VIDEO_MIDPOINT));
		assertEquals(server.url("/track/impression?type=video&campaign=202&creative=2001"), tracker.getEventLink(TrackerModel.BASE_AD_IMPRESSION));
		assertEquals(server.url("/track/click?type=video&campaign=202&creative=2001"), tracker.getEventLink(TrackerModel.BASE_AD_CLICK));
		assertEquals(server.url("/v2/error?type=video&campaign=202&creative=2001"), tracker.getEventLink(TrackerModel.BASE_AD_ERROR));

		ArrayList<MediaFile> media = vast.getMediaFiles();
		// The response lists the four images first (m1 to m4), then the full-size video and the
		// half-size one. So index 0 is the 360x640 "small" PNG and index 4 is the full video.
		MediaFile image = media.get(0);
		assertTrue(image.isImage() && !image.isVideo() && !image.isPlayable());
		assertEquals("small", image.getSize());
		assertEquals("png", image.getExtension());
		MediaFile video = media.get(4);
		assertTrue(video.isVideo());
		assertEquals("large", video.getSize());
		assertEquals(1280, video.getWidth());
		assertEquals(720, video.getHeight());
		// The response's Duration of 00:00:30 reads back as 30 seconds.
		assertEquals(30, video.getDuration());
	}

	@Test
	public void aVastWithoutAnAdIsANoFill() throws Exception {
		// This is the same empty VAST the server sends when every creative is excluded.
		assertTrue(parse("<VAST version=\"3.0\"/>").failedToFill());
	}
}
