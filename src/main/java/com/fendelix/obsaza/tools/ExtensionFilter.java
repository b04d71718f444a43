/*
 * Filename filter that accepts names ending in a dot plus the given extension, either as passed or
 * fully upper-cased.
 */
package com.fendelix.obsaza.tools;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 类描述： 后缀名过滤器
 *
 */
public class ExtensionFilter implements FilenameFilter {
	String lowerSuffix = ".";
	String upperSuffix = ".";

	/**
	 * For "apk" the suffixes become ".apk" and ".APK", so a mixed-case ending such as ".Apk" is
	 * rejected.
	 */
	public ExtensionFilter(String extension) {
		this.lowerSuffix += extension;
		this.upperSuffix += extension.toUpperCase();
	}

	public boolean accept(File directory, String filename) {
		return filename.endsWith(lowerSuffix) || filename.endsWith(upperSuffix);
	}
}
