/*
 * Runs a loopback HTTP server. start binds a free port and runs one accept thread, which hands
 * each connection to a cached pool thread running serve. The add methods check licences and store
 * an Entry under a counter ID in a concurrent map. serve parses the request path and looks up the
 * entry, then serveUrl chooses one of five routes: playlist rewriting, key fetching, NcgFile
 * decryption, HTTP pass-through or a plain file read. Every response closes its connection. stop
 * closes the socket, interrupts the pool and drops all entries, so URLs handed out before it no
 * longer play.
 */
package com.privofen.ncg2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.privofen.ncg.jni.NcgCoreWrapper;
import com.privofen.ncg2.util.ExternalDisplayDetector;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The local web server the players read from, on 127.0.0.1. Every URL or path handed to it is
 * registered under a number and played back as http://127.0.0.1:port/number/name. Unprotected
 * content is passed through from where it lies; NCG content is registered only with a valid
 * licence (otherwise Ncg2InvalidLicenseException) and is read through the agent's NcgFile. HLS
 * playlists are rewritten so that their entries, and their keys, come through this server too.
 */
class PlaybackWebServer implements Ncg2LocalWebServer {
	private static final String TAG = "NCG_LocalWebServer";
	/**
	 * This one timeout covers reads from clients and both the connect and read phases of outgoing
	 * HTTP requests.
	 */
	private static final int TIMEOUT_MS = 10000;
	/**
	 * Captures the quoted value of a URI attribute in an HLS tag line; for URI="key.bin", group 1
	 * is key.bin.
	 */
	private static final Pattern URI_ATTR = Pattern.compile("URI=\"([^\"]*)\"");

	private final NcgCoreWrapper coreWrapper;
	private final Context context;
	/**
	 * Keys are decimal ID strings. Registering threads and pool threads use the map at the same
	 * time, which is why it is concurrent.
	 */
	private final Map<String, Entry> entries = new ConcurrentHashMap<String, Entry>();
	/**
	 * IDs start at 1 and are never reused, not even after clearPlaybackUrls or stop.
	 */
	private final AtomicInteger nextId = new AtomicInteger(1);
	private ServerSocket serverSocket;
	private ExecutorService executor;
	private volatile WebServerListener listener;
	private boolean hdmiDetecting = true;
	private boolean userAgentChecking = true;
	private boolean multipleConnectDetection = false;
	private boolean cookieChecking = false;
	private String customCookie;

	/**
	 * source is the URL or path as registered; hls turns on playlist and key handling; ncg means a
	 * licence was checked and the HDMI check applies.
	 */
	private static class Entry {
		final String source;
		final boolean hls;
		final boolean ncg;

		Entry(String source, boolean hls, boolean ncg) {
			this.source = source;
			this.hls = hls;
			this.ncg = ncg;
		}
	}

	PlaybackWebServer(NcgCoreWrapper coreWrapper, Context context) {
		this.coreWrapper = coreWrapper;
		this.context = context;
	}

