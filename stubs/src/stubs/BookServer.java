// Stand-in for the app's book server, which cannot be reached here: http://books.example/book_list.php,
// the book files (.ubf) and covers it links to, the opinion page http://books.example/opinion.php, and
// http://updates.example/check_version.php. Listens on port 80 of the address books.example resolves to (stubs/hosts points both names at 127.0.0.1)
// and answers from the files in stubs/data, writing JSON as PHP's json_encode does by default.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public final class BookServer {

	static final File DATA = new File("stubs/data");
	// Robolectric loads this class once per sandbox; the JVM-wide system properties hold the one
	// running server's opinion list, so every copy of the class sees the same server and list.
	static final String RUNNING = "stubs.BookServer.opinions";
	static final List<String> OPINIONS = Collections.synchronizedList(new ArrayList<String>());

	/** Starts the server once per JVM; its threads are daemons. */
	public static void start() {
		synchronized (System.getProperties()) {
			if (System.getProperties().get(RUNNING) == null) {
				listen();
				System.getProperties().put(RUNNING, OPINIONS);
			}
		}
	}

	static void listen() {
		final HttpServer s;
		try {
			s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("books.example"), 80), 0);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on books.example:80", e);
		}
		s.createContext("/", BookServer::handle);
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		// The dispatcher thread takes its daemon flag from the thread that starts it.
		Thread starter = new Thread(s::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The opinion texts posted so far, oldest first. */
	@SuppressWarnings("unchecked")
	public static List<String> opinions() {
		return (List<String>) System.getProperties().get(RUNNING);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("book server on books.example:80, data " + DATA.getAbsolutePath());
		Thread.currentThread().join();
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/book_list.php")) {
				json(ex, bookList());
			} else if (path.equals("/check_version.php")) {
				json(ex, checkVersion(form(ex.getRequestURI().getRawQuery()).get("AppName")));
			} else if (path.equals("/opinion.php")) {
				String body = "POST".equals(ex.getRequestMethod())
						? form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)).get("body")
						: null;
				if (body == null || body.isEmpty()) {
					json(ex, map("success", 0));
				} else {
					OPINIONS.add(body);
					json(ex, map("success", 1));
				}
			} else if (path.startsWith("/books/")) {
				file(ex, new File(DATA, "books"), path.substring(7), "application/octet-stream");
			} else if (path.startsWith("/covers/")) {
				file(ex, new File(DATA, "covers"), path.substring(8), "image/png");
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** One entry per .ubf file in data/books, in file name order. */
	static Map<String, Object> bookList() throws Exception {
		File[] files = new File(DATA, "books").listFiles((d, n) -> n.endsWith(".ubf"));
		if (files == null)
			files = new File[0];
		Arrays.sort(files);
		List<Object> books = new ArrayList<Object>();
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
		for (File f : files) {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
			String base = f.getName().substring(0, f.getName().length() - 4);
			File cover = new File(new File(DATA, "covers"), base + ".png");
			Map<String, Object> b = new LinkedHashMap<String, Object>();
			b.put("Author", text(doc, "Author"));
			b.put("Name", text(doc, "BookName"));
			b.put("BookInfo", text(doc, "Note"));
			b.put("Url", "http://books.example/books/" + f.getName());
			b.put("BookCretetor", text(doc, "BookCreateor"));
			b.put("ImageUrl", cover.isFile() ? "http://books.example/covers/" + cover.getName() : "");
			b.put("Note", text(doc, "Note"));
			// Note2 and Type are kept by the app (setExtraI / setExtraJ) but never read; this server has none.
			b.put("Note2", "");
			b.put("Type", "");
			b.put("Size", size(f.length()));
			b.put("UploadTime", time.format(new Date(f.lastModified())));
			books.add(b);
		}
		Map<String, Object> m = map("success", 1);
		m.put("book_list", books);
		return m;
	}

	/**
	 * The highest version held for appName in data/versions.txt, whose lines are tab separated:
	 * AppName, version (number the app compares), versioncode (name shown), size, url, Note.
	 */
	static Map<String, Object> checkVersion(String appName) throws IOException {
		String[] best = null;
		for (String line : Files.readAllLines(new File(DATA, "versions.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] v = line.split("\t");
			if (v.length == 6 && v[0].equals(appName)
					&& (best == null || Integer.parseInt(v[1]) > Integer.parseInt(best[1])))
				best = v;
		}
		if (best == null)
			return map("success", 0);
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("size", best[3]);
		v.put("Note", best[5]);
		v.put("url", best[4]);
		v.put("version", Integer.parseInt(best[1]));
		v.put("versioncode", best[2]);
		Map<String, Object> m = map("success", 1);
		m.put("versio", Collections.singletonList(v));
		return m;
	}

	static String text(Document doc, String tag) {
		NodeList list = doc.getElementsByTagName(tag);
		return list.getLength() == 0 ? "" : list.item(0).getTextContent();
	}

	static String size(long bytes) {
		if (bytes < 1024)
			return bytes + " B";
		if (bytes < 1024 * 1024)
			return String.format(Locale.ROOT, "%.1f KB", bytes / 1024.0);
		return String.format(Locale.ROOT, "%.1f MB", bytes / (1024.0 * 1024.0));
	}

	/** Decodes a urlencoded query or form body (UTF-8). */
	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null)
			return m;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	static Map<String, Object> map(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(key, value);
		return m;
	}

	/** Serves a file of folder byte for byte; names with a path in them are not served. */
	static void file(HttpExchange ex, File folder, String name, String type) throws IOException {
		File f = new File(folder, name);
		if (name.indexOf('/') < 0 && f.isFile())
			send(ex, 200, type, Files.readAllBytes(f.toPath()));
		else
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
	}

	static void json(HttpExchange ex, Object value) throws IOException {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		send(ex, 200, "application/json", sb.toString().getBytes(StandardCharsets.US_ASCII));
	}

	/** json_encode's default form: "/" as "\/", everything outside ASCII as \\uXXXX. */
	static void write(StringBuilder sb, Object v) {
		if (v instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sep);
				write(sb, e.getKey());
				sb.append(':');
				write(sb, e.getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			String sep = "";
			for (Object o : (List<?>) v) {
				sb.append(sep);
				write(sb, o);
				sep = ",";
			}
			sb.append(']');
		} else if (v instanceof Number) {
			sb.append(v);
		} else {
			sb.append('"');
			for (char c : String.valueOf(v).toCharArray()) {
				switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '/': sb.append("\\/"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '\b': sb.append("\\b"); break;
				case '\f': sb.append("\\f"); break;
				default:
					if (c < 0x20 || c > 0x7f)
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
