/* Stand-in for Facebook's Graph servers, not Facebook's code: serves the page feed of the posts it is given. */
package com.lanronia.acnecare.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for Facebook's Graph servers (not Facebook's code): a small HTTPS server that serves
 * the page feed of the posts it is given as {"data":[...]}, newest first as Graph lists it, and
 * their pictures under /pictures/ID. While failing it answers every request with a Graph error.
 * Its certificate comes from a key store whose name matches the host the SDK calls
 * ("graph." + the Facebook domain); the client must trust it and map that host to this machine.
 */
public class GraphStub {

	private final List<String[]> posts = new ArrayList<String[]>();
	private final List<byte[]> pictures = new ArrayList<byte[]>();
	private volatile boolean failing;
	private final HttpsServer server;

	/**
	 * @param keyStore key store holding the server key and certificate
	 * @param password its store and key password
	 * @param port the port the SDK reaches (443 for a plain domain)
	 */
	public GraphStub(File keyStore, String password, int port) throws Exception {
		KeyStore ks = KeyStore.getInstance(keyStore, password.toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
	}

	/**
	 * Adds a post; createdTime in Graph's form (2015-03-01T10:00:00+0000); picture may be null.
	 */
	public synchronized void addPost(String id, String author, String message, String createdTime, byte[] picture) {
		posts.add(new String[] { id, author, message, createdTime });
		pictures.add(picture);
	}

	public void setFailing(boolean failing) {
		this.failing = failing;
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (failing) {
			send(exchange, 500, "application/json",
					bytes("{\"error\":{\"message\":\"Stand-in failure\",\"type\":\"GraphMethodException\",\"code\":2}}"));
		} else if (path.endsWith("/feed")) {
			send(exchange, 200, "application/json", bytes(feed(exchange.getRequestHeaders().getFirst("Host"))));
		} else if (path.startsWith("/pictures/") && picture(path.substring(10)) != null) {
			send(exchange, 200, "image/png", picture(path.substring(10)));
		} else {
			send(exchange, 404, "application/json",
					bytes("{\"error\":{\"message\":\"Unknown path\",\"type\":\"GraphMethodException\",\"code\":100}}"));
		}
	}

	private String feed(String host) {
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < posts.size(); i++) {
			order.add(i);
		}
		Collections.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return posts.get(b)[3].compareTo(posts.get(a)[3]);
			}
		});
		StringBuilder json = new StringBuilder("{\"data\":[");
		for (int i : order) {
			String[] p = posts.get(i);
			if (json.charAt(json.length() - 1) == '}') {
				json.append(',');
			}
			json.append("{\"id\":").append(quote(p[0]))
					.append(",\"from\":{\"name\":").append(quote(p[1])).append(",\"id\":\"1\"}")
					.append(",\"message\":").append(quote(p[2]))
					.append(",\"created_time\":").append(quote(p[3]))
					.append(",\"updated_time\":").append(quote(p[3]))
					.append(",\"type\":").append(quote(pictures.get(i) != null ? "photo" : "status"));
			if (pictures.get(i) != null) {
				json.append(",\"picture\":").append(quote("https://" + host + "/pictures/" + p[0]));
			}
			json.append('}');
		}
		return json.append("]}").toString();
	}

	private byte[] picture(String id) {
		for (int i = 0; i < posts.size(); i++) {
			if (posts.get(i)[0].equals(id)) {
				return pictures.get(i);
			}
		}
		return null;
	}

	private static String quote(String s) {
		StringBuilder q = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				q.append('\\').append(c);
			} else if (c < ' ') {
				q.append(String.format("\\u%04x", (int) c));
			} else {
				q.append(c);
			}
		}
		return q.append('"').toString();
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
