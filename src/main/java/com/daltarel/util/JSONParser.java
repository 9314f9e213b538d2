/*
 * Sends the params to a URL by GET, where they go in the query string, or by POST, where they go
 * in a form-encoded body. It reads the whole response as UTF-8 and parses it into a JSONObject. An
 * IOException or JSONException is printed and gives null. The connection is disconnected on every
 * path.
 */
package com.daltarel.util;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a request to the webservice and reads its answer as a JSON object. GET sends the params in
 * the query, POST as a form body. A failed request gives null, so the caller's catch takes over.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			// Encoding comes first so GET can append the result. An empty list gives "", and then
			// no "?" is added. For example, pairs a=1 and b="x y" give "a=1&b=x+y".
			String query = encode(params);
			if (method.equals("GET") && query.length() > 0) {
				url = url + "?" + query;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			// setDoOutput must be set before getOutputStream, or the body cannot be written. The
			// stream is closed before the response is read.
			if (method.equals("POST")) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// HttpURLConnection throws IOException here for an error status, so a 4xx or 5xx
			// answer ends as null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies the response in chunks of up to 8192 bytes until read returns -1 at end of
			// stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server names. A top-level JSON
			// array or plain text throws JSONException, which gives null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The finally block also runs after the return above, so the connection is released on
			// success too.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}

	private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (NameValuePair pair : params) {
			if (query.length() > 0) {
				query.append('&');
			}
			// A null value is sent as an empty value, as in "k=". Each name and value is
			// URL-encoded on its own, so an "&" or "=" inside them cannot split a pair.
			query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		return query.toString();
	}
}
