/*
 * Stand-in for the ad server, an ad service that can't be reached here. A small HTTP server on
 * 127.0.0.1 that answers /v2/load/{interstitial,video,interstitial_video,panel} with VAST 3 built
 * from campaigns.txt, leaving out the campaigns, creatives and games that the request excludes
 * (ad_campaign_ids, ad_creative_ids, bundle_ids) and answering no fill when none is left. It serves
 * each creative's media (solid placeholder images; video files that only name themselves) and the
 * speed-test file (at a network's pace), and prints each load, tracking hit, error report and install-tracking call that
 * it receives.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class AdServer {
	private static final int SPEED_TEST_SIZE = 64 * 1024;
	/** Each creative's images: size class, width, height. */
	private static final String[][] IMAGES = {{"small", "360", "640"}, {"small", "640", "360"}, {"large", "720", "1280"}, {"large", "1280", "720"}};
	private static final String[] EVENTS = {"ad_loaded", "open", "close", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "mute", "fullscreen"};

	/** What the server received, in order, as printed. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** The creatives running, one a row of campaigns.txt; a campaign that stops running is left out of it. */
	public final List<String[]> creatives = Collections.synchronizedList(new ArrayList<String[]>());
	private final HttpServer server;
	private volatile boolean broken = false;

	public AdServer() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(AdServer.class.getResourceAsStream("/campaigns.txt"), StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null; ) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) creatives.add(line.trim().split("\\s+"));
		}
		System.setProperty("java.awt.headless", "true");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/v2/load/", this::load);
		server.createContext("/media/", this::media);
		server.createContext("/speedtest", this::speedTest);
		server.createContext("/track/", exchange -> receive(exchange, "tracking " + exchange.getRequestURI().getPath().substring(7)));
		server.createContext("/v2/error", exchange -> receive(exchange, "error report"));
		server.createContext("/v2/install", exchange -> receive(exchange, "install tracking"));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** This server's address for a path, e.g. url("/v2/load/"). */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** While broken, the VAST of each load is cut short. */
	public void setBroken(boolean broken) {
		this.broken = broken;
	}

	public void stop() {
		server.stop(0);
	}

	private void print(String line) {
		received.add(line);
		System.out.println("Ad server received: " + line);
	}

	private void receive(HttpExchange exchange, String what) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		print(what + " " + exchange.getRequestURI().getRawQuery() + (body.isEmpty() ? "" : " " + body));
		respond(exchange, "text/plain", new byte[0]);
	}

	private void load(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestURI().getPath().substring("/v2/load/".length());
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
		}
		List<String> campaigns = Arrays.asList(query.getOrDefault("ad_campaign_ids", "").split(";"));
		List<String> creative_ids = Arrays.asList(query.getOrDefault("ad_creative_ids", "").split(";"));
		List<String> games = Arrays.asList(query.getOrDefault("bundle_ids", "").split(";"));
		print("load " + type + " app_id=" + query.get("app_id") + " excluding campaigns " + campaigns + " creatives " + creative_ids + " games " + games);
		for (String[] creative : new ArrayList<String[]>(creatives)) {
			if (!campaigns.contains(creative[0]) && !creative_ids.contains(creative[1]) && !games.contains(creative[2])) {
				String vast = vast(type, creative);
				respond(exchange, "application/xml", (broken ? vast.substring(0, vast.length() / 2) : vast).getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		respond(exchange, "application/xml", "<VAST version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
	}

	/** The VAST of one creative: campaign, creative, bundle id, production app id, video width, height (- for images only), duration. */
	private String vast(String type, String[] creative) throws IOException {
		String ids = "?type=" + type + "&campaign=" + creative[0] + "&creative=" + creative[1];
		String referrer = "utm_source=tuto&utm_campaign=" + creative[0] + "&utm_content=" + creative[1];
		StringBuilder media = new StringBuilder();
		StringBuilder sizes = new StringBuilder();
		int number = 0;
		for (String[] image : IMAGES) {
			media.append(mediaFile(++number, "image/png", image[1], image[2], creative[1] + "/" + image[1] + "x" + image[2] + ".png"));
			sizes.append("<MediaSize id=\"m" + number + "\">" + image[0] + "</MediaSize>");
		}
		if (!creative[4].equals("-")) {
			int width = Integer.parseInt(creative[4]), height = Integer.parseInt(creative[5]);
			media.append(mediaFile(++number, "video/mp4", "" + width, "" + height, creative[1] + "/" + width + "x" + height + ".mp4"));
			sizes.append("<MediaSize id=\"m" + number + "\">large</MediaSize>");
			media.append(mediaFile(++number, "video/mp4", "" + width / 2, "" + height / 2, creative[1] + "/" + width / 2 + "x" + height / 2 + ".mp4"));
			sizes.append("<MediaSize id=\"m" + number + "\">small</MediaSize>");
		}
		StringBuilder tracking = new StringBuilder();
		for (String event : EVENTS) tracking.append("<Tracking event=\"" + event + "\">" + cdata(url("/track/" + event + ids)) + "</Tracking>");
		int seconds = Integer.parseInt(creative[6]);
		return "<VAST version=\"3.0\"><Ad id=\"" + creative[1] + "\"><InLine><AdSystem>stand-in</AdSystem><AdTitle>" + creative[2] + "</AdTitle>"
				+ "<Error>" + cdata(url("/v2/error" + ids)) + "</Error><Impression>" + cdata(url("/track/impression" + ids)) + "</Impression>"
				+ "<Creatives><Creative id=\"" + creative[1] + "\"><Linear>"
				+ String.format("<Duration>%02d:%02d:%02d</Duration>", seconds / 3600, seconds / 60 % 60, seconds % 60)
				+ "<TrackingEvents>" + tracking + "</TrackingEvents>"
				+ "<VideoClicks><ClickThrough>" + cdata("market://details?id=" + creative[2] + "&referrer=" + URLEncoder.encode(referrer, "UTF-8")) + "</ClickThrough>"
				+ "<ClickTracking>" + cdata(url("/track/click" + ids)) + "</ClickTracking></VideoClicks>"
				+ "<MediaFiles>" + media + "</MediaFiles></Linear></Creative></Creatives>"
				+ "<Extensions><Extension type=\"tuto\"><CampaignId>" + creative[0] + "</CampaignId><BundleId>" + creative[2] + "</BundleId>"
				+ "<ProductionAppId>" + creative[3] + "</ProductionAppId><Referrer>" + cdata(referrer) + "</Referrer>"
				+ "<ClickThroughAlternative>" + cdata("https://play.google.com/store/apps/details?id=" + creative[2]) + "</ClickThroughAlternative>"
				+ "<SpeedTest size=\"" + SPEED_TEST_SIZE + "\">" + cdata(url("/speedtest")) + "</SpeedTest>" + sizes
				+ "</Extension></Extensions></InLine></Ad></VAST>";
	}

	private String mediaFile(int number, String type, String width, String height, String file) {
		return "<MediaFile id=\"m" + number + "\" delivery=\"progressive\" type=\"" + type + "\" width=\"" + width + "\" height=\"" + height + "\">"
				+ cdata(url("/media/" + file)) + "</MediaFile>";
	}

	private static String cdata(String text) {
		return "<![CDATA[" + text + "]]>";
	}

	/** The speed-test file, sent in 4 KB parts a millisecond apart, as over a network. */
	private void speedTest(HttpExchange exchange) throws IOException {
		exchange.sendResponseHeaders(200, SPEED_TEST_SIZE);
		OutputStream output = exchange.getResponseBody();
		for (int sent = 0; sent < SPEED_TEST_SIZE; sent += 4096) {
			output.write(new byte[4096]);
			output.flush();
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				break;
			}
		}
		output.close();
	}

	/** /media/{creative}/{width}x{height}.{png|mp4}: a solid image in the creative's colour, or a video file that names itself. */
	private void media(HttpExchange exchange) throws IOException {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		String file = parts[3];
		if (file.endsWith(".png")) {
			String[] size = file.substring(0, file.length() - 4).split("x");
			BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
			int colour = Color.HSBtoRGB((parts[2].hashCode() % 360) / 360f, 0.6f, 0.9f);
			for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, colour);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			respond(exchange, "image/png", png.toByteArray());
		} else {
			respond(exchange, "video/mp4", ("stand-in video " + parts[2] + " " + file).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void respond(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream output = exchange.getResponseBody();
		output.write(body);
		output.close();
	}
}
