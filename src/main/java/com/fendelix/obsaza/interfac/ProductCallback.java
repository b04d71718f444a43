/*
 * Defines two callbacks: one receives a selected product bean, the other a cart item with an
 * integer action code.
 */
package com.fendelix.obsaza.interfac;

import com.fendelix.obsaza.bean.ProductBean;
import com.fendelix.obsaza.bean.ShopCartBean;

public interface ProductCallback {
    void onProductSelected(ProductBean product);
    
    void onCartItemChanged(ShopCartBean item, int action);
}
