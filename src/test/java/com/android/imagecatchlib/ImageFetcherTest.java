package com.android.imagecatchlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest {
	static final String URL = "http://classifieds.example/img.png";

	@Test
	public void fetchesOnceThenServesFromMemoryAndDisk() throws Exception {
		// The app's own cat_1.png is served as the body, and the loads expect a bitmap 48 pixels
		// wide.
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/cat_1.png"));
		final AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick any free port, which is then read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests.incrementAndGet();
				exchange.sendResponseHeaders(200, png.length);
				exchange.getResponseBody().write(png);
				exchange.close();
			}
		});
		server.start();
		// These proxy properties make HttpURLConnection send plain HTTP requests to the local
		// server. The context "/" answers every path, so the image URL is answered. They are
		// cleared in finally so later tests reach the real network settings.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
			// With true, the view must still be empty right after loadImage, meaning the image
			// came from a background task.
			assertEquals(48, load(a, true).getWidth());
			assertEquals(1, requests.get());
			// With false, the bitmap is already in the view when loadImage returns, so it came
			// from the memory cache of activity a.
			assertEquals(48, load(a, false).getWidth());
			FragmentActivity b = Robolectric.setupActivity(FragmentActivity.class);
			// Activity b gets its own fragment manager and so its own memory cache. The request
			// count stays at 1, so the bytes come from the disk cache.
			assertEquals(48, load(b, true).getWidth());
			assertEquals(1, requests.get());
		} finally {
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/** Loads URL into a new view through a new fetcher and gives the bitmap it ends with. */
	private static Bitmap load(FragmentActivity activity, boolean background) throws Exception {
		// A new fetcher is made for each load, so only the caches, not fetcher state, carry the
		// image from one load to the next.
		ImageFetcher fetcher = new ImageFetcher(activity, 100);
		ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(activity, "test");
		params.setMemCacheSizePercent(0.15f);
		fetcher.addImageCache(activity.getSupportFragmentManager(), params);
		ImageView view = new ImageView(activity);
		fetcher.loadImage(URL, view);
		// The test tells a synchronous load from a background one by whether the view holds a
		// bitmap yet.
		assertEquals(background, bitmapOf(view) == null);
		return awaitBitmap(view);
	}

	static Bitmap bitmapOf(ImageView view) {
		// Assumes the view's drawable is a BitmapDrawable. A view still loading is expected to
		// hold one whose bitmap is null.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
		// Makes up to 500 rounds of 10 ms, about 5 s. Each round runs the main looper so that
		// results posted from background threads reach the view. After the timeout it returns
		// whatever the view holds, possibly null.
		for (int i = 0; i < 500 && bitmapOf(view) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return bitmapOf(view);
	}
}
