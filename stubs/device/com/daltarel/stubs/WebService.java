/*
 * Stand-in for the app's webservice, which can't be had here: a JDK HttpServer on 127.0.0.1 with
 * the six pages of Constants' URLs and the ad images, working on stubs/device/webservice-data.json
 * (posted ads are kept in memory). start() makes it the JVM's HTTP proxy for classifieds.example.
 */
package com.daltarel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public class WebService implements HttpHandler {
	private static final String DIR = "stubs/device/";
	private static final String IMAGES = "http://classifieds.example/webservice/images/";
	private static final String[] FIELDS = { "ads_id", "ads_title", "ads_description", "profileemail",
			"profilename", "profilephone", "ads_price", "RegisteredDate" };
	// Posting.php's fields, each followed by the name the ad keeps it under.
	private static final String[] POST = { "adname", "ads_title", "addesc", "ads_description", "price",
			"ads_price", "oname", "profilename", "oemail", "profileemail", "ophone", "profilephone", "sname",
			"statename", "cname", "cityname", "devid", "devid", "catid", "cat_id", "subcatid", "sub_cat_id" };

	private final HttpServer server;
	private final JSONObject data;
	private final JSONArray ads;
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private WebService() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(new File(DIR + "webservice-data.json").toPath()), "UTF-8"));
		ads = data.getJSONArray("ads");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/webservice/", this);
		server.start();
	}

	public static WebService start() {
		try {
			WebService service = new WebService();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", Integer.toString(service.server.getAddress().getPort()));
			return service;
		} catch (Exception e) {
			throw new IllegalStateException("the webservice stand-in did not start", e);
		}
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String page = exchange.getRequestURI().getPath().substring("/webservice/".length());
		boolean post = exchange.getRequestMethod().equals("POST");
		Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		String query = post ? (body.hasNext() ? body.next() : "") : exchange.getRequestURI().getRawQuery();
		if (page.startsWith("images/")) {
			byte[] bytes = uploads.get(page.substring(7));
			if (bytes == null && page.matches("images/[\\w.-]+") && new File(DIR + page).isFile()) {
				bytes = Files.readAllBytes(new File(DIR + page).toPath());
			}
			send(exchange, bytes == null ? 404 : 200, jpeg(bytes) ? "image/jpeg" : "image/png", bytes);
			return;
		}
		try {
			Map<String, String> p = params(query);
			JSONObject category = data.getJSONObject("categories").optJSONObject(get(p, "catid"));
			JSONObject answer = new JSONObject();
			JSONArray list = new JSONArray();
			String name = "Details";
			if (page.equals("City.php")) {
				answer.putOpt(get(p, "state_name"), data.getJSONObject("states").optJSONArray(get(p, "state_name")));
			} else if (page.equals("Posting.php") && post) {
				answer.put("result", new JSONObject().put("status", category != null && post(p)));
			} else if (page.equals("Subcategory.php")) {
				name = "SubCategories";
				JSONObject subs = category == null ? new JSONObject() : category.getJSONObject("subs");
				for (Iterator<String> i = subs.keys(); i.hasNext();) {
					String id = i.next();
					list.put(new JSONObject().put("sub_cat_id", Integer.parseInt(id)).put("sub_cat_name", subs.get(id)));
				}
			} else if (page.equals("ProductDetails.php")) {
				name = "Images";
				for (int i = 0; i < ads.length(); i++) {
					JSONArray images = ads.getJSONObject(i).getJSONArray("images");
					for (int j = 0; ads.getJSONObject(i).getString("ads_id").equals(get(p, "ads_id")) && j < images.length(); j++) {
						list.put(IMAGES + images.getString(j));
					}
				}
			} else if (page.equals("Products.php") || page.equals("DeviceDetails.php")) {
				list = ads(p, page.startsWith("Device"));
			} else {
				send(exchange, 404, "text/plain", null);
				return;
			}
			if (answer.length() == 0 && !page.equals("City.php")) {
				answer.put("status", list.length() > 0).put(name, list.length() > 0 ? list : null);
			}
			send(exchange, 200, "application/json", answer.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	// Products.php: the ads that match each filter given; DeviceDetails.php: the ads of device devid.
	private JSONArray ads(Map<String, String> p, boolean device) throws JSONException {
		JSONArray list = new JSONArray();
		String word = get(p, "word").toLowerCase();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			if (device ? !get(p, "devid").equals(ad.optString("devid", null))
					: !(is(p, "statename", ad, "statename") && is(p, "cityname", ad, "cityname")
					&& is(p, "cat_id", ad, "cat_id") && is(p, "subid", ad, "sub_cat_id")
					&& (ad.getString("ads_title") + "\n" + ad.getString("ads_description")).toLowerCase().contains(word))) {
				continue;
			}
			JSONObject out = new JSONObject(ad, FIELDS);
			JSONArray images = ad.getJSONArray("images");
			out.put("photo_path", images.length() > 0 ? IMAGES + images.getString(0) : "");
			out.put("cat_name", data.getJSONObject("categories").getJSONObject(ad.getString("cat_id")).get("name"));
			out.put("share_info", ad.get("ads_title") + " - Rs " + ad.get("ads_price") + ", " + ad.get("cityname"));
			list.put(device ? out.put("ads_status", ad.get("ads_status")) : out);
		}
		return list;
	}

	private static boolean is(Map<String, String> p, String param, JSONObject ad, String field) throws JSONException {
		String wanted = get(p, param);
		return wanted.equals("") || wanted.equalsIgnoreCase("All") || wanted.equalsIgnoreCase(ad.getString(field));
	}

	// Posting.php: stores the ad, waiting for approval, with its images decoded; false if a field is missing.
	private boolean post(Map<String, String> p) throws JSONException {
		int id = 1;
		for (int i = 0; i < ads.length(); i++) {
			id = Math.max(id, ads.getJSONObject(i).getInt("ads_id") + 1);
		}
		JSONObject ad = new JSONObject().put("ads_id", id).put("ads_status", "Waiting for approval")
				.put("RegisteredDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		JSONArray images = new JSONArray();
		try {
			for (int i = 0; i < POST.length; i += 2) {
				String value = get(p, POST[i]);
				if (value.equals("")) {
					return false;
				}
				ad.put(POST[i + 1], POST[i].endsWith("catid") ? (Object) Integer.valueOf(value) : value);
			}
			for (int i = 0; i < 5; i++) {
				if (!get(p, "image" + i).equals("")) {
					byte[] bytes = Base64.getMimeDecoder().decode(get(p, "image" + i));
					images.put("ad" + id + "_" + i + (jpeg(bytes) ? ".jpg" : ".png"));
					uploads.put(images.getString(images.length() - 1), bytes);
				}
			}
		} catch (IllegalArgumentException e) {
			return false;
		}
		ads.put(ad.put("images", images));
		return true;
	}

	private static boolean jpeg(byte[] bytes) {
		return bytes != null && bytes.length > 1 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
	}

	private static String get(Map<String, String> p, String name) {
		return p.containsKey(name) ? p.get(name).trim() : "";
	}

	private static Map<String, String> params(String encoded) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}
}
