// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: headers, form fields, files and priority of a request.
package com.lidroid.xutils.http;

import com.lidroid.xutils.task.Priority;

import org.apache.http.NameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RequestParams {
	final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();
	Priority priority = Priority.DEFAULT;

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addBodyParameter(List<NameValuePair> nameValuePairs) {
		bodyParams.addAll(nameValuePairs);
	}

	public void addBodyParameter(String key, File file) {
		fileParams.put(key, file);
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}
}
