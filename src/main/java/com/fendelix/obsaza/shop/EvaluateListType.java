/*
 * Gson type token for reading a JSON array as List<ProductEvaluateBean>, constructed with a
 * ProductAssessFragment.
 */
package com.fendelix.obsaza.shop;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.ProductEvaluateBean;

import java.util.List;

class EvaluateListType extends TypeToken<List<ProductEvaluateBean>> {
	final ProductAssessFragment fragment;

	EvaluateListType(ProductAssessFragment fragment) {
		this.fragment = fragment;
	}
}
