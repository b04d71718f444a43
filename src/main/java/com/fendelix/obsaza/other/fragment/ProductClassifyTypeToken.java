/*
 * Gives Gson the generic type List<ProductClassifyBean> so a JSON array of classify entries can be
 * deserialized.
 */
package com.fendelix.obsaza.other.fragment;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.ProductClassifyBean;

import java.util.List;

class ProductClassifyTypeToken extends TypeToken<List<ProductClassifyBean>> {

	final ProductListFragment fragment;

	ProductClassifyTypeToken(ProductListFragment fragment) {
		this.fragment = fragment;
	}

}
