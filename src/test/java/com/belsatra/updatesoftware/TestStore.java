package com.belsatra.updatesoftware;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appupdate.checker.UpdateChecker;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A store on 127.0.0.1 whose details pages the update check reads. */
final class TestStore implements AutoCloseable {

	private final HttpServer server;
	volatile int status = 200;
	volatile String page = "";
	volatile String askedFor;
	/** How long each answer takes, in milliseconds. */
	volatile long delay;

	TestStore() throws IOException {
		// Port 0 lets the system pick a free port on loopback; the real port is read back for the
		// URL below.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/details", exchange -> {
			askedFor = exchange.getRequestURI().getQuery();
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			byte[] body = page.getBytes(StandardCharsets.UTF_8);
			// An empty page is sent with length -1, which HttpServer takes as no body.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Points the update checker at this server; close() clears the property again.
		System.setProperty(UpdateChecker.STORE_URL_PROPERTY,
				"http://127.0.0.1:" + server.getAddress().getPort() + "/details?id=");
	}

	/** Serves a page that names the given version. */
	void version(String version) {
		status = 200;
		page = "<div><span itemprop=\"softwareVersion\"> " + version + " </span></div>";
	}

	/**
	 * Runs the UI thread, a frame at a time, until the condition holds or ten seconds have passed.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
			// Runs 16 ms of the main looper, so answers posted from the checker's thread with
			// runOnUiThread get run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no answer in ten seconds");
	}

	@Override
	public void close() {
		server.stop(0);
		System.clearProperty(UpdateChecker.STORE_URL_PROPERTY);
	}
}