	synchronized void start() throws IOException {
		if (serverSocket != null) {
			return;
		}
		serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		executor = Executors.newCachedThreadPool();
		// The loop keeps this local reference, because stop sets the field to null.
		final ServerSocket socket = serverSocket;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// When stop closes the socket, accept throws; the exception is logged and the
				// closed check then ends the loop. Other accept failures just go round again.
				while (!socket.isClosed()) {
					try {
						final Socket client = socket.accept();
						executor.execute(new Runnable() {
							@Override
							public void run() {
								serve(client);
							}
						});
					} catch (Exception e) {
						Log.d(TAG, "accept loop ended : " + e.getMessage());
					}
				}
			}
		});
		Log.d(TAG, "started on port " + serverSocket.getLocalPort() + " for " + context.getPackageName());
	}

	synchronized void stop() {
		if (serverSocket == null) {
			return;
		}
		try {
			serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The socket is closed first so that no new connection is handed to a pool that is
		// shutting down; shutdownNow then interrupts the requests in flight.
		executor.shutdownNow();
		serverSocket = null;
		entries.clear();
	}

	@Override
	public void setWebServerListener(WebServerListener listener) {
		this.listener = listener;
	}

	/** Codes below the error block (1000..1005) are notifications, the rest errors. */
	void reportError(int code, String message) {
		WebServerListener l = listener;
		// With no listener set, every code, including notifications, is logged at error level.
		if (l == null) {
			Log.e(TAG, code + " : " + message);
		} else if (code < WebServerListener.LWS_ERROR_UNKNOWN_ERROR) {
			l.onNotification(code, message);
		} else {
			l.onError(code, message);
		}
	}

	@Override
	public void clearPlaybackUrls() {
		entries.clear();
	}

	@Override
	public String addLocalFilePathForPlayback(String strFilePath, String strCID, long accessOption) throws Ncg2InvalidLicenseException, Ncg2Exception {
		return addLocalFilePathForPlayback(strFilePath, accessOption);
	}

	@Override
	public String addLocalFilePathForPlayback(String strFilePath, long accessOption) throws Ncg2InvalidLicenseException, Ncg2Exception {
		// The readability check comes before the licence check, so a missing file reports a file
		// I/O error, not a licence error.
		if (!new File(strFilePath).canRead()) {
			throw new Ncg2Exception("Cannot read " + strFilePath, WebServerListener.LWS_ERROR_FILE_IO_ERROR);
		}
		return register(strFilePath, false, checkedNcg(strFilePath));
	}

	@Override
	public String addHttpLiveStreamUrlForPlaybackWithoutChecking(String strHlsUrl) throws Ncg2InvalidLicenseException, Ncg2Exception {
		// The entry is registered as unprotected: there is no licence lookup, and serveUrl skips
		// its HDMI check.
		return register(strHlsUrl, true, false);
	}

	@Override
	public String addHttpLiveStreamUrlForPlayback(String strHlsUrl) throws Ncg2InvalidLicenseException, Ncg2Exception {
		return register(strHlsUrl, true, checkedNcg(strHlsUrl));
	}

	@Override
	public String addHttpLiveStreamUrlForPlayback(String strHlsUrl, String strSiteId, String strCID) throws Ncg2InvalidLicenseException, Ncg2Exception {
		// A null or empty CID falls back to the path-based check.
		if (strCID == null || strCID.length() == 0) {
			return addHttpLiveStreamUrlForPlayback(strHlsUrl);
		}
		// The CID validation stands in for isNcgContent here, and the entry is marked NCG without
		// inspecting the content.
		checkLicense(strHlsUrl, strCID, agent().checkLicenseValidByCID(strCID, strSiteId));
		return register(strHlsUrl, true, true);
	}

	@Override
	public String addProgressiveDownloadUrlForPlayback(String strPdUrl) throws Ncg2InvalidLicenseException, Ncg2HttpException, Ncg2Exception {
		return register(strPdUrl, false, checkedNcg(strPdUrl));
	}

	@Override
	public boolean isHdmiDetecting() {
		return hdmiDetecting;
	}

	@Override
	public void setEnableUserAgentChecking(boolean flag) {
		userAgentChecking = flag;
	}

	@Override
	public void setEnableMultipleConnectDetection(boolean flag) {
		multipleConnectDetection = flag;
	}

	@Override
	public void setCustomCookie(String cookie) {
		customCookie = cookie;
	}

	@Override
	public void setCookieChecking(boolean flag) {
		cookieChecking = flag;
	}

	private static Ncg2AgentImpl agent() {
		return Ncg2AgentImpl.getInstance();
	}

	/** True for NCG content with a valid licence; unprotected content is false; else refused. */
	private boolean checkedNcg(String path) throws Ncg2Exception {
		// Unprotected content needs no licence, so it is registered with ncg false.
		if (!agent().isNcgContent(path)) {
			return false;
		}
		checkLicense(path, null, agent().checkLicenseValid(path));
		return true;
	}

	private void checkLicense(String path, String cid, Ncg2Agent.LicenseValidation validation) throws Ncg2InvalidLicenseException {
		if (validation != Ncg2Agent.LicenseValidation.ValidLicense) {
			throw new Ncg2InvalidLicenseException("No valid licence for the content", WebServerListener.LWS_ERROR_INVALID_LICENSE_ERROR,
					cid, path, validation.name());
		}
	}

	private String register(String source, boolean hls, boolean ncg) throws Ncg2Exception {
		// Registration is refused before start and after stop.
		if (serverSocket == null) {
			throw new Ncg2Exception("The local web server is stopped", WebServerListener.LWS_ERROR_LOCAL_WEBSERVER_STOPED_ERROR);
		}
		String id = String.valueOf(nextId.getAndIncrement());
		entries.put(id, new Entry(source, hls, ncg));
		return base() + id + "/" + Uri.encode(Uri.parse(source).getLastPathSegment());
	}

	private String base() {
		return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
	}

	// Paths: /id/name (the registered content), /id/u/<url> (an HLS entry), /id/k/<url> (an HLS key).
	private void serve(Socket client) {
		try {
			// After 10 s without data, reads throw; the IOException is logged and the socket
			// closed, which frees the pool thread.
			client.setSoTimeout(TIMEOUT_MS);
			// ISO-8859-1 maps every byte to one char, so header bytes survive unchanged.
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
			// If the client sends nothing, the line is the text "null", which splits into a single
			// element and leads to 404.
			String[] request = String.valueOf(in.readLine()).split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			// Headers are read up to the blank line. Names are lowercased, and a repeated header
			// keeps its last value.
			for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine()) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
				}
			}
			OutputStream out = client.getOutputStream();
			// The limit of 4 keeps the nested URL whole in parts[3]. For example, /7/index.m3u8
			// gives ["", "7", "index.m3u8"], which serves the entry's own source.
			String[] parts = request.length > 1 ? request[1].split("/", 4) : new String[0];
			// At least an ID and one more segment are needed; a request for /7 alone gets 404.
			Entry entry = parts.length > 2 ? entries.get(parts[1]) : null;
			if (entry == null) {
				respond(out, 404, "text/plain", -1, null);
			} else if (cookieChecking && customCookie != null && !String.valueOf(headers.get("cookie")).contains(customCookie)) {
				respond(out, 403, "text/plain", -1, null);
			} else if (parts.length == 4 && ("u".equals(parts[2]) || "k".equals(parts[2]))) {
				String url = Uri.decode(parts[3]);
				serveUrl(out, parts[1], entry, url, "k".equals(parts[2]), headers.get("range"));
			} else {
				serveUrl(out, parts[1], entry, entry.source, false, headers.get("range"));
			}
			out.flush();
		} catch (IOException e) {
			Log.d(TAG, "request failed : " + e.getMessage());
		} finally {
			try {
				client.close();
			} catch (IOException ignore) {
			}
		}
	}

	private void serveUrl(OutputStream out, String id, Entry entry, String url, boolean key, String range) throws IOException {
		// The HDMI check runs on every request, so a display connected in the middle of playback
		// blocks the playlists, keys and segments requested after it.
		if (entry.ncg && hdmiDetecting && ExternalDisplayDetector.getInstance().isExternalDisplayConnected()) {
			reportError(WebServerListener.LWS_NOTIFY_HDMI_DETECTED, "HDMI display connected");
			respond(out, 403, "text/plain", -1, null);
		} else if (entry.hls && (key || url.toLowerCase(Locale.US).contains(".m3u8"))) {
			// If a download fails, the IOException leaves serve with no response written. If
			// readKey returns null, the client gets 403.
			byte[] body = key ? readKey(url) : rewritePlaylist(id, url, new String(download(url), "UTF-8")).getBytes("UTF-8");
			respond(out, body == null ? 403 : 200, key ? "application/octet-stream" : "application/vnd.apple.mpegurl",
					body == null ? -1 : body.length, null);
			if (body != null) {
				out.write(body);
			}
		} else if (entry.ncg && !entry.hls) {
			serveNcgFile(out, url, range);
		} else if (url.startsWith("http")) {
			passThrough(out, url, range);
		} else {
			serveFile(out, url, range);
		}
	}

	private String rewritePlaylist(String id, String playlistUrl, String playlist) {
		StringBuilder result = new StringBuilder();
		for (String line : playlist.split("\r?\n")) {
			if (line.startsWith("#")) {
				Matcher m = URI_ATTR.matcher(line);
				String kind = line.startsWith("#EXT-X-KEY") ? "/k/" : "/u/";
				StringBuffer rewritten = new StringBuffer();
				while (m.find()) {
					// quoteReplacement stops a $ or \ in a URL from being read as a group
					// reference.
					m.appendReplacement(rewritten, Matcher.quoteReplacement(
							"URI=\"" + base() + id + kind + Uri.encode(resolve(playlistUrl, m.group(1))) + "\""));
				}
				line = m.appendTail(rewritten).toString();
			} else if (line.trim().length() > 0) {
				line = base() + id + "/u/" + Uri.encode(resolve(playlistUrl, line.trim()));
			}
			result.append(line).append('\n');
		}
		return result.toString();
	}

	/**
	 * A malformed base or reference, such as a local file path, leaves the reference unchanged.
	 */
	private static String resolve(String base, String ref) {
		try {
			return new URL(new URL(base), ref).toString();
		} catch (IOException e) {
			return ref;
		}
	}

	/** An NCG key file is handed out only as decrypted by the core; any other key passes through. */
	private byte[] readKey(String url) throws IOException {
		byte[] data = download(url);
		// Anything for which the core does not report 1 is returned exactly as downloaded.
		if (coreWrapper.isNcgHeader(data) != 1) {
			return data;
		}
		Ncg2Agent.NcgFile file = agent().createNcgFile();
		try {
			// The NCG key is opened again by its URL, so it is fetched a second time for
			// decryption.
			file.open(url);
			ByteArrayOutputStream key = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (long n = file.read(buf, buf.length); n > 0; n = file.read(buf, buf.length)) {
				key.write(buf, 0, (int) n);
			}
			file.close();
			return key.toByteArray();
		} catch (Ncg2Exception e) {
			// If decryption fails, the listener gets a licence error and the caller answers 403.
			reportError(WebServerListener.LWS_ERROR_INVALID_LICENSE_ERROR, e.getMessage());
			return null;
		}
	}

	private void serveNcgFile(OutputStream out, String path, String range) throws IOException {
		Ncg2Agent.NcgFile file = agent().createNcgFile();
		try {
			file.open(path);
			// For a local file, the plaintext length is the file size minus the NCG header; a
			// remote length is unknown, so no Content-Length is sent.
			long total = path.startsWith("http") ? -1 : new File(path).length() - file.getHeaderSize();
			long start = rangeStart(range);
			if (start > 0) {
				file.seek(start, Ncg2Agent.NcgFile.SeekMethod.Begin);
			}
			// For example, a 1,000,100-byte file with a 100-byte header and Range bytes=400000-
			// gives 206, Content-Length 600000 and Content-Range bytes 400000-999999/1000000.
			respond(out, start > 0 ? 206 : 200, "video/mp4", total < 0 ? -1 : total - start,
					start > 0 ? "bytes " + start + "-" + (total - 1) + "/" + (total < 0 ? "*" : total) : null);
			byte[] buf = new byte[64 * 1024];
			for (long n = file.read(buf, buf.length); n > 0; n = file.read(buf, buf.length)) {
				out.write(buf, 0, (int) n);
			}
			file.close();
		} catch (Ncg2Exception e) {
			reportError(WebServerListener.LWS_ERROR_INVALID_LICENSE_ERROR, e.getMessage());
			respond(out, 403, "text/plain", -1, null);
		}
	}

	private void serveFile(OutputStream out, String path, String range) throws IOException {
		RandomAccessFile file = new RandomAccessFile(path, "r");
		try {
			long total = file.length();
			// A start past the end is clamped to the end. For a 500-byte file, bytes=800- gives a
			// 206 with Content-Length 0.
			long start = Math.min(rangeStart(range), total);
			file.seek(start);
			respond(out, start > 0 ? 206 : 200, "video/mp4", total - start,
					start > 0 ? "bytes " + start + "-" + (total - 1) + "/" + total : null);
			byte[] buf = new byte[64 * 1024];
			for (int n = file.read(buf); n > 0; n = file.read(buf)) {
				out.write(buf, 0, n);
			}
		} finally {
			file.close();
		}
	}

	private void passThrough(OutputStream out, String url, String range) throws IOException {
		// The client's Range is forwarded, and the upstream status, type, length and Content-Range
		// are copied into the reply.
		HttpURLConnection conn = open(url);
		if (range != null) {
			conn.setRequestProperty("Range", range);
		}
		int code;
		try {
			code = conn.getResponseCode();
		} catch (IOException e) {
			// A connection failure becomes a network notification and a 502.
			reportError(WebServerListener.LWS_NOTIFY_NETWORK_ERROR, url + " : " + e.getMessage());
			respond(out, 502, "text/plain", -1, null);
			return;
		}
		// Error bodies are forwarded too; when the error stream is null, only the headers go out.
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		respond(out, code, conn.getContentType(), conn.getContentLength(), conn.getHeaderField("Content-Range"));
		if (in != null) {
			copy(in, out);
			in.close();
		}
		conn.disconnect();
	}

	private byte[] download(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			// Any status of 400 or above counts as a failure; it is reported, then thrown like any
			// other I/O error.
			if (conn.getResponseCode() >= 400) {
				throw new IOException(url + " answered " + conn.getResponseCode());
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			copy(in, body);
			in.close();
			return body.toByteArray();
		} catch (IOException e) {
			reportError(WebServerListener.LWS_NOTIFY_NETWORK_ERROR, url + " : " + e.getMessage());
			throw e;
		} finally {
			conn.disconnect();
		}
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		// The custom cookie goes upstream on every outgoing request, whether or not cookieChecking
		// is on.
		if (customCookie != null) {
			conn.setRequestProperty("Cookie", customCookie);
		}
		return conn;
	}

	/**
	 * Only the start of a range is used, and every answer runs to the end. bytes=100-200 gives
	 * 100. A suffix range such as bytes=-500, or a missing '-', fails to parse and gives 0.
	 */
	private static long rangeStart(String range) {
		if (range == null || !range.startsWith("bytes=")) {
			return 0;
		}
		try {
			return Long.parseLong(range.substring(6, range.indexOf('-')).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[64 * 1024];
		for (int n = in.read(buf); n > 0; n = in.read(buf)) {
			out.write(buf, 0, n);
		}
	}

	private static void respond(OutputStream out, int code, String type, long length, String contentRange) throws IOException {
		// Every code below 300, including 206, gets the phrase OK; every other code gets Error.
		StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code < 300 ? " OK" : " Error").append("\r\n");
		head.append("Content-Type: ").append(type == null ? "application/octet-stream" : type).append("\r\n");
		// With no Content-Length, the body ends when Connection: close shuts the socket.
		if (length >= 0) {
			head.append("Content-Length: ").append(length).append("\r\n");
		}
		if (contentRange != null) {
			head.append("Content-Range: ").append(contentRange).append("\r\n");
		}
		head.append("Accept-Ranges: bytes\r\nConnection: close\r\n\r\n");
		out.write(head.toString().getBytes("ISO-8859-1"));
	}
}
