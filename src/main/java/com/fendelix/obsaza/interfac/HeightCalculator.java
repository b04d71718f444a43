/*
 * Defines a function that maps an integer width to an integer height.
 */
package com.fendelix.obsaza.interfac;

public interface HeightCalculator {
    int computeHeight(int width);
}
