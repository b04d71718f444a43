// Part of the stand-in backend: a request as the app sends it, decoded into its fields: the query
// of the URL (signed GETs carry kid and keysign too), a form body, a multipart body with its files,
// and the one "key" field of ApiRequest.postForm, which is read back with the inverse of
// SignatureUtil.sign over RequestSigner.signParams (the protocol's encoding).
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
	/** The key secret of ApiRequest.postForm: SignatureUtil.md5("YOUR_SIGN_SECRET"). */
	private static final String SIGN_SECRET = md5("YOUR_SIGN_SECRET");
	private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	public static class Upload {
		public final String fileName;
		public final byte[] content;

		Upload(String fileName, byte[] content) {
			this.fileName = fileName;
			this.content = content;
		}
	}

	public final String method;
	public final String host;
	/** "api" or "redis" for the hosts the data lists, else the host name. */
	public final String kind;
	public final String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
	private final Map<String, String> headers;
	private final StandInBackend backend;

	/** target is the full URL as a proxy gets it, or a path with a Host header. */
	Request(StandInBackend backend, String method, String target, Map<String, String> headers, byte[] content) {
		this.backend = backend;
		this.method = method;
		this.headers = headers;
		String name = header("Host");
		if (target.startsWith("http://")) {
			int slash = target.indexOf('/', 7);
			int query = target.indexOf('?', 7);
			int end = slash < 0 ? query : query < 0 ? slash : Math.min(slash, query);
			name = end < 0 ? target.substring(7) : target.substring(7, end);
			target = end < 0 ? "/" : target.charAt(end) == '?' ? "/" + target.substring(end) : target.substring(end);
		}
		host = name.contains(":") ? name.substring(0, name.indexOf(':')) : name;
		kind = backend.kindOf(host);
		int query = target.indexOf('?');
		path = query < 0 ? target : target.substring(0, query);
		if (query >= 0) {
			form(target.substring(query + 1), params);
		}
		Map<String, String> body = new LinkedHashMap<String, String>();
		String type = header("Content-Type");
		if (type.startsWith("multipart/form-data")) {
			multipart(content, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), body);
		} else if (content.length > 0) {
			form(new String(content, StandardCharsets.UTF_8), body);
		}
		String key = body.remove("key");
		params.putAll(body);
		if (key != null) {
			fields(unsign(key), params);
		}
	}

	/** The header, "" when it is missing. */
	public String header(String name) {
		String value = headers.get(name.toLowerCase(Locale.ROOT));
		return value == null ? "" : value;
	}

	/** The field, "" when it is missing. */
	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** The field; refuses with 100002 (a field may not be empty) when it is missing or empty. */
	public String need(String name) {
		String value = param(name);
		if (value.isEmpty()) {
			throw Reply.code("100002", name);
		}
		return value;
	}

	/** The user of the "sign" field; refuses with 100008 (no sign) or 100006 (no such user). */
	public User user() {
		String sign = param("sign");
		if (sign.isEmpty()) {
			throw Reply.code("100008", "");
		}
		User user = backend.user(sign);
		if (user == null) {
			throw Reply.code("100006", "");
		}
		return user;
	}

	private static void form(String raw, Map<String, String> into) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String raw) {
		try {
			return URLDecoder.decode(raw, "UTF-8");
		} catch (IllegalArgumentException | UnsupportedEncodingException e) {
			return raw;
		}
	}

	/** The fields of RequestSigner.signParams's string: name=value joined by '&', values not escaped. */
	private static void fields(String signed, Map<String, String> into) {
		String last = null;
		for (String pair : signed.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				last = pair.substring(0, eq);
				into.put(last, pair.substring(eq + 1));
			} else if (last != null) {
				into.put(last, into.get(last) + "&" + pair);
			}
		}
	}

	/**
	 * Inverse of SignatureUtil.sign(data, secret) = rotate(base64(encodeWithKey(data, secret))), where
	 * rotate swaps the first and last four characters and encodeWithKey writes (c + secret[m]) * 2 + 1
	 * for each character, comma after each. Refuses with 100003 (the cipher text does not match).
	 */
	static String unsign(String key) {
		try {
			String text = key.replace(' ', '+');
			int n = text.length();
			text = text.substring(n - 4) + text.substring(4, n - 4) + text.substring(0, 4);
			text = text.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
			while (text.length() % 4 != 0) {
				text += "=";
			}
			String codes = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
			StringBuilder data = new StringBuilder();
			int m = 0;
			for (String code : codes.split(",")) {
				if (!code.isEmpty()) {
					data.append((char) ((Integer.parseInt(code) - 1) / 2 - SIGN_SECRET.charAt(m)));
					m = (m + 1) % SIGN_SECRET.length();
				}
			}
			return data.toString();
		} catch (RuntimeException e) {
			throw Reply.code("100003", "");
		}
	}

	private void multipart(byte[] content, String boundary, Map<String, String> into) {
		String all = new String(content, StandardCharsets.ISO_8859_1);
		String dashes = "--" + boundary;
		int at = all.indexOf(dashes);
		while (at >= 0 && !all.startsWith("--", at + dashes.length())) {
			int headEnd = all.indexOf("\r\n\r\n", at);
			int end = all.indexOf("\r\n" + dashes, headEnd);
			if (headEnd < 0 || end < 0) {
				break;
			}
			String head = all.substring(at, headEnd);
			byte[] part = all.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
			Matcher name = NAME.matcher(head);
			Matcher fileName = FILENAME.matcher(head);
			if (name.find()) {
				if (fileName.find()) {
					files.put(name.group(1), new Upload(fileName.group(1), part));
				} else {
					into.put(name.group(1), new String(part, StandardCharsets.UTF_8));
				}
			}
			at = end + 2;
		}
	}

	static String md5(String value) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
