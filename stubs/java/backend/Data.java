// Part of the stand-in backend: its data, the top-level keys of every stubs/data/*.json file (each
// area keeps its own file; a key stands in one file only), paging over a list, and the placeholder
// files of stubs/data/files, served at http://<api or redis host>/files/<name>.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

public class Data {
	public static final String FILES = "/files/";

	final File dir;
	private final JsonObject all = new JsonObject();

	Data(File dir) {
		this.dir = dir;
		File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
		if (files == null) {
			throw new IllegalStateException("no data directory " + dir.getAbsolutePath());
		}
		Arrays.sort(files);
		for (File file : files) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
					if (all.has(entry.getKey())) {
						throw new IllegalStateException(entry.getKey() + " stands twice in " + dir);
					}
					all.add(entry.getKey(), entry.getValue());
				}
			} catch (IOException e) {
				throw new IllegalStateException(file.getPath(), e);
			}
		}
	}

	/** A copy of the value under key, which answers may change. */
	public JsonElement get(String key) {
		JsonElement value = all.get(key);
		if (value == null) {
			throw new IllegalStateException("no " + key + " in " + dir);
		}
		return value.deepCopy();
	}

	public JsonArray list(String key) {
		return get(key).getAsJsonArray();
	}

	/** Page num (from 1; empty or not a number is 1) of size entries; empty past the end. */
	public static JsonArray page(JsonArray list, String num, int size) {
		int page;
		try {
			page = Math.max(1, Integer.parseInt(num.trim()));
		} catch (NumberFormatException e) {
			page = 1;
		}
		JsonArray result = new JsonArray();
		for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
			result.add(list.get(i));
		}
		return result;
	}

	/** The placeholder file, whole or from the "bytes=N-" of a Range header on. */
	Reply file(String name, String range) throws IOException {
		File file = new File(new File(dir, "files"), name);
		if (name.contains("/") || name.contains("..") || !file.isFile()) {
			return Reply.bytes(404, "text/plain", new byte[0]);
		}
		byte[] content = read(file);
		String type = name.endsWith(".png") ? "image/png"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		if (range == null || !range.startsWith("bytes=")) {
			return Reply.bytes(200, type, content).header("Accept-Ranges", "bytes");
		}
		int from = Integer.parseInt(range.substring(6, range.indexOf('-')).trim());
		if (from >= content.length) {
			return Reply.bytes(416, type, new byte[0]).header("Content-Range", "bytes */" + content.length);
		}
		return Reply.bytes(206, type, Arrays.copyOfRange(content, from, content.length))
				.header("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
	}

	static byte[] read(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return read(in);
		}
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
