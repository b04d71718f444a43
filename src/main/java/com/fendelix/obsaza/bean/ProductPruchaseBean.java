/*
 * Declares an empty class with no fields or methods.
 */
package com.fendelix.obsaza.bean;

public class ProductPruchaseBean {
}
