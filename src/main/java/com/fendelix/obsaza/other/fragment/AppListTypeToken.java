/*
 * Gson type token for List<AppEntity>, used by ClassifyFragment.handleResponse to parse the
 * apk_list array into app_list.
 */
package com.fendelix.obsaza.other.fragment;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.AppEntity;

import java.util.List;

//软件 游戏地址接口实体类
class AppListTypeToken extends TypeToken<List<AppEntity>> {
	final ClassifyFragment fragment;

	AppListTypeToken(ClassifyFragment fragment) {
		this.fragment = fragment;
	}
}
