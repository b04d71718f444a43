// Part of the stand-in backend: an answer, JSON in the form the app reads ({"error": "100000",
// "items": ...}), a page or a file. A handler returns it, or throws it to refuse a request.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Reply extends RuntimeException {
	final int status;
	final String type;
	final byte[] body;
	final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final String summary;

	private Reply(int status, String type, byte[] body, String summary) {
		super(null, null, false, false);
		this.status = status;
		this.type = type;
		this.body = body;
		this.summary = summary;
	}

	/** error is the code the app checks ("100000" ok, "100004" nothing more, others as its code table says). */
	public static Reply code(String error, Object items) {
		JsonObject answer = new JsonObject();
		answer.addProperty("error", error);
		answer.add("items", StandInBackend.GSON.toJsonTree(items == null ? "" : items));
		return new Reply(200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8), "error " + error);
	}

	public static Reply ok(Object items) {
		return code("100000", items);
	}

	/** A list page: "100004" when it is empty. */
	public static Reply page(JsonArray items) {
		return code(items.size() == 0 ? "100004" : "100000", items);
	}

	public static Reply html(String html) {
		return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8), "html");
	}

	public static Reply bytes(int status, String type, byte[] body) {
		return new Reply(status, type, body, status + " " + type + " " + body.length + " bytes");
	}

	public Reply header(String name, String value) {
		headers.put(name, value);
		return this;
	}

	/** Written with the server's clock in the Date header, then the connection closes. */
	void send(OutputStream out, boolean head) throws IOException {
		SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		date.setTimeZone(TimeZone.getTimeZone("GMT"));
		StringBuilder text = new StringBuilder("HTTP/1.1 " + status + (status < 300 ? " OK" : " Error") + "\r\n");
		text.append("Date: ").append(date.format(new Date())).append("\r\n");
		text.append("Content-Type: ").append(type).append("\r\n");
		text.append("Content-Length: ").append(body.length).append("\r\n");
		text.append("Connection: close\r\n");
		for (Map.Entry<String, String> header : headers.entrySet()) {
			text.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
		}
		out.write(text.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
		if (!head) {
			out.write(body);
		}
		out.flush();
	}

	@Override
	public String toString() {
		return summary;
	}
}
