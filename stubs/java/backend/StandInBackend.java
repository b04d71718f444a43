// Stand-in for the app's backend, which can't be had: one small HTTP/1.1 server on 127.0.0.1 that
// the app reaches through the JVM proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>),
// so it sees each request's full URL and host (also a URL without a path, as NetworkTimeTask's
// "http://www.baidu.com", which com.sun.net.httpserver refuses). It routes by host kind ("api" or
// "redis" as the data lists the hosts, else the host name), path and act to the handlers of each
// area, keeps the users in memory by their sign, serves the placeholder files of stubs/data/files,
// and publishes push messages to the broker of -Dmqtt.broker.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class StandInBackend {
	public interface Handler {
		Reply handle(Request request) throws Exception;
	}

	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public final Data data;
	public final List<String> crashReports = new ArrayList<String>();
	public final List<String> adClicks = new ArrayList<String>();
	public final FrameApi frame;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Map<String, String> hostKinds = new HashMap<String, String>();
	private final Map<String, String> signs = new HashMap<String, String>();
	private final Map<String, User> users = new HashMap<String, User>();
	private ServerSocket server;
	/** While set, the answers of APK files wait (tests watch downloads under way with it). */
	public volatile boolean holdApkFiles;

	public StandInBackend() {
		data = new Data(new File(System.getProperty("backend.data", "stubs/data")));
		for (Map.Entry<String, JsonElement> kind : data.get("hosts").getAsJsonObject().entrySet()) {
			for (JsonElement host : kind.getValue().getAsJsonArray()) {
				hostKinds.put(host.getAsString(), kind.getKey());
			}
		}
		new SystemApi(this);
		new MemberApi(this);
		new WifiApi(this);
		new AppStoreApi(this);
		new AppMenuApi(this);
		new AccountApi(this);
		new PersonalApi(this);
		new ShopApi(this);
		frame = new FrameApi(this);
	}

	/** Registers a handler; act null takes every act of the path that has no handler of its own. */
	public void on(String hostKind, String path, String act, Handler handler) {
		String key = hostKind + path + (act == null ? "" : "?act=" + act);
		if (routes.put(key, handler) != null) {
			throw new IllegalStateException("two handlers for " + key);
		}
	}

	String kindOf(String host) {
		String kind = hostKinds.get(host);
		return kind == null ? host : kind;
	}

	/** The sign that getip hands to a device sim; the same sim always gets the same sign. */
	public String signFor(String sim) {
		String sign = signs.get(sim);
		if (sign == null) {
			sign = UUID.randomUUID().toString().replace("-", "");
			signs.put(sim, sign);
		}
		return sign;
	}

	/** The user of a device sim, made from the data's "newUser" on its first regnews. */
	public User register(String sim) {
		String sign = signFor(sim);
		User user = users.get(sign);
		if (user == null) {
			user = GSON.fromJson(data.get("newUser"), User.class);
			user.sign = sign;
			user.sim = sim;
			user.uid = String.valueOf(10001 + users.size());
			users.put(sign, user);
		}
		return user;
	}

	public User user(String sign) {
		return users.get(sign);
	}

	public java.util.Collection<User> users() {
		return users.values();
	}

	public int start(int port) throws IOException {
		final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		server = socket;
		Thread acceptor = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					final Socket client = socket.accept();
					Thread connection = new Thread(() -> serve(client), "backend-connection");
					connection.setDaemon(true);
					connection.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "backend");
		acceptor.start();
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	/** One request a connection: request line, headers, a body of Content-Length or chunks. */
	private void serve(Socket client) {
		try {
			InputStream in = new BufferedInputStream(client.getInputStream());
			String[] line = readLine(in).split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
				int colon = header.indexOf(':');
				headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				client.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
				for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
						size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
					copy(in, body, size);
					readLine(in);
				}
			} else if (headers.containsKey("content-length")) {
				copy(in, body, Integer.parseInt(headers.get("content-length")));
			}
			while (holdApkFiles && line[1].endsWith(".apk")) {
				Thread.sleep(20);
			}
			Reply reply = dispatch(line[0], line[1], headers, body.toByteArray());
			reply.send(client.getOutputStream(), line[0].equals("HEAD"));
		} catch (IOException | InterruptedException e) {
			System.out.println("[backend] " + e);
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0) {
				throw new IOException("connection closed");
			}
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	private static void copy(InputStream in, ByteArrayOutputStream out, int size) throws IOException {
		byte[] buffer = new byte[8192];
		while (size > 0) {
			int n = in.read(buffer, 0, Math.min(size, buffer.length));
			if (n < 0) {
				throw new IOException("body cut short");
			}
			out.write(buffer, 0, n);
			size -= n;
		}
	}

	private synchronized Reply dispatch(String method, String target, Map<String, String> headers, byte[] body) {
		Reply reply;
		String what = method + " " + target;
		try {
			Request request = new Request(this, method, target, headers, body);
			what = request.method + " " + request.host + request.path + " act=" + request.param("act");
			if (request.path.startsWith(Data.FILES) && !request.kind.equals(request.host)) {
				reply = data.file(request.path.substring(Data.FILES.length()), request.header("Range"));
			} else {
				Handler handler = routes.get(request.kind + request.path + "?act=" + request.param("act"));
				if (handler == null) {
					handler = routes.get(request.kind + request.path);
				}
				if (handler == null) {
					System.out.println("[backend] no handler for " + what);
					reply = Reply.code("100001", "");
				} else {
					reply = handler.handle(request);
				}
			}
		} catch (Reply refusal) {
			reply = refusal;
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.bytes(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		System.out.println("[backend] " + what + " -> " + reply);
		return reply;
	}

	/** Publishes a push message (QoS 1) to the broker that -Dmqtt.broker names. */
	public static void publish(String topic, String payload) throws MqttException {
		MqttClient client = new MqttClient(System.getProperty("mqtt.broker"), MqttClient.generateClientId(), new MemoryPersistence());
		client.connect();
		try {
			client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
		} finally {
			client.disconnect();
			client.close();
		}
	}

	/** Arguments: [port] (default 8090). System properties: backend.data (default stubs/data), mqtt.broker. */
	public static void main(String[] args) throws IOException {
		StandInBackend backend = new StandInBackend();
		int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("[backend] stand-in backend on 127.0.0.1:" + port + ", data " + backend.data.dir);
	}
}
