/*
 * Gson type token for List<ClassifyInfoBean>, used by ClassifyFragment.handleResponse to parse the
 * apk_type array into infos.
 */
package com.fendelix.obsaza.other.fragment;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.ClassifyInfoBean;

import java.util.List;

//分类信息 实体类
class ClassifyInfoTypeToken extends TypeToken<List<ClassifyInfoBean>> {
	final ClassifyFragment fragment;

	ClassifyInfoTypeToken(ClassifyFragment fragment) {
		this.fragment = fragment;
	}
}
