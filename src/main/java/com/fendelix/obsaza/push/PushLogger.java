package com.fendelix.obsaza.push;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends the push service's log lines, each with its time, to FendeLix/push.log on the storage.
 */
class PushLogger {
	private final File file;
	private final BufferedWriter writer;

	PushLogger() throws IOException {
		file = new File(Environment.getExternalStorageDirectory(), "FendeLix/push.log");
		file.getParentFile().mkdirs();
		writer = new BufferedWriter(new FileWriter(file, true));
	}

	String getPath() {
		return file.getAbsolutePath();
	}

	void write(String message) throws IOException {
		writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + message);
		writer.newLine();
		writer.flush();
	}

	void close() throws IOException {
		writer.close();
	}
}
