package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server's market app package: the download-address call (v3.sdk.clientPackageDownload)
 * answers the address, size and version of the package published here, and a small file server of its
 * own on 127.0.0.1 serves the file, whole or from the offset of a "Range: bytes=N-" header (206).
 * Nothing is published until a test publishes it. A test can hold the file part way to pause a
 * download there, or have the Range header ignored.
 */
public final class Market {
	private String packageName;
	private int versionCode;
	private byte[] apk;
	private HttpServer files;
	private int holdAt = -1;
	private CountDownLatch gate;
	/** Set by a test: file requests are answered whole (200), whatever their Range. */
	public volatile boolean ignoreRanges;
	/** The Range header of each file request, "" for none. */
	public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());

	static void register(StubServer server) {
		final Market market = new Market();
		server.state.put("market", market);
		server.on("v3.sdk.clientPackageDownload", (p, s) -> market.address(p.optString("client_package_name")));
	}

	/** The market of this server. */
	public static Market of(StubServer server) {
		return (Market) server.state.get("market");
	}

	/** Unpublishes the package and lets a held file request go on (each test publishes its own). */
	public void clear() {
		release();
		synchronized (this) {
			packageName = null;
			apk = null;
			ranges.clear();
			ignoreRanges = false;
		}
	}

	public synchronized void publish(String packageName, int versionCode, byte[] apk) {
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.apk = apk;
		ranges.clear();
	}

	/** The next file request stops after this many bytes until {@link #release()}. */
	public synchronized void holdAt(int bytes) {
		holdAt = bytes;
		gate = new CountDownLatch(1);
	}

	public void release() {
		CountDownLatch g;
		synchronized (this) {
			g = gate;
			holdAt = -1;
		}
		if (g != null) {
			g.countDown();
		}
	}

	private synchronized JSONObject address(String name) throws Exception {
		if (apk == null || !name.equals(packageName)) {
			throw new StubServer.ApiError(404, "no package " + name);
		}
		if (files == null) {
			files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			files.createContext("/files/", this::serveFile);
			files.start();
		}
		return new JSONObject().put("package_name", packageName).put("version_code", versionCode)
				.put("version_name", "1." + versionCode).put("icon", "").put("download_size", apk.length)
				.put("download_url", "http://127.0.0.1:" + files.getAddress().getPort() + "/files/" + packageName + ".apk");
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		byte[] data;
		int hold;
		CountDownLatch g;
		synchronized (this) {
			data = apk;
			hold = holdAt;
			g = gate;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		ranges.add(range == null ? "" : range);
		int from = 0;
		if (!ignoreRanges && range != null && range.startsWith("bytes=") && range.endsWith("-")) {
			from = Integer.parseInt(range.substring(6, range.length() - 1));
		}
		if (from >= data.length) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
			exchange.sendResponseHeaders(416, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if (from > 0) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
		}
		exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
		OutputStream out = exchange.getResponseBody();
		try {
			if (hold > from && hold < data.length) {
				out.write(data, from, hold - from);
				out.flush();
				g.await(10, TimeUnit.SECONDS);
				from = hold;
			}
			out.write(data, from, data.length - from);
			out.close();
		} catch (Exception e) {
			// the client stopped reading (a paused download)
			exchange.close();
		}
	}
}
