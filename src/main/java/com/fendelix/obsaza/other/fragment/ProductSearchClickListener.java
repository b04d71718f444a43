/*
 * Opens ProductSearchActivity for the category shown by a ProductClassifyDetailsFragment. Only the
 * category id is passed on. It is copied into an inner ClassifyItemTwo, which needs an enclosing
 * ProductClassifyBean instance to exist, and that item goes into the extras under
 * "Product_classify_id".
 */
package com.fendelix.obsaza.other.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendelix.obsaza.bean.ProductClassifyBean;
import com.fendelix.obsaza.search.ProductSearchActivity;

class ProductSearchClickListener implements View.OnClickListener {
    final ProductClassifyDetailsFragment fragment;

    ProductSearchClickListener(ProductClassifyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent searchIntent = new Intent(fragment.getActivity(), ProductSearchActivity.class);
        Bundle bundle = new Bundle();
        ProductClassifyBean classify = new ProductClassifyBean();
        ProductClassifyBean.ClassifyItemTwo classifyItemTwo = classify.new ClassifyItemTwo();
        classifyItemTwo.setClassify_id(fragment.classifyBean.getClassify_id());
        bundle.putSerializable("Product_classify_id", classifyItemTwo);
        searchIntent.putExtras(bundle);
        fragment.startActivity(searchIntent);
    }
}
