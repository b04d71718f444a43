/*
 * Gson type token capturing List<AppEntity>; ShakeShake.handleResponse calls getType() on it to
 * parse the "items" array.
 */
package com.fendelix.obsaza.menu;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.AppEntity;

import java.util.List;

class AppListTypeToken extends TypeToken<List<AppEntity>>{
	final ShakeShake activity;

	AppListTypeToken(ShakeShake activity) {
		this.activity = activity;
	}
}
