/*
 * Gson type token for List<ApkEntity>; the fragment it stores is never read here.
 */
package com.fendelix.obsaza.base;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.ApkEntity;

import java.util.List;

class ApkListTypeToken extends TypeToken<List<ApkEntity>> {
	final ApkFragment fragment;

	ApkListTypeToken(ApkFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
