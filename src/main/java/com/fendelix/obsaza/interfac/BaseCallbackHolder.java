/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.fendelix.obsaza.interfac;

public class BaseCallbackHolder {}
