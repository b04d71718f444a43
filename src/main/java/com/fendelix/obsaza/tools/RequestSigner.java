package com.fendelix.obsaza.tools;

import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public class RequestSigner {

	public static final Object[] randomKeyPair() {
		Random mayBe = new Random();
		int kid = mayBe.nextInt(4) + 1;
		String key = "";
		switch (kid) {
		case 1:
			key = "SIGN_KEY_1";
			break;
		case 2:
			key = "SIGN_KEY_2";
			break;
		case 3:
			key = "SIGN_KEY_3";
			break;
		case 4:
			key = "SIGN_KEY_4";
			break;
		default:
			key = "SIGN_KEY_1";
			break;
		}
		return new Object[] { kid, key };
	}

	public static final String signUrl(String url) {
		if (url == null || url.equals("")) {
			return null;
		}
		String[] dataArray = url.split("\\?", 2);
		if (dataArray.length != 2) {
			// 数据错误
			return "10001";
		}
		// 随机取出一个加密key
		Object[] kps = randomKeyPair();
		int kid = (Integer) kps[0];
		url += "&kid=" + ((Integer) kid).toString();
		String requesteUrl = dataArray[0];
		dataArray = dataArray[1].split("&");
		String sorted = "";
		int len = dataArray.length;
		for (int i = len - 1; i > 0; i--) {
			for (int j = 0; j < i; j++) {
				if (dataArray[j + 1].compareTo(dataArray[j]) < 1) {
					String temp = dataArray[j];
					dataArray[j] = dataArray[j + 1];
					dataArray[j + 1] = temp;
				}
			}
		}
		for (int i = 0; i < dataArray.length; i++) {
			sorted += dataArray[i] + "&";
		}
		sorted = sorted.substring(0, sorted.length() - 1);
		String keysign = ServerUtils.md5Hex((sorted + kps[1]).getBytes());
		url += "&keysign=" + keysign;
		return url;
	}

	public static final String signParams(HashMap<String, String> data) {
		// 随机取出一个加密key
		Object[] kps = randomKeyPair();
		// 将参数排序并加入加密key加密
		Set<String> keys = data.keySet();
		String[] params = new String[data.size()];
		int ps = 0;
		for (String key : keys) {
			String value = data.get(key);
			String param = key + "=" + value;
			params[ps++] = param;
		}
		int len = params.length;
		for (int i = len - 1; i > 0; i--) {
			for (int j = 0; j < i; j++) {
				if (params[j + 1].compareTo(params[j]) < 1) {
					String temp = params[j];
					params[j] = params[j + 1];
					params[j + 1] = temp;
				}
			}
		}
		String sorted = "";
		for (int i = 0; i < params.length; i++) {
			sorted += params[i] + "&";
		}
		sorted = sorted.substring(0, sorted.length() - 1);
		String md5 = ServerUtils.md5Hex((sorted + kps[1]).getBytes());
		data.put("keysign", md5);
		data.put("kid", ((Integer) kps[0]).toString());
		return buildQuery(data);
	}

	/**
	 * 构造查询字符串，把HashMap中的参数拼接成http请求的查询字符串。
	 */
	private static String buildQuery(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();

		Set<String> keys = params.keySet();
		for (String key : keys) {
			String value = params.get(key);
			sb.append(key + "=" + value + "&");
		}
		int index = sb.lastIndexOf("&");
		return sb.substring(0, index);
	}
}
